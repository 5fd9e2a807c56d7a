/*
 * Holds one body weight as kilogram, pound, stone and remaining-pound strings, filled by a
 * constructor chosen by unit type and then reformatted by the getters. division, a decimal-place
 * setting stored as "-1" when empty, steers how getKgWeight and getLbWeight round. Both getters
 * write their rounded result back into the field, so call order matters: getKgWeight changes
 * kgWeight, and the non-"2" path of getLbWeight rebuilds pounds from that changed kgWeight. Pounds
 * use 2.2046 or 2.2046225 per kilogram depending on the path, and stones are whole multiples of 14
 * pounds.
 */
package com.drarebex.senssuncloudv3.bean;

import android.text.TextUtils;

import com.util.LOG;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CountWeightV2 implements Serializable {

    public static final String KG="KG";
    public static final String LB="LB";

    public static final String STLB="STLB";
    private static final String TAG = "CountWeightV2";

    private String kgWeight;     // 公斤
    private String lbWeight;    //磅
    private String stlbWeight; //英石后剩余的磅
    private String stWeight;  //英石
    private String division;  //小数位数

    // 1 kg 等于 2 斤
    public float getJinWeight() {
        // Formats with an English-locale pattern so the string parses back with a '.' separator;
        // e.g. kg "60.25" gives 120.5.
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat("0.0", symbol);
        return Float.valueOf(df.format(Float.valueOf(kgWeight)*2));
    }

    public String getKgWeight() {

        String wei="0";

        // Division "1" or "2" gives two decimals whose last digit is only 0 or 5; any other value,
        // including the "-1" default and null, takes the one-decimal branch.
        if (this.division != null && (this.division.equals("1") || this.division.equals("2"))) {
            // 第二位小数取 5，大于 5 时进位并取 0
            String[] s = kgWeight.split("\\.");
            if (s.length >= 2) {
                if (s[1].length() >= 2) {
                    int one = Integer.valueOf(s[1].substring(0, 1));
                    int two = Integer.valueOf(s[1].substring(1, 2));
                    // e.g. "60.47" becomes "60.50", "60.43" and "60.40" become "60.45", and
                    // "60.97" carries into "61.00"; a value with fewer than two decimals, such as
                    // "60.4", is left to the formatter and gives "60.40".
                    if (two > 5) {
                        one = one + 1;
                        two = 0;
                    } else {
                        two = 5;
                    }
                    kgWeight = one > 9 ? new BigDecimal(s[0]).add(BigDecimal.ONE) + ".00" : s[0] + '.' + one + two;
                }
            }

            DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.00", symbol);
            symbol.setDecimalSeparator('.');
            wei =  df.format(Float.valueOf(this.kgWeight));
            return wei;
        } else {

            // Overwrites kgWeight with its HALF_UP one-decimal value, e.g. "60.47" to "60.5",
            // before formatting it as "0.0".
            kgWeight =  ""+new BigDecimal(Float.valueOf(kgWeight)).setScale(1, RoundingMode.HALF_UP).floatValue();

            DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.0", symbol);
            symbol.setDecimalSeparator('.');
            wei =  df.format(Float.valueOf(this.kgWeight));

            return wei;
        }

    }

    public void setKgWeight(String kgWeight) {
        this.kgWeight = kgWeight;
    }

    public CountWeightV2(String weight, String type, String divisionData) {

        // Empty or null division is stored as "-1", but the KG branch passes the raw divisionData
        // to getLbWeight, where only "0" changes the rounding.
        this.division = TextUtils.isEmpty(divisionData) ? "-1" : divisionData;
        try {
            // A type other than KG or LB sets nothing but division.
            switch (type) {
                case KG:
                    kgWeight = ""+new BigDecimal(Float.valueOf(weight)).setScale(4, RoundingMode.HALF_UP).floatValue();
                    // e.g. KG "60" with division other than "0": lb "132.3", st 9, remaining
                    // 132.3-126=6.3; with division "0", lb is "132.2" and remaining 6.2.
                    String regionLbWeight = getLbWeight("%.1f",  kgWeight,divisionData);


                    int regionStWeight = (int) (Float.valueOf(regionLbWeight) / 14);

                    float regionStlbWeight = Float.valueOf(regionLbWeight) - Float.valueOf(regionStWeight) * 14;

                    this.lbWeight = "" + regionLbWeight;
                    this.stWeight = "" +regionStWeight;
                    this.stlbWeight = "" + new BigDecimal(regionStlbWeight).setScale(1, RoundingMode.HALF_UP).floatValue();


                    LOG.d(TAG, "CountWeightV2:lbWeight: " + lbWeight + "  stWeight:   " + stWeight + "  stlbWeight:  " + stlbWeight);
                    break;
                case LB:

                    lbWeight =""+new BigDecimal(Float.valueOf(weight)).floatValue() ;

                    // e.g. LB "150": kg 150/2.2046=68.04 rounded to "68.0", st 10, remaining 10.0.
                    double v = Float.valueOf(lbWeight) / 2.2046;

                    kgWeight = ""+Float.valueOf(String.valueOf(new BigDecimal(v).setScale(1, RoundingMode.HALF_UP)))+"";


                    stWeight =""+ (int) (Float.valueOf(lbWeight) / 14);

                    float v1 = Float.valueOf(lbWeight) - Float.valueOf(stWeight) * 14;
                    stlbWeight = ""+new BigDecimal(v1).setScale(1, RoundingMode.HALF_UP).floatValue();

                    break;

            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here; it resets the kilogram, stone and
            // remaining-pound strings to "0".
            e.printStackTrace();
            kgWeight = "0";
            stlbWeight = "0";
            stWeight = "0";
            stlbWeight = "0";
        }
    }

    /**
     * Works like the other KG/LB constructor but rounds pounds, remaining pounds and, for LB
     * input, kilograms to scale decimals with 2.2046 per kilogram; e.g. KG "60" with scale 1 gives
     * lb 132.3, st 9, remaining 6.3.
     */
    public CountWeightV2(String weight, String type, int scale, String divisionData) {

        this.division = TextUtils.isEmpty(divisionData) ? "-1" : divisionData;
        switch (type) {
            case KG:
                kgWeight = ""+new BigDecimal(Float.valueOf(weight)).setScale(4, RoundingMode.HALF_UP).floatValue();

                lbWeight = ""+new BigDecimal(Float.valueOf(kgWeight) * 10 * 2.2046f / 10).setScale(scale, RoundingMode.HALF_UP).floatValue();

                stWeight =""+ (int) (Float.valueOf(lbWeight) / 14);

                stlbWeight = ""+new BigDecimal(Float.valueOf(lbWeight) - Float.valueOf(stWeight) * 14).setScale(scale, RoundingMode.HALF_UP).floatValue();

                break;
            case LB:

                lbWeight =""+new BigDecimal(Float.valueOf(weight)).setScale(scale, RoundingMode.HALF_UP).floatValue() ;

                kgWeight = ""+Float.valueOf(String.valueOf(new BigDecimal(Float.valueOf(lbWeight) / 2.2046f).setScale(scale, RoundingMode.HALF_UP)));


                stWeight =""+ (int) (Float.valueOf(lbWeight) / 14);

                stlbWeight = ""+new BigDecimal(Float.valueOf(lbWeight) - Float.valueOf(stWeight) * 14).setScale(scale, RoundingMode.HALF_UP).floatValue();

                LOG.i("wwwwwwwww", stWeight + "CountWeight: \u8ba1\u7b97\u51fa\u6765\u7684st\u662f?" + stlbWeight);
                break;

        }
    }
    /**
     * Only type STLB fills the fields, and division stays null, so getKgWeight takes its
     * one-decimal branch; e.g. "10" st and "5" lb give lb "145.0" and kg 145/2.2046=65.77, stored
     * as "65.8".
     */
    public CountWeightV2(String stWeight, String stlb ,String type,String division) {     // ST是英石  STLB是英石加英镑

        switch (type) {
            case STLB:
                this.stWeight = stWeight ;
                this.stlbWeight = stlb ;
                lbWeight = "" + (Float.valueOf(stWeight) * 14 + Float.valueOf(stlb));
                double v1 = Float.valueOf(lbWeight).floatValue() / 2.2046;
                BigDecimal bigDecimal1 = new BigDecimal(v1).setScale(1, RoundingMode.HALF_UP);
                kgWeight = String.valueOf(bigDecimal1);
                break;
        }
    }

    /**
     * Halves, rounds and doubles so pounds land on fixed steps: for 60 kg, v is 132.277; "%.0f"
     * rounds 661.39 to 661 and prints 132.2 as "132". Otherwise division "0" keeps 661 (0.2-pound
     * steps, "132.2") and any other division keeps 661.4 (0.02-pound steps, "132.3" with "%.1f").
     * A null or empty format falls back to "%.1f".
     */
    public static  String getLbWeight(String format,String kgWeight ,String division) {
        float v = new BigDecimal(Float.valueOf(kgWeight) * 2.2046225f).floatValue();
        if ("%.0f".equals(format)) {
            float v2 = new BigDecimal(v*10 / 2).setScale(0, RoundingMode.HALF_UP).floatValue();
            return String.format(Locale.ENGLISH, format, (v2/10) * 2);
        } else {
            float v1 =0;
            if(TextUtils.isEmpty(format)){
                format="%.1f";
            }

            if("0".equals(division)){
                v1 = new BigDecimal(v * 10 / 2).setScale(0, RoundingMode.HALF_UP).floatValue();
            }else {
                v1 = new BigDecimal(v * 10 / 2).setScale(1, RoundingMode.HALF_UP).floatValue();
            }

            return String.format(Locale.ENGLISH, format, (v1/10) * 2);
        }

    }

    /**
     * Uses the same rounding as CountWeight.getLbWeight: "%.0f" gives even whole pounds, and other
     * formats give 0.02-pound steps.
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
    /**
     * Division "2" rounds the stored pound string to two decimals and formats it as "0.00".
     * Anything else ignores the stored pounds and rebuilds them from kgWeight on a 0.2-pound grid,
     * e.g. kg "60" gives 661.39, rounded to 661, stored and returned as "132.2".
     */
    public String getLbWeight() {

        int divisionInt=1;
        if (division != null && (division.equals("2"))) {
            divisionInt=2;
        }

        if (division != null && (division.equals("2"))) {
            lbWeight =""+new BigDecimal(lbWeight).setScale(divisionInt, RoundingMode.HALF_UP).floatValue();

            DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.00", symbol);
            symbol.setDecimalSeparator('.');
            return  df.format(Float.valueOf(lbWeight));
        }else {

            float    v1 = new BigDecimal(Float.valueOf(kgWeight) * 2.2046225f*10 / 2).setScale(0, RoundingMode.HALF_UP).floatValue();

            lbWeight =""+new BigDecimal(v1 /10 * 2).setScale(1, RoundingMode.HALF_UP).floatValue();

            DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.0", symbol);
            symbol.setDecimalSeparator('.');
            return  df.format(Float.valueOf(lbWeight));
        }

    }

    public void setLbWeight(String lbWeight) {
        this.lbWeight = lbWeight;
    }

    public String getStWeight() {
        return stWeight;
    }

    public void setStWeight(String stWeight) {
        this.stWeight = stWeight;
    }

    public String getStlbWeight() {
        return stlbWeight;
    }

    public void setStlbWeight(String stlbWeight) {
        this.stlbWeight = stlbWeight;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }
}
