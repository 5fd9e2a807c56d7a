/*
 * Holds a response of error code, error message and a list of records with text fields (title,
 * content, resume, keyword), counters (shareNumber, favoNumber, readCount), times and image
 * entries; label is an untyped list. The record layout matches FoundHealthDiet, which holds a
 * single record.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class FoundHealthDietBean {

    public int errorCode;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {

        public String creater;
        public String content;
        public String dietId;
        public int shareNumber;
        public String source;
        public String title;
        public String author;
        public int favoNumber;
        public String remark;
        public String _id;
        public String resume;
        public int seqNo;
        public long realseTime;
        public long createTime;
        public int state;
        public int top;
        public int readCount;
        public String keyword;
        public List<?> label;
        public List<ImagesBean> images;

        /**
         * Each image entry has a name and size plus name_t and size_t counterparts.
         */
        public static class ImagesBean {

            public String name;
            public long createTime;
            public int size;
            public int sort;
            public String name_t;
            public int size_t;
            public String ext;
            public String desc;
        }
    }
}
