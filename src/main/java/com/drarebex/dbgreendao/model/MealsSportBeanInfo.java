/*
 * Data holder for one catalogue entry, built empty and filled by setters or in one go by the
 * 27-argument constructor; it computes nothing from its values. Accessors mirror the field names
 * exactly, underscores included (get_id, getCarbon_v), so renaming a field means renaming its
 * accessors too. The numeric types differ from field to field, and callers must match them when
 * copying values in or out.
 */
package com.drarebex.dbgreendao.model;

/**
 * An item of the cloud's food and exercise catalogue: a food (mealsId, per-portion calorie, weight
 * and nutrients with their shares and limits) or, when sportId is set, an exercise (duration).
 * The field names are the catalogue's own, so the item copies field by field into the plan screens'
 * beans.
 */
public class MealsSportBeanInfo {

    /**
     * _id, mealsId and sportId are three separate String ids; nothing here ties them together or
     * checks that only one of mealsId and sportId is set.
     */
    private String _id;
    private String mealsId;
    private String classifyId;
    private String classifyName;
    private String name;
    /**
     * calorie and weight are floats while the nutrient amounts below are doubles; a float widens
     * to double on its own, but a double going into a float field needs a cast.
     */
    private float calorie;
    private float weight;
    private double carbon;
    private double fat;
    private double protein;
    /**
     * other, with its _v and _limit_v companions, forms a fourth group beside carbon, fat and
     * protein.
     */
    private double other;
    private double carbon_v;
    private double fat_v;
    private double protein_v;
    private double other_v;
    /**
     * The limit fields mix types: calorie_limit, weight_limit and fat_limit_v are floats, while
     * carbon_limit_v, protein_limit_v and other_limit_v are doubles.
     */
    private float calorie_limit;
    private float weight_limit;
    private double carbon_limit_v;
    private float fat_limit_v;
    private double protein_limit_v;
    private double other_limit_v;
    /**
     * sort and state are floats, so an equality test such as state == 1 compares exactly and a
     * stored 0.99 does not match.
     */
    private float sort;
    private float state;
    private String desc;
    /**
     * A primitive long that reads 0 when the item was built empty and never set.
     */
    private long createTime;
    private String sportId;
    /**
     * Stays 0 for items that never set it.
     */
    private float duration;

    public MealsSportBeanInfo() {
    }

    /**
     * Builds a fully populated item in one call; no argument is checked, so nulls and zeros are
     * stored as given.
     */
    public MealsSportBeanInfo(String _id, String mealsId, String classifyId, String classifyName,
            String name, float calorie, float weight, double carbon, double fat, double protein,
            double other, double carbon_v, double fat_v, double protein_v, double other_v,
            float calorie_limit, float weight_limit, double carbon_limit_v, float fat_limit_v,
            double protein_limit_v, double other_limit_v, float sort, float state, String desc,
            long createTime, String sportId, float duration) {
        // Parameters are positional and many share a type, so swapping two floats or two doubles
        // in a call still compiles and silently stores values in the wrong fields; the assignments
        // follow the declaration order.
        this._id = _id;
        this.mealsId = mealsId;
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.name = name;
        this.calorie = calorie;
        this.weight = weight;
        this.carbon = carbon;
        this.fat = fat;
        this.protein = protein;
        this.other = other;
        this.carbon_v = carbon_v;
        this.fat_v = fat_v;
        this.protein_v = protein_v;
        this.other_v = other_v;
        this.calorie_limit = calorie_limit;
        this.weight_limit = weight_limit;
        this.carbon_limit_v = carbon_limit_v;
        this.fat_limit_v = fat_limit_v;
        this.protein_limit_v = protein_limit_v;
        this.other_limit_v = other_limit_v;
        this.sort = sort;
        this.state = state;
        this.desc = desc;
        this.createTime = createTime;
        this.sportId = sportId;
        this.duration = duration;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMealsId() {
        return mealsId;
    }

    public void setMealsId(String mealsId) {
        this.mealsId = mealsId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public double getCarbon() {
        return carbon;
    }

    public void setCarbon(double carbon) {
        this.carbon = carbon;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getOther() {
        return other;
    }

    public void setOther(double other) {
        this.other = other;
    }

    public double getCarbon_v() {
        return carbon_v;
    }

    public void setCarbon_v(double carbon_v) {
        this.carbon_v = carbon_v;
    }

    public double getFat_v() {
        return fat_v;
    }

    public void setFat_v(double fat_v) {
        this.fat_v = fat_v;
    }

    public double getProtein_v() {
        return protein_v;
    }

    public void setProtein_v(double protein_v) {
        this.protein_v = protein_v;
    }

    public double getOther_v() {
        return other_v;
    }

    public void setOther_v(double other_v) {
        this.other_v = other_v;
    }

    public float getCalorie_limit() {
        return calorie_limit;
    }

    public void setCalorie_limit(float calorie_limit) {
        this.calorie_limit = calorie_limit;
    }

    public float getWeight_limit() {
        return weight_limit;
    }

    public void setWeight_limit(float weight_limit) {
        this.weight_limit = weight_limit;
    }

    public double getCarbon_limit_v() {
        return carbon_limit_v;
    }

    public void setCarbon_limit_v(double carbon_limit_v) {
        this.carbon_limit_v = carbon_limit_v;
    }

    public float getFat_limit_v() {
        return fat_limit_v;
    }

    /**
     * Takes a float, unlike the other _limit_v setters, so passing a double needs an explicit
     * cast.
     */
    public void setFat_limit_v(float fat_limit_v) {
        this.fat_limit_v = fat_limit_v;
    }

    public double getProtein_limit_v() {
        return protein_limit_v;
    }

    public void setProtein_limit_v(double protein_limit_v) {
        this.protein_limit_v = protein_limit_v;
    }

    public double getOther_limit_v() {
        return other_limit_v;
    }

    public void setOther_limit_v(double other_limit_v) {
        this.other_limit_v = other_limit_v;
    }

    public float getSort() {
        return sort;
    }

    public void setSort(float sort) {
        this.sort = sort;
    }

    public float getState() {
        return state;
    }

    public void setState(float state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSportId() {
        return sportId;
    }

    /**
     * Setting sportId does not clear the food fields, so one item can hold both.
     */
    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
