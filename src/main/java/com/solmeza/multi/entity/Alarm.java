/*
 * Holds one band alarm, which ProtocolUtils stores as JSON and encodes into a five-byte record:
 * id, switch, hour, minute and a day bit mask.
 */
package com.solmeza.multi.entity;

import java.io.Serializable;

/**
 * One alarm of the band: its number, on or off, the time, and the days it repeats on
 * (week[0] Monday to week[6] Sunday).
 */
public class Alarm implements Serializable {
    private int alarmId;
    /**
     * A new alarm starts switched on; the record carries it as 1 for on and 0 for off.
     */
    private boolean off_on = true;
    private int alarmHour;
    private int alarmMinute;
    /**
     * ProtocolUtils reads indices 0 to 6 of this array, so it needs at least seven entries.
     */
    private boolean[] week = new boolean[7];

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public boolean getOff_on() {
        return off_on;
    }

    public void setOff_on(boolean off_on) {
        this.off_on = off_on;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    /**
     * Returns the held array itself, so writing into it changes the alarm.
     */
    public boolean[] getWeek() {
        return week;
    }

    /**
     * Keeps the given array reference, not a copy of it.
     */
    public void setWeek(boolean[] week) {
        this.week = week;
    }
}
