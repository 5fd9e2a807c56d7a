/*
 * Turns raw scale readings (weight, impedance, fat and other percentages held as strings) and a
 * user profile into body-composition figures, classifies each figure against reference bands, and
 * writes the results into Android views. The Count* calculators switch on
 * DeviceSensor.GetDevice(deviceCode), and for some models on getVerID or on datePrcess, which
 * compares the user's creation day with a cutover date. Several of them share one chain: CountBmi
 * feeds CountCalcZuKang, whose estimated impedance replaces the measured one. The GetRange*
 * methods build float arrays whose elements 1 and 2 bound the normal band, and the
 * StateIndexResult* methods map a value onto a ResultStatus listed in Mode. The *_Display methods
 * read record fields by string key through RecordControl, score them with the Base_* helpers and
 * format weights through the global unit setting.
 */
package com.drarebex.senssuncloudv3.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.solbevio.healthscale.CsAlgoBuilderEx;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.Relative.ProgressBar_Component2;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv2.widget.FontTextView;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps no state of its own and exposes only static members. Numeric inputs arrive as strings and
 * are parsed with Float.valueOf, so a null or non-numeric string throws unless a guard returns
 * first.
 */
public class CountMetricalData {


    /**
     * 根据心率变异值计算得分
     *
     * @param hrv 心率变异值
     */
    public static String CountScoreByHRV(String hrv) {
        // Integer division truncates toward zero: hrv 50 gives 100 - 150 / 3 = 50, hrv 52 gives
        // 100 - 49 = 51, and hrv 203 gives 100 - (-1) = 101, so the score is not held at 100. A
        // null or non-numeric hrv makes Integer.valueOf throw NumberFormatException.
        return String.valueOf(100 - (200 - Integer.valueOf(hrv)) / 3);
    }

    /**
     * 体脂率计算
     *
     * @param deviceCode 设备码
     * @param size       阻抗大小
     * @param weight     重量
     * @param mUser      个人信息对象
     * @return 体脂率
     */
    public static float CountFat(String deviceCode, String size, String weight, UserVo mUser) {
        float result = 0;
        if (mUser == null) {
            return 0;
        }
        // 按设备类型的序号选择算法
        int deviceType = DeviceSensor.GetDevice(deviceCode).ordinal();
        float size2 = 375.0F;
        // The case labels are ordinals of the DeviceSensor enum, so inserting or reordering
        // constants there changes which formula a device gets without any compile error.
        switch (deviceType) {
            case 11: {
                // datePrcess gives -1 only when the user's creation day is before DCcalcSwithTime;
                // the same day, a later day or an unparseable date (0) sends the reading to
                // CountFatDcPrcess, which works from the BMI-based impedance estimate.
                if (datePrcess(mUser, APIConstant.DCcalcSwithTime) != -1) {
                    return CountFatDcPrcess(deviceCode, size, weight, mUser);
                }
                // Height stays in centimetres on this path, and the formulas below divide by its
                // square in centimetres.
                float height = Float.valueOf(mUser.getHeightNoNull());
                // Missing or zero size, weight or height returns 0; a non-numeric string throws
                // NumberFormatException from Float.valueOf instead.
                if (size == null || weight == null || Float.valueOf(size) == 0 || Float.valueOf(weight) == 0 || height == 0) {
                    return 0;
                }
                float v1 = Float.valueOf(size);
                // Impedance in (50, 375] is used as read, anything in (375, 3000] keeps the
                // initial 375, and every other value, including exactly 50, ends at 0 and returns
                // 0.
                if (v1 > 50 && v1 <= 375) {
                    //size正常
                    size2 = v1;
                } else if (!(v1 > 375 && v1 <= 3000)) {
                    size2 = 0;
                }
                if (size2 == 0) {
                    return 0;
                }

                float weight1 = Float.valueOf(weight);
                int sex = mUser.getSex();
                int age = mUser.getDistanceAge();
                switch (sex) {
                    case 1: {
                        //男
                        float tzzlCms = weight1 > 64 ? 64f + ((weight1 - 64f) / 2f) : weight1;
                        // With impedance 375, age 30, height 170 and 64 kg: (375 + 4750 + 0) × 8.4
                        // × 64 × 10 / 28900 ≈ 953.4, then 63700000 / (11554 − 953.4) ≈ 6009.1, and
                        // (6009.1 − 5800) / 10 rounds half-up to 20.9.
                        BigDecimal fatResultb1 = new BigDecimal((63700000.0 / (11554 - (size2 + 4750.0F + Math.abs(30 - age)) * 8.4 * tzzlCms * 10 / (height * height)) - 5800) / 10.0);
                        result = fatResultb1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        break;
                    }
                    case 2: { //女
                        // Sex code 2 uses the full weight and a numerator of 64500000; the rest of
                        // the expression matches the male one.
                        BigDecimal fatResultb = new BigDecimal((64500000.0 / (11554 - (size2 + 4750.0F + Math.abs(30 - age)) * 8.4 * weight1 * 10 / (height * height)) - 5800) / 10.0);
                        result = fatResultb.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        break;
                    }
                    // A sex code other than 1 or 2 leaves result at 0, which the clamp below
                    // raises to 4.
                    default:
                        break;
                }
                // Results are held within 4 to 75 here and in CountFatDcPrcess; the ordinal 8/12
                // branch and the default branch return their values without this clamp.
                if (result < 4) {
                    return 4;
                } else if (result > 75) {
                    return 75;
                } else {
                    return result;
                }
            }
            // These ordinals feed the measured impedance straight into age-split formulas with
            // height in metres, with no impedance range check and no clamp.
            case 8:
            case 12: {
                // Divided by 100 so height is in metres here, unlike the ordinal-11 branch.
                float height = Float.valueOf(mUser.getHeightNoNull()) / 100;
                if (size == null || weight == null || Float.valueOf(size) == 0 || Float.valueOf(weight) == 0 || height == 0) {
                    return 0;
                }
                float impedance = Float.valueOf(size);
                float weight1 = Float.valueOf(weight);
                int sex = mUser.getSex();
                int age = mUser.getDistanceAge();
                switch (sex) {
                    case 1:
                        if (age >= 10 && age < 16) {
                            //生成BigDecimal对象，保留一位小数，四舍五入。
                            return new BigDecimal(-506791f / impedance / (weight1 / (height * height)) + 12009f / impedance - 1.121 * age + 63.25)
                                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                        if (age >= 16) {
                            return new BigDecimal(-503791f / impedance / (weight1 / (height * height)) + 11409f / impedance + 0.0676 * age + 37.657)
                                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                        // Ages under 10 match neither test, break out of the switch and reach the
                        // return 0 below, as does a sex code other than 1 or 2.
                        break;
                    case 2: //女
                        if (age >= 10 && age < 16) {
                            return new BigDecimal(-556421f / impedance / (weight1 / (height * height)) + 17387f / impedance + 44.19)
                                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                        if (age >= 16) {
                            return new BigDecimal(-570021f / impedance / (weight1 / (height * height)) + 17987f / impedance + 0.0267 * age + 43.02)
                                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                        break;
                    default:
                        break;
                }
                return 0;
            }
            default: {
                // Version "10" goes to the BMI-driven CountFatDcPrcess; every other version uses
                // the centimetre formula with fixed cut-offs on impedance.
                if (DeviceSensor.getVerID(deviceCode).equals("10")) {
                    return CountFatDcPrcess(deviceCode, size, weight, mUser);
                }
                float height = Float.valueOf(mUser.getHeightNoNull());
                if (size == null || weight == null || Float.valueOf(size) == 0 || Float.valueOf(weight) == 0 || height == 0) {
                    return 0;
                }
                float v = Float.valueOf(size);
                // v cannot be 0 here because the guard above returned; under 50 returns a fixed
                // 3.9, (375, 700] keeps size2 at 375, above 700 returns a fixed 60.1, and [50,
                // 375] is used as read.
                if (v == 0) {
                    return 0;
                } else if (v < 50) {
                    return 3.9f;
                } else if (v <= 700 && v > 375) {
                    // 按375计算
                } else if (v > 700) {
                    return 60.1f;
                } else {
                    size2 = v;
                }

                float weight2 = Float.valueOf(weight);
                int sex1 = mUser.getSex();
                int age1 = mUser.getDistanceAge();
                // Both sexes return the rounded value directly, so results here are not clamped; a
                // sex code other than 1 or 2 returns 0.
                switch (sex1) {
                    case 1: {
                        //男
                        float tzzlCms = weight2 > 64 ? 64f + ((weight2 - 64f) / 2f) : weight2;
                        BigDecimal fatResultb12 = new BigDecimal((63700000.0 / (11554 - (size2 + 4750.0F + Math.abs(30 - age1)) * 8.4 * tzzlCms * 10 / (height * height)) - 5800) / 10.0);
                        return fatResultb12.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                    case 2: { //女
                        BigDecimal fatResultb2 = new BigDecimal((64500000.0 / (11554 - (size2 + 4750.0F + Math.abs(30 - age1)) * 8.4 * weight2 * 10 / (height * height)) - 5800) / 10.0);
                        return fatResultb2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                    default:
                        break;
                }
                return 0;
            }
        }
    }

    /**
     * 根据BMI估算阻抗
     */
    public static float CountCalcZuKang(String weight, UserVo mUser) {
        // -1 marks a BMI under 14 and 0 a BMI over 50 or an unknown sex code; CountFatDcPrcess,
        // Moisture and CountVisceralFat receive these sentinels.
        float ZuKang = -1;
        // mUser must be non-null: it is dereferenced here, before CountBmi's own null check could
        // answer 0.
        float height = Float.valueOf(mUser.getHeightNoNull());
        float weight1 = Float.valueOf(weight);
        int sex = mUser.getSex();
        int age = mUser.getDistanceAge();
        // CountBmi has already rounded to one decimal; a zero weight gives BMI 0 and therefore -1
        // for sex codes 1 and 2.
        float bmi = CountBmi(weight, mUser);
        // Each sex maps BMI linearly within bands, falling as BMI rises: sex 1 at BMI 22 gives
        // (24.4 − 22) × 25.86 + 500 ≈ 562.1, returned as 562. Band ends do not join, so BMI 18.5
        // gives 580 while 18.6 gives about 650.
        switch (sex) {
            case 1:
                if (bmi < 14)
                    ZuKang = -1;
                else if (bmi >= 14 && bmi <= 18.5)
                    ZuKang = (float) ((18.5 - bmi) * 37.78 + 580);
                else if (bmi > 18.5 && bmi <= 24.4)
                    ZuKang = (float) ((24.4 - bmi) * 25.86 + 500);
                else if (bmi > 24.4 && bmi <= 27.5)
                    ZuKang = (float) ((27.5 - bmi) * 40.0 + 460);
                else if (bmi > 27.5 && bmi <= 33.0)
                    ZuKang = (float) ((33.0 - bmi) * 27.78 + 400);
                else if (bmi > 33.0 && bmi <= 50.0)
                    ZuKang = (float) ((50.0 - bmi) * 11.83 + 300);
                else
                    ZuKang = 0;
                break;
            case 2:
                // Sex code 2 uses its own bands: BMI 22 gives (26.1 − 22) × 16 + 530 = 595.6,
                // returned as 596.
                if (bmi < 14)
                    ZuKang = -1;
                else if (bmi >= 14 && bmi <= 18.5)
                    ZuKang = (float) ((18.5 - bmi) * 51.43 + 570);
                else if (bmi > 18.5 && bmi <= 26.1)
                    ZuKang = (float) ((26.1 - bmi) * 16.0 + 530);
                else if (bmi > 26.1 && bmi <= 32.8)
                    ZuKang = (float) ((32.8 - bmi) * 18.18 + 480);
                else if (bmi > 32.8 && bmi <= 35.0)
                    ZuKang = (float) ((35.0 - bmi) * 57.14 + 460);
                else if (bmi > 35.0 && bmi <= 50.0)
                    ZuKang = (float) ((50.0 - bmi) * 13.42 + 350);
                else
                    ZuKang = 0;
                break;
            default:
                ZuKang = 0;
                break;
        }
        // Rounded half-up to a whole number and widened back to float; the -1 and 0 sentinels pass
        // through unchanged.
        return new BigDecimal(ZuKang).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

    }

    /**
     * Impedance here acts only as a gate: size must lie in (50, 2000], after which the formulas
     * use the impedance that CountCalcZuKang estimates from BMI instead of the reading. CountFat
     * reaches it for ordinal 11 on or after the switch date and for version "10" devices.
     */
    public static float CountFatDcPrcess(String deviceCode, String size, String weight, UserVo mUser) {
        float result = 0;
        // Height in metres; a zero height returns 0 just below.
        float height = Float.valueOf(mUser.getHeightNoNull()) / 100;

        if (size == null || weight == null || Float.valueOf(size) == 0 || Float.valueOf(weight) == 0 || height == 0) {
            return 0;
        }

        float v1 = Float.valueOf(size);
        float weight1 = Float.valueOf(weight);
        int sex = mUser.getSex();
        int age = mUser.getDistanceAge();
        float size2;

        if (v1 > 50 && v1 <= 2000) {
            //size正常
            size2 = v1;
        } else {
            size2 = 0;
        }
        if (size2 == 0) {
            return 0;
        }

        // For sex 1, age 25, 170 cm and 70 kg: BMI 24.2, estimate (24.4 − 24.2) × 25.86 + 500 →
        // 505, then −503791 / 505 / 24.22 + 11409 / 505 + 0.0676 × 25 + 37.657 ≈ 20.8.
        float tzzlCm = CountCalcZuKang(weight, mUser);

        // BMI under 14 answers the lower clamp of 4 and the 0 sentinel answers the upper clamp of
        // 75, both without running the formulas.
        if (tzzlCm == -1) {
            return 4f;
        }
        if (tzzlCm == 0) {
            return 75f;
        }
        // A sex code other than 1 or 2 never gets this far, because CountCalcZuKang gave 0 for it
        // and the check above returned 75. Ages under 10 leave result at 0, which the final clamp
        // raises to 4.
        switch (sex) {
            case 1:
                if (age >= 10 && age < 16) {
                    //生成BigDecimal对象，保留一位小数，四舍五入。
                    BigDecimal fatResult = new BigDecimal(-506791f / tzzlCm / (weight1 / (height * height)) + 12009f / tzzlCm - 1.121 * age + 63.25);
                    result = fatResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                } else if (age >= 16) {
                    //生成BigDecimal对象，保留一位小数，四舍五入。
                    BigDecimal fatResult = new BigDecimal(-503791f / tzzlCm / (weight1 / (height * height)) + 11409f / tzzlCm + 0.0676 * age + 37.657);
                    result = fatResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                }
                break;

            case 2: //女
                if (age >= 10 && age < 16) {
                    //生成BigDecimal对象，保留一位小数，四舍五入。
                    BigDecimal fatResult = new BigDecimal(-556421f / tzzlCm / (weight1 / (height * height)) + 17387f / tzzlCm + 44.19);
                    result = fatResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                } else if (age >= 16) {
                    //生成BigDecimal对象，保留一位小数，四舍五入。
                    BigDecimal fatResult = new BigDecimal(-570021f / tzzlCm / (weight1 / (height * height)) + 17987f / tzzlCm + 0.0267 * age + 43.02);
                    result = fatResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                }
                break;
            default:
                break;
        }

        if (result < 4) {
            return 4;
        } else if (result > 75f) {
            return 75f;
        } else {
            return result;
        }
    }

    /**
     * 水分计算
     *
     * @param deviceCode 设备码
     * @param impedance  阻抗
     * @param fat        体脂率
     * @param weight2    体重
     * @param mUser      个人信息对象
     */
    public static float CountMoisture(String deviceCode, String impedance, String fat, String weight2, UserVo mUser) {
        // The AC family always uses the measured impedance; DC devices use either the
        // BMI-estimated impedance or a fixed share of the fat-free percentage; every other device
        // returns 0.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_AC_XH:
            case SS_BLE_Scale_AC_JHW:
                return Moisture(true, impedance, fat, weight2, mUser);
            case SS_BLE_Scale_DC:

                if (DeviceSensor.getVerID(deviceCode).equals("10")) {
                    return Moisture(false, impedance, fat, weight2, mUser);
                } else {
                    // Older DC readings take 11/16 of the fat-free percentage without rounding:
                    // fat 20 gives 11 × 80 / 16 = 55.0. No guard runs first, so a null fat throws
                    // here.
                    return (11 * (100.0F - Float.valueOf(fat))) / 16;
                }

            case SS_BroadCast_Scale_DC:
                // Broadcast DC users created before DCcalcSwithTime keep the fat-based share; a
                // creation day on or after it, or an unparseable one (0), switches to the
                // impedance formula.
                if (datePrcess(mUser, APIConstant.DCcalcSwithTime) == -1) {
                    return (11 * (100.0F - Float.valueOf(fat))) / 16;
                } else {
                    return Moisture(false, impedance, fat, weight2, mUser);
                }
            default:

                return 0;
        }

    }

    /**
     * On the AC path the impedance string must be a whole number, since Integer.valueOf rejects
     * "500.0" even though the Float.valueOf guard accepts it; on the other path the impedance
     * comes from CountCalcZuKang and the impedance string only has to pass the guard.
     */
    public static float Moisture(Boolean isAC, String impedance, String fat, String weight2, UserVo mUser) {

        if (impedance != null && weight2 != null && Float.valueOf(impedance) != 0 && Float.valueOf(weight2) != 0) {
            float indededeance = 0;
            if (isAC) {
                indededeance = Integer.valueOf(impedance);
            } else {
                indededeance = CountCalcZuKang(weight2, mUser);
            }

            // Both CountCalcZuKang sentinels end in 0 here, as does a measured impedance of -1.
            if (indededeance == 0 || indededeance == -1) {
                return 0;
            }

            float weight = Float.valueOf(weight2);
            int sex = mUser.getSex();
            // Height in metres, squared inside the formulas below.
            float height = (float) Float.valueOf(mUser.getHeightNoNull()) / 100;
            switch (sex) {
                case 1:
                    // With impedance 505, 70 kg and 1.70 m: (696819 / 505 + 299.43) / 70 ≈ 23.99,
                    // 3705.3 × 2.89 / 505 ≈ 21.20, −10770 / 505 ≈ −21.33, plus 29.61 gives about
                    // 53.48, rounded to 53.5.
                    double v = (696819.0F / indededeance + 299.43) / weight + 3705.3 * height * height / indededeance - 10770.0F / indededeance + 29.61;
                    BigDecimal WATERResult1 = new BigDecimal(v);
                    return WATERResult1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                case 2:
                    double v2 = (556707.0F / indededeance + 444.93) / weight + 3752.4 * height * height / indededeance - 10276.0F / indededeance + 24.305;
                    BigDecimal WATERResult2 = new BigDecimal(v2);
                    return WATERResult2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                default:
                    // Sex codes other than 1 or 2 fall through to 0.
                    break;
            }

            return 0f;
        } else {
            return 0f;
        }

    }

    /**
     * 肌肉计算
     *
     * @param fat
     * @param mUser
     */
    public static float CountMuscle(String deviceCode, String fat, UserVo mUser) {

        if (mUser == null) {
            return 0;
        }
        // Only the four base AC and DC models compute; the XH and JHW variants and every other
        // device return 0.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                // Sex 1 keeps 94.8 % of the fat-free share and sex 2 93.9 %: fat 20 gives 0.948 ×
                // 80 = 75.84 → 75.8 or 0.939 × 80 = 75.12 → 75.1. Any other sex code returns 0.
                if (fat != null && Float.valueOf(fat) != 0) {
                    float fat1 = Float.valueOf(fat);
                    int i = mUser.getSex();
                    switch (i) {
                        case 1:
                            BigDecimal MuscleResult = new BigDecimal(0.948 * (100 - fat1));
                            return MuscleResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        case 2:
                            BigDecimal MuscleResult1 = new BigDecimal(0.939 * (100 - fat1));
                            return MuscleResult1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        default:
                            break;
                    }
                    return 0;
                } else {
                    return 0;
                }
            default:
                return 0;
        }
    }

    /**
     * 骨量计算
     *
     * @param fat
     * @param mUser
     */
    public static float CountBone(String deviceCode, String fat, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }

        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                // Fat 20 gives 0.052 × 80 = 4.16 → 4.2 for sex 1 and 0.061 × 80 = 4.88 → 4.9 for
                // sex 2; other sex codes return 0.
                if (fat != null && Float.valueOf(fat) != 0) {
                    float fat1 = Float.valueOf(fat);
                    int i = mUser.getSex();
                    switch (i) {
                        case 1:
                            BigDecimal BONEResult1 = new BigDecimal(0.052 * (100 - fat1));
                            return BONEResult1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        case 2:
                            BigDecimal BONEResult = new BigDecimal(0.061 * (100 - fat1));
                            return BONEResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        default:
                            break;
                    }
                    return 0;
                } else {
                    return 0;
                }
            default:
                return 0;
        }

    }

    /**
     * 计算BMI
     *
     * @param weight2 重量
     * @param mUser   个人信息对象
     * @return BMI
     */
    public static float CountBmi(String weight2, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }
        // Profile height is read in centimetres and converted to metres.
        float height = (float) Float.valueOf(mUser.getHeightNoNull()) / 100;
        // A zero height or a null or zero weight returns 0 instead of dividing: 70 kg at 170 cm
        // gives 70 / 2.89 ≈ 24.22, rounded half-up to 24.2.
        if (weight2 != null && Float.valueOf(weight2) != 0 && height != 0) {
            float weight = Float.valueOf(weight2);
            float v1 = weight / (height * height);
            // new BigDecimal(float) takes the exact binary value of v1, so the half-up rounding
            // applies to that value rather than to its decimal text.
            BigDecimal bigDecimal = new BigDecimal(v1);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            return 0;
        }
    }


    /**
     * Lean body weight: weight less the fat share, to one decimal (70 kg at 20 % gives 56.0).
     */
    public static float CountLeanBodyWeight(String fat, String weight) {
        // Math.round on a float yields an int, so dividing by 10f leaves at most one decimal; a
        // null or non-numeric argument throws.
        return Math.round(Float.valueOf(weight) * (1 - Float.valueOf(fat) / 100) * 10) / 10f;
    }

    /**
     * 计算BMR
     *
     * @param weight2 重量
     * @param mUser   个人信息对象
     * @return BMR
     */
    public static int CountBMR(String deviceCode, String weight2, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }
        // Only the four base models compute; others return 0. Sex 1 with 70 kg, 170 cm and age 30:
        // 66 + 973 + 867 − 204 = 1702. Sex 2 with 60 kg, 160 cm and age 30: 665 + 576 + 304 − 141
        // = 1404. Other sex codes return 0.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                if (weight2 != null && Float.valueOf(weight2) != 0) {
                    float weight = Float.valueOf(weight2);
                    float height = (float) Float.valueOf(mUser.getHeightNoNull());
                    int age = mUser.getDistanceAge();
                    int i = mUser.getSex();
                    switch (i) {
                        case 1:
                            return new BigDecimal(66 + 13.9 * weight + 5.1 * height - 6.8 * age)
                                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        case 2:
                            return new BigDecimal(665 + 9.6 * weight + 1.9 * height - 4.7 * age)
                                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        default:
                            return 0;
                    }
                } else {
                    return 0;
                }
            default:
                return 0;
        }
    }


    /**
     * 计算活动代谢率
     *
     * @param weight2 基础代谢
     * @param mUser   个人信息
     */
    public static int CountAMRbyEight(String weight2, UserVo mUser) {

        // The incoming value is scaled by an activity factor from 1.2 at level 1 to 1.9 at level
        // 5: 1702 at level 3 gives 1702 × 1.55 = 2638.1 → 2638. mUser is not null-checked here.
        if (weight2 != null && Float.valueOf(weight2) != 0) {

            float weight = Float.valueOf(weight2);
            int activity = mUser.getActivity();
            int sex = mUser.getSex();
            switch (activity) {
                case 1:
                    return new BigDecimal(weight * 1.2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                case 2:
                    return new BigDecimal(weight * 1.375).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                case 3:
                    return new BigDecimal(weight * 1.55).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                case 4:
                    return new BigDecimal(weight * 1.725).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                case 5:
                    return new BigDecimal(weight * 1.9).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                default:
                    break;
            }

            // Activity levels outside 1 to 5 fall back to 1.32 for sex code 2 and 1.54 for every
            // other code.
            if (sex == 2) {
                return new BigDecimal(weight * 1.32).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            } else {
                return new BigDecimal(weight * 1.54).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            }
        } else {
            return 0;
        }

    }

    /**
     * 计算活动代谢率
     *
     * @param weight2 基础代谢
     * @param mUser   个人信息
     * @return AMR
     */
    public static int CountAMR(String deviceCode, String weight2, UserVo mUser) {

        if (mUser == null) {
            return 0;
        }
        // The four base models use the same factors as CountAMRbyEight; every other device uses
        // the sex-dependent table below.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                if (weight2 != null && Float.valueOf(weight2) != 0) {
                    float weight = Float.valueOf(weight2);
                    int activity = mUser.getActivity();
                    int sex = mUser.getSex();
                    switch (activity) {
                        case 1:
                            return new BigDecimal(weight * 1.2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        case 2:
                            return new BigDecimal(weight * 1.375).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        case 3:
                            return new BigDecimal(weight * 1.55).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        case 4:
                            return new BigDecimal(weight * 1.725).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        case 5:
                            return new BigDecimal(weight * 1.9).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        default:
                            break;
                    }

                    if (sex == 2) {
                        return new BigDecimal(weight * 1.32).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    } else {
                        return new BigDecimal(weight * 1.54).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    }
                } else {
                    return 0;
                }
            default:
                // Levels 2 to 5 pick a sex-dependent factor, sex 2 taking the lower one (1.70
                // against 1.85 at level 4); level 1 and any other level use 1.15. A value of 1400
                // for sex 2 at level 4 gives 2380.
                if (weight2 != null && Float.valueOf(weight2) != 0) {
                    float weight = Float.valueOf(weight2);
                    // A negative parse passes the != 0 guard, so this check is what returns 0 for
                    // it.
                    if (weight > 0) {
                        int activity = mUser.getActivity();
                        int sex = mUser.getSex();
                        switch (activity) {
                            case 2:
                                if (sex == 2) {
                                    return new BigDecimal(weight * 1.35).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                } else {
                                    return new BigDecimal(weight * 1.40).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                }
                            case 3:
                                if (sex == 2) {
                                    return new BigDecimal(weight * 1.45).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                } else {
                                    return new BigDecimal(weight * 1.50).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                }
                            case 4:
                                if (sex == 2) {
                                    return new BigDecimal(weight * 1.70).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                } else {
                                    return new BigDecimal(weight * 1.85).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                }
                            case 5:
                                if (sex == 2) {
                                    return new BigDecimal(weight * 2.0F).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                } else {
                                    return new BigDecimal(weight * 2.10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                                }
                            default:
                                break;
                        }
                        return new BigDecimal(weight * 1.15).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
        }


    }

    /**
     * 计算蛋白质
     *
     * @param weight2     体重
     * @param impedance   阻抗
     * @param fat         体脂率
     * @param boneRatio   骨量比
     * @param weightRatio 体重比
     * @param ratioPRO    protein inbody
     * @param mUser       个人信息对象
     * @return 蛋白质
     */
    public static float CountProtein(String deviceCode, String weight2, String impedance, String fat, String boneRatio, String weightRatio, String ratioPRO, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }
        // Each model family computes protein from different inputs: base models from two ratios,
        // XH from the CsAlgoBuilderEx library, JHW as a remainder of 100, every other device from
        // fat alone.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                // Base models subtract boneRatio from weightRatio: 60 and 4 give 56.0; a null or
                // zero in either returns 0.
                if (weightRatio != null && boneRatio != null && Float.valueOf(weightRatio) != 0 && Float.valueOf(boneRatio) != 0) {
                    float a = Float.valueOf(weightRatio);
                    float b = Float.valueOf(boneRatio);
                    float v = a - b;
                    BigDecimal proteinResult = new BigDecimal(v);
                    return proteinResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                } else {
                    return 0;
                }
            case SS_BLE_Scale_AC_XH:
                if (impedance != null && weight2 != null && Float.valueOf(impedance) != 0 && Float.valueOf(weight2) != 0) {
                    // 阻抗
                    float bfa = Float.valueOf(impedance);
                    // Impedance under 100 is multiplied by 10 before use, so 52 becomes 520 while
                    // 120 stays 120.
                    if (bfa < 100) {
                        bfa *= 10f;
                    }
                    // 体重
                    float weight1 = Float.valueOf(weight2);
                    // 性别
                    int sex = mUser.getSex();
                    // 身高
                    float height = (float) Float.valueOf(mUser.getHeightNoNull());
                    // 年龄
                    int age1 = mUser.getDistanceAge();
                    // The library gets height in centimetres, weight, a sex byte of 0 for sex code
                    // 2 and 1 for every other code, age and impedance; getPM's value is then
                    // expressed per 100 units of weight. Any exception from it yields 0.
                    CsAlgoBuilderEx builderEx = new CsAlgoBuilderEx();
                    if (sex == 2) {
                        builderEx.setUserInfo(height, weight1, (byte) 0, age1, bfa);
                    } else {
                        builderEx.setUserInfo(height, weight1, (byte) 1, age1, bfa);
                    }
                    try {
                        float pmr = builderEx.getPM() * 100f / weight1;
                        BigDecimal pmrResult = new BigDecimal(pmr);
                        return pmrResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }

                } else {
                    return 0;
                }
            case SS_BLE_Scale_AC_JHW:
                if (fat != null && boneRatio != null && ratioPRO != null && Float.valueOf(fat) != 0 && Float.valueOf(boneRatio) != 0 && Float.valueOf(ratioPRO) != 0) {
                    float v1 = Float.valueOf(fat);
                    float v2 = Float.valueOf(boneRatio);
                    float v3 = Float.valueOf(ratioPRO);
                    // JHW: the remainder after fat, bone and ratioPRO: 100 − 20 − 4 − 55 = 21.0; a
                    // null or zero in any of the three returns 0.
                    float v = 100 - v1 - v2 - v3;
                    BigDecimal proteinResult = new BigDecimal(v);
                    return proteinResult.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                } else {
                    return 0;
                }
            default:
                if (fat != null && Float.valueOf(fat) != 0) {

                    float fatRatioFloat = Float.valueOf(fat);

                    //蛋白质 =（（100 - 体脂率） * 3） / 16
                    float protienRatio = (100 - fatRatioFloat) * 3 / 16;

                    // Fat 20 gives 80 × 3 / 16 = 15.0.
                    BigDecimal proteinResult1 = new BigDecimal(protienRatio);
                    return proteinResult1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                } else {
                    return 0;
                }
        }
    }

    public static float CountBoneMuscle(String deviceCode, String weight2, String valueA, String minMS, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }
        // Base models derive the figure from valueA alone; other devices scale minMS by an
        // activity factor. weight2 only has to pass the non-zero guard.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                // valueA 40 gives 0.895 × 40 = 35.8 for sex 1 and 0.857 × 40 − 0.36 = 33.92 → 33.9
                // for sex 2; other sex codes return 0.
                if (valueA != null && weight2 != null && Float.valueOf(valueA) != 0 && Float.valueOf(weight2) != 0) {
                    float muscle = Float.valueOf(valueA);
                    float Weight = Float.valueOf(weight2);
                    switch (mUser.getSex()) {
                        case 1:
                            //四舍五入
                            BigDecimal bigDecimal = new BigDecimal(0.895 * muscle);
                            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        case 2:
                            //四舍五入
                            bigDecimal = new BigDecimal(0.857 * muscle - 0.36);
                            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        default:
                            break;
                    }
                    return 0;
                } else {
                    return 0;
                }
            default:
                if (minMS != null && weight2 != null && Float.valueOf(minMS) != 0 && Float.valueOf(weight2) != 0) {
                    float muscle = Float.valueOf(minMS);
                    float Weight = Float.valueOf(weight2);
                    if (mUser.getSex() == 2) {
                        // Sex 2: level 3 with minMS 40 gives 0.74 × 40 − 0.36 = 29.24 → 29.2;
                        // levels outside 2 to 5 use 0.7.
                        switch (mUser.getActivity()) {
                            case 2:
                                float v = 0.72F * muscle - 0.36f;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                BigDecimal muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            case 3:
                                v = 0.74F * muscle - 0.36f;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            case 4:
                                v = 0.78F * muscle - 0.36f;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            case 5:
                                v = 0.81F * muscle - 0.36f;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            default:
                                v = 0.7F * muscle - 0.36f;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                    } else {
                        // Every sex code other than 2 uses the same factors without the 0.36
                        // offset: level 3 with 40 gives 29.6.
                        switch (mUser.getActivity()) {
                            case 2:
                                float v = 0.72F * muscle;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                BigDecimal muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            case 3:
                                v = 0.74F * muscle;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            case 4:
                                v = 0.78F * muscle;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            case 5:
                                v = 0.81F * muscle;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            default:
                                v = 0.7F * muscle;
                                if (v > muscle) {
                                    v = muscle;
                                }
                                muscleResultr = new BigDecimal(v);
                                return muscleResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                        }

                    }
                } else {
                    return 0;
                }
        }
    }

    /**
     * 计算皮下脂肪
     *
     * @param weight2 体重
     * @param val     脂肪指数
     * @param mUser   个人信息对象
     */
    public static float CountSubFat(String deviceCode, String weight2, String val, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }
        // A null or zero weight or index returns 0; base models and other devices differ in
        // rounding order and in which sex code the branch tests.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                if (weight2 != null && val != null && Float.valueOf(weight2) != 0 && Float.valueOf(val) != 0) {
                    float weight = Float.valueOf(weight2);
                    float bx = Float.valueOf(val);
                    //四舍五入
                    float v1;
                    // Base models round the adjusted index to one decimal before applying weight:
                    // sex 1 with index 20 and 70 kg gets 0.898 × 20 = 17.96 → 18.0, then 18.0 × 70
                    // / 100 = 12.6. Every code other than 1 gets 0.876 × index + 1.66.
                    if (mUser.getSex() == 1) {
                        v1 = new BigDecimal(0.898 * bx).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    } else {
                        v1 = new BigDecimal(0.876 * bx + 1.66).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    }

                    float r = v1 * weight / 100;
                    BigDecimal BONEResultr = new BigDecimal(r);

                    return BONEResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                } else {
                    return 0;
                }
            default:
                if (weight2 != null && val != null && Float.valueOf(weight2) != 0 && Float.valueOf(val) != 0) {
                    float weight = Float.valueOf(weight2);
                    float bx = Float.valueOf(val);

                    float v;
                    // Here the test is on sex code 2, so codes other than 1 or 2 get 0.898 ×
                    // index. There is no intermediate rounding, and the adjusted index is capped
                    // at the raw one: sex 2 with index 10 gives 10.42, capped to 10, then 10 × 60
                    // / 100 = 6.0 at 60 kg.
                    if (mUser.getSex() == 2) {
                        v = 0.876f * bx + 1.66f;
                    } else {
                        v = 0.898f * bx;
                    }
                    if (v > bx) {
                        v = bx;
                    }

                    float r = v * weight / 100;
                    BigDecimal BONEResultr = new BigDecimal(r);

                    return BONEResultr.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                } else {
                    return 0;
                }
        }
    }


    /**
     * 计算身体得分
     *
     * @param BMI   身体指数
     * @param mUser 个人信息对象
     * @return 身体得分
     */
    public static int CountBodyScore(String deviceCode, String BMI, UserVo mUser) {
        if (mUser == null)
            return 0;
        // Both arms run the same piecewise-linear BMI score, so the device family does not change
        // the result.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
            case SS_BLE_Scale_DC:
            case SS_BroadCast_Scale_DC:
                if (BMI != null && Float.valueOf(BMI) != 0) {
                    float b = Float.valueOf(BMI);
                    float grade;
                    // Sex 2 rises as 2.257 × BMI + 42.8 up to 24.4 and then falls by 1.886 per
                    // unit; other codes rise as 3.2 × BMI + 45.6 up to 17.3 and fall by 2.859 per
                    // unit: BMI 24.2 gives 150.2 − 69.19 = 81.01.
                    if (mUser.getSex() == 2) {
                        if (b <= 24.4) {
                            grade = 2.257f * b + 42.8f;
                        } else {
                            grade = 144.1f - 1.886f * b;
                        }
                    } else {
                        if (b <= 17.3) {
                            grade = 3.2f * b + 45.6f;
                        } else {
                            grade = 150.2f - 2.859f * b;
                        }
                    }
                    // Held within 0 to 100; the int cast then truncates, so 81.01 becomes 81.
                    if (grade > 100) {
                        grade = 100;
                    }
                    if (grade < 0) {
                        grade = 0;
                    }
                    return (int) grade;
                } else {
                    return 0;
                }
            default:
                if (BMI != null && Float.valueOf(BMI) != 0) {
                    float b = Float.valueOf(BMI);
                    float grade;
                    if (mUser.getSex() == 2) {
                        if (b <= 24.4) {
                            grade = 2.257f * b + 42.8f;
                        } else {
                            grade = 144.1f - 1.886f * b;
                        }
                    } else {
                        if (b <= 17.3) {
                            grade = 3.2f * b + 45.6f;
                        } else {
                            grade = 150.2f - 2.859f * b;
                        }
                    }
                    if (grade > 100) {
                        grade = 100;
                    }
                    if (grade < 0) {
                        grade = 0;
                    }
                    return (int) grade;
                } else {
                    return 0;
                }
        }
    }

    /**
     * 计算内脏脂肪
     *
     * @param weight2   体重
     * @param impedance 阻抗
     * @param mUser     userVo
     * @return 内脏脂肪
     */
    public static int CountVisceralFat(String deviceCode, String weight2, String impedance, UserVo mUser) {

        if (mUser == null) {
            return 0;
        }
        // AC models use a closed formula with the measured impedance, XH the library, JHW the same
        // formula clamped to 1..25, and all other devices an estimated or fixed impedance.
        switch (DeviceSensor.GetDevice(deviceCode)) {
            case SS_BLE_Scale_AC:
            case SS_BroadCast_Scale_AC:
                if (impedance != null && weight2 != null && Float.valueOf(impedance) != 0 && Float.valueOf(weight2) != 0) {
                    // V_FAT is parsed from impedance and BFA from weight2.
                    float V_FAT = Float.valueOf(impedance);
                    float BFA = Float.valueOf(weight2);
                    int Sex = mUser.getSex();
                    // Height goes through BigDecimal and is divided by 100, giving metres.
                    float Height = new BigDecimal(mUser.getHeightNoNull()).floatValue() / 100;
                    int Age = mUser.getDistanceAge();
                    int InnerVisceralFat;
                    if (Sex == 1) {
                        // Sex 1 with impedance 500, 70 kg, 1.70 m and age 30: 0.2222 × 70 ≈ 15.56,
                        // −8.178 × 2.89 ≈ −23.63, 6096.3 / 500 ≈ 12.19, 0.1668 × 30 ≈ 5.00 and
                        // −1.22 sum to about 7.90, rounded to 8.
                        InnerVisceralFat = new BigDecimal((77.216 / V_FAT + 0.0678) * BFA + (-5489.0F / V_FAT + 2.8) * Height * Height + 6096.3 / V_FAT + 0.1668 * Age - 1.22).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    } else {
                        InnerVisceralFat = new BigDecimal((71.92 / V_FAT + 0.0876) * BFA + (-1261.7 / V_FAT - 2.88) * Height * Height - 1545.6 / V_FAT + 0.068 * Age + 5.9).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    }
                    // Negative results are raised to 0; this path has no upper clamp.
                    InnerVisceralFat = InnerVisceralFat > 0 ? InnerVisceralFat : 0;
                    return InnerVisceralFat;
                } else {
                    return 0;
                }
            case SS_BLE_Scale_AC_XH:
                if (impedance != null && weight2 != null && Float.valueOf(impedance) != 0 && Float.valueOf(weight2) != 0) {
                    // 阻抗
                    float bfa = Float.valueOf(impedance);
                    // Impedance under 100 is scaled by 10, as in CountProtein.
                    if (bfa < 100) {

                        bfa *= 10f;
                    }
                    // 体重
                    float weight = Float.valueOf(weight2);
                    // 性别
                    int sex = mUser.getSex();
                    // 身高
                    float height = new BigDecimal(mUser.getHeightNoNull()).floatValue();
                    // 年龄
                    int age = mUser.getDistanceAge();
                    CsAlgoBuilderEx builderEx = new CsAlgoBuilderEx();
                    if (sex == 2) {
                        builderEx.setUserInfo(height, weight, (byte) 0, age, bfa);
                    } else {
                        builderEx.setUserInfo(height, weight, (byte) 1, age, bfa);
                    }

                    // getVFR's value is rounded to the nearest whole number with no clamp.
                    return Math.round(builderEx.getVFR());
                } else {
                    return 0;
                }
            case SS_BLE_Scale_AC_JHW:
                if (impedance != null && weight2 != null && Float.valueOf(impedance) != 0 && Float.valueOf(weight2) != 0) {
                    // 阻抗
                    float bfa = Float.valueOf(impedance);
                    if (bfa < 100) {
                        bfa *= 10f;
                    }
                    // 体重
                    float weight = Float.valueOf(weight2);
                    // 年龄
                    int age = mUser.getDistanceAge();
                    // 性别
                    int sex = mUser.getSex();
                    // 身高
                    float height = new BigDecimal(mUser.getHeightNoNull()).floatValue();

                    float ivr;

                    float v1, v2, v3, v4;
                    // Same coefficients as the SS_BLE_Scale_AC branch, with height converted to
                    // metres, split into four float terms and summed.
                    double d = bfa;
                    double heightM = height / 100;
                    if (sex == 2) {
                        v1 = (float) (weight * (71.92 / d + 0.0876));
                        v2 = (float) (heightM * ((-1261.7 / d - 2.88) * heightM));
                        v3 = (float) (-1545.6 / d);
                        v4 = (float) (0.068 * age + 5.9);

                    } else {
                        v1 = (float) ((77.216 / d + 0.0678) * weight);
                        v2 = (float) ((-5489.0F / bfa + 2.8) * heightM * heightM);
                        v3 = (float) (6096.3 / d);
                        v4 = (float) (0.1668 * age - 1.22);
                    }

                    ivr = v1 + v2 + v3 + v4;
                    int value = Math.round(ivr);
                    // Held within 1 to 25, so a zero or negative sum still reports 1.
                    value = value < 1 ? 1 : value;
                    value = value > 25 ? 25 : value;

                    return value;

                } else {
                    return 0;
                }

            default:
                // The impedance string must be non-null but is never parsed.
                if (impedance != null && weight2 != null && Float.valueOf(weight2) != 0) {
                    float BFA = Float.valueOf(weight2);
                    int Sex = mUser.getSex();
                    float Height = new BigDecimal(mUser.getHeightNoNull()).floatValue() / 100;
                    int Age = mUser.getDistanceAge();
                    int InnerVisceralFat;
                    float V_FAT;
                    // Version "10" estimates impedance from BMI; other versions use a fixed 500
                    // for sex code 1 and 600 for every other code.
                    if (DeviceSensor.getVerID(deviceCode).equals("10")) {
                        // CountCalcZuKang's sentinels are not filtered here: 0 makes the divisions
                        // below infinite, giving NaN, which new BigDecimal rejects with
                        // NumberFormatException; -1 enters the formula as a number.
                        V_FAT = CountCalcZuKang(weight2, mUser);
                    } else {
                        if (Sex == 1) {
                            V_FAT = 500;
                        } else {
                            V_FAT = 600;
                        }
                    }
                    if (Sex == 1) {
                        InnerVisceralFat = new BigDecimal((77.216 / V_FAT + 0.0678) * BFA + (-5489.0F / V_FAT + 2.8) * Height * Height + 6096.3 / V_FAT + 0.1668 * Age - 1.22).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    } else {
                        InnerVisceralFat = new BigDecimal((71.92 / V_FAT + 0.0876) * BFA + (-1261.7 / V_FAT - 2.88) * Height * Height - 1545.6 / V_FAT + 0.068 * Age + 5.9).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    }
                    InnerVisceralFat = InnerVisceralFat > 0 ? InnerVisceralFat : 0;
                    return InnerVisceralFat;
                } else {
                    return 0;
                }
        }

    }

    /**
     * 计算身体年龄Eight
     *
     * @param weight      体脂率
     * @param muscle      肌肉
     * @param visceralFat 内脏脂肪
     * @param mUser       userVo
     * @return 身体年龄
     */
    public static int CountBodyAgeByEight(String weight, String muscle, float visceralFat, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }
        // Starts two years under the profile age. Each factor below nudges the figure, and the
        // result is held within age − 6 to age + 4.
        int age = mUser.getDistanceAge();
        int bodyAge = age - 2;
        // The weight argument is classified as a fat percentage; Base_FatScore states: below the
        // band +1, within it 0, at or above its top +1.
        int FatResult = Base_FatScore(mUser, Float.valueOf(weight)).state;
        switch (FatResult) {
            case 0:
                bodyAge++;
                break;
            case 1:
                break;
            case 2:
                bodyAge++;
                break;
            default:
                bodyAge += 2;
        }
        // Muscle below its band adds 1, within it 0, at or above its top subtracts 1.
        int Muscle = CountMetricalData.Base_MuscleScore(mUser, Float.valueOf(muscle)).state;
        switch (Muscle) {
            case 0:
                bodyAge++;
                break;
            case 1:
                break;
            case 2:
                bodyAge--;
                break;
        }

        // A visceral value of exactly 0 is skipped; otherwise under 5 adds nothing and 5 or more
        // adds 1.
        if (visceralFat != 0) {
            int visceralState = valueScore_VisceralFat(visceralFat);
            switch (visceralState) {
                case 0:
                    break;
                case 1:
                    bodyAge++;
                    break;
                case 2:
                case 3:
                    bodyAge++;
                    break;
            }
        }
        // 活动量
        switch (mUser.getActivity()) {
            case 1:
                // 久坐
                bodyAge += 2;
                break;
            case 2:
                bodyAge++;
                break;
            case 3:
                break;
            case 4:
                bodyAge--;
                break;
            case 5:
                bodyAge -= 2;
                break;
        }
        // Age 30 starts at 28; high fat +1, in-band muscle 0, visceral 8 +1 and activity level 1
        // +2 give 32, inside the clamp of 24 to 34.
        bodyAge = bodyAge < age - 6 ? age - 6 : bodyAge;
        bodyAge = bodyAge > age + 4 ? age + 4 : bodyAge;
        return bodyAge;
    }


    public static int CountBodyTypeByEight(String fat, String muscle, UserVo mUser, String weight, String height) {
        if (mUser == null) {
            return 0;
        }
        int emType = 0;
        // The result is (fat group − 1) × 3 + weight group, where the fat group comes from
        // Base_FatScore and the weight group compares the weight with 22 × height² within ±10 %.
        if (fat != null && muscle != null && Float.valueOf(fat) != 0 && Float.valueOf(muscle) != 0) {
            // 脂肪
            float fat1 = Float.valueOf(fat);
            // 身高
            float height1 = Float.valueOf(height);
            UserVo mUser1 = null;
            try {
                // The clone takes any derived height, so Base_FatScore is scored against it
                // without touching mUser; if cloning fails, mUser1 stays null and its next use
                // throws NullPointerException.
                mUser1 = ((UserVo) mUser.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // A height argument above 1 becomes centimetres as (int)(100 × sqrt(weight / height))
            // after rounding the root to two places: 70 and 24.2 give sqrt(2.893) ≈ 1.70, so 170.
            // At 1 or below the profile height is used.
            if (height1 > 1) {
                double g = Math.sqrt(Float.valueOf(weight) / Float.valueOf(height1));
                //四舍五入保留两位小数
                BigDecimal weightResult = new BigDecimal(g);
                float result = weightResult.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                String tempHeight = String.valueOf((int) (100 * result));
                height1 = Float.valueOf(tempHeight);
                mUser1.setHeight(tempHeight);
            } else {
                height1 = Float.valueOf(mUser1.getHeight());
            }
            float weight1 = Float.valueOf(weight);
            // 标准体重
            double standardWeight = height1 * height1 * 22 / 10000;
            // Both sides are compared in tenths of a kilogram: cha = round(6.358 × 10) = 64, and
            // for 70 kg chazhi = round(6.42 × 10) = 64, so 64 ≤ 64 gives weight group 2. More than
            // 10 % under gives 1, more than 10 % over gives 3.
            int cha = (int) Math.round((standardWeight * 0.1f) * 10);
            int chazhi = (int) Math.round((weight1 - standardWeight) * 10);
            int aChazhi = Math.abs(chazhi);
            int tiZhongState = 0;
            if (chazhi < 0 && aChazhi > cha) {
                tiZhongState = 1;
            } else if (aChazhi <= cha) {
                tiZhongState = 2;
            } else if (aChazhi > 0 && aChazhi > cha) {
                tiZhongState = 3;
            }
            int zhiFang = 0;
            // Base_FatScore states map 0 → 3, 1 → 2 and 2 → 1, so low fat lands in types 7 to 9
            // and high fat in 1 to 3.
            int fatResult = Base_FatScore(mUser1, fat1).state;
            switch (fatResult) {
                case 0:
                    zhiFang = 3;
                    break;
                case 1:
                    zhiFang = 2;
                    break;
                default:
                    zhiFang = 1;
            }
            // (zhiFang-1)*3 为脂肪区间的偏移
            int emIndex = (zhiFang - 1) * 3 + tiZhongState;
            // In-band fat and in-band weight give (2 − 1) × 3 + 2 = 5.
            emType = emIndex;

            if (emType < 1) {
                emType = 1;
            } else if (emType > 9) {
                emType = 9;
            }

            return emType;

        } else {
            return 0;
        }
    }


    /**
     * 计算身体年龄
     *
     * @param deviceCode  设备码
     * @param fat         脂肪
     * @param muscle      肌肉
     * @param visceralFat 内脏脂肪
     * @param mUser       userVo
     * @return 身体年龄
     */
    public static int CountBodyAge(String deviceCode, String fat, String muscle, String visceralFat, UserVo mUser) {
        if (mUser == null) {
            return 0;
        }
        // Same nudges as CountBodyAgeByEight, but the statuses come from StateIndexResult with
        // device-specific bands and the switches use positions in each Mode's RangeStr list, so
        // the order of those lists decides the adjustments.
        int age = mUser.getDistanceAge();

        int bodyAge = age - 2;
        // 脂肪参考范围
        float[] rangeFat = GetRange(Mode.FAT, mUser, deviceCode);

        float bodyFat = Float.valueOf(fat);
        ResultStatus fatResult = StateIndexResult(Mode.FAT, mUser, deviceCode, bodyFat);

        // Positions in Mode.FAT: FLAT 0 → +1, NORMAL 1 → 0, UPTILTED 2 → +1, OVERTOP 3 → +2.
        switch (Mode.FAT.RangeStr.indexOf(fatResult)) {

            case 0:
                bodyAge++;
                break;
            case 1:
                break;
            case 2:
                bodyAge++;
                break;
            default:
                bodyAge += 2;
        }


        // 肌肉
        ResultStatus muscleResult = StateIndexResult(Mode.MUSCLE, mUser, deviceCode, Float.valueOf(muscle));

        // indexOf returns the first match, so MUSCLE's six-entry list still yields 0, 1 or 2: LACK
        // +1, NORMAL 0, EXCELLENT2 −1. The MUSCLE branch of StateIndexResult reads
        // mUser.getActivity().
        switch (Mode.MUSCLE.RangeStr.indexOf(muscleResult)) {
            case 0:
                bodyAge++;
                break;
            case 1:
                break;
            case 2:
                bodyAge--;
                break;
        }

        // Only the exact string "0" skips this step; "0.0" is parsed and scored. Against the fixed
        // band {0, 10, 16, 30}, a value under 10 adds nothing and 10 or more adds 1.
        if (!"0".equals(visceralFat)) {
            ResultStatus visceralFatResult = StateIndexResult(Mode.VISCERALFAT, mUser, Float.valueOf(visceralFat));
            switch (Mode.VISCERALFAT.RangeStr.indexOf(visceralFatResult)) {
                case 0:
                    break;
                case 1:
                    bodyAge++;
                    break;
                case 2:
                    bodyAge++;
                    break;
            }
        }
        // 活动量
        switch (mUser.getActivity()) {
            case 1:
                // 久坐
                bodyAge = bodyAge + 2;
                break;
            case 2:
                bodyAge++;
                break;
            case 3:
                break;
            case 4:
                bodyAge--;
                break;
            case 5:
                bodyAge = bodyAge - 2;
                break;
        }

        // Held within age − 6 to age + 4, so a 30-year-old always gets 24 to 34.
        bodyAge = bodyAge < age - 6 ? age - 6 : bodyAge;
        bodyAge = bodyAge > age + 4 ? age + 4 : bodyAge;
        return bodyAge;
    }

    /**
     * 计算体型
     *
     * @param deviceCode 设备码
     * @param fat        脂肪
     * @param muscle     肌肉
     * @param mUser      UserVo
     * @param newResH    体重
     * @return 体型
     */
    public static int CountBodyType(String deviceCode, String fat, String muscle, UserVo mUser, String newResH) {
        if (mUser == null) {
            return 0;
        }
        int emType = 0;
        // Same nine-way grid as CountBodyTypeByEight, but fat is grouped by the device-specific
        // GetRange band and height always comes from mUser.getHeight().
        if (fat != null && muscle != null && Float.valueOf(fat) != 0 && Float.valueOf(muscle) != 0) {
            // 脂肪
            float fat1 = Float.valueOf(fat);

            float[] rangeFat = GetRange(Mode.FAT, mUser, deviceCode);

            float height = Float.valueOf(mUser.getHeight());
            float weight1 = Float.valueOf(newResH);
            // 标准体重
            double standardWeight = height * height * 22 / 10000;
            int cha = (int) Math.round((standardWeight * 0.1f) * 10);
            int chazhi = (int) Math.round((weight1 - standardWeight) * 10);
            int aChazhi = Math.abs(chazhi);
            int tiZhongState = 0;
            if (chazhi < 0 && aChazhi > cha) {
                tiZhongState = 1;
            } else if (aChazhi <= cha) {
                tiZhongState = 2;
            } else if (aChazhi > 0 && aChazhi > cha) {
                tiZhongState = 3;
            }

            int zhiFang = 0;
            // Fat at or below range[1] is group 3, strictly between range[1] and range[2] group 2,
            // and range[2] or more group 1, whereas StateIndexResult counts a value equal to
            // range[2] as NORMAL.
            if (fat1 <= rangeFat[1])
                zhiFang = 3;
            else if (fat1 > rangeFat[1] && fat1 < rangeFat[2])
                zhiFang = 2;
            else
                zhiFang = 1;
            // (zhiFang-1)*3 为脂肪区间的偏移
            int emIndex = (zhiFang - 1) * 3 + tiZhongState;
            emType = emIndex;

            if (emType < 1) {
                emType = 1;
            } else if (emType > 9) {
                emType = 9;
            }

            return emType;

        } else {
            return 0;
        }
    }

    /**
     * These overloads pass null for the omitted context, user or device code and 0 for bmr; each
     * suits only modes whose branch below does not read what was omitted.
     */
    public static ResultStatus StateIndexResult(Mode mode, float value) {
        return StateIndexResult(null, mode, null, null, value, 0);
    }

    public static ResultStatus StateIndexResult(Context context, Mode mode, float value) {
        return StateIndexResult(context, mode, null, null, value, 0);
    }

    public static ResultStatus StateIndexResult(Mode mode, UserVo mUser, float value) {
        return StateIndexResult(null, mode, mUser, null, value, 0);
    }

    public static ResultStatus StateIndexResult(Mode mode, UserVo mUser, float value, float bmr) {
        return StateIndexResult(null, mode, mUser, null, value, bmr);
    }

    public static ResultStatus StateIndexResult(Mode mode, UserVo mUser, String deviceCode, float value) {
        return StateIndexResult(null, mode, mUser, deviceCode, value, 0);
    }

    /**
     * 获取状态和值对象
     */
    public static ResultStatus StateIndexResult(Context context, Mode mode, UserVo mUser, String deviceCode, float value, float bmr) {
        // Every branch treats range[1] to range[2] as the normal band; FAT, FATWEIGHT, SUBFAT,
        // BODYSCORE, LEAN_BODY_MASS and the BMI modes also read range[3], and only FAT reads
        // range[0].
        switch (mode) {
            case FAT:
            case FATWEIGHT:
                float[] range = GetRange(mode, mUser, deviceCode);
                // A value below range[0] fails every test and lands in OVERTOP, like one above
                // range[3]. For sex 1 at age 30, GetFatRange gives {0, 11, 22, 27, 75}: 10 FLAT,
                // 11 to 22 NORMAL, 22.1 to 27 UPTILTED, 27.5 OVERTOP.
                if (value >= range[0] && value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value > range[2] && value <= range[3]) {
                    return ResultStatus.UPTILTED;
                } else {
                    return ResultStatus.OVERTOP;
                }
            case MOISTURE:
                // Moisture bands ignore the device code: sex 1 under 40 is NORMAL from 50 to 65
                // inclusive.
                range = GetRange(mode, mUser);
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.UPTILTED;
                }
            case BONEWEIGHT:
                // bmr reaches GetRange as its bone parameter, where it picks the body-weight band
                // for the bone limits; with the default 0, sex 1 gets 2.4 to 2.7.
                range = GetRange(mode, mUser, bmr);
                if (value < range[1]) {
                    return ResultStatus.LACK;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.EXCELLENT2;
                }
            case BONE:
                range = GetRange(mode, mUser, bmr);
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value < range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.UPTILTED;
                }
            case MUSCLE:
            case MUSCLEWEIGHT:
                range = GetRange(mode, mUser, deviceCode);

                // The three activity groups apply the same test, so the level only matters in that
                // mUser must be non-null.
                switch (mUser.getActivity()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (value < range[1]) {
                            return ResultStatus.LACK;
                        } else if (value >= range[1] && value <= range[2]) {
                            return ResultStatus.NORMAL;
                        } else {
                            return ResultStatus.EXCELLENT2;
                        }

                    case 4:
                    case 5:
                        if (value < range[1]) {
                            return ResultStatus.LACK;
                        } else if (value >= range[1] && value <= range[2]) {
                            return ResultStatus.NORMAL;
                        } else {
                            return ResultStatus.EXCELLENT2;
                        }
                    default:
                        if (value < range[1]) {
                            return ResultStatus.LACK;
                        } else if (value >= range[1] && value <= range[2]) {
                            return ResultStatus.NORMAL;
                        } else {
                            return ResultStatus.EXCELLENT2;
                        }
                }
            case VISCERALFAT:
                // Fixed band {0, 10, 16, 30}: 9 NORMAL, 10 to 16 UPTILTED, above 16 OVERTOP.
                range = GetRange(mode);
                if (value < range[1]) {
                    return ResultStatus.NORMAL;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.UPTILTED;
                } else {
                    return ResultStatus.OVERTOP;
                }
            case PROTEIN:
                // Fixed band {0, 16, 20.1, 40}: 15.9 FLAT, 16 to 20.1 NORMAL, above that UPTILTED.
                range = GetRange(mode);
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.UPTILTED;
                }
            case WEIGHT:
            case BMI:
                // Only BMI reads context; WEIGHT reads the user's height. A value equal to
                // range[3] is BMI_4, while a value equal to range[2] is still BMI_2.
                range = GetRange(context, mode, mUser, 0, null);
                if (value < range[1]) {
                    return ResultStatus.BMI_1;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.BMI_2;
                } else if (value > range[2] && value < range[3]) {
                    return ResultStatus.BMI_3;
                } else {
                    return ResultStatus.BMI_4;
                }
            case BMR:
            case AMR:
                // Compared with range[1] to range[2] inclusive of GetRange(mode, mUser): 1500 for
                // sex 1 at age 30, whose BMR band is 1400 to 1600, is NORMAL.
                range = GetRange(mode, mUser);
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.EXCELLENT2;
                }
            case BODYSCORE:
                // {0, 60, 75, 90, 100}: 59 TOOLOW, 60 PASS, 75 WELL, 90 and above EXCELLENT; each
                // lower bound belongs to the higher status.
                range = GetRange(mode);
                if (value < range[1]) {
                    return ResultStatus.TOOLOW;
                } else if (value >= range[1] && value < range[2]) {
                    return ResultStatus.PASS;
                } else if (value >= range[2] && value < range[3]) {
                    return ResultStatus.WELL;
                } else {
                    return ResultStatus.EXCELLENT;
                }
            case SUBFAT:
                // Sex 1 up to age 50: under 6.67 FLAT, 6.67 to under 14 NORMAL, 14 to under 75
                // UPTILTED, 75 or more OVERTOP.
                range = GetRange(mode, mUser);
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value < range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value >= range[2] && value < range[3]) {
                    return ResultStatus.UPTILTED;
                } else {
                    return ResultStatus.OVERTOP;
                }
            case BONEMUSCLE:
                // Fixed band 20 to 56, with 56 itself already EXCELLENT2.
                range = GetRange(mode, mUser);
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value < range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.EXCELLENT2;
                }
            case BODYSAGE:
                // range[1] and range[2] both hold the profile age, so only an exact match is
                // NORMAL: at age 30, 29 is LOW and 31 HIGH.
                range = GetRange(mode, mUser);
                if (value < range[1]) {
                    return ResultStatus.LOW;
                } else if (value == range[1]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.HIGH;
                }
            case LEAN_BODY_MASS:
                // Sex code 2 is NORMAL from 50 to 69.6 inclusive, with range[3] at 100 as the
                // start of OVERTOP.
                range = GetRange(mode, mUser);
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (value >= range[1] && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value > range[2] && value <= range[3]) {
                    return ResultStatus.UPTILTED;
                } else {
                    return ResultStatus.OVERTOP;
                }
            // Modes with no band here (BODYSTYPE, HRV, HRVSCORE, BODYRANGE) return STATUSNULL.
            default:
                return ResultStatus.STATUSNULL;
        }
    }


    public static ResultStatus StateIndexResultEight(Mode mode, UserVo mUser, float value) {
        // value also goes in as GetRangeEight's weightAge, which only fills the state of the
        // Base_* scores; the limits depend on the profile alone.
        float[] range = GetRangeEight(mode, mUser, value);
        switch (mode) {
            case FAT:
            case FATWEIGHT:
            case BONE:
            case PROTEIN:
            case LEAN_BODY_MASS:
                // FAT takes range[3] from the age and sex table in GetRangeEight, e.g. 26 for sex
                // 1 under 40; BONE and PROTEIN keep the default range[3] of 100.
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value > range[2] && value <= range[3]) {
                    return ResultStatus.UPTILTED;
                } else {
                    return ResultStatus.OVERTOP;
                }

            case MOISTURE://水分
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value > range[2]) {
                    return ResultStatus.UPTILTED;
                } else {
                    // Only NaN reaches this else, since it fails every comparison; the same holds
                    // for the final else of the next three cases.
                    return ResultStatus.STATUSNULL;
                }

            case BONEMUSCLE://骨骼肌
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value > range[2]) {
                    return ResultStatus.EXCELLENT2;
                } else {
                    return ResultStatus.STATUSNULL;
                }

            case MUSCLE:
            case MUSCLEWEIGHT://肌肉重量
                if (value < range[1]) {
                    return ResultStatus.LACK;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value > range[2]) {
                    return ResultStatus.EXCELLENT2;
                } else {
                    return ResultStatus.STATUSNULL;
                }

            case VISCERALFAT://内脏脂肪
                if (value < range[1]) {
                    return ResultStatus.NORMAL;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.UPTILTED;
                } else if (value > range[2]) {
                    return ResultStatus.OVERTOP;
                } else {
                    return ResultStatus.STATUSNULL;
                }

            case BMI:
            case WEIGHT://体重，主要用到BMI
                // BMI cut-offs follow the app language set in GetRangeEight: BMI 24.5 is BMI_3 in
                // Chinese and BMI_2 otherwise.
                if (value < range[1]) {
                    return ResultStatus.BMI_1;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.BMI_2;
                } else if (value > range[2] && value < range[3]) {
                    return ResultStatus.BMI_3;
                } else {
                    return ResultStatus.BMI_4;
                }

            default:
                return ResultStatus.STATUSNULL;
        }
    }

    public static ResultStatus StateIndexResultEightBIA(Mode mode, UserVo mUser, float value, WeightHtCalculate rangeWeightBIA) {
        // Unlike StateIndexResultEight there is no OVERTOP for the percentage modes: anything
        // above range[2] is UPTILTED.
        float[] range = GetRangeEightBIA(mode, mUser, value, rangeWeightBIA);
        switch (mode) {
            case FAT:
            case FATWEIGHT:
            case BONE:
            case PROTEIN:
            case SUBFAT:
            case LEAN_BODY_MASS:
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.UPTILTED;
                }

            case MOISTURE://水分
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else if (value > range[2]) {
                    return ResultStatus.UPTILTED;
                } else {
                    // Only reachable when the value or the limits are NaN, for instance from a
                    // bhWeightKg of 0 with a zero standard limit.
                    return ResultStatus.EXCELLENT2;
                }


            case MUSCLE:
            case MUSCLEWEIGHT://肌肉重量
                if (value < range[1]) {
                    return ResultStatus.LACK;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.EXCELLENT2;
                }

            case BONEMUSCLE:
                if (value < range[1]) {
                    return ResultStatus.FLAT;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.NORMAL;
                } else {
                    return ResultStatus.EXCELLENT2;
                }


            case VISCERALFAT://内脏脂肪
                if (value < range[1]) {
                    return ResultStatus.NORMAL;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.UPTILTED;
                } else {
                    return ResultStatus.OVERTOP;
                }

            case BMI:
            case WEIGHT://体重，主要用到BMI
                if (value < range[1]) {
                    return ResultStatus.BMI_1;
                } else if (range[1] <= value && value <= range[2]) {
                    return ResultStatus.BMI_2;
                } else if (value > range[2] && value < range[3]) {
                    return ResultStatus.BMI_3;
                } else {
                    return ResultStatus.BMI_4;
                }

            default:
                return ResultStatus.STATUSNULL;
        }
    }


    /**
     * 参数范围数据源——Eight获取范围值
     */
    public static float[] GetRangeEight(CountMetricalData.Mode mode, UserVo mUser, float weightAge) {

        // Starts from {0, 0, 0, 100}; modes without a case here, such as SUBFAT or LEAN_BODY_MASS,
        // return it unchanged.
        float[] range = new float[]{0, 0, 0, 100};
        ValueScope valueScope = null;
        switch (mode) {
            case FAT:
                // FAT uses {10, min, max, limit, 60}, with range[3] a separate limit by age and
                // sex: sex 2 at age 45 gets 21 to 35 from Base_FatScore and 40 as the limit.
                range = new float[]{10, 0, 0, 0, 60};
                valueScope = Base_FatScore(mUser, weightAge);
                range[1] = valueScope.Min;
                range[2] = valueScope.Max;
                int age = mUser.getDistanceAge();
                if (mUser.getSex() == 1) {//1为男   2为女
                    if (age < 40)
                        range[3] = 26;
                    else if (age < 60)
                        range[3] = 27;
                    else
                        range[3] = 29;
                } else {
                    if (age < 40)
                        range[3] = 39;
                    else if (age < 60)
                        range[3] = 40;
                    else
                        range[3] = 41;
                }
                break;

            case MOISTURE://水分
                valueScope = Base_HydrationScore(mUser, weightAge);
                break;
            case BONEMUSCLE://骨骼肌
                valueScope = Base_SkeletalMuscleScore(mUser, weightAge);
                break;
            case WEIGHT://体重
                // Weight band in kilograms from BMI 18.5 to 25 at the profile height: 170 cm gives
                // 53.465 to 72.25.
                range[1] = (float) (18.5 * (Float.valueOf(mUser.getHeight()) * Float.valueOf(mUser.getHeight())) / 10000);
                range[2] = 25 * (Float.valueOf(mUser.getHeight()) * Float.valueOf(mUser.getHeight())) / 10000;
                break;
            case BONE://骨量
                valueScope = Base_BoneScore(mUser, weightAge);
                break;
            case MUSCLE://肌肉
                valueScope = Base_MuscleScore(mUser, weightAge);
                break;
            case VISCERALFAT:
                // 4 NORMAL, 4.5 to 14.5 UPTILTED, 15 OVERTOP.
                range[1] = 4.5f;
                range[2] = 14.5f;
                break;
            case PROTEIN:
                range[1] = 16;
                range[2] = 20;
                break;
            case BMI:
                range = new float[]{10, 0, 0, 0, 60};
                // The language of the application's current configuration picks the cut-offs: "zh"
                // uses 24 and 28, every other language 25 and 30.
                if (MyApp.application.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    range[1] = 18.5f;
                    range[2] = 24;
                    range[3] = 28;
                } else {
                    range[1] = 18.5f;
                    range[2] = 25;
                    range[3] = 30;
                }
                break;
            default:
                break;
        }
        // Modes that produced a ValueScope copy its Min and Max into range[1] and range[2] last,
        // over any earlier write.
        if (valueScope != null) {
            range[1] = valueScope.Min;
            range[2] = valueScope.Max;
        }
        return range;
    }


    /**
     * 参数范围数据源——八电极获取范围值
     */
    public static float[] GetRangeEightBIA(CountMetricalData.Mode mode, UserVo mUser, float weight, WeightHtCalculate composition) {

        // composition must not be null except for BMI and the default; its standard (filled by
        // getBodyComposition) holds the limits. Kilogram limits are turned into percentages of
        // bhWeightKg: water of 35 to 42 kg at 70 kg gives 50 to 60 %. A
        // bhWeightKg of 0 gives Infinity or NaN in float, not an exception.
        float[] range = new float[]{0, 0, 0, 100};
        switch (mode) {
            case FAT:
                // Fat-rate limits are taken as they are, with 10 and 75 as the outer ends.
                range = new float[]{10, 0, 0, 75};
                range[1] = composition.standard.bhBodyFatRateListMin;
                range[2] = composition.standard.bhBodyFatRateListMax;
                break;

            case MOISTURE://水分
                range = new float[]{25, 0, 0, 100};
                range[1] = composition.standard.bhWaterKgListMin * 100 / composition.bhWeightKg;
                range[2] = composition.standard.bhWaterKgListMax * 100 / composition.bhWeightKg;

                break;
            case BMI:
                range = new float[]{10, 0, 0, 0, 60};
                if (MyApp.application.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    range[1] = 18.5f;
                    range[2] = 24;
                    range[3] = 28;
                } else {
                    range[1] = 18.5f;
                    range[2] = 25;
                    range[3] = 30;
                }
                break;
            case BONE://骨量
                range[0] = 0;
                range[3] = 5f;
                // Bone limits stay in kilograms, unlike water, muscle, protein and skeletal
                // muscle, which become percentages of bhWeightKg.
                range[1] = composition.standard.bhBoneKgListMin;
                range[2] = composition.standard.bhBoneKgListMax;

                break;
            case MUSCLE://肌肉
                range[0] = 5f;
                range[3] = 100;

                range[1] = composition.standard.bhMuscleKgListMin * 100 / composition.bhWeightKg;
                range[2] = composition.standard.bhMuscleKgListMax * 100 / composition.bhWeightKg;
                break;

            case VISCERALFAT:
                range[0] = 0;
                range[3] = 30f;

                // The standard's visceral maximum becomes the start of the elevated band, and 16
                // is its fixed end.
                range[1] = composition.standard.bhVFALListMax;
                range[2] = 16;
                break;
            case SUBFAT:

                range[0] = 0;
                range[3] = 75f;

                range[1] = composition.standard.bhBodyFatSubCutRateListMin;
                range[2] = composition.standard.bhBodyFatSubCutRateListMax;

                break;
            case PROTEIN:

                range = new float[]{0, 0, 0, 40};
                range[1] = composition.standard.bhProteinKgListMin * 100 / composition.bhWeightKg;
                range[2] = composition.standard.bhProteinKgListMax * 100 / composition.bhWeightKg;
                break;
            case WEIGHT://体重
                // Weight limits are used in kilograms between the default outer ends 0 and 100.
                range[1] = composition.standard.bhWeightKgListMin;
                range[2] = composition.standard.bhWeightKgListMax;
                break;
            case BONEMUSCLE:
                range[0] = 0;
                range[3] = 80;

                range[1] = composition.standard.bhSkeletalMuscleKgListMin * 100 / composition.bhWeightKg;
                range[2] = composition.standard.bhSkeletalMuscleKgListMax * 100 / composition.bhWeightKg;
                break;
            default:
                break;
        }

        return range;
    }

    /**
     * 获取参数范围
     */
    public static float[] GetRange(Mode mode) {
        // Suits only modes whose branch reads neither user nor device, such as VISCERALFAT,
        // PROTEIN, BMI, BODYSCORE or BONEMUSCLE.
        return GetRange(null, mode, null, 0, null);
    }

    /**
     * 获取参数范围
     */
    public static float[] GetRange(Context context, Mode mode) {
        return GetRange(context, mode, null, 0, null);
    }

    /**
     * 获取参数范围
     */
    public static float[] GetRange(Mode mode, UserVo mUser) {
        return GetRange(null, mode, mUser, 0, null);
    }

    /**
     * 获取参数范围
     */
    public static float[] GetRange(Mode mode, UserVo mUser, String deviceCode) {
        // deviceCode changes only the FAT and MUSCLE branches of the main GetRange.
        return GetRange(null, mode, mUser, 0, deviceCode);
    }

    /**
     * 获取参数范围
     */
    public static float[] GetRange(Mode mode, UserVo mUser, float bone) {
        // bone is the body weight that picks the BONE/BONEWEIGHT band: sex 2 under 45 gets 1.7 to
        // 2.0, from 45 up 2.1 to 2.4.
        return GetRange(null, mode, mUser, bone, null);
    }

    public static float[] GetAcOldFatRange(UserVo mUser) {
        // Splits at age 50 inclusive on the younger side: sex 1 at 50 gets 10.1, 21.1 and 25.1 in
        // range[1..3], with 75 in range[4].
        float[] range = {0, 0, 0, 0, 75};
        if (mUser.getSex() == 2) {

            if (mUser.getDistanceAge() <= 50) {
                range[1] = (float) 20.1;
                range[2] = (float) 30.1;
                range[3] = (float) 35.1;
            } else {

                range[1] = (float) 22.0;
                range[2] = (float) 32.1;
                range[3] = (float) 37.0;
            }
        } else {

            if (mUser.getDistanceAge() <= 50) {
                range[1] = (float) 10.1;
                range[2] = (float) 21.1;
                range[3] = (float) 25.1;
            } else {
                range[1] = 13;
                range[2] = 24.1f;
                range[3] = 28.1f;
            }
        }
        return range;
    }

    public static float[] GetFatRange(UserVo mUser) {
        // Four age groups: under 18, 18 to 39, 40 to 59 and 60 on; sex code 2 takes the first
        // table and every other code the second. Sex 1 at age 30 gets {0, 11, 22, 27, 75}.
        float[] range = {0, 0, 0, 0, 75};
        if (mUser.getSex() == 2) {

            if (mUser.getDistanceAge() < 18) {
                range[1] = 20f;
                range[2] = 37f;
                range[3] = 41;
            } else if (mUser.getDistanceAge() >= 18 && mUser.getDistanceAge() <= 39) {
                range[1] = 21f;
                range[2] = 35f;
                range[3] = 40f;
            } else if (mUser.getDistanceAge() <= 59) {
                range[1] = 22f;
                range[2] = 36;
                range[3] = 41;
            } else {
                range[1] = 24f;
                range[2] = 37;
                range[3] = 42;
            }
        } else {


            if (mUser.getDistanceAge() < 18) {
                range[1] = 9;
                range[2] = 26f;
                range[3] = 30f;
            } else if (mUser.getDistanceAge() >= 18 && mUser.getDistanceAge() <= 39) {
                range[1] = 11f;
                range[2] = 22f;
                range[3] = 27f;
            } else if (mUser.getDistanceAge() <= 59) {
                range[1] = 12f;
                range[2] = 23;
                range[3] = 28;
            } else {
                range[1] = 14f;
                range[2] = 25;
                range[3] = 30;
            }

        }
        return range;
    }

    /**
     * 获取参数范围
     */
    public static float[] GetRange(Context context, Mode mode, UserVo mUser, float bone, String deviceCode) {


        // Five-element default; most branches replace it, while the older DC fat tables below
        // write into it directly.
        float[] range = new float[]{0, 0, 0, 0, 75};

        switch (mode) {
            case FAT:
                // SS_BLE_Scale_AC picks the table by version; the broadcast models and every other
                // device pick by datePrcess against ACFatNormalOnLineTime, where −1 (created
                // earlier) keeps the older table.
                switch (DeviceSensor.GetDevice(deviceCode)) {
                    case SS_BLE_Scale_AC:
                        if (DeviceSensor.getVerID(deviceCode).equals("10")) {
                            range = GetFatRange(mUser);
                        } else {
                            range = GetAcOldFatRange(mUser);
                        }
                        break;

                    case SS_BroadCast_Scale_AC:
                        if (datePrcess(mUser, MyApp.ACFatNormalOnLineTime) == -1) {
                            range = GetAcOldFatRange(mUser);
                        } else {
                            range = GetFatRange(mUser);
                        }
                        break;

                    case SS_BLE_Scale_DC:
                        if (DeviceSensor.getVerID(deviceCode).equals("10")) {
                            range = GetFatRange(mUser);
                            break;
                        }
                        // Older DC tables split at age 30 inclusive: sex 2 at 30 gets 20.6, 25.1
                        // and 30.1.
                        if (mUser.getSex() == 2) {
                            if (mUser.getDistanceAge() <= 30) {
                                range[1] = 20.6f;
                                range[2] = 25.1f;
                                range[3] = 30.1f;
                            } else {
                                range[1] = 25.1f;
                                range[2] = 30.1f;
                                range[3] = 33.1f;
                            }
                        } else if (mUser.getDistanceAge() <= 30) {
                            range[1] = 15.6f;
                            range[2] = 20.1f;
                            range[3] = 25.1f;
                        } else {
                            range[1] = 19.6f;
                            range[2] = 24.1f;
                            range[3] = 30.1f;
                        }
                        break;

                    case SS_BroadCast_Scale_DC:
                        if (datePrcess(mUser, MyApp.ACFatNormalOnLineTime) == -1) {
                            if (mUser.getSex() == 2) {
                                if (mUser.getDistanceAge() <= 30) {
                                    range[1] = 20.6f;
                                    range[2] = 25.1f;
                                    range[3] = 30.1f;
                                } else {
                                    range[1] = 25.1f;
                                    range[2] = 30.1f;
                                    range[3] = 33.1f;
                                }
                            } else if (mUser.getDistanceAge() <= 30) {
                                range[1] = 15.6f;
                                range[2] = 20.1f;
                                range[3] = 25.1f;
                            } else {
                                range[1] = 19.6f;
                                range[2] = 24.1f;
                                range[3] = 30.1f;
                            }
                        } else {
                            range = GetFatRange(mUser);
                        }
                        break;

                    default:
                        if (datePrcess(mUser, MyApp.ACFatNormalOnLineTime) == -1) {
                            range = GetAcOldFatRange(mUser);
                        } else {
                            range = GetFatRange(mUser);
                        }
                        break;
                }
                return range;
            case MOISTURE:        //水分
                // Because age is an int, every age falls into one band: under 40, 40 to 60, over
                // 60.
                range = new float[]{25, 0, 0, 100};
                int age = mUser.getDistanceAge();
                if (mUser.getSex() == 2) {//1为男   2为女
                    if (age < 40) {
                        range[1] = 45;
                        range[2] = 60;
                    } else if (age >= 40 && age <= 60) {
                        range[1] = (float) 43.5;
                        range[2] = (float) 58.5;
                    } else if (age > 60) {
                        range[1] = 42;
                        range[2] = 57;
                    }

                } else {
                    if (age < 40) {
                        range[1] = 50;
                        range[2] = 65;
                    } else if (age >= 40 && age <= 60) {
                        range[1] = (float) 48.5;
                        range[2] = (float) 63.5;
                    } else if (age > 60) {
                        range[1] = 47;
                        range[2] = 62;
                    }
                }
                return range;
            case BONE:
            case BONEWEIGHT:        //骨量
                // The weight passed as bone picks the band; sex 1 under 60 gets 2.4 to 2.7, 60 to
                // under 75 gets 2.8 to 3.1, 75 and up 3.1 to 3.4.
                range = new float[]{0, 0, 0, 5};

                if (mUser.getSex() == 2) {
                    if (bone < 45) {
                        range[1] = (float) 1.7;
                        range[2] = 2f;
                    } else {
                        range[1] = (float) 2.1;
                        range[2] = 2.4f;
                    }

                } else {

                    if (bone < 60) {
                        range[1] = (float) 2.4;
                        range[2] = 2.7f;
                    } else if (bone >= 60 && bone < 75) {
                        range[1] = (float) 2.8;
                        range[2] = 3.1f;
                    } else {
                        range[1] = (float) 3.1;
                        range[2] = 3.4f;
                    }

                }

                return range;
            case MUSCLE:
            case MUSCLEWEIGHT:     //肌肉
                range = new float[]{5, 0, 0, 100};

                // Version "10" BLE DC devices and all non-DC devices use 69 to 78 for sex 2 and 73
                // to 81 otherwise; other BLE DC versions use 20 to 56.
                switch (DeviceSensor.GetDevice(deviceCode)) {
                    case SS_BLE_Scale_DC:
                        if (DeviceSensor.getVerID(deviceCode).equals("10")) {
                            if (mUser.getSex() == 2) {
                                range[1] = 69;
                                range[2] = 78;
                            } else {
                                range[1] = 73;
                                range[2] = 81;
                            }
                        } else {
                            range[1] = 20;
                            range[2] = 56;
                        }

                        break;
                    case SS_BroadCast_Scale_DC:
                        // Broadcast DC users created before DCcalcSwithTime keep the wide 20 to 56
                        // band.
                        if (datePrcess(mUser, APIConstant.DCcalcSwithTime) == -1) {
                            range[1] = 20;
                            range[2] = 56;
                        } else if (mUser.getSex() == 2) {
                            range[1] = 69;
                            range[2] = 78;
                        } else {
                            range[1] = 73;
                            range[2] = 81;
                        }
                        break;
                    default:
                        if (mUser.getSex() == 2) {
                            range[1] = 69;
                            range[2] = 78;
                        } else {
                            range[1] = 73;
                            range[2] = 81;
                        }
                        break;
                }

                return range;
            case VISCERALFAT:       //内脏脂肪
                return new float[]{0, 10, 16, 30};
            case PROTEIN:           //蛋白质
                return new float[]{0, 16, 20.1f, 40};
            case BMI:
                range = new float[]{10, 0, 0, 0, 60};
                if (MyApp.application.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    range[1] = 18.5f;
                    range[2] = 24;
                    range[3] = 28;
                } else {
                    range[1] = 18.5f;
                    range[2] = 25;
                    range[3] = 30;
                }
                return range;
            case BMR:           //BMR(年龄 性别)
                // Age bands are contiguous for integer ages, and sex code 2 takes the first value
                // of each pair: sex 1 at 30 gets 1400 to 1600, sex 2 at 30 gets 1070 to 1270;
                // range[3] is 4000.
                range = new float[]{0, 0, 0, 4000};
                age = mUser.getDistanceAge();
                int sex = mUser.getSex();
                if (age <= 2) {
                    range[1] = mUser.getSex() == 2 ? 600 : 600;
                    range[2] = sex == 2 ? 800 : 800;
                } else if (age > 2 && age <= 5) {
                    range[1] = mUser.getSex() == 2 ? 760 : 800;
                    range[2] = sex == 2 ? 960 : 1000;
                } else if (age > 5 && age <= 8) {
                    range[1] = mUser.getSex() == 2 ? 900 : 990;
                    range[2] = sex == 2 ? 1100 : 1190;
                } else if (age > 8 && age <= 11) {
                    range[1] = mUser.getSex() == 2 ? 1080 : 1190;
                    range[2] = sex == 2 ? 1280 : 1390;
                } else if (age > 11 && age <= 14) {
                    range[1] = mUser.getSex() == 2 ? 1240 : 1380;
                    range[2] = sex == 2 ? 1440 : 1580;
                } else if (age > 14 && age <= 17) {
                    range[1] = mUser.getSex() == 2 ? 1200 : 1510;
                    range[2] = sex == 2 ? 1400 : 1710;
                } else if (age >= 18 && age <= 29) {
                    range[1] = mUser.getSex() == 2 ? 1110 : 1450;
                    range[2] = sex == 2 ? 1310 : 1650;
                } else if (age >= 30 && age <= 49) {
                    range[1] = mUser.getSex() == 2 ? 1070 : 1400;
                    range[2] = sex == 2 ? 1270 : 1600;
                } else if (age >= 50 && age <= 69) {
                    range[1] = mUser.getSex() == 2 ? 1010 : 1250;
                    range[2] = sex == 2 ? 1210 : 1450;
                } else {
                    range[1] = mUser.getSex() == 2 ? 910 : 1120;
                    range[2] = sex == 2 ? 1110 : 1320;
                }
                return range;
            case BODYSCORE:
                return new float[]{0, 60, 75, 90, 100};
            case SUBFAT:         //皮下脂肪率
                // Sex code 2 up to age 50 gets 13.3 to 20.0; above 50 gets 14.5 to 21.3; other
                // codes get 6.67 to 14.0 or 8.6 to 16.0.
                range = new float[]{4, 0, 0, 75};
                if (mUser.getSex() == 2) {
                    if (mUser.getDistanceAge() <= 50) {
                        range[1] = (float) 13.3;
                        range[2] = 20.0f;
                    } else {
                        range[1] = (float) 14.5;
                        range[2] = (float) 21.3;
                    }
                } else {

                    if (mUser.getDistanceAge() <= 50) {
                        range[1] = (float) 6.67;
                        range[2] = 14.0f;
                    } else {
                        range[1] = 8.6f;
                        range[2] = 16.0f;
                    }
                }
                return range;
            case BONEMUSCLE:
                return new float[]{0, 20, 56, 100};
            case BODYSAGE:
                // Both band limits equal the profile age, so StateIndexResult can only call an
                // exact match NORMAL.
                range = new float[]{0, 0, 0, 100};
                range[1] = mUser.getDistanceAge();
                range[2] = mUser.getDistanceAge();
                return range;
            case LEAN_BODY_MASS:           //去脂体重
                range = new float[]{25, 0, 0, 100, 0};
                if (mUser.getSex() == 2) {
                    range[1] = 50f;
                    range[2] = 69.6f;
                } else {
                    range[1] = 55f;
                    range[2] = 69.6f;
                }
                return range;
            case HRV:
                return new float[]{0, 25, 37, 57, 100};
            case HRVSCORE:
                return new float[]{0, 30, 50, 80, 100};
            case BODYRANGE:
                return new float[]{0, 0.8f, 0.85f, 1.0f};
            case WEIGHT:            //体重: the BMI bands in kilograms at the user's height
                // Every element of the BMI array is scaled, including the outer 10 and 60: at 170
                // cm with the "zh" cut-offs this gives about {28.9, 53.5, 69.4, 80.9, 173.4}.
                range = GetRange(context, Mode.BMI);
                float squareMetres = Float.valueOf(mUser.getHeight()) * Float.valueOf(mUser.getHeight()) / 10000;
                for (int i = 0; i < range.length; i++) {
                    range[i] *= squareMetres;
                }
                return range;
            default:
                // Modes without a case here, such as BODYSTYPE, return null.
                return null;
        }
    }


    /**
     * 获取数值所在的区间序号，不在任何区间内返回-1
     */
    public static int GetRangeLevel(float val, float[] range) {
        // Both ends are exclusive, so a value exactly on a boundary, or outside the first and last
        // element, returns -1: with {0, 60, 75, 90, 100}, 80 gives 3 and 75 gives -1. Arrays of
        // length 0 or 1 also give -1.
        if (range.length > 1) {
            for (int i = 1; i < range.length; i++) {
                if (val > range[i - 1] && val < range[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static String GetDisplayUnitWeight(String weight, UserSet mUserSet, ScaleRecord mRecord) {
        // Converts a kilogram string to the unit chosen in mUserSet, without a unit suffix: 0
        // kilograms, 1 pounds, 2 stone and pounds joined by a space, 3 getJinWeight; a null weight
        // or any other unit code gives an empty string.
        String weightdata = "";

        if (weight == null) {
            return weightdata;
        } else {
            // CountWeightV2 receives the weight, the unit label "KG" and the record's value under
            // key "45".
            CountWeightV2 countWeightV2 = new CountWeightV2(weight, "KG", RecordControl.getValue(mRecord, "45"));
            switch (mUserSet.getWeightUnit()) {
                case 0:
                    weightdata = countWeightV2.getKgWeight();
                    break;
                case 1:
                    weightdata = countWeightV2.getLbWeight();
                    break;
                case 2:
                    weightdata = countWeightV2.getStWeight() + " " + countWeightV2.getStlbWeight();
                    break;
                case 3:
                    weightdata = String.valueOf(countWeightV2.getJinWeight());
                    break;
            }
            return weightdata;
        }
    }

    /**
     * 设置体重单位
     */
    //参数：目前是kg的值
    public static String GetDisplayUnit(String weight, UserSet mUserSet, ScaleRecord mRecord, Context context) {
        String weightdata = "";


        if (weight == null) {
            return weightdata;
        } else {
            CountWeightV2 countWeightV2 = new CountWeightV2(weight, "KG", RecordControl.getValue(mRecord, "45"));
            // The unit comes from the global GlobalV3.sysUnit, not from mUserSet, and each unit
            // appends its string resource after the number.
            int weightUnit = GlobalV3.sysUnit;

            switch (weightUnit) {
                case 0:
                    weightdata = countWeightV2.getKgWeight() + " " + context.getResources().getString(R.string.unit_kg);
                    break;
                case 1:
                    weightdata = countWeightV2.getLbWeight() + " " + context.getResources().getString(drarebex.blelib.R.string.unit_lb);
                    break;
                case 2:
                    weightdata = countWeightV2.getStWeight() + context.getResources().getString(R.string.unit_st) + " " + countWeightV2.getStlbWeight() + context.getResources().getString(drarebex.blelib.R.string.unit_lb);
                    break;
                case 3:
                    weightdata = (countWeightV2.getJinWeight()) + context.getString(R.string.unit_g);
                    break;
            }
            return weightdata;
        }
    }

    /**
     * 设置体重单位
     */
    public static String GetDisplayUnitWeight(ScaleRecord mRecord, UserSet mUserSet) {
        String weightdata = "";
        mUserSet.getWeightUnit();
        RecordControl.getValue(mRecord, "45");
        // The weight is the record's value under key "02"; unlike the string overload, unit 2
        // yields plain pounds with no stone part.
        CountWeightV2 mCountWeight = new CountWeightV2(RecordControl.getValue(mRecord, "02"), "KG", RecordControl.getValue(mRecord, "45"));

        switch (mUserSet.getWeightUnit()) {
            case 0:
                weightdata = mCountWeight.getKgWeight();
                break;
            case 1:
                weightdata = mCountWeight.getLbWeight();
                break;
            case 2:
                weightdata = mCountWeight.getLbWeight();
                break;
            case 3:
                weightdata = String.valueOf(mCountWeight.getJinWeight());
                break;
        }
        return weightdata;
    }

    /**
     * 设置状态显示
     *
     * @param btn
     * @param level
     * @param context
     */
    public static void setBtnState(TextView btn, int level, Context context) {
        // Levels follow valueScore: 0 gets bodyParameterRange1 with the btn3 background, 1
        // bodyParameterRange0 with btn4, 2 bodyParameterRange3 with btn5; any other level makes
        // the view visible but keeps its text and background.
        btn.setVisibility(View.VISIBLE);
        switch (level) {
            case 0:
                btn.setText(context.getResources().getText(R.string.bodyParameterRange1));
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn3_radius_360));
                break;
            case 1:
                btn.setText(context.getResources().getText(R.string.bodyParameterRange0));
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn4_radius_360));
                break;
            case 2:
                btn.setText(context.getResources().getText(R.string.bodyParameterRange3));
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn5_radius_360));
                break;
        }
    }

    /**
     * 显示值-内脏脂肪状态
     */
    public static void setBtnState_VisceralFat(Button btn, int level, Context context) {

        // Levels 0 to 3 come from valueScore_VisceralFat; visibility is left to the caller, and
        // any other level changes nothing.
        switch (level) {
            case 0:
                btn.setText(context.getResources().getText(R.string.bodyParameterRange0));
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn4_radius_360));
                break;
            case 1:
                btn.setText(context.getResources().getText(R.string.slightly_over));
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn3_radius_360));
                break;
            case 2:
                btn.setText(context.getResources().getText(R.string.bodyParameterRange3));
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn6_radius_360));
                break;
            case 3:
                btn.setText(context.getResources().getText(R.string.serious));
                btn.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn5_radius_360));
                break;
        }
    }

    /**
     * SkeletalMuscle方法
     */
    public static ValueScope Base_SkeletalMuscleScore(UserVo user, float weight) {
        float minSkeletalMuscle = 0;
        float maxSkeletalMuscle = 0;
        // Band by sex code and profile height in centimetres: sex 1 splits at under 160, up to 170
        // inclusive, and above; other codes at under 150, up to 160, and above. Sex 1 at 175 cm
        // gets 29.6 to 43.2.
        if (user.getSex() == 1) {
            if (Float.valueOf(user.getHeight()) < 160) {
                minSkeletalMuscle = 21.2f;
                maxSkeletalMuscle = 26.6f;
            } else if (Float.valueOf(user.getHeight()) <= 170) {
                minSkeletalMuscle = 24.8f;
                maxSkeletalMuscle = 34.6f;
            } else {
                minSkeletalMuscle = 29.6f;
                maxSkeletalMuscle = 43.2f;
            }
        } else {
            if (Float.valueOf(user.getHeight()) < 150) {
                minSkeletalMuscle = 16f;
                maxSkeletalMuscle = 20.6f;
            } else if (Float.valueOf(user.getHeight()) <= 160) {
                minSkeletalMuscle = 18.9f;
                maxSkeletalMuscle = 23.7f;
            } else {
                minSkeletalMuscle = 22.1f;
                maxSkeletalMuscle = 30.3f;
            }
        }

        // weight only sets state through valueScore; Min and Max depend on the profile alone.
        int state = valueScore(weight, minSkeletalMuscle, maxSkeletalMuscle);
        ValueScope valueScope = new ValueScope();
        valueScope.Min = minSkeletalMuscle;
        valueScope.Max = maxSkeletalMuscle;
        valueScope.state = state;
        return valueScope;
    }

    /**
     * 肌肉方法
     */
    public static ValueScope Base_MuscleScore(UserVo user, float weight) {
        float minMuscle = 0;
        float maxMuscle = 0;
        int state = 0;

        // Same height splits as the skeletal-muscle band: sex 2 at 155 cm gets 32.9 to 37.5.
        if (user.getSex() == 1) {
            if (Float.valueOf(user.getHeight()) < 160) {
                minMuscle = 38.5f;
                maxMuscle = 46.5f;
            } else if (Float.valueOf(user.getHeight()) <= 170) {
                minMuscle = 44;
                maxMuscle = 52.4f;
            } else {
                minMuscle = 49.4f;
                maxMuscle = 59.4f;
            }
        } else {
            if (Float.valueOf(user.getHeight()) < 150) {
                minMuscle = 21.9f;
                maxMuscle = 34.7f;
            } else if (Float.valueOf(user.getHeight()) <= 160) {
                minMuscle = 32.9f;
                maxMuscle = 37.5f;
            } else {
                minMuscle = 36.5f;
                maxMuscle = 42.5f;
            }
        }

        state = valueScore(weight, minMuscle, maxMuscle);
        ValueScope valueScope = new ValueScope();
        valueScope.Min = minMuscle;
        valueScope.Max = maxMuscle;
        valueScope.state = state;
        return valueScope;
    }

    /**
     * 体水分方法
     */
    public static ValueScope Base_HydrationScore(UserVo user, float weight) {
        float minHydration;
        float maxHydration;
        // Fixed bands: 55 to 65 for sex code 1, 45 to 60 for every other code.
        if (user.getSex() == 1) {
            minHydration = 55;
            maxHydration = 65;
        } else {
            minHydration = 45;
            maxHydration = 60;
        }
        int state = valueScore(weight, minHydration, maxHydration);
        ValueScope valueScope = new ValueScope();
        valueScope.Min = minHydration;
        valueScope.Max = maxHydration;
        valueScope.state = state;
        return valueScope;
    }

    /**
     * BMI体重方法
     */
    public static ValueScope Base_BMIScore(UserVo user, float weight) {
        float height = Float.valueOf(user.getHeight());
        float zhishu = height * height;
        // 170 cm gives 53.465 to 72.25 kg; a weight of exactly 72.25 scores 2 because the top is
        // exclusive.
        float minWeight = (float) (18.5 * zhishu / 10000);
        float maxWeight = 25 * zhishu / 10000;
        int state = valueScore(weight, minWeight, maxWeight);
        ValueScope valueScope = new ValueScope();
        valueScope.Min = minWeight;
        valueScope.Max = maxWeight;
        valueScope.state = state;
        return valueScope;
    }

    /**
     * 脂肪方法
     */
    public static ValueScope Base_FatScore(UserVo user, float weight) {
        int age = user.getDistanceAge();
        float minFat = 0;
        float maxFat = 0;

        // Age splits at 40 and 60: sex 2 at 45 gets 21 to 35, and a value of 35 scores 2.
        if (user.getSex() == 1) {
            if (age < 40) {
                minFat = 10;
                maxFat = 21;
            } else if (age < 60) {
                minFat = 11;
                maxFat = 22;
            } else {
                minFat = 13;
                maxFat = 24;
            }
        } else {
            if (age < 40) {
                minFat = 20;
                maxFat = 34;
            } else if (age < 60) {
                minFat = 21;
                maxFat = 35;
            } else {
                minFat = 22;
                maxFat = 36;
            }
        }

        int state = valueScore(weight, minFat, maxFat);
        ValueScope valueScope = new ValueScope();
        valueScope.Min = minFat;
        valueScope.Max = maxFat;
        valueScope.state = state;
        return valueScope;
    }

    public static ValueScope Base_FatFreeScore(UserVo user, float weight) {
        float weight1 = Float.valueOf(user.getHeight());
        float zhishu = weight1 * weight1;
        // The state uses a lean-mass band derived from the BMI weight band at the profile height.
        float minFat = (float) (18.5 * zhishu / 10000);
        float maxFat = 25 * zhishu / 10000;

        int age = user.getDistanceAge();
        float uMinFat = 0;
        float uMaxFat = 0;
        if (user.getSex() == 1) {
            if (age < 40) {
                uMinFat = 10;
                uMaxFat = 21;
            } else if (age < 60) {
                uMinFat = 11;
                uMaxFat = 22;
            } else {
                uMinFat = 13;
                uMaxFat = 24;
            }
        } else {
            if (age < 40) {
                uMinFat = 20;
                uMaxFat = 34;
            } else if (age < 60) {
                uMinFat = 21;
                uMaxFat = 35;
            } else {
                uMinFat = 22;
                uMaxFat = 36;
            }
        }

        // The low end loses the top fat share and the high end the bottom fat share: sex 1 at 30
        // and 170 cm gives 53.465 × 0.79 ≈ 42.2 and 72.25 × 0.90 ≈ 65.0.
        minFat = (float) (minFat * (1 - 0.01 * uMaxFat));
        maxFat = (float) (maxFat * (1 - 0.01 * uMinFat));
        int state = valueScore(weight, minFat, maxFat);
        ValueScope valueScope = new ValueScope();
        // Min and Max are returned as a fixed 8.5 and 148 rather than the band that set state.
        valueScope.Min = 8.5f;
        valueScope.Max = 148.0f;
        valueScope.state = state;
        return valueScope;
    }

    /**
     * 骨量方法（按记录中的体重）
     */
    public static ValueScope Base_BoneScore(UserVo user, ScaleRecord mRecord, float weight) {
        // Only an upper limit, chosen by the record's key "02" weight: sex 1 under 60 keeps the
        // initial 2.5, 60 to 75 gets 2.9, above 75 gets 3.2; other codes under 45 get 1.8, 45 to
        // 60 get 2.2, above 60 keep 2.5.
        float weight1 = Float.valueOf(RecordControl.getValue(mRecord, "02"));
        int age = user.getDistanceAge();
        int state = 0;
        float maxBone = 2.5f;

        if (user.getSex() == 1) {
            if (!(weight1 < 60)) {
                if (weight1 <= 75) {
                    maxBone = 2.9f;
                } else {
                    maxBone = 3.2f;
                }
            }
        } else {
            if (weight1 < 45) {
                maxBone = 1.8f;
            } else if (weight1 <= 60) {
                maxBone = 2.2f;
            }
        }

        // state is 1 at or above the limit and 0 below, never 2; Min is 0.
        if (weight >= maxBone) {
            state = 1;
        } else {
            state = 0;
        }

        ValueScope valueScope = new ValueScope();
        valueScope.Min = 0;
        valueScope.Max = maxBone;
        valueScope.state = state;
        return valueScope;
    }

    /**
     * 骨量方法
     */
    public static ValueScope Base_BoneScore(UserVo user, float weight) {
        // The band comes from the profile weight, not the weight argument, which only sets state:
        // sex 1 at 70 kg gets 2.9 to 3.0, and a value of 3.0 scores 1.
        float weight1 = Float.valueOf(user.getWeight());
        int age = user.getDistanceAge();
        int state = 0;
        float minBone = 0;
        float maxBone = 0;

        if (user.getSex() == 1) {
            if (weight1 < 60) {
                minBone = 2.5f;
                maxBone = 2.6f;
            } else if (weight1 <= 75) {
                minBone = 2.9f;
                maxBone = 3.0f;
            } else {
                minBone = 3.2f;
                maxBone = 3.3f;
            }
        } else {
            if (weight1 < 45) {
                minBone = 1.8f;
                maxBone = 1.9f;
            } else if (weight1 <= 60) {
                minBone = 2.2f;
                maxBone = 2.3f;
            } else {
                minBone = 2.5f;
                maxBone = 2.6f;
            }
        }

        if (weight >= maxBone) {
            state = 1;
        } else {
            state = 0;
        }

        ValueScope valueScope = new ValueScope();
        valueScope.Min = minBone;
        valueScope.Max = maxBone;
        valueScope.state = state;
        return valueScope;
    }

    public static String stringFormat(float val) {
        // Locale.ENGLISH forces a dot as decimal separator, so the text parses back with
        // Float.valueOf in any device locale.
        return String.format(Locale.ENGLISH, "%.1f", val);
    }

    public static void Fat_Display(final UserVo mUser, final ScaleRecord mRecord, final ProgressBar_Component2 Pgbar_Fat, final FontTextView tv_Restringfate, final boolean isAvailableData) {

        // The fat percentage is the record's value under key "03".
        float fat = Float.valueOf(RecordControl.getValue(mRecord, "03"));
        ValueScope valueScope = Base_FatScore(mUser, fat);
        int minFat = (int) valueScope.Min;
        int maxFat = (int) valueScope.Max;
        int IndexResult = valueScope.state;

        // The bar spans 0 to 100 and gets the Base_FatScore state; without data it gets an empty
        // label with -1 for value and state.
        if (isAvailableData) {

            Pgbar_Fat.setMinAndMax(0, 100);
            Pgbar_Fat.setProgress(stringFormat(fat) + " %", fat, IndexResult);
        } else {
            Pgbar_Fat.setMinAndMax(0, 100);
            Pgbar_Fat.setProgress("", -1, -1);
        }
        // The band is truncated to ints and joined with a fullwidth tilde, e.g. "[10～21]".
        tv_Restringfate.setText("[" + String.valueOf(minFat) + "\uff5e" + String.valueOf(maxFat) + "]");
    }

    /**
     * 体水份
     *
     * @param mUser
     * @param mRecord
     * @param Pgbar_Hydration
     * @param tv_Restringfate
     * @param isAvailableData
     */
    public static void Hydration_Display(final UserVo mUser, final ScaleRecord mRecord, final ProgressBar_Component2 Pgbar_Hydration, final FontTextView tv_Restringfate, final boolean isAvailableData) {
        // The water percentage is the record's value under key "04", banded by
        // Base_HydrationScore.
        float fat = Float.valueOf(RecordControl.getValue(mRecord, "04"));
        ValueScope valueScope = Base_HydrationScore(mUser, fat);
        int minHydration = (int) valueScope.Min;
        int maxHydration = (int) valueScope.Max;
        int IndexResult = valueScope.state;

        if (isAvailableData) {
            Pgbar_Hydration.setMinAndMax(0, 100);
            Pgbar_Hydration.setProgress(stringFormat(fat) + " %", fat, IndexResult);
        } else {
            Pgbar_Hydration.setMinAndMax(0, 100);
            Pgbar_Hydration.setProgress("", -1, -1);
        }

        tv_Restringfate.setText("[" + String.valueOf(minHydration) + "\uff5e" + String.valueOf(maxHydration) + "]");
    }

    public static void Protein_Display(float ratioPRO, final ProgressBar_Component2 Pgbar_Protein, final FontTextView tv_Restringfate, final boolean isAvailableData) {
        int IndexResult = 0;
        float minProtike = 16;
        float maxProtike = 20;
        // Fixed 16 to 20 band through valueScore: 20 itself scores 2.
        IndexResult = valueScore(ratioPRO, minProtike, maxProtike);
        if (isAvailableData) {
            Pgbar_Protein.setMinAndMax(0, 100);
            Pgbar_Protein.setProgress(stringFormat(ratioPRO) + " %", ratioPRO, IndexResult);
        } else {
            Pgbar_Protein.setMinAndMax(0, 100);
            Pgbar_Protein.setProgress("", -1, -1);
        }

        tv_Restringfate.setText("[" + String.valueOf((int) minProtike) + "\uff5e" + String.valueOf((int) maxProtike) + "]");
    }

    /**
     * 显示骨量值
     *
     * @param mUser
     * @param mRecord
     * @param tv_Restringmin
     */
    public static void Bone_Display(UserVo mUser, ScaleRecord mRecord, final FontTextView tv_Restringmin, final Button btn_State, Context context, UserSet mUserSet) {
        //骨量正常 参考范围
        int userSet = mUserSet.getWeightUnit();
        String[] weightUnit = new String[]{"Kg", "lb", "lb"};
        float[][] bonerange = {{1.5f, 6.5f}, {3.3f, 14.3f}, {3.3f, 14.3f}};
        float[][] bonerangemin = {{1, 4f}, {2.2f, 8.8f}, {2.2f, 8.8f}};

        String str_Bone = RecordControl.getValue(mRecord, "12");                 //骨量比
        String userWeight = RecordControl.getValue(mRecord, "02");               //体重值
        // Bone mass is the key "12" percentage of the key "02" weight: 4 % of 70 is 2.8.
        float boneWeight = Float.valueOf(str_Bone) * Float.valueOf(userWeight) / 100;

        String bone = "";
        float minBone = 0;
        float maxBone = 0;
        float minBoneMin = 0;
        float maxBoneMax = 0;
        if (userSet == 0) {
            bone = weightUnit[0];
            minBone = bonerange[0][0];
            maxBone = bonerange[0][1];

            minBoneMin = bonerangemin[0][0];
            maxBoneMax = bonerangemin[0][1];
        } else if (userSet == 1) {
            bone = weightUnit[1];
            minBone = bonerange[1][0];
            maxBone = bonerange[1][1];

            minBoneMin = bonerangemin[1][0];
            maxBoneMax = bonerangemin[1][1];
        } else {
            bone = weightUnit[2];
            minBone = bonerange[2][0];
            maxBone = bonerange[2][1];

            minBoneMin = bonerangemin[2][0];
            maxBoneMax = bonerangemin[2][1];
        }

        tv_Restringmin.setVisibility(View.VISIBLE);

        btn_State.setVisibility(View.VISIBLE);
        // The text uses GetDisplayUnit, so its unit follows GlobalV3.sysUnit; the state passed on
        // is 0 or 1 from the record-weight Base_BoneScore.
        tv_Restringmin.setText(GetDisplayUnit(String.valueOf(boneWeight), mUserSet, mRecord, context));
        //显示值
        setBtnState(btn_State, Base_BoneScore(mUser, mRecord, boneWeight).state, context);
    }

    /**
     * 隐藏骨量值
     *
     * @param tv_Restringmin
     */
    public static void Bone_noDisplay(final FontTextView tv_Restringmin, final Button btn_State) {
        tv_Restringmin.setVisibility(View.GONE);
        btn_State.setVisibility(View.GONE);
    }

    public static void WeightManagement_Display(ScaleRecord mRecord, Context context, FontTextView tv_TargetWeight
            , FontTextView tv_TodayIntake, FontTextView tv_DaliyRecommend, FontTextView tv_ActivityWeLost
            , FontTextView tv_TotalWeLost, float mTarget, float mToday, float mDaliy, float mActivityWeLost, float mTotalWeLost,
                                                UserSet mUserSet, boolean isAvailableData) {

        // Texts are set before visibility is decided, so hidden views still hold the new values.
        tv_TargetWeight.setText(GetDisplayUnit(String.valueOf(mTarget), mUserSet, mRecord, context));
        // Shows mTarget minus the record's key "02" weight.
        tv_TodayIntake.setText(GetDisplayUnit(String.valueOf(mTarget - Float.valueOf(RecordControl.getValue(mRecord, "02")))
                , mUserSet, mRecord, context));
        tv_DaliyRecommend.setText(GetDisplayUnit(String.valueOf(mDaliy), mUserSet, mRecord, context));
        tv_ActivityWeLost.setText(GetDisplayUnit(String.valueOf(mActivityWeLost), mUserSet, mRecord, context));
        // One decimal plus a fixed suffix, with no unit conversion.
        tv_TotalWeLost.setText(stringFormat(mTotalWeLost) + " 大卡");

        if (isAvailableData) {
            tv_TargetWeight.setVisibility(View.VISIBLE);
            tv_TodayIntake.setVisibility(View.VISIBLE);
            tv_DaliyRecommend.setVisibility(View.VISIBLE);
            tv_ActivityWeLost.setVisibility(View.VISIBLE);
            tv_TotalWeLost.setVisibility(View.VISIBLE);
        } else {
            tv_TargetWeight.setVisibility(View.GONE);
            tv_TodayIntake.setVisibility(View.GONE);
            tv_DaliyRecommend.setVisibility(View.GONE);
            tv_ActivityWeLost.setVisibility(View.GONE);
            tv_TotalWeLost.setVisibility(View.GONE);
        }
    }

    public static void Weight_Display(Context context, UserVo mUser, ScaleRecord mRecord, UserSet mUserSet,
                                      final ProgressBar_Component2 Pgbar_Weight, final FontTextView tv_Restringweight
            , final boolean isAvailableData) {
        int userSet = mUserSet.getWeightUnit();
        String[] weightUnit = new String[]{"Kg", "lb", "lb", "斤"};
        float[][] weightrange = {{20f, 150f}, {44.09f, 330.69f}, {44.09f, 330.69f}, {40f, 300f}};
        //参考范围值
        float HeightWeight = 0;
        float minWeight = 0;
        float maxWeight = 0;
        float minBMI = 0;
        float maxBMI = 0;
        // BMI holds the converted weight text with its unit suffix, and weightValue the number in
        // mUserSet's unit, which positions the bar.
        String BMI = GetDisplayUnit(RecordControl.getValue(mRecord, "02"), mUserSet, mRecord, context);
        String weightValue = GetDisplayUnitWeight(mRecord, mUserSet);

        HeightWeight = Float.valueOf(mUser.getHeight());
        float ft = HeightWeight * HeightWeight;
        minBMI = (float) (18.5 * ft / 10000);
        maxBMI = 25 * ft / 10000;

        // The BMI 18.5 to 25 band in kilograms is rounded to whole numbers: 170 cm gives 53 and
        // 72.
        minBMI = Math.round(minBMI);
        maxBMI = Math.round(maxBMI);

        // HeightWeight holds the record weight from here on; valueScore compares it with the
        // rounded band.
        HeightWeight = Float.valueOf(RecordControl.getValue(mRecord, "02"));//用户体重

        String weightuniy = "";

        // Unit codes other than 0 and 1 take the row at index 2, so their bar limits are 44.09 to
        // 330.69.
        if (userSet == 0) {
            weightuniy = weightUnit[0];
            minWeight = weightrange[0][0];
            maxWeight = weightrange[0][1];
        } else if (userSet == 1) {
            weightuniy = weightUnit[1];
            minWeight = weightrange[1][0];
            maxWeight = weightrange[1][1];
        } else if (userSet == 1) {
            weightuniy = weightUnit[2];
            minWeight = weightrange[2][0];
            maxWeight = weightrange[2][1];
        } else {
            weightuniy = weightUnit[2];
            minWeight = weightrange[2][0];
            maxWeight = weightrange[2][1];
        }
        //pgbar显示
        if (isAvailableData) {
            Pgbar_Weight.setMinAndMax(minWeight, maxWeight);
            int indexprogress = valueScore(HeightWeight, minBMI, maxBMI);
            Pgbar_Weight.setProgress(BMI, Float.valueOf(weightValue), indexprogress);
        } else {
            Pgbar_Weight.setMinAndMax(minWeight, maxWeight);
            // Without data the bar still shows the weight, with state 0.
            Pgbar_Weight.setProgress(BMI, Float.valueOf(weightValue), 0);
        }

        String restr = "[";

        // Band ends are converted through mUserSet's unit and carry no suffix.
        String str_min = GetDisplayUnitWeight(String.valueOf(minBMI), mUserSet, mRecord);

        String str_max = GetDisplayUnitWeight(String.valueOf(maxBMI), mUserSet, mRecord);

        restr = restr + str_min + "\uff5e" + str_max + "]";

        tv_Restringweight.setText(restr);
    }

    public static void Muscle_Display(Context context, UserVo mUser, ScaleRecord mRecord, UserSet mUserSet
            , final ProgressBar_Component2 Pgbar_muscle, final FontTextView tv_Restringmin, final boolean isAvailableData) {
        int userSet = mUserSet.getWeightUnit();
        String[] weightUnit = new String[]{"Kg", "lb", "lb"};
        float[][] weightrange = {{7f, 141.5f}, {15.4f, 312f}, {15.4f, 312f}};
        String weight = RecordControl.getValue(mRecord, "02");               //体重值
        double user_Weightvalue = Float.valueOf(weight);
        // Key "11" is a percentage; null or empty counts as 0, and muscle mass is that share of
        // the key "02" weight: 50 % of 70 is 35.
        String muscle = RecordControl.getValue(mRecord, "11");

        float userMuscle1 = 0;
        if (muscle != null && !muscle.equals("")) {
            userMuscle1 = Float.valueOf(muscle);
        }

        float muscleweight = (float) (userMuscle1 * user_Weightvalue / 100);       //肌肉重量

        //参考范围值
        float minMuscle = 0;
        float maxMuscle = 0;

        if (userSet == 0) {
            minMuscle = weightrange[0][0];
            maxMuscle = weightrange[0][1];

        } else if (userSet == 1) {
            minMuscle = weightrange[1][0];
            maxMuscle = weightrange[1][1];
        } else {
            minMuscle = weightrange[2][0];
            maxMuscle = weightrange[2][1];
        }

        // Base_MuscleScore supplies the band in kilograms, over the unit-table values picked
        // above.
        ValueScope valueScope = Base_MuscleScore(mUser, muscleweight);
        minMuscle = valueScope.Min;
        maxMuscle = valueScope.Max;
        int IndexResult = valueScope.state;

        if (isAvailableData) {
            Pgbar_muscle.setMinAndMax(0, 100);
            // The bar is placed by the percentage on a 0 to 100 scale, while its label shows the
            // mass in the global unit.
            Pgbar_muscle.setProgress(GetDisplayUnit(String.valueOf(muscleweight), mUserSet, mRecord, context), userMuscle1, IndexResult);
        } else {
            Pgbar_muscle.setMinAndMax(0, 100);
            Pgbar_muscle.setProgress("", -1, -1);
        }

        String restr = "[";
        String Muscle = String.valueOf(minMuscle);
        String str_min = GetDisplayUnitWeight(Muscle, mUserSet, mRecord);
        String Muscle1 = String.valueOf(maxMuscle);
        String str_max = GetDisplayUnitWeight(Muscle1, mUserSet, mRecord);
        restr = restr + str_min + "\uff5e" + str_max + "]";
        tv_Restringmin.setText(restr);
    }

    public static void FatFree_Display(Context context, UserVo mUser, ScaleRecord mRecord, float fat, UserSet mUserSet, final ProgressBar_Component2 Pgbar_FatFree
            , final FontTextView tv_Restringmin) {

        String weight = RecordControl.getValue(mRecord, "02");
        // Fat-free mass is weight × (1 − fat / 100): 70 kg at 20 % gives 56.0.
        float caliFat = Float.valueOf(weight) * (1 - (fat / 100));
        String str_min = String.valueOf(caliFat);

        //显示
        Pgbar_FatFree.setVisibility(View.GONE);
        // The bar is hidden, so only tv_Restringmin shows; the bar is still configured with the
        // fixed 8.5 to 148 limits and the Base_FatFreeScore state.
        tv_Restringmin.setVisibility(View.VISIBLE);
        ValueScope valueScope = Base_FatFreeScore(mUser, caliFat);
        float minWeight = valueScope.Min;
        float maxWeight = valueScope.Max;
        int IndexResult = valueScope.state;
        Pgbar_FatFree.setMinAndMax(minWeight, maxWeight);
        String FatFree = String.valueOf(caliFat);
        Pgbar_FatFree.setProgress(GetDisplayUnitWeight(FatFree, mUserSet, mRecord), caliFat, IndexResult);


        tv_Restringmin.setText(GetDisplayUnit(str_min, mUserSet, mRecord, context));
    }

    public static void FatFree_noDisplay(final ProgressBar_Component2 Pgbar_FatFree
            , final FontTextView tv_Restringmin) {
        Pgbar_FatFree.setVisibility(View.GONE);
        tv_Restringmin.setVisibility(View.GONE);
    }

    public static void SkeletalMuscle_Display(Context context, UserVo mUser, ScaleRecord mRecord, float SkeletalMuscle, UserSet mUserSet, final ProgressBar_Component2 Pgbar_SkeletalMuscle
            , final FontTextView tv_Restringmin, final boolean isAvailableData) {
        int userSet = mUserSet.getWeightUnit();
        String[] weightUnit = new String[]{"Kg", "lb", "lb"};
        int IndexResult = 0;
        float SkeletalMuscleRatio = 0;
        String str_min;

        // SkeletalMuscle in kilograms is banded by profile height through
        // Base_SkeletalMuscleScore.
        ValueScope valueScope = Base_SkeletalMuscleScore(mUser, SkeletalMuscle);
        float minWeight = valueScope.Min;
        float maxWeight = valueScope.Max;
        IndexResult = valueScope.state;
        if (userSet == 0) {
            str_min = weightUnit[0];
        } else if (userSet == 1) {
            str_min = weightUnit[1];
        } else {
            str_min = weightUnit[2];
        }
        //显示

        if (isAvailableData) {
            // The bar position is skeletal muscle as a percentage of the key "02" weight: 30 of 70
            // gives about 42.9; this division runs only with data available.
            SkeletalMuscleRatio = (SkeletalMuscle * 100) / Float.valueOf(RecordControl.getValue(mRecord, "02"));
            Pgbar_SkeletalMuscle.setMinAndMax(0, 100);
            Pgbar_SkeletalMuscle.setProgress(GetDisplayUnit(String.valueOf(SkeletalMuscle), mUserSet, mRecord, context), SkeletalMuscleRatio, IndexResult);
        } else {
            Pgbar_SkeletalMuscle.setMinAndMax(0, 100);
            Pgbar_SkeletalMuscle.setProgress("", -1, -1);
        }

        String restr = "[";
        String Muscle = String.valueOf(minWeight);
        String str_min1 = GetDisplayUnitWeight(Muscle, mUserSet, mRecord);
        String Muscle1 = String.valueOf(maxWeight);
        String str_max = GetDisplayUnitWeight(Muscle1, mUserSet, mRecord);
        restr = restr + str_min1 + "\uff5e" + str_max + "]";
        tv_Restringmin.setText(restr);
    }

    public static void SkeletalMuscleMass_Display(float weight, UserVo mUser, UserSet mUserSet, ScaleRecord mRecord, Button btn_State, FontTextView tv_Restringmin, Context context) {
        // Only the state of Base_SkeletalMuscleScore is used, so setBtnState shows one of three
        // levels.
        ValueScope valueScope = Base_SkeletalMuscleScore(mUser, weight);
        int IndexResult = valueScope.state;
        tv_Restringmin.setText(GetDisplayUnit(String.valueOf(weight), mUserSet, mRecord, context));
        //显示值
        setBtnState(btn_State, IndexResult, context);
    }

    public static void TotalFatMass_Display(float weight, float fat, FontTextView tv_Restringmin, UserSet mUserSet, ScaleRecord mRecord) {
        float fat_fatfreeweight = 0f;

        // weight / (1 − fat / 100) − weight: 56 at 20 % gives 70 − 56 = 14.0; fat 100 divides by
        // zero and gives Infinity.
        fat_fatfreeweight = (float) (weight / (1 - (fat * 0.01)) - weight);

        tv_Restringmin.setText(GetDisplayUnitWeight(String.valueOf(fat_fatfreeweight), mUserSet, mRecord));
    }

    /**
     * 内脏脂肪等级
     */
    private static int valueScore_VisceralFat(float weight) {
        int state = 0;
        // Bands under 5, 5 to under 10, 10 to under 15, and 15 and above: 9 gives 1, 15 gives 3.
        if (weight < 5) {
            state = 0;
        } else if (weight < 10) {
            state = 1;
        } else if (weight < 15) {
            state = 2;
        } else {
            state = 3;
        }

        return state;
    }

    public static void VisceralFat_Display(float weight, FontTextView tv_Restringweight, Button btn_State, Context context, boolean AvailableData) {
        int IndexResult = 0;
        String weight1 = "";
        // Math.floor drops the fraction before display and banding, so 9.9 shows 9 and lands in
        // level 1.
        weight1 = String.valueOf((int) Math.floor(weight));//去掉小数
        tv_Restringweight.setText("" + weight1);
        IndexResult = valueScore_VisceralFat(Integer.valueOf(weight1));
        setBtnState_VisceralFat(btn_State, IndexResult, context);//显示值
        if (AvailableData) {
            tv_Restringweight.setVisibility(View.VISIBLE);
            btn_State.setVisibility(View.VISIBLE);
        } else {
            tv_Restringweight.setVisibility(View.GONE);
            btn_State.setVisibility(View.GONE);
        }
    }

    /**
     * 健康提示
     */
    public static String healthHint(int health, Context context) {
        String Health = "";

        // Bands below 60, 60 to 74, 75 to 84, and 85 up; the BODYSCORE band in StateIndexResult
        // splits at 90 instead of 85.
        if (health < 60) {
            Health = context.getResources().getString(R.string.bodyHealthDetailRange1);
        } else if (health >= 60 && health < 75) {
            Health = context.getResources().getString(R.string.bodyHealthDetailRange2);
        } else if (health >= 75 && health < 85) {
            Health = context.getResources().getString(R.string.bodyHealthDetailRange3);
        } else if (health >= 85) {
            Health = context.getResources().getString(R.string.bodyHealthDetailRange4);
        }

        return Health;
    }

    /**
     * 参数类型——状态、说明文本
     */
    public enum Mode {

        /**
         * Each constant lists its statuses in band order, a description string and one detail
         * string per status; CountBodyAge reads positions in these lists, so reordering changes
         * its adjustments.
         */
        WEIGHT(
                new ResultStatus[]{
                        ResultStatus.BMI_1,
                        ResultStatus.BMI_2,
                        ResultStatus.BMI_3,
                        ResultStatus.BMI_4
                }, R.string.bodyMassDesc,
                new Integer[]{R.string.bodyMassDetailRange1,
                        R.string.bodyMassDetailRange2,
                        R.string.bodyMassDetailRange3,
                        R.string.bodyMassDetailRange4}),

        BMI(
                new ResultStatus[]{
                        ResultStatus.BMI_1,
                        ResultStatus.BMI_2,
                        ResultStatus.BMI_3,
                        ResultStatus.BMI_4

                }, R.string.bodyMassIndexDesc,
                new Integer[]{R.string.bodyMassIndexDetailRange1,
                        R.string.bodyMassIndexDetailRange2,
                        R.string.bodyMassIndexDetailRange3,
                        R.string.bodyMassIndexDetailRange4}),

        /**
         * Order FLAT, NORMAL, UPTILTED, OVERTOP gives the positions 0 to 3 that CountBodyAge turns
         * into +1, 0, +1, +2.
         */
        FAT(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                        ResultStatus.OVERTOP
                }, R.string.bodyFatDesc,
                new Integer[]{R.string.bodyFatDetailRange1,
                        R.string.bodyFatDetailRange2,
                        R.string.bodyFatDetailRange3,
                        R.string.bodyFatDetailRange4}),

        FATWEIGHT(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                        ResultStatus.OVERTOP
                }, R.string.bodyFatDesc,
                new Integer[]{
                        R.string.bodyFatDetailRange1,
                        R.string.bodyFatDetailRange2,
                        R.string.bodyFatDetailRange3,
                        R.string.bodyFatDetailRange4
                }),
        SUBFAT(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                        ResultStatus.OVERTOP,
                }, R.string.bodySubcutaneousFatDesc,
                new Integer[]{R.string.bodySubcutaneousFatDetailRange1,
                        R.string.bodySubcutaneousFatDetailRange2,
                        R.string.bodySubcutaneousFatDetailRange3,
                        R.string.bodySubcutaneousFatDetailRange4}),
        /**
         * Entries four to six repeat the first three, and lookups by status use indexOf, which
         * stops at the first match, so these statuses map to the first three detail texts.
         */
        MUSCLE(
                new ResultStatus[]{
                        ResultStatus.LACK,
                        ResultStatus.NORMAL,
                        ResultStatus.EXCELLENT2,
                        ResultStatus.LACK,
                        ResultStatus.NORMAL,
                        ResultStatus.EXCELLENT2,
                }, R.string.bodyMuscleDesc,
                new Integer[]{R.string.bodyMuscleDetailRange1,
                        R.string.bodyMuscleDetailRange2,
                        R.string.bodyMuscleDetailRange3,
                        R.string.bodyMuscleDetailRange4,
                        R.string.bodyMuscleDetailRange5,
                        R.string.bodyMuscleDetailRange6,
                }),
        MUSCLEWEIGHT(
                new ResultStatus[]{
                        ResultStatus.LACK,
                        ResultStatus.NORMAL,
                        ResultStatus.EXCELLENT2,
                }, R.string.MuscleWeightInfo,
                new Integer[]{R.string.MuscleWeightRange_1,
                        R.string.MuscleWeightRange_2,
                        R.string.MuscleWeightRange_3,}),
        BONEMUSCLE(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.EXCELLENT2,
                }, R.string.bodyBoneMuscleDesc,
                new Integer[]{R.string.bodyBoneMuscleDetailRange1,
                        R.string.bodyBoneMuscleDetailRange2,
                        R.string.bodyBoneMuscleDetailRange3,}),
        MOISTURE(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                }, R.string.bodyMoistureDesc,
                new Integer[]{R.string.bodyMoistureDetailRange1,
                        R.string.bodyMoistureDetailRange2,
                        R.string.bodyMoistureDetailRange3,}),
        BONE(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                }, R.string.bodyBoneDesc,
                new Integer[]{R.string.bodyBoneDetailRange1,
                        R.string.bodyBoneDetailRange2,
                        R.string.bodyBoneDetailRange3,}),

        BONEWEIGHT(
                new ResultStatus[]{
                        ResultStatus.LACK,
                        ResultStatus.NORMAL,
                        ResultStatus.EXCELLENT2,
                }, R.string.bodyBoneDesc,
                new Integer[]{R.string.bodyBoneDetailRange1,
                        R.string.bodyBoneDetailRange2,
                        R.string.bodyBoneDetailRange3,}),
        /**
         * Positions 0 to 2 here add 0, 1 and 1 years in CountBodyAge.
         */
        VISCERALFAT(
                new ResultStatus[]{
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                        ResultStatus.OVERTOP,
                }, R.string.bodyVisceralFatDesc,
                new Integer[]{R.string.bodyVisceralFatDetailRange1,
                        R.string.bodyVisceralFatDetailRange2,
                        R.string.bodyVisceralFatDetailRange3,}),
        PROTEIN(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                }, R.string.bodyProteinDesc,
                new Integer[]{R.string.bodyProteinDetailRange1,
                        R.string.bodyProteinDetailRange2,
                        R.string.bodyProteinDetailRange3,}),

        BMR(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.EXCELLENT2,
                }, R.string.bodyBMRDesc,
                new Integer[]{R.string.bodyBMRDetailRange1,
                        R.string.bodyBMRDetailRange2,
                        R.string.bodyBMRDetailRange3,}),

        AMR(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.EXCELLENT2,
                }, R.string.bodyAMRDesc,
                new Integer[]{R.string.bodyAMRDetailRange1,
                        R.string.bodyAMRDetailRange2,
                        R.string.bodyAMRDetailRange3,}),

        BODYSCORE(
                new ResultStatus[]{
                        ResultStatus.TOOLOW,
                        ResultStatus.PASS,
                        ResultStatus.WELL,
                        ResultStatus.EXCELLENT,
                }, R.string.bodyHealth,
                new Integer[]{R.string.bodyHealthDetailRange1,
                        R.string.bodyHealthDetailRange2,
                        R.string.bodyHealthDetailRange3,
                        R.string.bodyHealthDetailRange4,}),

        BODYSAGE(
                new ResultStatus[]{
                        ResultStatus.LOW,
                        ResultStatus.NORMAL,
                        ResultStatus.HIGH,}, R.string.BodyAgeInfo,
                new Integer[]{R.string.BodyAgeRange1,
                        R.string.BodyAgeRange2,
                        R.string.BodyAgeRange3}),

        BODYSTYPE(
                new ResultStatus[]{
                        ResultStatus.BODYTYPE1,
                        ResultStatus.BODYTYPE2,
                        ResultStatus.BODYTYPE3,
                        ResultStatus.BODYTYPE4,
                        ResultStatus.BODYTYPE5,
                        ResultStatus.BODYTYPE6,
                        ResultStatus.BODYTYPE7,
                        ResultStatus.BODYTYPE8,
                        ResultStatus.BODYTYPE9
                }, R.string.somatotypeDetetail,
                new Integer[]{R.string.bodyFigure1Detail,
                        R.string.bodyFigure2Detail,
                        R.string.bodyFigure3Detail,
                        R.string.bodyFigure4Detail,
                        R.string.bodyFigure5Detail,
                        R.string.bodyFigure6Detail,
                        R.string.bodyFigure7Detail,
                        R.string.bodyFigure8Detail,
                        R.string.bodyFigure9Detail
                }),

        /**
         * HRV, HRVSCORE and BODYRANGE use the two-argument constructor and so carry an empty
         * detail list.
         */
        HRV(
                new ResultStatus[]{ResultStatus.BAD, ResultStatus.MIDDLE, ResultStatus.GOOD, ResultStatus.EXCELLENT3},
                R.string.HRVQR1Info),

        HRVSCORE(
                new ResultStatus[]{ResultStatus.BAD, ResultStatus.MIDDLE, ResultStatus.GOOD, ResultStatus.EXCELLENT3},
                R.string.HRVQR1Info),

        BODYRANGE(
                new ResultStatus[]{
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                        ResultStatus.HIGH,}, R.string.BODYRANGEInfo),

        LEAN_BODY_MASS(
                new ResultStatus[]{
                        ResultStatus.FLAT,
                        ResultStatus.NORMAL,
                        ResultStatus.UPTILTED,
                        ResultStatus.OVERTOP
                }, R.string.leanBodyMassDesc,
                new Integer[]{R.string.bodyMassDetailRange1,
                        R.string.bodyMassDetailRange2,
                        R.string.bodyMassDetailRange3,
                        R.string.bodyMassDetailRange4,});
        //数据源——状态数组
        private List<CountMetricalData.ResultStatus> RangeStr;
        private int InfoRes;
        //数据源——各状态的说明文本
        private List<Integer> RangeInfoRes;

        Mode(ResultStatus[] values, int resId) {
            // Copies the array into an ArrayList, so each constant owns a resizable list.
            this.RangeStr = new ArrayList<>(Arrays.asList(values));
            this.InfoRes = resId;
            // Empty detail list: RangeInfoResIndexOf throws for any status of these constants.
            this.RangeInfoRes = new ArrayList<>(Arrays.asList(new Integer[]{}));
        }

        Mode(ResultStatus[] values, int resId, Integer[] infos) {
            this.RangeStr = new ArrayList<>(Arrays.asList(values));
            this.InfoRes = resId;
            this.RangeInfoRes = new ArrayList<>(Arrays.asList(infos));
        }

        /**
         * Returns the field itself, so a caller's changes persist in the shared enum constant.
         */
        public List<ResultStatus> RangeStr() {
            return RangeStr;
        }

        public int InfoRes() {
            return InfoRes;
        }

        public List<Integer> RangeInfoRes() {
            return RangeInfoRes;
        }

        public Integer RangeInfoResIndexOf(ResultStatus status) {
            // A status not in RangeStr gives indexOf -1 and get(-1) throws
            // IndexOutOfBoundsException, as does a detail list shorter than the status position.
            return RangeInfoRes.get(RangeStr.indexOf(status));
        }
    }

    /**
     * 参数范围结果——颜色与样式
     */
    public static enum ResultStatus {
        /**
         * Each constant carries a string, a colour and a drawable resource id, read through the
         * accessors below.
         */
        BMI_1(R.string.bmiRange1, R.color.range_color1, R.drawable.round_bg_range1_radius_10),
        BMI_2(R.string.bmiRange2, R.color.range_color2, R.drawable.round_bg_range2_radius_10),
        BMI_3(R.string.bmiRange3, R.color.range_color3, R.drawable.round_bg_range3_radius_10),
        BMI_4(R.string.bmiRange4, R.color.range_color4, R.drawable.round_bg_range4_radius_10),
        /**
         * STATUSNULL uses the same three resources as FLAT, so views cannot tell them apart.
         */
        STATUSNULL(R.string.bodyParameterRange1, R.color.range_color1, R.drawable.round_bg_range1_radius_10),
        // 脂肪
        FLAT(R.string.bodyParameterRange1, R.color.range_color1, R.drawable.round_bg_range1_radius_10),
        NORMAL(R.string.bodyParameterRange2, R.color.range_color2, R.drawable.round_bg_range2_radius_10),
        UPTILTED(R.string.bodyParameterRange3, R.color.range_color3, R.drawable.round_bg_range3_radius_10),
        OVERTOP(R.string.bodyParameterRange4, R.color.range_color4, R.drawable.round_bg_range4_radius_10),

        //身体得分
        TOOLOW(R.string.bodyParameterRange1, R.color.range_color1, R.drawable.round_bg_range1_radius_10),
        PASS(R.string.bodyParameterRange0, R.color.range_color2, R.drawable.round_bg_range2_radius_10),
        WELL(R.string.bodyParameterRange2, R.color.range_color2, R.drawable.round_bg_range2_radius_10),
        EXCELLENT(R.string.bodyParameterRange5, R.color.range_color5, R.drawable.round_bg_range5_radius_10),

        LOW(R.string.state9, R.color.range_color1, R.drawable.round_bg_range1_radius_10),
        HIGH(R.string.state10, R.color.range_color3, R.drawable.round_bg_range3_radius_10),

        // 瘦弱,肌肉
        LACK(R.string.bodyParameterRange1, R.color.range_color1, R.drawable.round_bg_range1_radius_10),
        EXCELLENT2(R.string.bodyParameterRange5, R.color.range_color5, R.drawable.round_bg_range5_radius_10),

        BAD(R.string.state9, R.color.range_color1, R.drawable.btn_circle_bad),
        MIDDLE(R.string.bodyParameterRange0, R.color.range_color2, R.drawable.btn_circle_middle),
        GOOD(R.string.bodyParameterRange2, R.color.range_color2, R.drawable.btn_circle_good),
        EXCELLENT3(R.string.bodyParameterRange5, R.color.range_color9, R.drawable.btn_circle_excellent),

        /**
         * BODYTYPE entries hold -1 for colour and background, which is not a resource id, so only
         * their string is usable.
         */
        BODYTYPE1(R.string.bodyFigure1, -1, -1),
        BODYTYPE2(R.string.bodyFigure2, -1, -1),
        BODYTYPE3(R.string.bodyFigure3, -1, -1),
        BODYTYPE4(R.string.bodyFigure4, -1, -1),
        BODYTYPE5(R.string.bodyFigure5, -1, -1),
        BODYTYPE6(R.string.bodyFigure6, -1, -1),
        BODYTYPE7(R.string.bodyFigure7, -1, -1),
        BODYTYPE8(R.string.bodyFigure8, -1, -1),
        BODYTYPE9(R.string.bodyFigure9, -1, -1);


        private int Value;
        private int ColorRes;
        private int BackgroundRes;

        ResultStatus(int value, int colorRes, int backgroundRes) {
            this.Value = value;
            this.ColorRes = colorRes;
            this.BackgroundRes = backgroundRes;
        }

        public int Value() {
            return Value;
        }

        public int ColorRes() {
            return ColorRes;
        }

        public int BackgroundRes() {
            return BackgroundRes;
        }
    }


    /**
     * 参数范围及状态
     */
    public static class ValueScope {
        /**
         * When filled through valueScore, state is 0 below Min, 1 from Min up to but not including
         * Max, and 2 at or above Max; the Base_BoneScore methods use only 0 and 1.
         */
        public float Min;
        public float Max;
        //所在范围区间
        public int state;
    }

    public static int dateCompare(Date date1, Date date2) {

        // Round-trips both dates through yyyy-MM-dd in the default time zone, dropping the time of
        // day, so two instants on the same local day give 0.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {

            Date dateA = format1.parse(format1.format(date1));

            Date dateB = format1.parse(format1.format(date2));

            // 1 when date1's day is later, -1 when earlier, and 0 for the same day or a parse
            // failure.
            if (dateA.after(dateB)) {
                return 1;//if date1 after date2, return 1
            } else if (dateA.before(dateB)) {
                return -1;//if date1 before date2, return -1
            }
        } catch (ParseException e) {
            return 0;
        }
        return 0;

    }

    /**
     * 比较用户创建日期与给定日期（东八区）
     */
    public static int datePrcess(UserVo mUser, String lastDate) {
        int result = 0;
        // Parses both dates as yyyy-MM-dd in GMT+8; parse(String) stops after the date and ignores
        // trailing text such as a time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date tempDate = null;
        Date startDdate = null;
        // In single-version mode the host user's creation time is used and mUser is not read, so
        // mUser may be null there.
        if (GlobalV3.isSingleVision) {
            UserVo hostUser = MyApp.getHostUser(MyApp.mStaticContext);
            try {
                tempDate = simpleDateFormat.parse(hostUser.getCreateTime());
                startDdate = simpleDateFormat.parse(lastDate);
                result = dateCompare(tempDate, startDdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Only ParseException is caught and printed, leaving result 0, which callers
                // testing for -1 treat like a user created on or after the date; a null creation
                // time throws.
                tempDate = simpleDateFormat.parse(mUser.getCreateTime());
                startDdate = simpleDateFormat.parse(lastDate);
                result = dateCompare(tempDate, startDdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 基础方法：0 低于范围，1 范围内，2 不低于上限
     */
    private static int valueScore(float weight, float min, float max) {
        int state = 0;
        // With 10 and 21: 9.9 → 0, 10 → 1, 20.9 → 1, 21 → 2. NaN fails every comparison and gives
        // 0.
        if (weight >= min && weight < max) {
            state = 1;
        } else if (!(weight < min) && weight >= max) {
            state = 2;
        }

        return state;
    }
}
