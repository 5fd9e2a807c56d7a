/*
 * Carries the alarm count that ProtocolUtils reads, unsigned, from the first data byte of the
 * band's function-table answer and stores as JSON.
 */
package com.solmeza.multi.nativedatabase;

/**
 * The band's function table, as it reports it: how many alarms it holds.
 */
public class FunctionInfos {
    private int alarmCount;

    public FunctionInfos(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getAlarmCount() {
        return alarmCount;
    }
}
