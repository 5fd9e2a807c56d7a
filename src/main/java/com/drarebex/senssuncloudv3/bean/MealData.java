package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class MealData {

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
    }
}
