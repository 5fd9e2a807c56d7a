/*
 * Plain holder linking a device, a user and the PIN, with a nullable local id; unlike most beans
 * here it is not Serializable, so it cannot go where a Serializable is required.
 */
package com.drarebex.dbgreendao.model;

/**
 * The PIN a cloud scale gives one user of the account.
 */
public class DeviceUser {

    private Long id;
    private String deviceId;
    private String userId;
    private String pin;

    public DeviceUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
