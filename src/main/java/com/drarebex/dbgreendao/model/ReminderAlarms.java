/*
 * Serializable holder for one alarm slot, built empty and filled by setters or built by a
 * constructor that takes every device-side value; the two ids are filled separately once the alarm
 * is stored locally or in the cloud. All schedule values are text, so formatting such as two-digit
 * padding must be done before they are set.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

/**
 * A reminder alarm of a Wi-Fi scale: serial is its slot on the device ("00".."), hour and minute
 * are two-digit text, week is the repeat mask ("01111111"), sound the ring index and status 1 on,
 * 0 off. alarmId is the local row id, null until saved; clockId the cloud's id.
 */
public class ReminderAlarms implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized alarms loadable after fields are added; a removed
     * or retyped field can still break that.
     */
    static final long serialVersionUID = 42L;

    private Long alarmId;
    private String clockId;
    private String deviceId;
    private String hour;
    private String minute;
    private String sound;
    private String week;
    private String serial;
    /**
     * A primitive int, so an alarm built empty reads status 0, off, until set.
     */
    private int status;

    public ReminderAlarms() {
    }

    /**
     * Leaves alarmId and clockId null, so the result counts as unsaved both locally and in the
     * cloud.
     */
    public ReminderAlarms(String deviceId, String hour, String minute, String sound, String week, String serial, int status) {
        this.deviceId = deviceId;
        this.hour = hour;
        this.minute = minute;
        this.sound = sound;
        this.week = week;
        this.serial = serial;
        this.status = status;
    }

    public Long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
