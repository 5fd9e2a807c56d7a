/*
 * Holds a response made of an error code, an error message and a list of entries, each pairing a
 * title, thumbnail and content with a tableName, tableUniqueId and the user's fields.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

public class CollectionBean {

    public int errorCode;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {

        public String _id;
        public String title;
        public String thumbnail;
        public String content;
        public long createTime;
        public String loginName;
        public String tableUniqueId;
        public String favoId;
        public String tableName;
        public String userImage;
        public String userName;
        public String userId;
    }
}
