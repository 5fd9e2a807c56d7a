/*
 * Holds one reading in the shape ProtocolUtils stores as JSON; HealthHeartRate reads these
 * package-private fields directly.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Date;

/**
 * One heart-rate reading of a bound band: the day, the minute of the day it was taken at, the
 * rate, and whether it has been uploaded.
 */
public class HealthHeartRateItem {
    long bindId;
    boolean isUpload;
    int offsetMinute;
    int heartRate;
    /**
     * Kept as epoch milliseconds, which HealthHeartRate.dayOf formats straight into a day string.
     */
    long date;

    public HealthHeartRateItem(long bindId, boolean isUpload, int offsetMinute, int heartRate, Date date) {
        this.bindId = bindId;
        this.isUpload = isUpload;
        this.offsetMinute = offsetMinute;
        this.heartRate = heartRate;
        this.date = date.getTime();
    }
}
