/*
 * Holds an errorCode, an errorMsg and a list of sport entries as public fields. Each entry points
 * to its classify by classifyId and classifyName and carries a sportId, int duration and int
 * calorie, plus sort and state.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class SportPlanData {

    public int errorCode;
    public String errorMsg;

    public List<DataBean> data;

    public static class DataBean {

        public String _id;
        public String classifyId;
        public String classifyName;
        public String sportId;
        public int duration;
        public int calorie;
        public String name;
        public String desc;
        public long createTime;
        public int sort;
        public int state;

    }
}
