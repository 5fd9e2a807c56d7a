/*
 * Filled by Gson from field names, so each field, _id included, must match its JSON key exactly;
 * data is null when the reply has none.
 */
package com.drarebex.senssuncloudv2.http.servermodel;

import java.util.List;

/**
 * Reply of PlanService.getPlanList: one page of the user's weight plans. Times are in ms.
 */
public class PlanDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One plan, whose fields PlanResponse.DataBean reuses. Numbers missing from the reply read as
     * 0, and strings as null.
     */
    public static class DataBean {
        /**
         * Both _id and planId are kept as sent; neither is derived from the other here.
         */
        private String _id;
        private String planId;
        private String userId;
        private String title;
        private long createTime;
        private long startTime;
        private long endTime;
        private float weight;
        private float targetWeight;
        private float finalWeight;

        public String get_id() {
            return _id;
        }

        public String getPlanId() {
            return planId;
        }

        public String getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public float getWeight() {
            return weight;
        }

        public float getTargetWeight() {
            return targetWeight;
        }

        public float getFinalWeight() {
            return finalWeight;
        }
    }
}
