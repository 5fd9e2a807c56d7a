/*
 * Plain public-field holder for a response carrying an integer error code, an error message and a
 * list of entries, each with ids, name, description, sort order, creation time, image and state.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class MealPlanClassify {

    public int errorCode;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {

        public String _id;
        public String classifyId;
        public String name;
        public String desc;
        public int sort;
        public long createTime;
        public String image;
        public int state;
    }
}
