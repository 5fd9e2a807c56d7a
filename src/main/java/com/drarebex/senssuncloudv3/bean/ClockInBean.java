/*
 * Holds a response made of an error code, an error message and a list of entries, each with ids,
 * user fields, a keepDay count and two long times, with no logic.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class ClockInBean {

    public int errorCode;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {

        public long createTime;
        public int keepDay;
        public String keepBatchId;
        public String loginName;
        public long signDate;
        public String _id;
        public String userImage;
        public String signId;
        public String userName;
        public String userId;
    }
}
