/*
 * Holds one weight record's values as strings. Getters for the eight constructor fields pass them
 * through checkNull, so a null or empty value comes back as "0". getWeight also checks that the
 * value parses as a float and formats it through UnitUtilsV3.getStrWeightByUnit; getWeightKG
 * returns it without that step.
 */
package com.drarebex.senssuncloudv3.bean;

import android.text.TextUtils;

import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;

public class WeightDataBean {
    String weight;//体重
    String fat;//脂肪
    String hydration;//水份
    String bmi;//BMI
    String muscle;//肌肉
    String bone;//骨量
    String bmr;//基础代谢
    String amr;

    /**
     * 心率
     */
    private String heartRate;
    /**
     * 内脏脂肪
     */
    private String VisceralFat;
    /**
     * 骨骼肌
     */
    private String BoneMuscle;
    /**
     * 身体得分
     */
    private String BodyScore;
    /**
     * 身体年龄
     */
    private String BodyAge;
    /**
     * 人体类型
     */
    private String BodyType;
    /**
     * 蛋白质
     */
    private String Protein;
    /**
     * 皮下脂肪
     */
    private String Subfat;
    /**
     * 人群分类
     */
    private String weightDivision;

    /**
     * Takes the eight values in order, weight to amr; the nine private fields below stay null.
     */
    public WeightDataBean(String weight, String fat, String hydration, String bmi, String muscle, String bone, String bmr, String amr) {
        this.weight = weight;
        this.fat = fat;
        this.hydration = hydration;
        this.bmi = bmi;
        this.muscle = muscle;
        this.bone = bone;
        this.bmr = bmr;
        this.amr = amr;
    }

    public String getWeight() {
        // A null or empty weight counts as "0", as in the other getters; a non-numeric one throws.
        Float.valueOf(checkNull(weight));
        // The earlier Float.valueOf call exists only so a non-numeric weight fails here before the
        // unit utility sees it.
        return UnitUtilsV3.getStrWeightByUnit(checkNull(weight), 0);
    }
    /**
     * Returns the stored string with only the "0" fallback and no unit formatting: for example
     * "62.5" comes back as "62.5".
     */
    public String getWeightKG(){
        return checkNull(weight);
    }
    /**
     * Stores any string, numeric or not; a non-numeric value only fails later, when getWeight
     * runs.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFat() {
        return checkNull(fat);
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getHydration() {
        return checkNull(hydration);
    }

    public void setHydration(String hydration) {
        this.hydration = hydration;
    }

    public String getBmi() {
        return checkNull(bmi);
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getMuscle() {
        return checkNull(muscle);
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getBone() {
        return checkNull(bone);
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getBmr() {
        return checkNull(bmr);
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getAmr() {
        return checkNull(amr);
    }

    public void setAmr(String amr) {
        this.amr = amr;
    }
    /**
     * TextUtils.isEmpty is true for null and "", so both become "0". A blank string such as " " is
     * not empty and is returned unchanged.
     */
    private String checkNull(String str){
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    public void init(){

    }

}
