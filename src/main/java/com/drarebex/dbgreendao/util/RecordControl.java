/*
 * Converts between measurement kind codes and the numbered sensor-value slots of a ScaleRecord,
 * using a different code-to-slot table for each scale type. setValue cleans up a value and writes
 * it through that table, and limitCheck reads back through a mirror copy of the table. getValue
 * wraps limitCheck to return display-ready numbers. CompareReplace merges a new record into a
 * stored one, slot by slot. All methods are static and share no state, so the two tables must be
 * edited together, or getValue will not find what setValue wrote.
 */
package com.drarebex.dbgreendao.util;

import android.text.TextUtils;
import android.util.Log;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 按秤类型和指标编号读写记录中对应的传感器值
 */
public class RecordControl {

    /**
     * Stores value in the slot that the record's scale type and kindOf select. Kind codes that
     * have no slot for that scale type are silently ignored.
     */
    public static void setValue(ScaleRecord record, String kindOf, String value) {
        String rValue;
        // Codes 52 and 53 bypass all checks below, so null, empty or negative strings are stored
        // exactly as given. getValue also returns these two codes unformatted.
        if ("52".equals(kindOf) || "53".equals(kindOf)) {
            //52、53 保留原值,不做非负处理
            Log.v("aaa", "hetai-->");
            rValue = value;
        } else {
            // For every other code, null or empty becomes "0" before parsing.
            if (TextUtils.isEmpty(value)) {
                rValue = "0";
            } else {
                rValue = value;
            }
            //如果是负数就改成0
            float mFloat = 0;
            // Float.valueOf both validates and reads the value. Any parse failure, such as "abc",
            // stores "0". A negative value such as "-3.2" stores "0". Valid non-negative text such
            // as "60.50" is stored unchanged, not reformatted.
            try {
                mFloat = Float.valueOf(rValue);
                if (mFloat < 0) {
                    rValue = "0";
                }
            } catch (Exception e) {
                rValue = "0";
            }
        }

        // The outer switch picks a table by scale type, and the inner switch picks the slot. A
        // String switch throws NullPointerException on a null kindOf, so kindOf must be non-null
        // for scale types 1, 2 and 21 to 24. An unknown scale type leaves the record untouched.
        switch (record.getScaleType()) {
            case 1:
                // Scale type 1 uses the largest table. The same code can land in a different slot
                // under another scale type: "171" is slot 13 here but slot 02 under type 23.
                switch (kindOf) {
                    case "02":
                        record.setSensorValue_01(rValue);
                        break;
                    case "06":
                        record.setSensorValue_02(rValue);
                        break;
                    case "03":
                        record.setSensorValue_03(rValue);
                        break;
                    case "04":
                        record.setSensorValue_04(rValue);
                        break;
                    case "11":
                        record.setSensorValue_05(rValue);
                        break;
                    case "12":
                        record.setSensorValue_06(rValue);
                        break;
                    case "13":
                        record.setSensorValue_07(rValue);
                        break;
                    case "21":
                        record.setSensorValue_08(rValue);
                        break;
                    case "32":
                        record.setSensorValue_09(rValue);
                        break;
                    case "18":
                        record.setSensorValue_10(rValue);
                        break;
                    case "39":
                        record.setSensorValue_11(rValue);
                        break;
                    case "45":
                        record.setSensorValue_12(rValue);
                        break;
                    case "171":
                        record.setSensorValue_13(rValue);
                        break;
                    case "46":
                        record.setSensorValue_14(rValue);
                        break;
                    case "47":
                        record.setSensorValue_15(rValue);
                        break;
                    case "48":
                        record.setSensorValue_16(rValue);
                        break;
                    case "50":
                        record.setSensorValue_17(rValue);
                        break;
                    case "51":
                        record.setSensorValue_18(rValue);
                        break;
                    // Slot 19 holds code 52, but code 53 goes to slot 23 and code 65 to slot 24.
                    // Slots 20 to 22 are never written by this table.
                    case "52":
                        record.setSensorValue_19(rValue);
                        break;
                    case "53":
                        record.setSensorValue_23(rValue);
                        break;
                    case "65":
                        record.setSensorValue_24(rValue);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // Scale type 2 uses its own code set, which shares no codes with type 1. Slots 01
                // to 18 are filled in the listed order, not in code order.
                switch (kindOf) {
                    case "07":
                        record.setSensorValue_01(rValue);
                        break;
                    case "09":
                        record.setSensorValue_02(rValue);
                        break;
                    case "22":
                        record.setSensorValue_03(rValue);
                        break;
                    case "15":
                        record.setSensorValue_04(rValue);
                        break;
                    case "23":
                        record.setSensorValue_05(rValue);
                        break;
                    case "19":
                        record.setSensorValue_06(rValue);
                        break;
                    case "20":
                        record.setSensorValue_07(rValue);
                        break;
                    case "17":
                        record.setSensorValue_08(rValue);
                        break;
                    case "24":
                        record.setSensorValue_09(rValue);
                        break;
                    case "25":
                        record.setSensorValue_10(rValue);
                        break;
                    case "33":
                        record.setSensorValue_11(rValue);
                        break;
                    case "34":
                        record.setSensorValue_12(rValue);
                        break;
                    case "35":
                        record.setSensorValue_13(rValue);
                        break;
                    case "36":
                        record.setSensorValue_14(rValue);
                        break;
                    case "37":
                        record.setSensorValue_15(rValue);
                        break;
                    case "38":
                        record.setSensorValue_16(rValue);
                        break;
                    case "30":
                        record.setSensorValue_17(rValue);
                        break;
                    case "31":
                        record.setSensorValue_18(rValue);
                        break;
                    default:
                        break;
                }
                break;
            case 21:
                // Scale types 21 and 22 use three-digit codes. A two-digit code such as "07" does
                // not match "071" and is ignored.
                switch (kindOf) {
                    case "001":
                        record.setSensorValue_01(rValue);
                        break;
                    case "071":
                        record.setSensorValue_02(rValue);
                        break;
                    case "091":
                        record.setSensorValue_03(rValue);
                        break;
                    case "221":
                        record.setSensorValue_04(rValue);
                        break;
                    case "151":
                        record.setSensorValue_05(rValue);
                        break;
                    default:
                        break;
                }
                break;
            case 22:
                switch (kindOf) {
                    case "002":
                        record.setSensorValue_01(rValue);
                        break;
                    case "231":
                        record.setSensorValue_02(rValue);
                        break;
                    case "232":
                        record.setSensorValue_03(rValue);
                        break;
                    default:
                        break;
                }
                break;
            case 23:
                // There is no break at the end of this case, so execution runs into case 24. For
                // scale type 23, a code such as "02" still writes slot 01, the same slot that
                // "003" uses. limitCheck breaks after its own type 23 table, so it returns null
                // for those type 24 codes on a type 23 record.
                switch (kindOf) {
                    case "003":
                        record.setSensorValue_01(rValue);
                        break;
                    case "171":
                        record.setSensorValue_02(rValue);
                        break;
                    case "004":
                        record.setSensorValue_03(rValue);
                        break;
                    case "301":
                        record.setSensorValue_04(rValue);
                        break;
                    case "311":
                        record.setSensorValue_05(rValue);
                        break;
                    default:
                        break;
                }
                //继续按 24 的映射处理
            case 24:
                // This matches the first eleven entries of the type 1 table. Codes 45 and above
                // are not stored for type 24.
                switch (kindOf) {
                    case "02":
                        record.setSensorValue_01(rValue);
                        break;
                    case "06":
                        record.setSensorValue_02(rValue);
                        break;
                    case "03":
                        record.setSensorValue_03(rValue);
                        break;
                    case "04":
                        record.setSensorValue_04(rValue);
                        break;
                    case "11":
                        record.setSensorValue_05(rValue);
                        break;
                    case "12":
                        record.setSensorValue_06(rValue);
                        break;
                    case "13":
                        record.setSensorValue_07(rValue);
                        break;
                    case "21":
                        record.setSensorValue_08(rValue);
                        break;
                    case "32":
                        record.setSensorValue_09(rValue);
                        break;
                    case "18":
                        record.setSensorValue_10(rValue);
                        break;
                    case "39":
                        record.setSensorValue_11(rValue);
                        break;
                    default:
                        break;
                }
                break;
            // Scale type 25 accepts the single code "44", stored in slot 01. This check uses
            // equals rather than a switch, so a null kindOf is just ignored here.
            case 25:
                if ("44".equals(kindOf)) {
                    record.setSensorValue_01(rValue);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Packs the derived body metrics of one record into a WeightDataBean. MetricalData computes
     * them from the record together with the user's profile.
     */
    public static WeightDataBean getWeightBean(ScaleRecord scaleRecord, UserVo userVo) {
        MetricalData data = new MetricalData(true, userVo, scaleRecord);
        // The values are read as strings and passed to the constructor in this exact order:
        // weight, fat, water, BMI, muscle, bone, BMR, AMR. Swapping two arguments would silently
        // mislabel the metrics.
        String weight = data.getWeightKG(), fat = data.getFat(), water = data.getMoisture(), bmi = data.getBmi();
        String muscle = data.getMuscles(), bone = data.getBone(), bmr = data.getBMR(), amr = data.getAMR();
        return new WeightDataBean(weight, fat, water, bmi, muscle, bone, bmr, amr);
    }

    /**
     * Reads the raw slot string for kindOf, using the same tables as setValue. It returns null
     * when the scale type or code has no slot, and returns whatever the slot holds, which may
     * itself be null or empty.
     */
    public static String limitCheck(ScaleRecord record, String kindOf) {
        try {
            // Any exception inside this block, for example a null kindOf in a String switch or a
            // null scaleRecordExtend, is printed and turns the result into "0" rather than null.
            switch (record.getScaleType()) {
                case 1:
                    switch (kindOf) {
                        case "02":
                            return record.getSensorValue_01();
                        case "06":
                            return record.getSensorValue_02();
                        case "03":
                            return record.getSensorValue_03();
                        case "04":
                            return record.getSensorValue_04();
                        case "11":
                            return record.getSensorValue_05();
                        case "12":
                            return record.getSensorValue_06();
                        case "13":
                            return record.getSensorValue_07();
                        case "21":
                            return record.getSensorValue_08();
                        case "32":
                            return record.getSensorValue_09();
                        case "18":
                            return record.getSensorValue_10();
                        case "39":
                            return record.getSensorValue_11();
                        case "45":
                            return record.getSensorValue_12();
                        case "171":
                            return record.getSensorValue_13();
                        case "46":
                            return record.getSensorValue_14();
                        case "47":
                            return record.getSensorValue_15();
                        case "48":
                            return record.getSensorValue_16();
                        case "50":
                            return record.getSensorValue_17();
                        case "51":
                            return record.getSensorValue_18();
                        case "52":
                            return record.getSensorValue_19();
                        case "53":
                            return record.getSensorValue_23();
                        case "65":
                            return record.getSensorValue_24();
                        //以下指标取自扩展记录
                        case "1001":
                            // These six codes exist only for scale type 1 and are read, never
                            // written, by this class. String.valueOf turns the getter result into
                            // text, so a numeric 0 becomes "0" or "0.0" depending on the getter's
                            // type.
                            return String.valueOf(record.scaleRecordExtend.getSkeletalMuscleRate());
                        case "1002":
                            return String.valueOf(record.scaleRecordExtend.getProteinRate());
                        case "1003":
                            return String.valueOf(record.scaleRecordExtend.getVisceralFat());
                        case "1004":
                            return String.valueOf(record.scaleRecordExtend.getBodyFatSubCutKg());
                        case "1005":
                            return String.valueOf(record.scaleRecordExtend.getBodyFatFreeMassKg());
                        case "1006":
                            return String.valueOf(record.scaleRecordExtend.getBodyAge());
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (kindOf) {
                        case "07":
                            return record.getSensorValue_01();
                        case "09":
                            return record.getSensorValue_02();
                        case "22":
                            return record.getSensorValue_03();
                        case "15":
                            return record.getSensorValue_04();
                        case "23":
                            return record.getSensorValue_05();
                        case "19":
                            return record.getSensorValue_06();
                        case "20":
                            return record.getSensorValue_07();
                        case "17":
                            return record.getSensorValue_08();
                        case "24":
                            return record.getSensorValue_09();
                        case "25":
                            return record.getSensorValue_10();
                        case "33":
                            return record.getSensorValue_11();
                        case "34":
                            return record.getSensorValue_12();
                        case "35":
                            return record.getSensorValue_13();
                        case "36":
                            return record.getSensorValue_14();
                        case "37":
                            return record.getSensorValue_15();
                        case "38":
                            return record.getSensorValue_16();
                        case "30":
                            return record.getSensorValue_17();
                        case "31":
                            return record.getSensorValue_18();
                        default:
                            break;
                    }
                    break;
                case 21:
                    switch (kindOf) {
                        case "001":
                            return record.getSensorValue_01();
                        case "071":
                            return record.getSensorValue_02();
                        case "091":
                            return record.getSensorValue_03();
                        case "221":
                            return record.getSensorValue_04();
                        case "151":
                            return record.getSensorValue_05();
                        default:
                            break;
                    }
                    break;
                case 22:
                    switch (kindOf) {
                        case "002":
                            return record.getSensorValue_01();
                        case "231":
                            return record.getSensorValue_02();
                        case "232":
                            return record.getSensorValue_03();
                        default:
                            break;
                    }
                    break;
                case 23:
                    switch (kindOf) {
                        case "003":
                            return record.getSensorValue_01();
                        case "171":
                            return record.getSensorValue_02();
                        case "004":
                            return record.getSensorValue_03();
                        case "301":
                            return record.getSensorValue_04();
                        case "311":
                            return record.getSensorValue_05();
                        default:
                            break;
                    }
                    break;
                // Unlike setValue, the type 23 case above ends with a break, so type 23 never
                // reaches this table when reading.
                case 24:
                    switch (kindOf) {
                        case "02":
                            return record.getSensorValue_01();
                        case "06":
                            return record.getSensorValue_02();
                        case "03":
                            return record.getSensorValue_03();
                        case "04":
                            return record.getSensorValue_04();
                        case "11":
                            return record.getSensorValue_05();
                        case "12":
                            return record.getSensorValue_06();
                        case "13":
                            return record.getSensorValue_07();
                        case "21":
                            return record.getSensorValue_08();
                        case "32":
                            return record.getSensorValue_09();
                        case "18":
                            return record.getSensorValue_10();
                        case "39":
                            return record.getSensorValue_11();
                        default:
                            break;
                    }
                    break;
                // Scale type 25 exposes only code "44", read from slot 01.
                case 25:
                    if ("44".equals(kindOf)) {
                        return record.getSensorValue_01();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The stack trace is printed and the method returns "0", so callers cannot tell a
            // failed lookup from a stored zero.
            e.printStackTrace();
            return "0";
        }
        // Reached when the scale type is unknown or the code has no entry for it. getValue turns
        // this null into "0" for most codes, but returns it unchanged for codes 52 and 53.
        return null;
    }

    /**
     * Concatenates each record's toString with no separator. An empty list gives an empty string,
     * and a null list throws.
     */
    public static String RecordListToString(List<ScaleRecord> scaleRecordList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < scaleRecordList.size(); i++) {
            stringBuffer.append(scaleRecordList.get(i).toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Merges addRecord into oldRecord by keeping the larger value in each of slots 01 to 20. Only
     * oldRecord is modified.
     */
    public static void CompareReplace(ScaleRecord addRecord, ScaleRecord oldRecord) {

        // An empty slot 19 counts as 0. Elsewhere an empty or non-numeric string, and in any slot
        // a non-numeric one, makes the BigDecimal constructor throw NumberFormatException, which
        // is not caught here. Slots compared before the failing one stay updated.
        if (new BigDecimal(addRecord.getSensorValue_01() == null ? "0" : addRecord.getSensorValue_01()).floatValue() > new BigDecimal(oldRecord.getSensorValue_01() == null ? "0" : oldRecord.getSensorValue_01()).floatValue()) {
            // The original string from addRecord is copied, not the float, so its formatting is
            // preserved.
            oldRecord.setSensorValue_01(addRecord.getSensorValue_01());
            // Any slot that changes sets the send state to Edit. Several changes set the same
            // value, and no change leaves the state as it was.
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_02() == null ? "0" : addRecord.getSensorValue_02()).floatValue() > new BigDecimal(oldRecord.getSensorValue_02() == null ? "0" : oldRecord.getSensorValue_02()).floatValue()) {
            oldRecord.setSensorValue_02(addRecord.getSensorValue_02());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_03() == null ? "0" : addRecord.getSensorValue_03()).floatValue() > new BigDecimal(oldRecord.getSensorValue_03() == null ? "0" : oldRecord.getSensorValue_03()).floatValue()) {
            oldRecord.setSensorValue_03(addRecord.getSensorValue_03());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_04() == null ? "0" : addRecord.getSensorValue_04()).floatValue() > new BigDecimal(oldRecord.getSensorValue_04() == null ? "0" : oldRecord.getSensorValue_04()).floatValue()) {
            oldRecord.setSensorValue_04(addRecord.getSensorValue_04());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_05() == null ? "0" : addRecord.getSensorValue_05()).floatValue() > new BigDecimal(oldRecord.getSensorValue_05() == null ? "0" : oldRecord.getSensorValue_05()).floatValue()) {
            oldRecord.setSensorValue_05(addRecord.getSensorValue_05());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_06() == null ? "0" : addRecord.getSensorValue_06()).floatValue() > new BigDecimal(oldRecord.getSensorValue_06() == null ? "0" : oldRecord.getSensorValue_06()).floatValue()) {
            oldRecord.setSensorValue_06(addRecord.getSensorValue_06());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_07() == null ? "0" : addRecord.getSensorValue_07()).floatValue() > new BigDecimal(oldRecord.getSensorValue_07() == null ? "0" : oldRecord.getSensorValue_07()).floatValue()) {
            oldRecord.setSensorValue_07(addRecord.getSensorValue_07());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_08() == null ? "0" : addRecord.getSensorValue_08()).floatValue() > new BigDecimal(oldRecord.getSensorValue_08() == null ? "0" : oldRecord.getSensorValue_08()).floatValue()) {
            oldRecord.setSensorValue_08(addRecord.getSensorValue_08());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_09() == null ? "0" : addRecord.getSensorValue_09()).floatValue() > new BigDecimal(oldRecord.getSensorValue_09() == null ? "0" : oldRecord.getSensorValue_09()).floatValue()) {
            oldRecord.setSensorValue_09(addRecord.getSensorValue_09());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_10() == null ? "0" : addRecord.getSensorValue_10()).floatValue() > new BigDecimal(oldRecord.getSensorValue_10() == null ? "0" : oldRecord.getSensorValue_10()).floatValue()) {
            oldRecord.setSensorValue_10(addRecord.getSensorValue_10());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_11() == null ? "0" : addRecord.getSensorValue_11()).floatValue() > new BigDecimal(oldRecord.getSensorValue_11() == null ? "0" : oldRecord.getSensorValue_11()).floatValue()) {
            oldRecord.setSensorValue_11(addRecord.getSensorValue_11());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_12() == null ? "0" : addRecord.getSensorValue_12()).floatValue() > new BigDecimal(oldRecord.getSensorValue_12() == null ? "0" : oldRecord.getSensorValue_12()).floatValue()) {
            oldRecord.setSensorValue_12(addRecord.getSensorValue_12());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_13() == null ? "0" : addRecord.getSensorValue_13()).floatValue() > new BigDecimal(oldRecord.getSensorValue_13() == null ? "0" : oldRecord.getSensorValue_13()).floatValue()) {
            oldRecord.setSensorValue_13(addRecord.getSensorValue_13());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_14() == null ? "0" : addRecord.getSensorValue_14()).floatValue() > new BigDecimal(oldRecord.getSensorValue_14() == null ? "0" : oldRecord.getSensorValue_14()).floatValue()) {
            oldRecord.setSensorValue_14(addRecord.getSensorValue_14());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_15() == null ? "0" : addRecord.getSensorValue_15()).floatValue() > new BigDecimal(oldRecord.getSensorValue_15() == null ? "0" : oldRecord.getSensorValue_15()).floatValue()) {
            oldRecord.setSensorValue_15(addRecord.getSensorValue_15());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_16() == null ? "0" : addRecord.getSensorValue_16()).floatValue() > new BigDecimal(oldRecord.getSensorValue_16() == null ? "0" : oldRecord.getSensorValue_16()).floatValue()) {
            oldRecord.setSensorValue_16(addRecord.getSensorValue_16());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_17() == null ? "0" : addRecord.getSensorValue_17()).floatValue() > new BigDecimal(oldRecord.getSensorValue_17() == null ? "0" : oldRecord.getSensorValue_17()).floatValue()) {
            oldRecord.setSensorValue_17(addRecord.getSensorValue_17());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(addRecord.getSensorValue_18() == null ? "0" : addRecord.getSensorValue_18()).floatValue() > new BigDecimal(oldRecord.getSensorValue_18() == null ? "0" : oldRecord.getSensorValue_18()).floatValue()) {
            oldRecord.setSensorValue_18(addRecord.getSensorValue_18());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        // Slot 19 is tested with isEmpty instead of a null check, matching how setValue can store
        // an empty string there for code 52.
        if (new BigDecimal(TextUtils.isEmpty(addRecord.getSensorValue_19()) ? "0" : addRecord.getSensorValue_19()).floatValue() > new BigDecimal(TextUtils.isEmpty(oldRecord.getSensorValue_19()) ? "0" : oldRecord.getSensorValue_19()).floatValue()) {
            oldRecord.setSensorValue_19(addRecord.getSensorValue_19());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        // Slot 20 is compared here even though the setValue tables never fill it. Slots 21 to 24,
        // which hold codes 53 and 65 for scale type 1, are not merged.
        if (new BigDecimal(addRecord.getSensorValue_20() == null ? "0" : addRecord.getSensorValue_20()).floatValue() > new BigDecimal(oldRecord.getSensorValue_20() == null ? "0" : oldRecord.getSensorValue_20()).floatValue()) {
            oldRecord.setSensorValue_20(addRecord.getSensorValue_20());
            oldRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }



    }

    /**
     * Returns the stored value for kindOf in display form: a missing or unreadable value becomes
     * "0", negatives are clamped to "0", and for scale types 1 and 24 the number is trimmed to an
     * integer or one decimal place.
     */
    public static String getValue(ScaleRecord scaleRecord, String kindOf) {
        String value;
        // A null record gives "0" for every code, including 52 and 53.
        if (scaleRecord == null) {
            return "0";
        }
        value = limitCheck(scaleRecord, kindOf);
        // Codes 52 and 53 come back exactly as limitCheck returned them, so the result can be
        // null, empty or negative.
        if ("52".equals(kindOf) || "53".equals(kindOf)) {
            return value;
        }
        // The English locale ensures the decimal separator is a dot. This lets Float.valueOf parse
        // the formatted text again further down.
        DecimalFormat mNumFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        // This covers both a null result from limitCheck, meaning no slot, and an empty stored
        // string.
        if (TextUtils.isEmpty(value)) {
            value = "0";
            return value;
        }
        float mFloat = 0;
        try {
            mFloat = Float.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            // mFloat stays 0 here, so the formatting below also produces "0" for an unparsable
            // value.
            value = "0";
        }
        // Codes 02 and 65 skip formatting and keep their stored precision. For example, "60.25"
        // stays "60.25".
        if (!"02".equals(kindOf) && !"65".equals(kindOf)) {
            // ScaleType is read as a field and null-checked before unboxing. Other scale types
            // return the parsed text unchanged.
            if (scaleRecord.ScaleType != null && (scaleRecord.ScaleType.intValue() == 1 || scaleRecord.ScaleType.intValue() == 24)) {
                // Whole numbers within 0.001 lose their decimals: 60.0 and 60.0004 both become
                // "60". Cutting to an int rounds toward zero, so 59.9995 has a difference of
                // 0.9995 and takes the decimal path.
                if (Math.abs(mFloat - (int) mFloat) < 0.001) {
                    value = (int) mFloat + "";

                } else {
                    // Values that are not whole get one decimal with DecimalFormat's default
                    // half-even rounding. For example, 23.46 becomes "23.5", and 0.04 becomes
                    // "0.0".
                    value = mNumFormat.format(mFloat);

                }
            }
        }
        // This runs for every code that reaches it, whatever the scale type. A stored "-1.5"
        // therefore returns "0" even where formatting was skipped.
        if (Float.valueOf(value) < 0) {
            value = "0";
        }
        return value;
    }
}
