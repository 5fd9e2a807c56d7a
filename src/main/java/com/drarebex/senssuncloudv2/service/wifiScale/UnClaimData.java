/*
 * A plain bean with getters and setters; it identifies a reading by device, sensor and batch, and
 * keeps the value and timestamp as text.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

/**
 * A Wi-Fi scale reading that no user has claimed yet; timestamp is "yyyy-MM-dd HH:mm:ss".
 */
public class UnClaimData {
    private String batchId;
    private String deviceId;
    private String sensorId;
    private String timestamp;
    private String value;

    public String getBatchId() {
        return batchId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSensorId() {
        return sensorId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    /**
     * The pattern matches MyApp.default1DFTIME, so MyApp.simpleDateFormat can parse it; text in
     * any other form makes that parse fail.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
