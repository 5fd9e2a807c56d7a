/*
 * Holds an errorCode, an errorMsg and a list of per-user sport records as public fields. Unlike
 * SportPlanData, calorie here is a float, and each record adds duration_limit, calorie_limit, a
 * userId and two longs, createTime and recordDate.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class SportUserData {

    public int errorCode;
    public String errorMsg;

    public List<DataBean> data;

    public static class DataBean {

        public String _id;
        public String infoId;

        public String classifyId;
        public String classifyName;
        public String sportId;
        public int duration;
        public float calorie;
        public float duration_limit;
        public float calorie_limit;
        public String userId;
        public long createTime;
        public long recordDate;
        public String name;
        public String desc;

        public int sort;


    }
}
