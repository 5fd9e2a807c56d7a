/*
 * Holds an errorCode, an errorMsg and a single video entry in data, not a list. The entry has ids,
 * title, desc, fileName, seqNo, six int counters, state and a long createTime.
 */
package com.drarebex.senssuncloudv3.bean;

public class SportVideo {

    public int errorCode;
    public String errorMsg;
    public DataBean data;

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
