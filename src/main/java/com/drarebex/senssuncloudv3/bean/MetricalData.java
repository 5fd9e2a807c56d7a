/*
 * Holds one body-composition measurement as formatted strings and fills any missing or implausible
 * values from the CountMetricalData formulas. The record constructors read coded entries from a
 * ScaleRecord through RecordControl and pass them to one of two field-level constructors. The
 * plain one checks each measured value against a computed one and keeps it only when it is close.
 * The lightDry one keeps measured values, replaces only those at or below zero, and also fills the
 * lean-mass and weight-target floats. Fat at or below 4 or at or above 75 sends either path to
 * AbnormalPro4 or AbnormalPro75, which write fixed per-sex values.
 */
package com.drarebex.senssuncloudv3.bean;

import android.text.TextUtils;

import solbevio.bias.v331.CSBiasAPI;

import com.example.jnipack.IdealBodyType;
import com.example.jnipack.Info;
import com.example.jnipack.Myndk;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.util.LOG;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Every metric is a String so it can be shown and stored as is. Each kg field is derived as weight
 * times the matching percentage divided by 100, formatted to one decimal.
 */
public class MetricalData implements Serializable {
    private String DeviceId;
    /**
     * Passed as the impedance input to CountFat, CountMoisture, CountVisceralFat and CountProtein;
     * the plain constructor turns null into "0".
     */
    private String ZuKang;
    private String Bmi;
    private String Fat;
    private String Muscles;
    private String Moisture;
    private String Bone;
    private String BMR;
    private String AMR;
    private String Subfat;
    private String Protein;
    private String BodyScore;
    private String BoneMuscle;
    private String VisceralFat;
    private String BodyAge;
    private String BodyType;
    /**
     * Parsed with Float.valueOf for every kg field, so it must be numeric on any path with nonzero
     * fat.
     */
    private String WeightKG;
    /**
     * The four kg fields below are never read from the input: they are always computed from
     * WeightKG and the matching percentage, or set to "0".
     */
    private String MuscleWeight;
    private String BoneWeight;
    private String FatWeight;
    private String BoneMuscleWeight;
    private String heartRate;
    /**
     * The z fields are only carried through to their getters. The plain constructor turns null or
     * empty into "0" when fat is nonzero, and the lightDry constructor forces "0" when fat is
     * zero.
     */
    private String z12;
    private String z13;
    private String z14;
    private String z23;
    private String z24;
    private String weightDivision;//体重等级

    /**
     * These four floats are written only by weightManager or their setters. They stay 0 after the
     * plain constructor's normal path, which never calls weightManager.
     */
    private float idealWeightKg;//理想体重
    private float weightKgCon;//体重-正常范围 对应身体成分的体重kg
    private float muscleKgCon;//肌肉重量-正常范围 对应身体成分的体重kg
    private float bodyFatKgCon;//脂肪重量-正常范围 对应身体成分的体重kg
    /**
     * Written from CountLeanBodyWeight by the lightDry constructor and by both Abnormal methods;
     * otherwise 0 unless set.
     */
    private float leanBodyKg;//去脂体重

    /**
     * Reads each coded entry of the record and passes them in order to the plain constructor. The
     * key order must match that constructor's parameter order, from ZuKang through z24.
     */
    public MetricalData(UserVo userInfoVo, ScaleRecord scaleRecord) {
        this(userInfoVo, scaleRecord.getDeviceId(),
                RecordControl.getValue(scaleRecord, "18"),
                RecordControl.getValue(scaleRecord, "02"),
                RecordControl.getValue(scaleRecord, "06"),
                RecordControl.getValue(scaleRecord, "03"),
                RecordControl.getValue(scaleRecord, "04"),
                RecordControl.getValue(scaleRecord, "11"),
                RecordControl.getValue(scaleRecord, "12"),
                RecordControl.getValue(scaleRecord, "13"),
                RecordControl.getValue(scaleRecord, "21"),
                RecordControl.getValue(scaleRecord, "39"),
                RecordControl.getValue(scaleRecord, "45"),
                RecordControl.getValue(scaleRecord, "171"),
                RecordControl.getValue(scaleRecord, "46"),
                RecordControl.getValue(scaleRecord, "47"),
                RecordControl.getValue(scaleRecord, "48"),
                RecordControl.getValue(scaleRecord, "50"),
                RecordControl.getValue(scaleRecord, "51"));
    }

    /**
     * Same key order as the constructor above, but delegates to the lightDry constructor, which
     * keeps measured values instead of checking them.
     */
    public MetricalData(boolean lightDry, UserVo userInfoVo, ScaleRecord scaleRecord) {
        this(lightDry, userInfoVo, scaleRecord.getDeviceId(),
                RecordControl.getValue(scaleRecord, "18"),
                RecordControl.getValue(scaleRecord, "02"),
                RecordControl.getValue(scaleRecord, "06"),
                RecordControl.getValue(scaleRecord, "03"),
                RecordControl.getValue(scaleRecord, "04"),
                RecordControl.getValue(scaleRecord, "11"),
                RecordControl.getValue(scaleRecord, "12"),
                RecordControl.getValue(scaleRecord, "13"),
                RecordControl.getValue(scaleRecord, "21"),
                RecordControl.getValue(scaleRecord, "39"),
                RecordControl.getValue(scaleRecord, "45"),
                RecordControl.getValue(scaleRecord, "171"),
                RecordControl.getValue(scaleRecord, "46"),
                RecordControl.getValue(scaleRecord, "47"),
                RecordControl.getValue(scaleRecord, "48"),
                RecordControl.getValue(scaleRecord, "50"),
                RecordControl.getValue(scaleRecord, "51"));
    }

    /**
     * The order of work matters, because later formulas read fields set earlier. First come
     * ZuKang, WeightKG, Bmi and Fat. Then the fat range decides between the two clamp methods, the
     * full computation, or the all-zero branch.
     */
    public MetricalData(UserVo userInfoVo,
                        String DeviceId, String ZuKang,
                        String WeightKG, String Bmi,
                        String Fat, String Moisture,
                        String Muscles, String Bone,
                        String BMR, String AMR,
                        String bodyScore, String weightDivision, String heartRate,
                        String z12, String z13, String z14,
                        String z23, String z24) {
        this.weightDivision = weightDivision;
        this.heartRate = heartRate;
        this.DeviceId = DeviceId;
        // Null impedance and weight become "0", so the formulas below get a parsable string
        // instead of null.
        this.ZuKang = ZuKang != null ? ZuKang : "0";
        this.WeightKG = WeightKG != null ? WeightKG : "0";
        // Bmi is computed only when absent; a measured Bmi is kept without any check.
        this.Bmi = Bmi != null ? Bmi : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBmi(this.WeightKG, userInfoVo));
        // The measured fat is kept when ten times it lies within 8 of ten times CountFat. For
        // example, 20.5 against a computed 21.0 gives 205 against 210, a gap of 5, so it is kept.
        // A null or empty Fat always fails the check and gets the computed value.
        this.Fat = checkDeviation(Fat, 10 * CountMetricalData.CountFat(DeviceId, this.ZuKang, this.WeightKG, userInfoVo)) ? Fat : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountFat(DeviceId, this.ZuKang, this.WeightKG, userInfoVo));
        LOG.e("Fat", ":" + this.Fat);
        // Nonzero fat at or below 4 % is clamped to fixed per-sex values by AbnormalPro4, except on
        // SS_BLE_Super_fat_Scale2 devices. The method returns early, so the z fields are never
        // assigned on this path.
        if (new BigDecimal(this.Fat).floatValue() != 0 && new BigDecimal(this.Fat).floatValue() <= 4 && DeviceSensor.GetDevice(DeviceId) != DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
            AbnormalPro4(userInfoVo, DeviceId, ZuKang, WeightKG, Bmi, Fat, Moisture, Muscles, Bone, BMR, AMR, bodyScore, weightDivision, heartRate, z12, z13, z14, z23, z24);
            return;
        }
        // The upper clamp has the same device exclusion as the lower one and also returns before
        // the z fields are set.
        if (new BigDecimal(this.Fat).floatValue() >= 75 && DeviceSensor.GetDevice(DeviceId) != DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
            AbnormalPro75(userInfoVo, DeviceId, ZuKang, WeightKG, Bmi, Fat, Moisture, Muscles, Bone, BMR, AMR, bodyScore, weightDivision, heartRate, z12, z13, z14, z23, z24);
            return;
        }
        // Full computation path. Fat is nonzero and between 4 and 75 here, or outside that range
        // on the excluded device.
        if (this.Fat != null && new BigDecimal(this.Fat).floatValue() != 0) {
            // For example, 70 kg at 20.0 % gives 70 * 20 / 100 = 14.0, formatted as "14.0".
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Fat).floatValue() / 100);

            // Moisture, muscle and bone are each kept when within tolerance of the formula for the
            // validated Fat, or replaced by it. Protein, BodyAge and BodyType below read these
            // results.
            this.Moisture = checkDeviation(Moisture, 10 * CountMetricalData.CountMoisture(DeviceId, this.ZuKang, this.Fat, this.WeightKG, userInfoVo)) ? Moisture : String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMoisture(DeviceId, this.ZuKang, this.Fat, this.WeightKG, userInfoVo));
            this.Muscles = checkDeviation(Muscles, 10 * CountMetricalData.CountMuscle(DeviceId, this.Fat, userInfoVo)) ? Muscles : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountMuscle(DeviceId, this.Fat, userInfoVo));
            this.Bone = checkDeviation(Bone, 10 * CountMetricalData.CountBone(DeviceId, this.Fat, userInfoVo)) ? Bone : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBone(DeviceId, this.Fat, userInfoVo));
            // This computed BMR is used only in the else-if branch, where the measured value is
            // taken as AMR.
            float cBMR = CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo);
            CountMetricalData.CountAMR(DeviceId, String.valueOf(cBMR), userInfoVo);
            // BMR is null or empty here, so checkDeviation returns false and the computed BMR is
            // always stored. AMR is then derived from it unless one was supplied.
            if (BMR == null || BMR.equals("")) {
                BMR = checkDeviation(BMR, CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo)) ? BMR : String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo));
                this.BMR = BMR;
                this.AMR = AMR != null ?
                        AMR :
                        String.valueOf(CountMetricalData.CountAMR(DeviceId, BMR, userInfoVo));
            } else {
                // throws if the measured value is not numeric
                Float.valueOf(BMR).floatValue();
                // The measured BMR is kept when ten times it lies within 8 of ten times the
                // computed BMR.
                if (checkDeviation(BMR, 10 * CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo))) {
                    this.BMR = BMR;
                    this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(DeviceId, BMR, userInfoVo));
                } else if (checkDeviation(BMR, CountMetricalData.CountAMR(DeviceId, String.valueOf(cBMR), userInfoVo))) {
                    this.BMR = String.valueOf(cBMR);
                    this.AMR = BMR;
                } else {
                    // Neither match: the check here compares ten times the measured value with the
                    // unscaled computed BMR. A miss stores the computed value.
                    BMR = checkDeviation(BMR, CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo)) ? BMR : String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo));
                    this.BMR = BMR;
                    this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(DeviceId, BMR, userInfoVo));
                }
            }
            // Protein, Subfat, BoneMuscle, VisceralFat, BodyAge and BodyType are not assigned
            // before this point in the constructor. So their null tests are always true here, and
            // each is computed.
            this.Protein = this.Protein == null ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountProtein(DeviceId, this.WeightKG, this.ZuKang, this.Fat, this.Moisture, this.Muscles, this.Bone, userInfoVo)) : this.Protein;
            this.BodyScore = bodyScore != null ? bodyScore : String.valueOf(CountMetricalData.CountBodyScore(DeviceId, this.Fat, userInfoVo));
            // MuscleWeight and BoneWeight need Muscles and Bone to be numeric; both were set
            // above, measured or computed.
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Muscles).floatValue() / 100);
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Bone).floatValue() / 100);
            this.Subfat = this.Subfat == null ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountSubFat(DeviceId, this.WeightKG, this.Fat, userInfoVo)) : this.Subfat;
            this.BoneMuscle = this.BoneMuscle == null ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBoneMuscle(DeviceId, this.WeightKG, this.Moisture, this.Muscles, userInfoVo)) : this.BoneMuscle;
            // Must follow the BoneMuscle line above; with BoneMuscle still null, Float.valueOf
            // would throw.
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.BoneMuscle).floatValue() / 100);
            this.VisceralFat = this.VisceralFat == null ? String.valueOf(CountMetricalData.CountVisceralFat(DeviceId, this.WeightKG, this.ZuKang, userInfoVo)) : this.VisceralFat;
            // CountBodyAge reads VisceralFat, so VisceralFat has to be set first, one line above.
            this.BodyAge = TextUtils.isEmpty(BodyAge) ? String.valueOf(CountMetricalData.CountBodyAge(DeviceId, this.Fat, this.Muscles, this.VisceralFat, userInfoVo)) : BodyAge;
            this.BodyType = this.BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(DeviceId, this.Fat, this.Muscles, userInfoVo, WeightKG)) : this.BodyType;
            // Blank z values become "0", so the getters on this path never return null or empty.
            this.z12 = z12 == null || z12.equals("") ? "0" : z12;
            this.z13 = z13 == null || z13.equals("") ? "0" : z13;
            this.z14 = z14 == null || z14.equals("") ? "0" : z14;
            this.z23 = z23 == null || z23.equals("") ? "0" : z23;
            this.z24 = z24 == null || z24.equals("") ? "0" : z24;
        } else {
            this.FatWeight = "0";
            this.Moisture = "0";
            this.Muscles = "0";
            this.MuscleWeight = "0";
            this.Bone = "0";
            this.BoneWeight = "0";

            this.BMR = "0";
            this.AMR = "0";
            this.Subfat = "0";
            this.BodyScore = "0";
            this.BoneMuscle = "0";
            this.BoneMuscleWeight = "0";
            this.VisceralFat = "0";
            this.Protein = "0";
            this.BodyAge = "0";
            this.BodyType = "0";
            // On this path the z values are stored exactly as passed and may be null, unlike the
            // nonzero-fat branch.
            this.z12 = z12;
            this.z13 = z13;
            this.z14 = z14;
            this.z23 = z23;
            this.z24 = z24;
        }
    }

    /**
     * @param DeviceId         设备型号
     * @param ZuKang           阻抗
     * @param WeightKG         体重
     * @param Bmi              Bmi
     * @param Fat              脂肪率
     * @param Moisture         水分
     * @param Muscles          肌肉
     * @param Bone             骨量
     * @param BMR              基础代谢率
     */
    public MetricalData(boolean lightDry, UserVo userInfoVo,
                        String DeviceId, String ZuKang,
                        String WeightKG, String Bmi,
                        String Fat, String Moisture,
                        String Muscles, String Bone,
                        String BMR, String AMR,
                        String bodyScore, String weightDivision, String heartRate,
                        String z12, String z13, String z14,
                        String z23, String z24) {
        // No check is made against the formulas here; every supplied value is stored first and
        // only zero or negative ones are replaced later.
        this.z12 = z12;
        this.z13 = z13;
        this.z14 = z14;
        this.z23 = z23;
        this.z24 = z24;
        this.heartRate = heartRate;
        this.DeviceId = DeviceId;
        this.ZuKang = ZuKang;
        this.WeightKG = WeightKG;
        this.Bmi = Bmi;
        this.Fat = Fat;
        this.Muscles = Muscles;
        this.Moisture = Moisture;
        this.Bone = Bone;
        this.BMR = BMR;
        this.AMR = AMR;
        this.BodyScore = bodyScore;
        this.weightDivision = weightDivision;
        // Height is written to the object returned by clone() rather than to userInfoVo itself,
        // and every formula below is given that object. If clone throws, copyVo stays null and any
        // later use of it fails.
        UserVo copyVo = null;
        try {
            copyVo = (UserVo) userInfoVo.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        // Height in cm comes from sqrt(weight / BMI), rounded half-up to two decimals. For
        // example, 70 kg at BMI 22.9 gives sqrt(3.0568) = 1.748, rounded to 1.75, which becomes
        // 175.0 and is stored as "175".
        if (!Bmi.equals("0") && !Bmi.equals("")) {
            // height in metres derived from weight and BMI
            double height = Math.sqrt(Float.valueOf(this.WeightKG) / Float.valueOf(this.Bmi));
            BigDecimal b = new BigDecimal(height);
            Float h = b.setScale(2, RoundingMode.HALF_UP).floatValue();
            h *= 100;
            copyVo.setHeight(String.valueOf(h.intValue()));
        }
        // Unlike the plain constructor, the fat clamps here apply to every device type.
        if (this.Fat != null && new BigDecimal(this.Fat).floatValue() != 0) {
            if (new BigDecimal(this.Fat).floatValue() <= 4) {
                AbnormalPro4(copyVo, DeviceId, ZuKang, WeightKG, Bmi, Fat, Moisture, Muscles, Bone, BMR, AMR, bodyScore, weightDivision, heartRate, z12, z13, z14, z23, z24);
                return;
            }
            if (new BigDecimal(this.Fat).floatValue() >= 75) {
                AbnormalPro75(copyVo, DeviceId, ZuKang, WeightKG, Bmi, Fat, Moisture, Muscles, Bone, BMR, AMR, bodyScore, weightDivision, heartRate, z12, z13, z14, z23, z24);
                return;
            }
            // Only values at or below zero are replaced by the formula; null values stay null and
            // positive values are kept as measured.
            if (this.Bone != null && Float.valueOf(this.Bone).floatValue() <= 0) {
                this.Bone = String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBone(DeviceId, this.Fat, copyVo));
            }
            if (this.Muscles != null && Float.valueOf(this.Muscles).floatValue() <= 0) {
                this.Muscles = String.format(Locale.CHINA, "%.1f", CountMetricalData.CountMuscle(DeviceId, this.Fat, copyVo));
            }
            if (this.Moisture != null && Float.valueOf(this.Moisture).floatValue() <= 0) {
                this.Moisture = String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMoisture(DeviceId, this.ZuKang, this.Fat, this.WeightKG, copyVo));
            }
            if (this.BMR != null && Float.valueOf(this.BMR).floatValue() <= 0) {
                this.BMR = String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, copyVo));
            }
            // AMR is filled after BMR, so a replaced BMR feeds the AMR formula.
            if (this.AMR != null && Float.valueOf(this.AMR).floatValue() <= 0) {
                this.AMR = String.valueOf(CountMetricalData.CountAMR(DeviceId, this.BMR, copyVo));
            }
            // The fields tested for null here are never assigned earlier in this constructor, so
            // each is computed from the current values.
            this.Protein = this.Protein == null ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountProtein(DeviceId, this.WeightKG, this.ZuKang, this.Fat, this.Moisture, this.Muscles, this.Bone, copyVo)) : this.Protein;
            this.BodyScore = this.BodyScore == null ? String.valueOf(CountMetricalData.CountBodyScore(DeviceId, this.Fat, copyVo)) : this.BodyScore;
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Muscles).floatValue() / 100);
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Bone).floatValue() / 100);
            this.Subfat = this.Subfat == null ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountSubFat(DeviceId, this.WeightKG, this.Fat, copyVo)) : this.Subfat;
            this.BoneMuscle = this.BoneMuscle == null ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBoneMuscle(DeviceId, this.WeightKG, this.Moisture, this.Muscles, copyVo)) : this.BoneMuscle;
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.BoneMuscle).floatValue() / 100);
            this.VisceralFat = this.VisceralFat == null ? String.valueOf(CountMetricalData.CountVisceralFat(DeviceId, this.WeightKG, this.ZuKang, copyVo)) : this.VisceralFat;
            this.BodyType = this.BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(DeviceId, this.Fat, this.Muscles, copyVo, WeightKG)) : this.BodyType;
            // FatWeight is computed only now, but weightManager below reads it, so it must stay
            // before that call.
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Fat).floatValue() / 100);
            this.BodyAge = TextUtils.isEmpty(BodyAge) ? String.valueOf(CountMetricalData.CountBodyAge(DeviceId, this.Fat, this.Muscles, this.VisceralFat, copyVo)) : BodyAge;
            // CountLeanBodyWeight takes the fat percentage and the weight string.
            this.leanBodyKg = CountMetricalData.CountLeanBodyWeight(this.Fat, this.WeightKG);
            // Needs FatWeight and MuscleWeight already set, because weightManager reads them
            // through their getters.
            weightManager(copyVo);
        } else {
            // Zero or null fat: same zeroing as the plain constructor, and the z fields are also
            // forced to "0".
            this.FatWeight = "0";
            this.Moisture = "0";
            this.Muscles = "0";
            this.MuscleWeight = "0";
            this.Bone = "0";
            this.BoneWeight = "0";

            this.BMR = "0";
            this.AMR = "0";
            this.Subfat = "0";
            this.BodyScore = "0";
            this.BoneMuscle = "0";
            this.BoneMuscleWeight = "0";
            this.VisceralFat = "0";
            this.Protein = "0";
            this.BodyAge = "0";
            this.BodyType = "0";
            this.z12 = "0";
            this.z13 = "0";
            this.z14 = "0";
            this.z23 = "0";
            this.z24 = "0";
        }
    }

    /**
     * Writes fixed values for sex 1 and another set for any other sex, then derives each kg field
     * from the current WeightKG. The parameters other than userInfoVo, DeviceId, BMR and AMR are
     * not read.
     */
    private void AbnormalPro75(UserVo userInfoVo, String DeviceId, String ZuKang, String WeightKG,
                               String Bmi, String Fat, String Moisture, String Muscles, String Bone, String BMR, String AMR, String bodyScore,
                               String weightDivision, String heartRate, String z12, String z13, String z14, String z23, String z24) {
        if (userInfoVo.getSex() == 1) {
            this.Fat = "75.0";
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Fat).floatValue() / 100);
            this.Moisture = "15.0";
            this.Muscles = "23.7";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Muscles).floatValue() / 100);
            this.Bone = "1.3";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Bone).floatValue() / 100);
            // Ten times the measured BMR is compared with the unscaled formula. A miss, or a null
            // or empty BMR, stores the computed value, and AMR is derived from it unless one was
            // given.
            BMR = checkDeviation(BMR, CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo)) ? BMR : String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo));
            this.BMR = BMR;
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(DeviceId, BMR, userInfoVo));
            // Subfat first holds the fixed percentage and is then replaced by its kg share. For
            // example, 80 kg gives 80 * 67.3 / 100 = 53.84, stored as "53.8".
            this.Subfat = "67.3";
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Subfat).floatValue() / 100);
            this.BodyScore = "50";
            this.BoneMuscle = "17.9";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.BoneMuscle).floatValue() / 100);
            this.VisceralFat = "30";
            this.Protein = "8.7";
            this.BodyAge = TextUtils.isEmpty(BodyAge) ? String.valueOf(CountMetricalData.CountBodyAge(DeviceId, this.Fat, this.Muscles, this.VisceralFat, userInfoVo)) : BodyAge;
            this.BodyType = this.BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(DeviceId, this.Fat, this.Muscles, userInfoVo, WeightKG)) : this.BodyType;
        } else {
            this.Fat = "75.0";
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Fat).floatValue() / 100);
            this.Moisture = "18.0";
            this.Muscles = "23.4";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Muscles).floatValue() / 100);
            this.Bone = "1.6";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Bone).floatValue() / 100);
            BMR = checkDeviation(BMR, CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo)) ? BMR : String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo));
            this.BMR = BMR;
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(DeviceId, BMR, userInfoVo));
            this.Subfat = "67.4";
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Subfat).floatValue() / 100);
            this.BodyScore = "50";
            this.BoneMuscle = "15.1";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.BoneMuscle).floatValue() / 100);
            this.VisceralFat = "30";
            this.Protein = "5.4";
            this.BodyAge = TextUtils.isEmpty(BodyAge) ? String.valueOf(CountMetricalData.CountBodyAge(DeviceId, this.Fat, this.Muscles, this.VisceralFat, userInfoVo)) : BodyAge;
            this.BodyType = this.BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(DeviceId, this.Fat, this.Muscles, userInfoVo, WeightKG)) : this.BodyType;
        }
        // Both clamp methods end like the lightDry path, with lean mass and then weight targets,
        // so the four target floats are filled even when called from the plain constructor.
        this.leanBodyKg = CountMetricalData.CountLeanBodyWeight(this.Fat, this.WeightKG);
        weightManager(userInfoVo);
    }

    /**
     * Builds an Info from the user and the current weight, then asks the native library for an
     * ideal body type within the user's normal BMI range. Its four results are copied into the
     * target fields. FatWeight, MuscleWeight, WeightKG and the user's height must all be numeric
     * strings, or Float.valueOf throws.
     */
    private void weightManager(UserVo userInfoVo) {

        // Sex 2 maps to 0 and sex 1 stays 1. Any other value is passed through unchanged.
        int sex = userInfoVo.getSex();
        if (userInfoVo.getSex() == 2) {
            sex = 0;
        } else if (userInfoVo.getSex() == 1) {
            sex = 1;
        }
        int age = userInfoVo.getDistanceAge();
        float bhHeightCm = Float.valueOf(userInfoVo.getHeight());
        float bhWeightKg = Float.valueOf(getWeightKG());
        int bhActivityLevel = userInfoVo.getActivity();

        // Only elements 1 and 2 of the returned range are used, as the normal lower and upper BMI
        // bounds.
        float bmi[] = CountMetricalData.GetRange(CountMetricalData.Mode.BMI, userInfoVo);

        float bhMinBmi = bmi[1];
        float bhMaxBmi = bmi[2];
        float bhBodyFatKg = Float.valueOf(getFatWeight());
        float bhMuscleKg = Float.valueOf(getMuscleWeight());

        Info info = new Info();
        info.bhSex = sex;
        info.bhAge = age;
        info.bhHeightCm = bhHeightCm;
        info.bhWeightKg = bhWeightKg;
        info.bhActivityLevel = bhActivityLevel;
        info.bhNationality = "internal";//国家代码

        // Takes the user Info, the normal BMI bounds, and the fat and muscle masses in kg.
        IdealBodyType idealBodyType = Myndk.getIdealBodyTypeDecode(info, //用户信息
                bhMinBmi, bhMaxBmi,//正常范围
                bhBodyFatKg, bhMuscleKg);// 输入脂肪与肌肉数量


        idealWeightKg = idealBodyType.bhIdealWeightKg;
        weightKgCon = idealBodyType.bhWeightKgCon;
        muscleKgCon = idealBodyType.bhMuscleKgCon;
        bodyFatKgCon = idealBodyType.bhBodyFatKgCon;
    }

    /**
     * Lower-fat counterpart of AbnormalPro75, using fixed per-sex values. Unlike AbnormalPro75, it
     * keeps any non-null measured BMR without a range check.
     */
    private void AbnormalPro4(UserVo userInfoVo, String DeviceId, String ZuKang, String WeightKG,
                              String Bmi, String Fat, String Moisture, String Muscles, String Bone, String BMR, String AMR, String bodyScore,
                              String weightDivision, String heartRate, String z12, String z13, String z14, String z23,
                              String z24) {
        if (userInfoVo.getSex() == 1) {
            this.Fat = "4.0";
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Fat).floatValue() / 100);
            this.Moisture = "66.0";
            this.Muscles = "91.0";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Muscles).floatValue() / 100);
            this.Bone = "5.0";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Bone).floatValue() / 100);
            // A non-null BMR, even an empty one, is stored unchanged; only null gets the formula.
            BMR = BMR != null ?
                    BMR :
                    String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo));
            this.BMR = BMR;
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(DeviceId, BMR, userInfoVo));
            this.Subfat = "3.6";
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Subfat).floatValue() / 100);
            this.BodyScore = "30";
            this.BoneMuscle = "59.0";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.BoneMuscle).floatValue() / 100);
            this.VisceralFat = "1";
            this.Protein = "25.0";
            this.BodyAge = TextUtils.isEmpty(BodyAge) ? String.valueOf(CountMetricalData.CountBodyAge(DeviceId, this.Fat, this.Muscles, this.VisceralFat, userInfoVo)) : BodyAge;
            this.BodyType = this.BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(DeviceId, this.Fat, this.Muscles, userInfoVo, WeightKG)) : this.BodyType;
        } else {
            this.Fat = "4.0";
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Fat).floatValue() / 100);
            this.Moisture = "66.5";
            this.Muscles = "90.2";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Muscles).floatValue() / 100);
            this.Bone = "5.8";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Bone).floatValue() / 100);
            BMR = BMR != null ?
                    BMR :
                    String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo));
            this.BMR = BMR;
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(DeviceId, BMR, userInfoVo));
            this.Subfat = "3.5";
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Subfat).floatValue() / 100);
            this.BodyScore = "30";
            this.BoneMuscle = "56.6";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.BoneMuscle).floatValue() / 100);
            this.VisceralFat = "1";
            this.Protein = "23.7";
            this.BodyAge = TextUtils.isEmpty(BodyAge) ? String.valueOf(CountMetricalData.CountBodyAge(DeviceId, this.Fat, this.Muscles, this.VisceralFat, userInfoVo)) : BodyAge;
            this.BodyType = this.BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(DeviceId, this.Fat, this.Muscles, userInfoVo, WeightKG)) : this.BodyType;
        }
        this.leanBodyKg = CountMetricalData.CountLeanBodyWeight(this.Fat, this.WeightKG);
        weightManager(userInfoVo);
    }

    /**
     * Returns true when ten times a lies within 8 of b, so callers pass ten times the computed
     * value to allow a gap of 0.8. For example, a = "22.0" with b = 210 gives 220 against 210, a
     * gap of 10, so it returns false. Empty or null a returns false; a non-numeric a throws.
     */
    private boolean checkDeviation(String a, float b) {
        if (TextUtils.isEmpty(a))
            return false;
        float s = Float.valueOf(a) * 10;
        // A zero computed value counts as a match, so the measured value is kept whenever the
        // formula yields 0.
        if (b == 0)
            return true;
        if (Math.abs(s - b) <= 8) {
            return true;
        }
        return false;
    }

    /**
     * Converts the user and raw readings into the integer units cs_bias_v331 takes, then returns
     * its response. Weight and the six resistance values are sent in tenths, and sex 2 is sent as
     * 0.
     */
    public static CSBiasAPI.CSBiasV331Resp setUserInfo(UserVo userVo, double weight, int AdcZ, double AdcR0, double AdcRE, double AdcRF, double AdcRL, double AdcRA, double AdcRS) {
        float height = Float.valueOf(userVo.getHeight());//身高
        int sex = userVo.getSex();//性别
        int age = userVo.getDistanceAge();//年龄
        // For example, 65.37 kg becomes 653.7, which Math.round turns into 654.
        int cWeight = (int) Math.round(weight * 10);//体重
        if (sex == 2) sex = 0;
        int cAdcZ = AdcZ;
        int cAdcR0 = (int) Math.round(AdcR0 * 10);
        int cAdcRE = (int) Math.round(AdcRE * 10);
        int cAdcRF = (int) Math.round(AdcRF * 10);
        int cAdcRL = (int) Math.round(AdcRL * 10);
        int cAdcRA = (int) Math.round(AdcRA * 10);
        int cAdcRS = (int) Math.round(AdcRS * 10);
        // The flag, grade, waist-hip, reserved and checksum arguments are always sent as 0.
        int cLightDry = 0;
        int cFatGrade = 0;
        int cMuscleGrade = 0;
        int cWaistHip = 0;
        int cReserved = 0;
        int cChecksum = 0;
        LOG.e("CSBiasV331Resp", "height =" + height + "/sex =" + sex + "/age =" + age + "/weight =" + age + "/" +
                "weight =" + age + "/cImpedance0 =" + AdcR0 + "/cImpedance1 =" + AdcRE + "/cImpedance2 =" + AdcRF + "/cImpedance3 ="
                + AdcRL + "/cImpedance4 =" + AdcRA + "/cImpedance5 =" + AdcRS + "/");

        // Height is truncated to whole units by the int cast, so 172.9 is sent as 172. AdcZ is
        // passed unscaled.
        return CSBiasAPI.cs_bias_v331(sex, age, (int) height, cWeight, cAdcZ, cAdcR0, cAdcRE, cAdcRF, cAdcRL, cAdcRA,
                cAdcRS, cLightDry, cFatGrade, cMuscleGrade, cWaistHip, cReserved
                , cChecksum);
    }

    /**
     * These getters return the z values as the chosen constructor path left them, which may be
     * null on the plain constructor's zero-fat path.
     */
    public String getZ12() {
        return z12;
    }

    public String getZ13() {
        return z13;
    }

    public String getZ14() {
        return z14;
    }

    public String getZ23() {
        return z23;
    }

    public String getZ24() {
        return z24;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getZuKang() {
        return ZuKang;
    }

    public String getWeightKG() {
        return WeightKG;
    }

    public String getBmi() {
        return Bmi;
    }

    public String getFat() {
        return Fat;
    }

    /**
     * Holds "0" on the zero-fat paths; otherwise weight times fat percentage over 100.
     */
    public String getFatWeight() {
        return FatWeight;
    }

    public String getMuscles() {
        return Muscles;
    }

    public String getMuscleWeight() {
        return MuscleWeight;
    }

    public String getMoisture() {
        return Moisture;
    }

    public String getBone() {
        return Bone;
    }

    public String getBoneWeight() {
        return BoneWeight;
    }

    public String getBMR() {
        return BMR;
    }

    public String getAMR() {
        return AMR;
    }

    public String getSubfat() {
        return Subfat;
    }

    public String getBodyScore() {
        return BodyScore;
    }

    public String getBoneMuscle() {
        return BoneMuscle;
    }

    public String getBoneMuscleWeight() {
        return BoneMuscleWeight;
    }

    public String getVisceralFat() {
        return VisceralFat;
    }

    public String getProtein() {
        return Protein;
    }

    public String getBodyAge() {
        return BodyAge;
    }

    public String getBodyType() {
        return BodyType;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getWeightDivision() {
        return weightDivision;
    }

    public void setWeightDivision(String weightDivision) {
        this.weightDivision = weightDivision;
    }

    /**
     * Returns 0 unless weightManager ran or the setter was used.
     */
    public float getIdealWeightKg() {
        return idealWeightKg;
    }

    public void setIdealWeightKg(float idealWeightKg) {
        this.idealWeightKg = idealWeightKg;
    }

    public float getWeightKgCon() {
        return weightKgCon;
    }

    public void setWeightKgCon(float weightKgCon) {
        this.weightKgCon = weightKgCon;
    }

    public float getMuscleKgCon() {
        return muscleKgCon;
    }

    public void setMuscleKgCon(float muscleKgCon) {
        this.muscleKgCon = muscleKgCon;
    }

    public float getBodyFatKgCon() {
        return bodyFatKgCon;
    }

    public void setBodyFatKgCon(float bodyFatKgCon) {
        this.bodyFatKgCon = bodyFatKgCon;
    }

    /**
     * Returns 0 when the plain constructor took its normal, unclamped path, since that path never
     * computes lean mass.
     */
    public float getLeanBodyKg() {
        return leanBodyKg;
    }

    public void setLeanBodyKg(float leanBodyKg) {
        this.leanBodyKg = leanBodyKg;
    }

    //重新计算身体成分
    public MetricalData getNewMetricalData(String fat, UserVo userInfoVo) {
        // Recomputes the composition in place for a new fat percentage and returns this same
        // object. Existing moisture, muscle, bone and BMR are kept when within tolerance of the
        // new formulas. AMR and BoneMuscle are kept whenever non-null. BoneMuscleWeight,
        // leanBodyKg, the weight targets and the z values are not updated.
        this.Fat = fat;
        // fat must be a numeric string; a non-numeric one makes Float.valueOf throw before
        // anything else changes.
        this.FatWeight = String.format("%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Fat).floatValue() / 100);
        // Ten times the stored value is compared with ten times the formula for the new fat, the
        // same 0.8 tolerance used by the plain constructor.
        this.Moisture = checkDeviation(this.Moisture, 10 * CountMetricalData.CountMoisture(DeviceId, ZuKang, Fat, WeightKG, userInfoVo)) ? this.Moisture : String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMoisture(DeviceId, ZuKang, Fat, WeightKG, userInfoVo));
        this.Muscles = checkDeviation(this.Muscles, 10 * CountMetricalData.CountMuscle(DeviceId, this.Fat, userInfoVo)) ? this.Muscles : String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMuscle(DeviceId, this.Fat, userInfoVo));
        this.MuscleWeight = String.format(Locale.ENGLISH, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Muscles).floatValue() / 100);
        this.Bone = checkDeviation(this.Bone, 10 * CountMetricalData.CountBone(DeviceId, this.Fat, userInfoVo)) ? this.Bone : String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBone(DeviceId, this.Fat, userInfoVo));
        this.BoneWeight = String.format(Locale.ENGLISH, "%.1f", Float.valueOf(this.WeightKG).floatValue() * Float.valueOf(this.Bone).floatValue() / 100);
        // BMR is rechecked against the formula, but AMR below is not recomputed when it already
        // has a value.
        this.BMR = checkDeviation(this.BMR, 10 * CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo)) ? this.BMR : String.valueOf(CountMetricalData.CountBMR(DeviceId, this.WeightKG, userInfoVo));
        this.AMR = this.AMR == null ? String.valueOf(CountMetricalData.CountAMR(DeviceId, this.BMR, userInfoVo)) : this.AMR;
        // From here on, Subfat, BodyScore, VisceralFat, Protein, BodyAge and BodyType are always
        // recomputed, whatever they held before.
        this.Subfat = String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountSubFat(DeviceId, this.WeightKG, this.Fat, userInfoVo));
        this.BodyScore = String.valueOf(CountMetricalData.CountBodyScore(DeviceId, this.Fat, userInfoVo));
        // BoneMuscle keeps any earlier value, so BoneMuscleWeight still matches it.
        this.BoneMuscle = this.BoneMuscle == null ? String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBoneMuscle(DeviceId, this.WeightKG, this.Moisture, this.Muscles, userInfoVo)) : this.BoneMuscle;
        this.VisceralFat = String.valueOf(CountMetricalData.CountVisceralFat(DeviceId, this.WeightKG, this.ZuKang, userInfoVo));
        this.Protein = String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountProtein(DeviceId, this.WeightKG, this.ZuKang, this.Fat, this.Moisture, this.Muscles, this.Bone, userInfoVo));
        this.BodyAge = String.valueOf(CountMetricalData.CountBodyAge(DeviceId, this.Fat, this.Muscles, this.VisceralFat, userInfoVo));
        this.BodyType = String.valueOf(CountMetricalData.CountBodyType(DeviceId, this.Fat, this.Muscles, userInfoVo, this.WeightKG));
        // The caller gets the same instance, already changed, not a copy.
        return this;
    }

    /**
     * The float becomes a string by concatenation, so 18.5f is passed as "18.5".
     */
    public MetricalData getNewMetricalData(float fat, UserVo userInfoVo) {
        return getNewMetricalData(fat + "", userInfoVo);
    }

}
