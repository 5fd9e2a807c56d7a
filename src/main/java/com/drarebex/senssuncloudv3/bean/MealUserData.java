/*
 * Plain public-field holder for a response with an error code, an error message and a list of
 * per-user meal records, each carrying ids, names, dates and several numeric values with matching
 * _v and limit variants.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class MealUserData {

    public int errorCode;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {

        public String _id;
        public String userId;
        public String mealsId;
        public String name;
        public String classifyId;
        public String classifyName;
        public String desc;
        public int sort;
        public long createTime;
        public long recordDate;
        public String infoId;
        public float other;
        public float carbon;
        public float calorie;
        public float fat;
        public float weight;
        public float protein;
        /**
         * fat_v and carbon_v are double while the other _v and limit values are float, so code
         * moving values between them must widen or narrow explicitly.
         */
        public double fat_v;
        public double carbon_v;
        public float other_v;
        public float protein_v;
        public float fat_limit_v;
        public float weight_limit;
        public float carbon_limit_v;
        public float calorie_limit;
        public float other_limit_v;
        public float protein_limit_v;
    }
}
