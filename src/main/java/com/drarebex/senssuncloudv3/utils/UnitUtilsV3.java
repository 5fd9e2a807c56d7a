/*
 * Converts weights held in kilograms into lb, stone-and-pound or jin, and heights into cm or feet
 * and inches, for display. The output follows GlobalV3.sysUnit (0 kg, 1 lb, 2 st, 3 jin in the
 * switches) and GlobalV3.sysHeightUnit. init must run before the string formatters, because they
 * read unit labels through the static mContext. A record's division code, read from record key
 * "45", sets the pound rounding step and whether kg or jin strings get one or two decimals.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;
import com.util.dip2px.DensityUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UnitUtilsV3 {

    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * SUserUtils stores these index values into GlobalV3.sysUnit. KG 0 reaches the formatters'
     * default branch, LB 1 reaches case 1 and Jin 3 reaches case 3.
     */
    public enum UnitType {
        KG(0),
        LB(1),
        Jin(3);

        UnitType(int index) {
            this.index = index;
        }

        public int index;
    }

    /**
     * Division codes as stored on a record. kgToLb rounds code 3 (200) to 0.5 lb, code 0 (100) to
     * 0.2 lb, code 1 (50) to 0.1 lb and code 2 (10) to 0.02 lb.
     */
    public static final int WEIGHT_DIVISION_100 = 0;
    public static final int WEIGHT_DIVISION_50 = 1;
    public static final int WEIGHT_DIVISION_10 = 2;
    public static final int WEIGHT_DIVISION_200 = 3;

    public static final int WEIGHT_UNIT_KG = 1;
    public static final int WEIGHT_UNIT_LB = 2;
    public static final int WEIGHT_UNIT_ST = 3;
    public static final int WEIGHT_UNIT_JIN = 4;

    /**
     * Falls back to WEIGHT_DIVISION_100 when key "45" is missing or empty. A non-numeric value
     * makes parseInt throw NumberFormatException.
     */
    public static int getDivision(ScaleRecord scaleRecord) {
        int division = WEIGHT_DIVISION_100;
        String divisionStr = RecordControl.getValue(scaleRecord, "45");
        if (!TextUtils.isEmpty(divisionStr))
            division = Integer.parseInt(divisionStr);
        return division;
    }

    /**
     * Rounds to a multiple of 0.02 lb, then to one decimal. For 70 kg, a≈154.324 gives b=7716 and
     * c=154.32, so the result is 154.3. The inputs 30 and 200 are pinned to 66 and 440.
     */
    public static float kgToLb(float kg) {
        if (kg == 30) return 66;
        else if (kg == 200) return 440;
        float a = kg / 0.45359237f;
        int b = Math.round(a * 100 / 2f);
        float c = b / 100f * 2;
        return Math.round(c * 10) / 10f;
    }

    /**
     * For 70 kg (a≈154.324), division 100 gives round(771.62)/5=154.4 and division 200 gives
     * round(308.65)/2=154.5. An unknown code uses the same 0.2 step as 100.
     */
    public static float kgToLb(float kg, int scale) {
        if (kg == 30) return 66;
        else if (kg == 200) return 440;
        float a = kg / 0.45359237f;
        if (scale == WEIGHT_DIVISION_200) {
            return Math.round(a * 2f) / 2f;
        } else if (scale == WEIGHT_DIVISION_100) {
            return Math.round(a * 5f) / 5f;
        } else if (scale == WEIGHT_DIVISION_50) {
            return Math.round(a * 10f) / 10f;
        } else if (scale == WEIGHT_DIVISION_10) {
            return Math.round(a * 50f) / 50f;
        } else {
            return Math.round(a * 5) / 5f;
        }
    }

    /**
     * Converts to pounds at the division's step first, so stone values share the lb rounding.
     */
    public static LtImpl kgToSt(float kg, int scale) {
        LtImpl lt = new LtImpl();
        float lb = kgToLb(kg, scale);
        return lbToSt(lb);
    }

    /**
     * For 154.4 lb, the remainder 154.4%14 is 0.4 and st is round(154/14)=11, giving 11st 0.4lb.
     * The final one-decimal round clears float noise from %. Java's % keeps the sign, so -20 lb
     * gives st -1 and lb -6.
     */
    public static LtImpl lbToSt(float lb) {
        LtImpl lt = new LtImpl();
        lt.lb = lb % 14;
        lt.st = Math.round((lb - lt.lb) / 14f);

        lt.lb = Math.round(lt.lb * 10) / 10f;
        return lt;
    }

    /**
     * Rounds the result to one decimal kilogram.
     */
    public static float lbToKg(float lb) {
        float kg = lb * 0.45359237f;
        return Math.round(kg * 10) / 10f;
    }

    public static float stToKg(LtImpl st) {
        float lb = st.toLb();
        return lbToKg(lb);
    }

    /**
     * Uses the default division 100, so the result has one decimal and pounds use the 0.2 lb step.
     */
    public static String getWeightByUnit(float weightKg) {
        return getStrWeightByUnit(String.valueOf(weightKg), UnitUtilsV3.WEIGHT_DIVISION_100);
    }

    /**
     * Input that cannot be parsed is returned unchanged. Codes 1 and 2 get two decimals and the
     * rest get one. Locale.ENGLISH keeps '.' as the separator. For 70.0 with jin selected, the
     * result is "140.0斤".
     */
    public static String getStrWeightByUnit(String weightKg, int division) {
        float weightKgF = 0;
        try {
            weightKgF = Float.valueOf(weightKg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return weightKg;
        }
        DecimalFormat decimalFormat;
        if ((division == 2) || (division == 1)) {
            decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
        } else {
            decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        }
        String result;
        switch (GlobalV3.sysUnit) {
            case 1:
                result = String.valueOf(UnitUtilsV3.kgToLb(weightKgF, division)) + mContext.getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 2:
                result = UnitUtilsV3.kgToSt(weightKgF, division).toString();
                break;
            case 3:
                result = decimalFormat.format(weightKgF * 2) + "斤";
                break;
            default:
                result = decimalFormat.format(weightKgF) + mContext.getString(R.string.unit_kg);
                break;
        }
        return result;
    }

    /**
     * 返回不带单位的体重
     *
     * @param weightKg
     * @return
     */
    public static String getStrWeightByNoUnit(float weightKg, int division) {
        String result;
        // Truncates to whole kilograms before converting, e.g. 70.9 becomes 70, so jin shows 140
        // and lb uses kgToLb(70.0).
        int weightKgInteger = (int) weightKg;
        switch (GlobalV3.sysUnit) {
            case 1:
                result = String.valueOf(UnitUtilsV3.kgToLb(weightKgInteger, division));
                break;
            case 2:
                LtImpl ltImpl = UnitUtilsV3.kgToSt(weightKgInteger, division);
                result = ltImpl.st + ":" + ltImpl.lb;
                break;
            case 3:
                result = String.valueOf(weightKgInteger * 2);
                break;
            default:
                result = String.valueOf(weightKgInteger);
                break;
        }
        return result;
    }

    /**
     * Same branching as getStrWeightByUnit but without labels; stone results take the form
     * "st:lb", e.g. "11:0.4".
     */
    public static String getWeightByUnitWithoutUnit(String weightKg, int division) {
        float weightKgF = 0;
        try {
            weightKgF = Float.valueOf(weightKg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return weightKg;
        }
        String result;
        DecimalFormat decimalFormat;
        if ((division == 2) || (division == 1)) {
            decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
        } else {
            decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        }
        switch (GlobalV3.sysUnit) {
            case 1:
                result = String.valueOf(UnitUtilsV3.kgToLb(weightKgF, division));
                break;
            case 2:
                LtImpl ltImpl = UnitUtilsV3.kgToSt(weightKgF, division);
                result = (String) (ltImpl.st + ":" + ltImpl.lb);
                break;
            case 3:
                result = decimalFormat.format(weightKgF * 2);
                break;
            default:
                result = decimalFormat.format(weightKgF);
                break;
        }
        return result;
    }

    /**
     * A sysHeightUnit of 0 means centimetres. Otherwise the height is rounded to the nearest half
     * inch: 170 cm is 66.93 in, c=133.86 rounds to 134, d=67.0, giving "5ft7.0in". A non-numeric,
     * non-empty string throws.
     */
    public static String getStrHeightByUnit(String heightCm) {
        if (TextUtils.isEmpty(heightCm)) {
            return "";
        }
        if (GlobalV3.sysHeightUnit == 0) {
            return heightCm + " " + mContext.getString(R.string.unit_cm);
        } else {
            float a = Float.valueOf(heightCm) / 2.54f;
            float c = a * 10 / 5f;
            float d = Math.round(c) * 5 / 10f;
            float d1 = d % 12;
            int ft = Math.round((d - d1) / 12f);
            return ft + "ft" + d1 + "in";
        }
    }

    /**
     * Sizes the number at 16sp and the unit label at 12sp. kgIndex starts as the lb label
     * position, which the lb and st cases use; the kg case recomputes it. If a label is missing,
     * indexOf gives -1, setSpan throws, and the catch returns null, so callers must handle null.
     * Unit 3 gets no spans.
     */
    public static SpannableString getWeightSpan(Context context, String weightStrWithUnit) {
        String unitKg = context.getString(R.string.unit_kg);
        String unitLb = context.getString(drarebex.blelib.R.string.unit_lb);
        String unitSt = context.getString(R.string.unit_st);

        SpannableString weightSSB = null;
        try {
            weightSSB = new SpannableString(weightStrWithUnit);

            int notUnitLength = 16; //非单位的字号
            int unitLength = 12; //单位字号
            int dimBig = DensityUtil.sp2px(context, notUnitLength);
            int dimSmall = DensityUtil.sp2px(context, unitLength);

            int kgIndex = weightStrWithUnit.indexOf(unitLb);
            switch (GlobalV3.sysUnit) {
                case 0:
                    kgIndex = weightStrWithUnit.indexOf(unitKg);
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimBig), 0, kgIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimSmall), kgIndex, weightStrWithUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimBig), 0, kgIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimSmall), kgIndex, weightStrWithUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case 2:
                    int stIndex = weightStrWithUnit.indexOf(unitSt);
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimBig), 0, stIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimSmall), stIndex, stIndex + unitSt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimBig), stIndex + unitSt.length(), kgIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    weightSSB.setSpan(new AbsoluteSizeSpan(dimSmall), kgIndex, weightStrWithUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            weightSSB = null;
        }

        return weightSSB;
    }

    /**
     * A stones-and-pounds pair. toString prints one leading "-" when either part is negative and
     * then shows both parts as absolute values.
     */
    public static class LtImpl {
        public int st;
        public float lb;

        public float toLb() {
            return lb + st * 14;
        }

        @Override
        public String toString() {
            if ((lb < 0) || (st < 0)) {
                return "-" + Math.abs(st) + "st" + Math.abs(lb) + "lb";
            }
            return st + "st" + lb + "lb";
        }

    }


    /**
     * Returns the finer of two division codes. Code 3 is compared as -1, so the order runs 200 <
     * 100 < 50 < 10. For example, (3, 0) returns 0 and (1, 2) returns 2.
     */
    public static int getMinDivision(int src, int dst) {
        if (((src == WEIGHT_DIVISION_200) ? -1 : src)
                > ((dst == WEIGHT_DIVISION_200) ? -1 : dst)) {
            return src;
        } else {
            return dst;
        }
    }
}
