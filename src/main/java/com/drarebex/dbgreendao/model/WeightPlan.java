/*
 * Plain holder for one weight plan; weights are kept as floats, and String overloads of the two
 * weight setters parse text into them, so callers holding kg as text need no conversion.
 */
package com.drarebex.dbgreendao.model;

/**
 * A weight plan of the host user: from startTime to endTime (ms), starting weight, target weight
 * and, once finished, the final weight (kg). _id is the cloud's id.
 */
public class WeightPlan {

    /**
     * _id and planId are separate String ids; nothing here keeps them in step.
     */
    private String _id;
    private String planId;
    private String userId;
    private String title;
    private long createTime;
    private long startTime;
    private long endTime;
    /**
     * Primitive floats read 0 until set, so a plan not yet finished shows finalWeight 0.
     */
    private float weight;
    private float targetWeight;
    private float finalWeight;

    public WeightPlan() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /** The weight as the profile and the records keep it: kg as text. */
    public void setWeight(String weight) {
        // Float.parseFloat: "65.5" stores 65.5; a null argument throws NullPointerException and
        // non-numeric text throws NumberFormatException, leaving the old value in place.
        this.weight = Float.parseFloat(weight);
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    /** The target as the user's targets keep it: kg as text. */
    public void setTargetWeight(String targetWeight) {
        // Parses like setWeight(String), with the same exceptions; " 60 " with spaces still
        // parses, since parseFloat trims whitespace.
        this.targetWeight = Float.parseFloat(targetWeight);
    }

    public float getFinalWeight() {
        return finalWeight;
    }

    public void setFinalWeight(float finalWeight) {
        // There is no String overload for the final weight, so text must be parsed by the caller.
        this.finalWeight = finalWeight;
    }
}
