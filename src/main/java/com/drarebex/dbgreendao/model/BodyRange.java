/*
 * Serializable holder for one set of six girth measurements of a user, filled by setters; it
 * checks nothing, so a girth never measured simply stays 0. UserVo computes standard values for
 * the same six girths.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

/**
 * One girth record of a user (cm), keyed by the cloud's girthId; recordDate is in ms.
 */
public class BodyRange implements Serializable {

    static final long serialVersionUID = 42L;

    /**
     * A String key with no numeric row id beside it; two beans with the same girthId stand for the
     * same record.
     */
    private String girthId;
    private String userId;
    /**
     * Boxed Long, unlike the float girths: it can be null, and unboxing it into a long then throws
     * NullPointerException.
     */
    private Long recordDate;
    /**
     * Primitive floats default to 0, which cannot be told apart from a measured zero.
     */
    private float waist;
    private float hip;
    private float bust;
    private float arm;
    private float thigh;
    private float calf;

    public BodyRange() {
    }

    public String getGirthId() {
        return girthId;
    }

    public void setGirthId(String girthId) {
        this.girthId = girthId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }

    public float getWaist() {
        return waist;
    }

    public void setWaist(float waist) {
        this.waist = waist;
    }

    public float getHip() {
        return hip;
    }

    public void setHip(float hip) {
        this.hip = hip;
    }

    public float getBust() {
        return bust;
    }

    public void setBust(float bust) {
        this.bust = bust;
    }

    public float getArm() {
        return arm;
    }

    public void setArm(float arm) {
        this.arm = arm;
    }

    public float getThigh() {
        return thigh;
    }

    public void setThigh(float thigh) {
        this.thigh = thigh;
    }

    public float getCalf() {
        return calf;
    }

    public void setCalf(float calf) {
        this.calf = calf;
    }
}
