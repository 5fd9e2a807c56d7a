/*
 * The same plan fields as a list entry, wrapped under data.
 */
package com.drarebex.senssuncloudv2.http.servermodel;

/**
 * Reply of PlanService.insertPlan and detailPlan: one weight plan.
 */
public class PlanResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends PlanDataBean.DataBean {
    }
}
