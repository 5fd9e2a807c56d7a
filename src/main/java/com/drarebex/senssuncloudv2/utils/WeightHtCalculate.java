/*
 * Computes eight-electrode body composition from the public profile and impedance fields that a
 * caller sets before calling getBodyComposition() or getBodyCompositionWithHistory(). Non-zero
 * encoded impedances are first decoded into the DeCode fields, which are then packed into an
 * Impedance. If scaleRecord already holds stored results, those results are reused; otherwise the
 * native Myndk routine computes them, optionally with stored records of the same device as
 * history. Each entry point then fills standard and sets resultCode. The entry points are
 * synchronized on the instance because every step reads and writes the same fields.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenretor.bhbodycompositionbia270.BhBodyComposition;
import com.example.jnipack.EightElectrodeResult;
import com.example.jnipack.EightElectrodeStandard;
import com.example.jnipack.Impedance;
import com.example.jnipack.Info;
import com.example.jnipack.Myndk;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.util.LOG;

import java.util.ArrayList;
import java.util.List;

//八电极计算
public class WeightHtCalculate {

    /**
     * Sex codes for bhSex; the decoder in getBodyComposition is always given 1, the SEX_MALE
     * value.
     */
    public static final int SEX_FEMALE = 0;
    public static final int SEX_MALE = 1;

    public int bhActivityLevel; //活动水平

    /**
     * Outcome of the last calculation: the native result code, except that -5 becomes 0, and -1
     * when any exception is thrown.
     */
    public int resultCode;

    public int bhAge;

    public float bhHeightCm;

    public float bhWeightKg;

    public int bhSex;

    /**
     * Raw encoded impedances per segment at two frequencies; when all ten are zero, decoding is
     * skipped and the DeCode fields are used exactly as they stand.
     */
    public long bhZ20KhzRightArmEnCode;
    public long bhZ20KhzLeftArmEnCode;
    public long bhZ20KhzTrunkEnCode;
    public long bhZ20KhzRightLegEnCode;
    public long bhZ20KhzLeftLegEnCode;

    public long bhZ100KhzRightArmEnCode;
    public long bhZ100KhzLeftArmEnCode;
    public long bhZ100KhzTrunkEnCode;
    public long bhZ100KhzRightLegEnCode;
    public long bhZ100KhzLeftLegEnCode;


    /**
     * Decoded impedances fed into the calculation; they are overwritten only when decoding returns
     * 0, so a failed decode leaves the previous values in place.
     */
    public float bhZ20KhzRightArmDeCode;
    public float bhZ20KhzLeftArmDeCode;
    public float bhZ20KhzTrunkDeCode;
    public float bhZ20KhzRightLegDeCode;
    public float bhZ20KhzLeftLegDeCode;

    public float bhZ100KhzRightArmDeCode;
    public float bhZ100KhzLeftArmDeCode;
    public float bhZ100KhzTrunkDeCode;
    public float bhZ100KhzRightLegDeCode;
    public float bhZ100KhzLeftLegDeCode;

    /**
     * Replaced with "internal" by every getUserInfo call, so a value set here before a calculation
     * is not used.
     */
    public String bhNationality;

    /**
     * Last computed or reloaded result; its algVersion selects the standard that getStandard
     * computes.
     */
    public EightElectrodeResult result;

    /**
     * When set and convertible by toEightElectrodeResult, its stored values become the result and
     * no native computation runs.
     */
    public ScaleRecord scaleRecord;
    public EightElectrodeStandard standard;

    /**
     * Builds history from stored records for the given mac, then runs the same calculation as
     * getBodyComposition() with that history. Records that cannot be converted are dropped first,
     * so the history, info and time arrays stay parallel by index. A number that fails to parse
     * during conversion throws out of this method, because the try block is only inside the
     * private overload.
     */
    public synchronized int getBodyCompositionWithHistory(Context context, String mac){
        List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecord(context, mac, 10);

        EightElectrodeResult[] historys = new EightElectrodeResult[0];
        Info[] infos = new Info[0];
        int[] times = new int[0];

        int count = 0;
        if (scaleRecords != null && !scaleRecords.isEmpty()) {
            List<ScaleRecord> deleteLists = new ArrayList<>();
            for (ScaleRecord scaleRecord : scaleRecords) {
                EightElectrodeResult eightElectrodeResult = toEightElectrodeResult(scaleRecord);
                if (eightElectrodeResult == null){
                    deleteLists.add(scaleRecord);
                }
            }
            // Removing after the loop avoids modifying the list while iterating over it.
            scaleRecords.removeAll(deleteLists);
        }
        // Checked again because filtering can empty the list; in that case count stays 0 and the
        // zero-length arrays are passed on.
        if (scaleRecords != null && !scaleRecords.isEmpty()) {
            count = scaleRecords.size();
            historys = new EightElectrodeResult[count];
            infos = new Info[count];
            times = new int[count];

            for (int j = 0; j < count; j++) {
                ScaleRecord scaleRecord = scaleRecords.get(j);

                // Converts milliseconds to whole seconds, truncated and narrowed to int; for
                // example 12345678 ms becomes 12345.
                times[j] = (int) (scaleRecord.getTimestamp()/1000);
                // Converted a second time; it cannot be null here, since the filtering pass kept
                // only convertible records.
                EightElectrodeResult eightElectrodeResult = toEightElectrodeResult(scaleRecord);
                historys[j] = eightElectrodeResult;

                Info info = toInfo(scaleRecord);
                infos[j] = info;
            }
        }
        LOG.e("TAG", "getBodyCompositionWithHistory: eightElectrodeResults:"+ JSON.toJSONString(historys));
        LOG.e("TAG", "getBodyCompositionWithHistory: users:"+ JSON.toJSONString(infos));
        LOG.e("TAG", "getBodyCompositionWithHistory: times:"+ JSON.toJSONString(times));

        return getBodyComposition(historys,infos,times,count);
    }

    /**
     * Copies the profile saved with a record; the extend object is non-null here because records
     * without one were filtered out earlier.
     */
    private Info toInfo(ScaleRecord scaleRecord) {
        Info user = new Info();
        ScaleRecordExtend scaleRecordExtend = scaleRecord.getScaleRecordExtend();
        user.bhNationality = scaleRecordExtend.getNationality();
        user.bhSex = scaleRecordExtend.getSex();
        user.bhAge = scaleRecordExtend.getAge();
        user.bhHeightCm = scaleRecordExtend.getHeightCm();
        user.bhWeightKg = scaleRecordExtend.getWeightKg();
        user.bhActivityLevel = scaleRecordExtend.getActivityLevel();
        return user;
    }
    /**
     * Returns null when the record, its extend data or its skeletal muscle rate is missing, which
     * marks the record as having no stored eight-electrode result.
     */
    private static EightElectrodeResult toEightElectrodeResult(ScaleRecord scaleRecord) {
        Log.e("TAG", "toEightElectrodeResult: scaleRecord:"+scaleRecord);

        if (scaleRecord == null) return null;

        Log.e("TAG", "toEightElectrodeResult: Timestamp:"+scaleRecord.Timestamp);

        ScaleRecordExtend scaleRecordExtend = scaleRecord.getScaleRecordExtend();
        Log.e("TAG", "toEightElectrodeResult: scaleRecordExtend:"+ JSON.toJSONString(scaleRecordExtend));

        if (scaleRecordExtend == null)return null;

        if (scaleRecordExtend.getSkeletalMuscleRate() == null)return null;


        EightElectrodeResult result = new EightElectrodeResult();
        result.bhBodyFatFreeMassKg = scaleRecordExtend.getBodyFatFreeMassKg(); //15体脂分类 - 去脂体重
        result.bhBodyFatSubCutKg = scaleRecordExtend.getBodyFatSubCutKg(); //15体脂分类 - 皮下脂肪重量
        result.bhSkeletalMuscleRate = scaleRecordExtend.getSkeletalMuscleRate(); //15体脂分类 - 骨骼肌率
        result.bhProteinRate = scaleRecordExtend.getProteinRate(); //15体脂分类 - 蛋白质率
        // intValue truncates the stored value, for example 7.8 becomes 7.
        result.bhVFAL = scaleRecordExtend.getVisceralFat().intValue(); //15体脂分类 - 皮下脂肪等级（内脏脂肪等级） 算法输出为float，赋值int
        result.bhBodyScore = scaleRecordExtend.getBodyScore();  //15分项评估 科学的身体评分
        result.bhBodyAge = scaleRecordExtend.getBodyAge(); //15分项评估 身体年龄
        result.bhBodyType = scaleRecordExtend.getBodyType(); //15分项评估 身体类型
        result.bhWHR = scaleRecordExtend.getWhr(); //15腰臀比


        result.bhIdealWeightKg = scaleRecordExtend.getIdealWeightKg(); //7标准体重
        result.bhWeightKgCon = scaleRecordExtend.getWeightKgCon(); //7体重控制 - 体重控制量
        result.bhMuscleKgCon = scaleRecordExtend.getMuscleKgCon(); //7阻力或消脂 - 阻力或消脂
        result.bhBodyFatKgCon = scaleRecordExtend.getBodyFatKgCon(); //7阻力或消脂 - 脂肪控制量

        result.bhBodyFatRateTrunk = scaleRecordExtend.getBodyFatRateTrunk(); //3躯干脂肪
        result.bhBodyFatRateLeftLeg = scaleRecordExtend.getBodyFatRateLeftLeg();
        result.bhBodyFatRateRightLeg = scaleRecordExtend.getBodyFatRateRightLeg();
        result.bhBodyFatRateLeftArm = scaleRecordExtend.getBodyFatRateLeftArm();
        result.bhBodyFatRateRightArm = scaleRecordExtend.getBodyFatRateRightArm();

        result.bhBodyFatKgTrunk = scaleRecordExtend.getBodyFatKgTrunk(); //3部分四肢躯干脂肪重量
        result.bhBodyFatKgLeftLeg = scaleRecordExtend.getBodyFatKgLeftLeg(); //3部分四肢躯干脂肪重量
        result.bhBodyFatKgRightLeg = scaleRecordExtend.getBodyFatKgRightLeg();
        result.bhBodyFatKgLeftArm = scaleRecordExtend.getBodyFatKgLeftArm();
        result.bhBodyFatKgRightArm = scaleRecordExtend.getBodyFatKgRightArm();


        result.bhMuscleKgTrunk = scaleRecordExtend.getMuscleKgTrunk(); //3部分四肢躯干肌肉重量
        result.bhMuscleKgLeftLeg = scaleRecordExtend.getMuscleKgLeftLeg();
        result.bhMuscleKgRightLeg = scaleRecordExtend.getMuscleKgRightLeg();
        result.bhMuscleKgLeftArm = scaleRecordExtend.getMuscleKgLeftArm();
        result.bhMuscleKgRightArm = scaleRecordExtend.getMuscleKgRightArm();

        result.algVersion = scaleRecordExtend.getAlgVersion();

        // These values come as strings looked up by code and are parsed. BMR and AMR use
        // Integer.parseInt, so a decimal string there throws NumberFormatException.
        result.bhBMI = Float.parseFloat(RecordControl.getValue(scaleRecord, "06"));
        result.bhBodyFatRate = Float.parseFloat(RecordControl.getValue(scaleRecord, "03"));
        result.bhWaterRate = Float.parseFloat(RecordControl.getValue(scaleRecord, "04"));
        result.bhMuscleRate = Float.parseFloat(RecordControl.getValue(scaleRecord, "11"));
        result.bhBoneRate = Float.parseFloat(RecordControl.getValue(scaleRecord, "12"));
        result.bhBMR = Integer.parseInt(RecordControl.getValue(scaleRecord, "13"));
        result.bhAMR = Integer.parseInt(RecordControl.getValue(scaleRecord, "21"));

        return result;
    }

    /**
     * Calculates with no history: zero-length arrays and a record count of 0.
     */
    public synchronized int getBodyComposition(){
        EightElectrodeResult[] historys = new EightElectrodeResult[0];
        Info[] infos = new Info[0];
        int[] times = new int[0];
        int recordCount = 0;

        return getBodyComposition(historys,infos, times, recordCount);
    }

    /**
     * Decodes impedances if needed, then obtains a result, then the standard, and maps the native
     * result into resultCode.
     */
    private synchronized int getBodyComposition(EightElectrodeResult[] historys, Info[] infos, int[] times, int recordCount) {
        // Built before anything else; this call also resets bhNationality.
        Info user = getUserInfo();
        try {
            boolean isDecodeBleData;

            //先进行八电极解码
            if (0 == bhZ20KhzRightArmEnCode && 0 == bhZ20KhzLeftArmEnCode && 0 == bhZ20KhzTrunkEnCode && 0 == bhZ20KhzRightLegEnCode &&  0 == bhZ20KhzLeftLegEnCode &&
                    0 == bhZ100KhzRightArmEnCode && 0 == bhZ100KhzLeftArmEnCode && 0 == bhZ100KhzTrunkEnCode && 0 == bhZ100KhzRightLegEnCode && 0 == bhZ100KhzLeftLegEnCode) {
                // All ten encoded values are zero, so the DeCode fields are taken as already
                // decoded.
                isDecodeBleData = false;
            } else {
                isDecodeBleData = true;
            }
            if (isDecodeBleData) {
                // The decoder is given a fixed profile (age 20, 170 cm, 60 kg, sex 1) rather than
                // the user's, and only its decoded impedances are copied back.
                BhBodyComposition bhBodyComposition = new BhBodyComposition();
                bhBodyComposition.bhAge = 20;
                bhBodyComposition.bhHeightCm = 170;
                bhBodyComposition.bhWeightKg = 60;
                bhBodyComposition.bhSex = 1;
                bhBodyComposition.bhZ20KhzRightArmEnCode = bhZ20KhzRightArmEnCode;
                bhBodyComposition.bhZ20KhzLeftArmEnCode = bhZ20KhzLeftArmEnCode;
                bhBodyComposition.bhZ20KhzTrunkEnCode = bhZ20KhzTrunkEnCode;
                bhBodyComposition.bhZ20KhzRightLegEnCode = bhZ20KhzRightLegEnCode;
                bhBodyComposition.bhZ20KhzLeftLegEnCode = bhZ20KhzLeftLegEnCode;
                bhBodyComposition.bhZ100KhzRightArmEnCode = bhZ100KhzRightArmEnCode;
                bhBodyComposition.bhZ100KhzLeftArmEnCode = bhZ100KhzLeftArmEnCode;
                bhBodyComposition.bhZ100KhzTrunkEnCode = bhZ100KhzTrunkEnCode;
                bhBodyComposition.bhZ100KhzRightLegEnCode = bhZ100KhzRightLegEnCode;
                bhBodyComposition.bhZ100KhzLeftLegEnCode = bhZ100KhzLeftLegEnCode;

                int result = bhBodyComposition.getBodyComposition();
                // Only result 0 copies decoded values; any other result silently keeps the
                // existing DeCode values.
                if (0 == result) {
                    bhZ20KhzRightArmDeCode = bhBodyComposition.bhZ20KhzRightArmDeCode;
                    bhZ20KhzLeftArmDeCode = bhBodyComposition.bhZ20KhzLeftArmDeCode;
                    bhZ20KhzTrunkDeCode = bhBodyComposition.bhZ20KhzTrunkDeCode;
                    bhZ20KhzRightLegDeCode = bhBodyComposition.bhZ20KhzRightLegDeCode;
                    bhZ20KhzLeftLegDeCode = bhBodyComposition.bhZ20KhzLeftLegDeCode;
                    bhZ100KhzRightArmDeCode = bhBodyComposition.bhZ100KhzRightArmDeCode;
                    bhZ100KhzLeftArmDeCode = bhBodyComposition.bhZ100KhzLeftArmDeCode;
                    bhZ100KhzTrunkDeCode = bhBodyComposition.bhZ100KhzTrunkDeCode;
                    bhZ100KhzRightLegDeCode = bhBodyComposition.bhZ100KhzRightLegDeCode;
                    bhZ100KhzLeftLegDeCode = bhBodyComposition.bhZ100KhzLeftLegDeCode;
                }
            }
            // Always built from the fields, whether they were just decoded or preset by the
            // caller.
            Impedance impedance = new Impedance();
            impedance.bhZ100KhzTrunkDeCode = bhZ100KhzTrunkDeCode;
            impedance.bhZ20KhzTrunkDeCode = bhZ20KhzTrunkDeCode;
            impedance.bhZ100KhzRightArmDeCode = bhZ100KhzRightArmDeCode;
            impedance.bhZ20KhzRightArmDeCode = bhZ20KhzRightArmDeCode;
            impedance.bhZ100KhzLeftArmDeCode = bhZ100KhzLeftArmDeCode;
            impedance.bhZ20KhzLeftArmDeCode = bhZ20KhzLeftArmDeCode;
            impedance.bhZ100KhzRightLegDeCode = bhZ100KhzRightLegDeCode;
            impedance.bhZ20KhzRightLegDeCode = bhZ20KhzRightLegDeCode;
            impedance.bhZ100KhzLeftLegDeCode = bhZ100KhzLeftLegDeCode;
            impedance.bhZ20KhzLeftLegDeCode = bhZ20KhzLeftLegDeCode;

            // A stored record takes precedence; with no scaleRecord, or an incomplete one, the
            // native call computes from the user, the impedances and the history.
            result = toEightElectrodeResult(scaleRecord);
            if (result == null) {
                //计算体成分
                result = Myndk.getResultEightElectrodeMDecode(user, impedance,
                        historys, infos, times, recordCount, "");
            }

            if (scaleRecord != null)
            Log.e("TAG", "getBodyComposition: Timestamp:"+scaleRecord.Timestamp);

            LOG.e("TAG", "getBodyComposition: info:"+JSON.toJSONString(user));

            LOG.e("TAG", "getBodyComposition: impedance:"+JSON.toJSONString(impedance));
            LOG.e("TAG", "getBodyComposition: historys:"+JSON.toJSONString(historys));
            LOG.e("TAG", "getBodyComposition: infos:"+JSON.toJSONString(infos));
            LOG.e("TAG", "getBodyComposition: count:"+JSON.toJSONString(recordCount));
            LOG.e("TAG", "getBodyComposition: result:"+JSON.toJSONString(result));

            // Recomputes the standard for the result's algorithm version; the status it returns is
            // not used here.
            getStandard(result.algVersion);

            resultCode = result.result;

            // -5 from the native result is reported as success.
            if (resultCode == -5)
                resultCode = 0;

        } catch (Exception e) {
            // Any exception here, such as a parse failure or a null result, makes the call return
            // -1; fields assigned before the failure keep their new values.
            e.printStackTrace();
            resultCode = -1;
        }

        return resultCode ;
    }

    /**
     * Snapshots the current profile fields into an Info after forcing bhNationality to "internal".
     */
    private Info getUserInfo() {
        bhNationality = "internal";
        Info info = new Info();
        info.bhSex = bhSex;
        info.bhAge = bhAge;
        info.bhHeightCm = bhHeightCm;
        info.bhActivityLevel = bhActivityLevel;
        info.bhNationality = bhNationality;
        info.bhWeightKg = bhWeightKg;

        return info;
    }

    /**
     * Also public on its own: it computes standard for the current profile fields and returns the
     * standard's result code. A null version is passed to the native call as an empty string.
     */
    public synchronized int getStandard(String algVersion){
        if (algVersion == null)
            algVersion = "";
        standard = Myndk.getStandardEightElectrodeDecode(getUserInfo(), algVersion);

        return standard.result;
    }
}
