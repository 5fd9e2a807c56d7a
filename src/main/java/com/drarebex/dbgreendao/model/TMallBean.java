/*
 * Plain holder pairing a scale's MAC with its device secret and a creation time, filled by
 * setters; it does not lower-case the MAC itself, so callers must pass it already in that form for
 * it to match.
 */
package com.drarebex.dbgreendao.model;

/**
 * The device secret the cloud keeps for a broadcast scale, by the scale's MAC (lower case).
 */
public class TMallBean {

    private String productMac;
    private String deviceSecret;
    /**
     * Boxed, so it may be null.
     */
    private Long createTime;

    public TMallBean() {
    }

    public String getProductMac() {
        return productMac;
    }

    public void setProductMac(String productMac) {
        this.productMac = productMac;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
