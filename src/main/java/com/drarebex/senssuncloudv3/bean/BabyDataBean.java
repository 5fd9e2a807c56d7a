/*
 * data holds the page's entries. Each value is text, and measureTime is a long count of
 * milliseconds.
 */
package com.drarebex.senssuncloudv3.bean;

import java.util.List;

/**
 * Reply of UserService.getBabyWeightList: one page of baby weights, each with its time in ms.
 */
public class BabyDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String value;
        private long measureTime;

        public String getValue() {
            return value;
        }

        public long getMeasureTime() {
            return measureTime;
        }
    }
}
