/*
 * Builds and carries a snapshot of one weighing: the user's sex, age, height, weight and activity
 * level, plus derived measures such as fat-free mass, muscle and fat per body segment, score, body
 * age and body type. Four newInstance overloads fill it from different sources: a ScaleRecord
 * alone, a MetricalData bean, a ScaleRecord with a bias result, or a ScaleRecord with a
 * WeightHtCalculate. The last two write the source's result code into algVersion when that result
 * is not a success. The object is stored as compact JSON through toJson and parse, and passed
 * between Android components as a Parcelable, whose write and read orders must match. Each factory
 * builds a new instance, and instances share no state.
 */
package com.drarebex.movinglife.activity.home.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import solbevio.bias.v331.CSBiasAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;

import java.io.Serializable;

/**
 * Supports three transports: Java serialization, Android parcels and fastjson strings. A field
 * added for one of them usually has to be added to the other two as well, and to toString.
 */
public class ScaleRecordExtend implements Serializable, Parcelable {

    /**
     * Java serialization compares this value with the one in a serialized stream. Changing it
     * makes instances serialized before the change fail to deserialize.
     */
    static final long serialVersionUID = 43L;

    /**
     * The JSONField names, not the Java field names, are the keys in the stored JSON. A Java field
     * can be renamed safely, but changing or reusing one of these short keys stops older JSON
     * strings from filling that field on parse. The fields are boxed types so that a value the
     * source never produced stays null instead of becoming 0.
     */
    @JSONField(name = "a")
    private Integer sex;
    @JSONField(name = "b")
    private Integer age;
    @JSONField(name = "c")
    private Float heightCm;
    @JSONField(name = "d")
    private Float weightKg;
    @JSONField(name = "e")
    private Integer activityLevel;
    @JSONField(name = "f")
    private String nationality;
    @JSONField(name = "g")
    private Float bodyFatFreeMassKg;
    @JSONField(name = "h")
    private Float bodyFatSubCutKg;
    @JSONField(name = "i")
    private Float skeletalMuscleRate;
    @JSONField(name = "j")
    private Float proteinRate;
    @JSONField(name = "k")
    private Float visceralFat;
    @JSONField(name = "l")
    private Integer bodyScore;
    @JSONField(name = "m")
    private Integer bodyAge;
    @JSONField(name = "n")
    private Integer bodyType;
    @JSONField(name = "o")
    private Float whr;
    @JSONField(name = "p")
    private Float idealWeightKg;
    /**
     * These three fields hold differences rather than absolute values. In the bias-result factory,
     * weightKgCon is the ideal weight minus the current weight, so a value below zero means the
     * user is above the ideal.
     */
    @JSONField(name = "q")
    private Float weightKgCon;
    @JSONField(name = "r")
    private Float muscleKgCon;
    @JSONField(name = "s")
    private Float bodyFatKgCon;
    @JSONField(name = "t")
    private Float bodyFatRateTrunk;
    @JSONField(name = "u")
    private Float bodyFatRateLeftLeg;
    @JSONField(name = "v")
    private Float bodyFatRateRightLeg;
    @JSONField(name = "w")
    private Float bodyFatRateLeftArm;
    @JSONField(name = "x")
    private Float bodyFatRateRightArm;
    @JSONField(name = "y")
    private Float bodyFatKgTrunk;
    @JSONField(name = "z")
    private Float bodyFatKgLeftLeg;
    @JSONField(name = "a1")
    private Float bodyFatKgRightLeg;
    @JSONField(name = "b1")
    private Float bodyFatKgLeftArm;
    @JSONField(name = "c1")
    private Float bodyFatKgRightArm;
    @JSONField(name = "d1")
    private Float muscleKgTrunk;
    @JSONField(name = "e1")
    private Float muscleKgLeftLeg;
    @JSONField(name = "f1")
    private Float muscleKgRightLeg;
    @JSONField(name = "g1")
    private Float muscleKgLeftArm;
    @JSONField(name = "h1")
    private Float muscleKgRightArm;
    /**
     * Holds "1.0", the WeightHtCalculate result's own algVersion, or the failed result code as
     * text. Readers must check which case applies before treating it as a version. The
     * ScaleRecord-only factory leaves it null.
     */
    @JSONField(name = "i1")
    private String algVersion;
    /**
     * Excluded from JSON in both directions and never written to a parcel. It exists only in
     * memory, so it is null after parse or after unparceling.
     */
    @JSONField(deserialize = false, serialize = false)
    private WeightHtCalculate body;

    /**
     * Returns null for a null or empty string. Malformed JSON is also handled here: its exception
     * is printed and the method returns null rather than throwing. Callers must therefore handle
     * null for both bad input and no input.
     */
    public static ScaleRecordExtend parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, ScaleRecordExtend.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills only the base fields: sex, age, weight, activity level, nationality and height. Every
     * body-composition field and algVersion stay null. Use this overload when a record has no
     * analysis result to attach.
     */
    public static ScaleRecordExtend newInstance(UserVo user, ScaleRecord record) {

        float bmi = Float.valueOf(RecordControl.getValue(record, "06"));
        float weight = Float.valueOf(RecordControl.getValue(record, "02"));

        ScaleRecordExtend extend = new ScaleRecordExtend();
        // A stored sex of 2 becomes 0. Every other value, including unexpected ones, becomes 1.
        extend.sex = user.getSex() == 2 ? 0 : 1;
        extend.age = user.getDistanceAge();
        extend.weightKg = weight;
        extend.activityLevel = user.getActivity();
        // The three factories that work from the user object all use this fixed value. The
        // WeightHtCalculate factory instead takes nationality from the calculation input.
        extend.nationality = "internal";

        // without a BMI fall back to the user's height, otherwise derive it from weight / BMI
        if(bmi == 0){
            extend.heightCm = Float.valueOf(user.getHeight());
        }else {
            // Treats weight / BMI as height squared in metres, rounds the metre value to two
            // decimals, then scales it to centimetres. Example: weight 70 and BMI 22.86 give
            // sqrt(3.0621) = 1.7499, rounded to 1.75, giving a height of about 175.0.
            extend.heightCm = Math.round((float) Math.sqrt(weight/bmi)*100)/100f*100;
        }

        return extend;
    }

    /**
     * Copies a precomputed analysis from a MetricalData bean after filling the base fields the
     * same way as the ScaleRecord overloads. Integer.parseInt for body age and body type throws
     * NumberFormatException on non-numeric text, and this method does not catch it. The
     * per-segment fields and whr stay null.
     */
    public static ScaleRecordExtend newInstance(UserVo user, MetricalData metricalData) {

        float bmi = Float.valueOf(metricalData.getBmi());
        float weight = Float.valueOf(metricalData.getWeightKG());

        ScaleRecordExtend extend = new ScaleRecordExtend();
        extend.sex = user.getSex() == 2 ? 0 : 1;
        extend.age = user.getDistanceAge();
        extend.weightKg = weight;
        extend.activityLevel = user.getActivity();
        extend.nationality = "internal";

        if(bmi == 0){
            extend.heightCm = Float.valueOf(user.getHeight());
        }else {
            // Uses the same height derivation as the ScaleRecord factory. A BMI of 0 avoids the
            // division and falls back to the user's stored height.
            extend.heightCm = Math.round((float) Math.sqrt(weight/bmi)*100)/100f*100;
        }

        extend.bodyFatFreeMassKg=metricalData.getLeanBodyKg();
        extend.bodyFatSubCutKg = Float.valueOf(metricalData.getSubfat());
        extend.skeletalMuscleRate = Float.valueOf(metricalData.getBoneMuscle());
        extend.proteinRate = Float.valueOf(metricalData.getProtein());
        extend.visceralFat = Float.valueOf(metricalData.getVisceralFat());
        extend.bodyScore = Integer.valueOf(metricalData.getBodyScore());
        extend.bodyAge = Integer.parseInt(metricalData.getBodyAge());
        extend.bodyType = Integer.parseInt(metricalData.getBodyType());

        extend.idealWeightKg = metricalData.getIdealWeightKg();
        extend.weightKgCon = metricalData.getWeightKgCon();
        extend.muscleKgCon = metricalData.getMuscleKgCon();
        extend.bodyFatKgCon = metricalData.getBodyFatKgCon();

        // This bean carries no result code, so the version is always set to "1.0".
        extend.algVersion = "1.0";

        return extend;
    }

    /**
     * Combines the stored record with an external analysis result. Fields come from the result
     * only when its code is 0 and its data is present. Otherwise every body-composition field
     * stays null and algVersion carries the code. This path never sets bodyFatSubCutKg, whr or the
     * per-segment fat masses.
     */
    public static ScaleRecordExtend newInstance(UserVo user, ScaleRecord record, CSBiasAPI.CSBiasV331Resp result) {
        float bmi = Float.valueOf(RecordControl.getValue(record, "06"));
        float weight = Float.valueOf(RecordControl.getValue(record, "02"));
        ScaleRecordExtend extend = new ScaleRecordExtend();
        extend.sex = user.getSex() == 2 ? 0 : 1;
        extend.age = user.getDistanceAge();
        extend.weightKg = weight;
        extend.activityLevel = user.getActivity();
        extend.nationality = "internal";

        if(bmi == 0){
            extend.heightCm = Float.valueOf(user.getHeight());
        }else {
            extend.heightCm = Math.round((float) Math.sqrt(weight/bmi)*100)/100f*100;
        }

        // A code of 0 with null data fails this check. In that case it reaches the else branch and
        // stores "0" as algVersion, with no metrics.
        if (result.result == 0 && result.data != null) {
            float resultBodyFatRate = Float.valueOf(RecordControl.getValue(record, "03"));
            float resultBodyFatKg = Float.valueOf(RecordControl.getValue(record, "11"));
            // fat-free mass: weight * (1 - fat rate), rounded to one decimal
            float fatFreeMassKg = Float.valueOf(resultBodyFatRate) > 0 ? Math.round(Float.valueOf(RecordControl.getValue(record, "02")) * (1 - Float.valueOf(RecordControl.getValue(record, "03"))/100) * 10) / 10.0f : 0.0f;
            // Body age and body type are computed locally by CountMetricalData from the record's
            // values and the result's visceral fat. The result's own data does not supply them.
            int body_age = CountMetricalData.CountBodyAgeByEight(String.valueOf(resultBodyFatRate), String.valueOf(getWeight(resultBodyFatKg, weight)), (float) result.data.vfr, user);
            int body_type = CountMetricalData.CountBodyTypeByEight(String.valueOf(resultBodyFatRate), String.valueOf(resultBodyFatKg), user, String.valueOf(weight), String.valueOf(bmi));

            extend.bodyFatFreeMassKg=fatFreeMassKg;
            // The result gives skeletal muscle as a mass, so getPercentage turns it into a
            // percentage of weight. Example: 28.5 with weight 70 gives 40.7.
            extend.skeletalMuscleRate = getPercentage((float) result.data.smm,weight);
            extend.proteinRate = (float) result.data.pp;
            extend.visceralFat = (float) result.data.vfr;
            extend.bodyScore = result.data.sbc;
            extend.bodyAge = body_age;
            extend.bodyType = body_type;

            extend.idealWeightKg = (float) result.data.sbw;
            // The difference is taken in double and then narrowed. Example: ideal 65 and weight 70
            // store -5.0.
            extend.weightKgCon = (float) (result.data.sbw - weight);
            extend.muscleKgCon = (float) result.data.mc;
            extend.bodyFatKgCon = (float) result.data.fc;
            extend.bodyFatRateTrunk = (float) result.data.tfp;
            extend.bodyFatRateLeftLeg = (float) result.data.llfp;
            extend.bodyFatRateRightLeg = (float) result.data.rlfp;
            extend.bodyFatRateLeftArm = (float) result.data.lafp;
            extend.bodyFatRateRightArm = (float) result.data.rafp;
            extend.muscleKgTrunk = (float) result.data.tmm;
            extend.muscleKgLeftLeg = (float) result.data.llmm;
            extend.muscleKgRightLeg = (float) result.data.rlmm;
            extend.muscleKgLeftArm = (float) result.data.lamm;
            extend.muscleKgRightArm = (float) result.data.ramm;
            extend.algVersion="1.0";
        }else{
            // On failure the numeric code is kept as text. Callers can recognise a failed analysis
            // because algVersion is not "1.0".
            extend.algVersion=String.valueOf(result.result);
        }

        return extend;
    }

    /**
     * Returns rate as a percentage of weight, rounded to one decimal: (rate / weight × 1000)
     * rounded, then divided by 10. A weight of 0 gives infinity or NaN before rounding, which
     * Math.round turns into Integer.MAX_VALUE or 0, so this method does not guard against it.
     */
    private static float getPercentage(float rate, float weight) {
        return Math.round((rate / weight) * 1000) / 10.0f;
    }
    /**
     * Takes the first argument as a percentage of bodyWeight and rounds the result to one decimal.
     * Example: 20 and 70 give 0.2 × 70 × 10 = 140, returned as 14.0.
     */
    public static float getWeight(float resultBodyFatKg, float bodyWeight) {
        try {
            int precent = Math.round(resultBodyFatKg / 100.0f * bodyWeight * 10);
            return (precent/10.0f);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }




    /**
     * Takes every base field from the calculation input (sex, age, height, weight, activity level,
     * nationality) rather than from the user or the record. It then copies the full result,
     * including whr and the per-segment fat and muscle masses, only when the calculation's result
     * code is 0.
     */
    public static ScaleRecordExtend newInstance(UserVo user, ScaleRecord record, WeightHtCalculate body) {
        ScaleRecordExtend extend = new ScaleRecordExtend();
        extend.sex = body.bhSex;
        extend.age = body.bhAge;
        extend.heightCm = body.bhHeightCm;
        extend.weightKg = body.bhWeightKg;
        extend.activityLevel = body.bhActivityLevel;
        extend.nationality = body.bhNationality;

        RecordControl.getValue(record, "03");
        // A result code of 0 is the only success case. Any other code leaves every
        // body-composition field null.
        boolean ishead= body.resultCode == 0;

        if (ishead) {
            extend = new ScaleRecordExtend();
            extend.sex = body.bhSex;
            extend.age = body.bhAge;
            extend.heightCm = body.bhHeightCm;
            extend.weightKg = body.bhWeightKg;
            extend.activityLevel = body.bhActivityLevel;
            extend.nationality = body.bhNationality;


            extend.bodyFatFreeMassKg = body.result.bhBodyFatFreeMassKg;
            extend.bodyFatSubCutKg = body.result.bhBodyFatSubCutKg;
            extend.skeletalMuscleRate =  body.result.bhSkeletalMuscleRate;
            extend.proteinRate =  body.result.bhProteinRate;
            // Visceral fat is cast explicitly because the result holds it in a different numeric
            // type from this Float field.
            extend.visceralFat = (float) body.result.bhVFAL;
            extend.bodyScore = body.result.bhBodyScore;
            extend.bodyAge = body.result.bhBodyAge;
            extend.whr = body.result.bhWHR;  // whr
            extend.idealWeightKg = body.result.bhIdealWeightKg;
            extend.weightKgCon = body.result.bhWeightKgCon;
            extend.muscleKgCon = body.result.bhMuscleKgCon;
            extend.bodyFatKgCon = body.result.bhBodyFatKgCon;
            extend.bodyFatRateTrunk =  body.result.bhBodyFatRateTrunk;
            extend.bodyFatRateLeftLeg =  body.result.bhBodyFatRateLeftLeg;
            extend.bodyFatRateRightLeg = body.result.bhBodyFatRateRightLeg;
            extend.bodyFatRateLeftArm = body.result.bhBodyFatRateLeftArm;
            extend.bodyFatRateRightArm =  body.result.bhBodyFatRateRightArm;
            extend.bodyFatKgTrunk =  body.result.bhBodyFatKgTrunk;
            extend.bodyFatKgLeftLeg =  body.result.bhBodyFatKgLeftLeg;
            extend.bodyFatKgRightLeg =  body.result.bhBodyFatKgRightLeg;
            extend.bodyFatKgLeftArm =  body.result.bhBodyFatKgLeftArm;
            extend.bodyFatKgRightArm =  body.result.bhBodyFatKgRightArm;
            extend.muscleKgTrunk =  body.result.bhMuscleKgTrunk;
            extend.muscleKgLeftLeg =  body.result.bhMuscleKgLeftLeg;
            extend.muscleKgRightLeg =  body.result.bhMuscleKgRightLeg;
            extend.muscleKgLeftArm =  body.result.bhMuscleKgLeftArm;
            extend.muscleKgRightArm =  body.result.bhMuscleKgRightArm;
            // On success algVersion comes from the calculation result rather than being fixed at
            // "1.0". Its value therefore depends on that result.
            extend.algVersion =  body.result.algVersion;
            extend.bodyType =  body.result.bhBodyType;

        } else {
            // Stores the failure code as text so the stored JSON still records why no metrics are
            // present.
            extend.algVersion = String.valueOf(body.resultCode);
        }
        return extend;
    }

    /**
     * Serialises with fastjson using the short JSONField keys and skips body. By fastjson's
     * default behaviour, null fields are omitted, so a partly filled instance produces a shorter
     * string. Each call also logs the JSON and toString at error level under the tag "TAG".
     */
    public String toJson() {
        final String jsonString = JSON.toJSONString(this);
        Log.e("TAG", "ScaleRecordExtend, toJson: " +jsonString+","+this);
        return jsonString;
    }


    /**
     * Plain accessors follow. None of them validates or converts, so a setter can store null or
     * any out-of-range value, and that value then flows unchanged into JSON and parcels.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Float getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(Float heightCm) {
        this.heightCm = heightCm;
    }

    public Float getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(Float weightKg) {
        this.weightKg = weightKg;
    }

    public Integer getActivityLevel() {
        return activityLevel;
    }

    public void setActivityLevel(Integer activityLevel) {
        this.activityLevel = activityLevel;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public Float getBodyFatFreeMassKg() {
        return bodyFatFreeMassKg;
    }

    public void setBodyFatFreeMassKg(Float bodyFatFreeMassKg) {
        this.bodyFatFreeMassKg = bodyFatFreeMassKg;
    }

    public Float getBodyFatSubCutKg() {
        return bodyFatSubCutKg;
    }

    public void setBodyFatSubCutKg(Float bodyFatSubCutKg) {
        this.bodyFatSubCutKg = bodyFatSubCutKg;
    }

    public Float getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public void setSkeletalMuscleRate(Float skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public Float getProteinRate() {
        return proteinRate;
    }

    public void setProteinRate(Float proteinRate) {
        this.proteinRate = proteinRate;
    }

    public Float getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(Float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public Integer getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(Integer bodyScore) {
        this.bodyScore = bodyScore;
    }

    public Integer getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Integer bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Integer getBodyType() {
        return bodyType;
    }

    public void setBodyType(Integer bodyType) {
        this.bodyType = bodyType;
    }

    public Float getWhr() {
        return whr;
    }

    public void setWhr(Float whr) {
        this.whr = whr;
    }

    public Float getIdealWeightKg() {
        return idealWeightKg;
    }

    public void setIdealWeightKg(Float idealWeightKg) {
        this.idealWeightKg = idealWeightKg;
    }

    public Float getWeightKgCon() {
        return weightKgCon;
    }

    public void setWeightKgCon(Float weightKgCon) {
        this.weightKgCon = weightKgCon;
    }

    public Float getMuscleKgCon() {
        return muscleKgCon;
    }

    public void setMuscleKgCon(Float muscleKgCon) {
        this.muscleKgCon = muscleKgCon;
    }

    public Float getBodyFatKgCon() {
        return bodyFatKgCon;
    }

    public void setBodyFatKgCon(Float bodyFatKgCon) {
        this.bodyFatKgCon = bodyFatKgCon;
    }

    public Float getBodyFatRateTrunk() {
        return bodyFatRateTrunk;
    }

    public void setBodyFatRateTrunk(Float bodyFatRateTrunk) {
        this.bodyFatRateTrunk = bodyFatRateTrunk;
    }

    public Float getBodyFatRateLeftLeg() {
        return bodyFatRateLeftLeg;
    }

    public void setBodyFatRateLeftLeg(Float bodyFatRateLeftLeg) {
        this.bodyFatRateLeftLeg = bodyFatRateLeftLeg;
    }

    public Float getBodyFatRateRightLeg() {
        return bodyFatRateRightLeg;
    }

    public void setBodyFatRateRightLeg(Float bodyFatRateRightLeg) {
        this.bodyFatRateRightLeg = bodyFatRateRightLeg;
    }

    public Float getBodyFatRateLeftArm() {
        return bodyFatRateLeftArm;
    }

    public void setBodyFatRateLeftArm(Float bodyFatRateLeftArm) {
        this.bodyFatRateLeftArm = bodyFatRateLeftArm;
    }

    public Float getBodyFatRateRightArm() {
        return bodyFatRateRightArm;
    }

    public void setBodyFatRateRightArm(Float bodyFatRateRightArm) {
        this.bodyFatRateRightArm = bodyFatRateRightArm;
    }

    public Float getBodyFatKgTrunk() {
        return bodyFatKgTrunk;
    }

    public void setBodyFatKgTrunk(Float bodyFatKgTrunk) {
        this.bodyFatKgTrunk = bodyFatKgTrunk;
    }

    public Float getBodyFatKgLeftLeg() {
        return bodyFatKgLeftLeg;
    }

    public void setBodyFatKgLeftLeg(Float bodyFatKgLeftLeg) {
        this.bodyFatKgLeftLeg = bodyFatKgLeftLeg;
    }

    public Float getBodyFatKgRightLeg() {
        return bodyFatKgRightLeg;
    }

    public void setBodyFatKgRightLeg(Float bodyFatKgRightLeg) {
        this.bodyFatKgRightLeg = bodyFatKgRightLeg;
    }

    public Float getBodyFatKgLeftArm() {
        return bodyFatKgLeftArm;
    }

    public void setBodyFatKgLeftArm(Float bodyFatKgLeftArm) {
        this.bodyFatKgLeftArm = bodyFatKgLeftArm;
    }

    public Float getBodyFatKgRightArm() {
        return bodyFatKgRightArm;
    }

    public void setBodyFatKgRightArm(Float bodyFatKgRightArm) {
        this.bodyFatKgRightArm = bodyFatKgRightArm;
    }

    public Float getMuscleKgTrunk() {
        return muscleKgTrunk;
    }

    public void setMuscleKgTrunk(Float muscleKgTrunk) {
        this.muscleKgTrunk = muscleKgTrunk;
    }

    public Float getMuscleKgLeftLeg() {
        return muscleKgLeftLeg;
    }

    public void setMuscleKgLeftLeg(Float muscleKgLeftLeg) {
        this.muscleKgLeftLeg = muscleKgLeftLeg;
    }

    public Float getMuscleKgRightLeg() {
        return muscleKgRightLeg;
    }

    public void setMuscleKgRightLeg(Float muscleKgRightLeg) {
        this.muscleKgRightLeg = muscleKgRightLeg;
    }

    public Float getMuscleKgLeftArm() {
        return muscleKgLeftArm;
    }

    public void setMuscleKgLeftArm(Float muscleKgLeftArm) {
        this.muscleKgLeftArm = muscleKgLeftArm;
    }

    public Float getMuscleKgRightArm() {
        return muscleKgRightArm;
    }

    public void setMuscleKgRightArm(Float muscleKgRightArm) {
        this.muscleKgRightArm = muscleKgRightArm;
    }

    public String getAlgVersion() {
        return algVersion;
    }

    public void setAlgVersion(String algVersion) {
        this.algVersion = algVersion;
    }

    /**
     * Returns only what setBody stored in this same instance. The factories never set body, and
     * JSON and parcel round trips always leave it null.
     */
    public WeightHtCalculate getBody() {
        return body;
    }

    public void setBody(WeightHtCalculate body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Lists every persisted field except body. The fat-mass segment fields appear under
        // bh-prefixed labels rather than their field names, which matters when searching logs.
        return "ScaleRecordExtend{" +
               ", sex=" + sex +
                ", age=" + age +
                ", heightCm=" + heightCm +
                ", weightKg=" + weightKg +
                ", activityLevel=" + activityLevel +
                ", nationality='" + nationality + '\'' +
                ", bodyFatFreeMassKg=" + bodyFatFreeMassKg +
                ", bodyFatSubCutKg=" + bodyFatSubCutKg +
                ", skeletalMuscleRate=" + skeletalMuscleRate +
                ", proteinRate=" + proteinRate +
                ", visceralFat=" + visceralFat +
                ", bodyScore=" + bodyScore +
                ", bodyAge=" + bodyAge +
                ", bodyType=" + bodyType +
                ", whr=" + whr +
                ", idealWeightKg=" + idealWeightKg +
                ", weightKgCon=" + weightKgCon +
                ", muscleKgCon=" + muscleKgCon +
                ", bodyFatKgCon=" + bodyFatKgCon +
                ", bodyFatRateTrunk=" + bodyFatRateTrunk +
                ", bodyFatRateLeftLeg=" + bodyFatRateLeftLeg +
                ", bodyFatRateRightLeg=" + bodyFatRateRightLeg +
                ", bodyFatRateLeftArm=" + bodyFatRateLeftArm +
                ", bodyFatRateRightArm=" + bodyFatRateRightArm +
                ", bhBodyFatKgTrunk=" + bodyFatKgTrunk +
                ", bhBodyFatKgLeftLeg=" + bodyFatKgLeftLeg +
                ", bhBodyFatKgRightLeg=" + bodyFatKgRightLeg +
                ", bhBodyFatKgLeftArm=" + bodyFatKgLeftArm +
                ", bhBodyFatKgRightArm=" + bodyFatKgRightArm +
                ", muscleKgTrunk=" + muscleKgTrunk +
                ", muscleKgLeftLeg=" + muscleKgLeftLeg +
                ", muscleKgRightLeg=" + muscleKgRightLeg +
                ", muscleKgLeftArm=" + muscleKgLeftArm +
                ", muscleKgRightArm=" + muscleKgRightArm +
                ", algVersion='" + algVersion + '\'' +

                '}';
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every boxed value goes through writeValue, which records a type tag and so preserves
        // null. The order here must match readFromParcel and the Parcel constructor field for
        // field, or every later field would be read into the wrong member. body is not written.
        dest.writeValue(this.sex);
        dest.writeValue(this.age);
        dest.writeValue(this.heightCm);
        dest.writeValue(this.weightKg);
        dest.writeValue(this.activityLevel);
        // Strings use writeString, which also carries null. The reading side must use readString
        // at the same position.
        dest.writeString(this.nationality);
        dest.writeValue(this.bodyFatFreeMassKg);
        dest.writeValue(this.bodyFatSubCutKg);
        dest.writeValue(this.skeletalMuscleRate);
        dest.writeValue(this.proteinRate);
        dest.writeValue(this.visceralFat);
        dest.writeValue(this.bodyScore);
        dest.writeValue(this.bodyAge);
        dest.writeValue(this.bodyType);
        dest.writeValue(this.whr);
        dest.writeValue(this.idealWeightKg);
        dest.writeValue(this.weightKgCon);
        dest.writeValue(this.muscleKgCon);
        dest.writeValue(this.bodyFatKgCon);
        dest.writeValue(this.bodyFatRateTrunk);
        dest.writeValue(this.bodyFatRateLeftLeg);
        dest.writeValue(this.bodyFatRateRightLeg);
        dest.writeValue(this.bodyFatRateLeftArm);
        dest.writeValue(this.bodyFatRateRightArm);
        dest.writeValue(this.bodyFatKgTrunk);
        dest.writeValue(this.bodyFatKgLeftLeg);
        dest.writeValue(this.bodyFatKgRightLeg);
        dest.writeValue(this.bodyFatKgLeftArm);
        dest.writeValue(this.bodyFatKgRightArm);
        dest.writeValue(this.muscleKgTrunk);
        dest.writeValue(this.muscleKgLeftLeg);
        dest.writeValue(this.muscleKgRightLeg);
        dest.writeValue(this.muscleKgLeftArm);
        dest.writeValue(this.muscleKgRightArm);
        dest.writeString(this.algVersion);
    }

    /**
     * Refills an existing instance from a parcel in the same order as writeToParcel. It overwrites
     * every parcelled field, and because body is not in the parcel, it leaves body unchanged.
     */
    public void readFromParcel(Parcel source) {
        this.sex = (Integer) source.readValue(Integer.class.getClassLoader());
        this.age = (Integer) source.readValue(Integer.class.getClassLoader());
        this.heightCm = (Float) source.readValue(Float.class.getClassLoader());
        this.weightKg = (Float) source.readValue(Float.class.getClassLoader());
        this.activityLevel = (Integer) source.readValue(Integer.class.getClassLoader());
        this.nationality = source.readString();
        this.bodyFatFreeMassKg = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatSubCutKg = (Float) source.readValue(Float.class.getClassLoader());
        this.skeletalMuscleRate = (Float) source.readValue(Float.class.getClassLoader());
        this.proteinRate = (Float) source.readValue(Float.class.getClassLoader());
        this.visceralFat = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyScore = (Integer) source.readValue(Integer.class.getClassLoader());
        this.bodyAge = (Integer) source.readValue(Integer.class.getClassLoader());
        this.bodyType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.whr = (Float) source.readValue(Float.class.getClassLoader());
        this.idealWeightKg = (Float) source.readValue(Float.class.getClassLoader());
        this.weightKgCon = (Float) source.readValue(Float.class.getClassLoader());
        this.muscleKgCon = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatKgCon = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatRateTrunk = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatRateLeftLeg = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatRateRightLeg = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatRateLeftArm = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatRateRightArm = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatKgTrunk = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatKgLeftLeg = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatKgRightLeg = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatKgLeftArm = (Float) source.readValue(Float.class.getClassLoader());
        this.bodyFatKgRightArm = (Float) source.readValue(Float.class.getClassLoader());
        this.muscleKgTrunk = (Float) source.readValue(Float.class.getClassLoader());
        this.muscleKgLeftLeg = (Float) source.readValue(Float.class.getClassLoader());
        this.muscleKgRightLeg = (Float) source.readValue(Float.class.getClassLoader());
        this.muscleKgLeftArm = (Float) source.readValue(Float.class.getClassLoader());
        this.muscleKgRightArm = (Float) source.readValue(Float.class.getClassLoader());
        this.algVersion = source.readString();
    }

    /**
     * Used by every factory, and available for JSON parsing, to create an empty instance whose
     * fields are all null.
     */
    public ScaleRecordExtend() {
    }

    /**
     * Used by CREATOR. It reads the same sequence as readFromParcel, so a field added to
     * writeToParcel must be added here and in readFromParcel at the same position.
     */
    protected ScaleRecordExtend(Parcel in) {
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.age = (Integer) in.readValue(Integer.class.getClassLoader());
        this.heightCm = (Float) in.readValue(Float.class.getClassLoader());
        this.weightKg = (Float) in.readValue(Float.class.getClassLoader());
        this.activityLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nationality = in.readString();
        this.bodyFatFreeMassKg = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatSubCutKg = (Float) in.readValue(Float.class.getClassLoader());
        this.skeletalMuscleRate = (Float) in.readValue(Float.class.getClassLoader());
        this.proteinRate = (Float) in.readValue(Float.class.getClassLoader());
        this.visceralFat = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bodyAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bodyType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.whr = (Float) in.readValue(Float.class.getClassLoader());
        this.idealWeightKg = (Float) in.readValue(Float.class.getClassLoader());
        this.weightKgCon = (Float) in.readValue(Float.class.getClassLoader());
        this.muscleKgCon = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatKgCon = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatRateTrunk = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatRateLeftLeg = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatRateRightLeg = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatRateLeftArm = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatRateRightArm = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatKgTrunk = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatKgLeftLeg = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatKgRightLeg = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatKgLeftArm = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyFatKgRightArm = (Float) in.readValue(Float.class.getClassLoader());
        this.muscleKgTrunk = (Float) in.readValue(Float.class.getClassLoader());
        this.muscleKgLeftLeg = (Float) in.readValue(Float.class.getClassLoader());
        this.muscleKgRightLeg = (Float) in.readValue(Float.class.getClassLoader());
        this.muscleKgLeftArm = (Float) in.readValue(Float.class.getClassLoader());
        this.muscleKgRightArm = (Float) in.readValue(Float.class.getClassLoader());
        this.algVersion = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ScaleRecordExtend> CREATOR = new Parcelable.Creator<ScaleRecordExtend>() {
        @Override
        public ScaleRecordExtend createFromParcel(Parcel source) {
            return new ScaleRecordExtend(source);
        }

        @Override
        public ScaleRecordExtend[] newArray(int size) {
            // Returns an array of nulls of the requested size. The parcel machinery fills the
            // slots itself.
            return new ScaleRecordExtend[size];
        }
    };
}
