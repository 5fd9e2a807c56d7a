/*
 * Holds the same video fields as SportVideo, except that data is a list of entries instead of one.
 * Each entry has ids, title, desc, fileName, seqNo, six int counters, state and createTime.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class SportVideoBean {

    public int errorCode;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {

        public String _id;

        public String videoId;
        public String title;
        public String desc;
        public String fileName;
        public int seqNo;
        public int supportCount;
        public int favoNumber;
        public int readCount;
        public int playCount;
        public int shareNumber;
        public int discussCount;
        public int state;
        public long createTime;

    }
}
