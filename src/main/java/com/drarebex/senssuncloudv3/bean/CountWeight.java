/*
 * Converts one body weight between kilograms, pounds and stones plus pounds, fixing all forms at
 * construction so the getters just return stored numbers. Each constructor takes its unit from a
 * type string and uses 2.2046 pounds per kilogram and 14 pounds per stone, rounding HALF_UP to one
 * decimal. A type the switch does not match leaves every field at 0. The static getLbWeight works
 * apart from any instance and formats a pound string straight from kilograms.
 */
package com.drarebex.senssuncloudv3.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class CountWeight implements Serializable{

    public static final String KG="KG";
    public static final String LB="LB";
    public static final String JIN="JIN";

    public static final String STLB="STLB";

    private float kgWeight;
    private float lbWeight;
    private float stlbWeight;
    private int stWeight;

    // 1 kg 等于 2 斤
    public float getJinWeight() {
        return kgWeight*2;
    }

    public float getKgWeight() {
        return kgWeight;
    }

    /**
     * e.g. KG 60: kg 60.0, lb 60.0*2.2046=132.28 rounded to 132.3, stones 132/14=9, remaining
     * pounds 132.3-126=6.3.
     */
    public CountWeight(float weight, String type) {
        switch (type) {
            case KG:
                kgWeight=new BigDecimal(weight).setScale(1, RoundingMode.HALF_UP).floatValue();
                lbWeight=new BigDecimal(kgWeight*2.2046).setScale(1, RoundingMode.HALF_UP).floatValue();
                // The cast applies before the division, so the whole pounds are divided by 14 in
                // int arithmetic, giving whole stones.
                stWeight=(int) lbWeight/14;
                stlbWeight=new BigDecimal(lbWeight-stWeight*14).setScale(1, RoundingMode.HALF_UP).floatValue();
                break;
            case LB:
                lbWeight=new BigDecimal(weight).setScale(1, RoundingMode.HALF_UP).floatValue();
                double v = (double) lbWeight / 2.2046;
                BigDecimal bigDecimal = new BigDecimal(v).setScale(1, RoundingMode.HALF_UP);
                kgWeight = Float.valueOf(String.valueOf(bigDecimal)).floatValue();
                stWeight=(int) lbWeight/14;
                stlbWeight=lbWeight-stWeight*14;
                break;
        }
    }

    /**
     * e.g. STLB with 10 st and 5 lb: lb 145, kg 145/2.2046=65.77 rounded to 65.8.
     */
    public CountWeight(int stWeight, int stlbWeight, String type) {
        switch (type) {
            case STLB:
                this.stWeight = stWeight;
                this.stlbWeight = stlbWeight;
                lbWeight=stWeight*14+stlbWeight;
                double v1 = (double) lbWeight / 2.2046;
                BigDecimal bigDecimal1 = new BigDecimal(v1).setScale(1, RoundingMode.HALF_UP);
                kgWeight = Float.valueOf(String.valueOf(bigDecimal1)).floatValue();
                break;
        }
    }

    /**
     * Pounds are halved, rounded and doubled: with "%.0f", 60 kg gives 132.28, halved 66.14,
     * rounded 66, printed as "132"; any other format halves the tenths to 661.4, keeps one decimal
     * and doubles back to 132.28, which "%.1f" prints as "132.3".
     */
    public static String getLbWeight(String format, float kgWeight) {
        float v = new BigDecimal(kgWeight * 2.2046225f).floatValue();
        if (format.equals("%.0f")) {
            float v2 = new BigDecimal(v / 2).setScale(0, RoundingMode.HALF_UP).floatValue();
            return String.format(Locale.CHINA, format, v2 * 2);
        } else {
            float v1 = new BigDecimal(v * 10 / 2).setScale(1, RoundingMode.HALF_UP).floatValue();
            return String.format(Locale.CHINA, format, v1 / 10 * 2);
        }

    }

    public int getStWeight() {
        return stWeight;
    }

    public float getStlbWeight() {
        return stlbWeight;
    }

    public void setStlbWeight(float stlb) {
        this.stlbWeight = stlb;
    }

    public void setKgWeight(float kgWeight) {
        this.kgWeight = kgWeight;
    }

    public void setLbWeight(float lbWeight) {
        this.lbWeight = lbWeight;
    }

    public void setStWeight(int stWeight) {
        this.stWeight = stWeight;
    }
}
