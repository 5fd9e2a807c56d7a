/*
 * Holds an errorCode, an errorMsg and a list of classify entries as public fields. Each entry has
 * ids, name, image, desc, an int sort, a long createTime and an int state; there is no logic.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class SportPlanClassify {

    public int errorCode;
    public String errorMsg;

    public List<DataBean> data;

    public static class DataBean {


        public String _id;

        public String classifyId;
        public String name;
        public String image;
        public String desc;
        public int sort;
        public long createTime;
        public int state;

    }
}
