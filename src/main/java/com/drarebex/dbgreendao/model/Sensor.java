/*
 * Immutable pair of sensor id and type taken from one JSON element; there are no setters, so a
 * changed sensor needs a new object.
 */
package com.drarebex.dbgreendao.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One sensor of a device, read from an element of the device's (or a record's) sensors JSON:
 * sensorId is the device's own number, sensorType the value code ("02" weight, "03" fat, ...).
 */
public class Sensor {

    private String sensorId;
    private String sensorType;

    public Sensor(JSONObject json) {
        // fastjson's getString gives null for a missing key, so either field may be null; a null
        // json throws NullPointerException.
        this.sensorId = json.getString("sensorId");
        this.sensorType = json.getString("sensorType");
    }

    public String getSensorId() {
        return sensorId;
    }

    public String getSensorType() {
        return sensorType;
    }
}
