/*
 * Holds one user's id plus three integer unit selectors. The selectors start at 0 through their
 * field initializers, which the no-argument constructor keeps and the four-argument constructor
 * overwrites.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

/**
 * 保存用户的单位设置
 */
public class UserSet  implements Serializable {



    /**
     * Checked on deserialization; it happens to equal UserTarget's value, but each class is
     * checked separately.
     */
    static final long serialVersionUID = 42L;


    private String UserId;
    /**
     * What each integer code means is not defined in this class; 0 is simply the value an unset
     * preference reads as.
     */
    private int weightUnit=0;
    private int distanceUnit=0;
    private int liquidUnit=0;

    public UserSet() {
    }

    public UserSet(String userid, int weightUnit, int distanceUnit, int liquidUnit) {
        this.UserId = userid;
        this.weightUnit = weightUnit;
        this.distanceUnit = distanceUnit;
        this.liquidUnit = liquidUnit;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }


    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getLiquidUnit() {
        return liquidUnit;
    }

    public void setLiquidUnit(int liquidUnit) {
        this.liquidUnit = liquidUnit;
    }
}
