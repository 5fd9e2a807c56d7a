/*
 * Every field has both a getter and a setter. valueCreateTime is a boxed Long, so it is null when
 * the reply leaves it out, and unboxing a null would throw.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * One data point of a measurement: device, data point type, value and time (ms). Read by Gson
 * and by fastjson.
 */
public class SensorTypeBean {
    private String deviceId;
    private String dataPointType;
    private String value;
    private Long valueCreateTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDataPointType() {
        return dataPointType;
    }

    public String getValue() {
        return value;
    }

    public Long getValueCreateTime() {
        return valueCreateTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDataPointType(String dataPointType) {
        this.dataPointType = dataPointType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueCreateTime(Long valueCreateTime) {
        this.valueCreateTime = valueCreateTime;
    }
}
