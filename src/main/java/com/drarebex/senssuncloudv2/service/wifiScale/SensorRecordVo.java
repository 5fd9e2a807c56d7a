/*
 * A plain bean that fastjson fills through its setters; value stays as text, so callers parse it
 * into a number themselves, and batchId ties the point to its measurement.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

import java.util.Date;

/**
 * One data point of a sensor's history (fastjson): its measurement's batch id, time and value.
 */
public class SensorRecordVo {
    private String batchId;
    private Date timestamp;
    private String value;

    public String getBatchId() {
        return batchId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
