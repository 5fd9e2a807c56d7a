/*
 * Plain serializable record with a Long id, the owning user id and eight string fields for an
 * activity's start and end time, distance, pace, calories, step count, cadence and stride, with no
 * parsing, validation or logic beyond getters and setters.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

public class OutDoor implements Serializable {

    /**
     * Fixed serialization version; it must stay the same if objects serialized earlier still have
     * to load.
     */
    static final long serialVersionUID = 42L;

    private Long id;
    /**
     * 用户id
     */
    private String UserId;
    /**
     * Times are kept in whatever string format the caller supplies; nothing here parses, checks or
     * orders them.
     */
    private String startTime;
    private String endTime;
    /**
     * Distance, pace, calories, steps, cadence and stride are likewise unparsed strings, so
     * callers set their units and formats.
     */
    private String totalDistane;
    private String pace;
    private String burnCalories;
    private String stepNum;
    private String cadence;
    private String stride;

    /**
     * Assigns by position, and every argument after id is a String, so two swapped values still
     * compile; keep the order id, user, start, end, distance, pace, calories, steps, cadence,
     * stride.
     */
    public OutDoor(Long id, String UserId, String starttime, String endtime, String totaldistane, String pace, String burncalories,
                   String stepnum, String cadence, String stride) {
        this.id = id;
        this.UserId = UserId;
        this.startTime = starttime;
        this.endTime = endtime;
        this.totalDistane = totaldistane;
        this.pace = pace;
        this.burnCalories = burncalories;
        this.stepNum = stepnum;
        this.cadence = cadence;
        this.stride=stride;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public OutDoor() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotalDistane() {
        return totalDistane;
    }

    public void setTotalDistane(String totalDistane) {
        this.totalDistane = totalDistane;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getBurnCalories() {
        return burnCalories;
    }

    public void setBurnCalories(String burnCalories) {
        this.burnCalories = burnCalories;
    }

    public String getStepNum() {
        return stepNum;
    }

    public void setStepNum(String stepNum) {
        this.stepNum = stepNum;
    }

    public String getCadence() {
        return cadence;
    }

    public void setCadence(String cadence) {
        this.cadence = cadence;
    }

    public String getStride() {
        return stride;
    }

    public void setStride(String stride) {
        this.stride = stride;
    }


}
