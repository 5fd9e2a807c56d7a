/*
 * Carries only the batch id and exposes it through a getter.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * One measurement in a sensor's history list; its points are fetched by batch id.
 */
public class BatchIdBean {
    private String batchId;

    public String getBatchId() {
        return batchId;
    }
}
