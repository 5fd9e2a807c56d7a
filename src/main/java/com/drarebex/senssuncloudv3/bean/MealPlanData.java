/*
 * Holds the reply's errorCode and errorMsg beside the list of foods, all as public fields. A few
 * getters and the two setters on DataBean are the only accessors.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

/**
 * Reply of UserService.getMealsClassifyDetail: one page of foods with their energy and nutrients.
 */
public class MealPlanData {

    /**
     * errorCode and errorMsg come back with the reply alongside data.
     */
    public int errorCode;
    public String errorMsg;
    public List<DataBean> data;

    /**
     * calorie, weight, carbon and the _v fields are floats. fat and protein are ints, so
     * fractional values cannot be held there.
     */
    public static class DataBean {

        public String classifyName;
        public long createTime;
        public String mealsId;
        public float calorie;
        public int sort;
        public String classifyId;
        public String desc;
        public float weight;
        public float carbon;
        public int state;
        public int fat;
        public int protein;
        public String name;
        public float carbon_v;
        public String _id;
        public float fat_v;
        public float protein_v;
        public float other;
        public float other_v;

        public String getName() {
            return name;
        }

        public float getCalorie() {
            return calorie;
        }

        public float getWeight() {
            return weight;
        }

        /**
         * Besides parsing, these two setters are the only way the code here changes a food's
         * category fields.
         */
        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
