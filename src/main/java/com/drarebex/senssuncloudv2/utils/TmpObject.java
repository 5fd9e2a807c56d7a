/*
 * Mutable holder of one sensor's fetch state, built with only the sensor string. The dates start
 * null and the status 0, so a new object is in the "to fetch" state. The page index starts at 1
 * and has no setter, so it stays 1.
 */
package com.drarebex.senssuncloudv2.utils;

import java.util.Date;

/**
 * One sensor type whose history GetDataDown and GetDataDownForDataPointsSize fetch: the date
 * range, the page (the server counts from 1) and the state, 0 to fetch, 2 done, -2 to fetch again.
 */
public class TmpObject {
    private final String sensorStr;
    private Date beginDate;
    private Date endDate;
    private int dateStatus;
    private int pageIndex = 1;

    public TmpObject(String sensorStr) {
        this.sensorStr = sensorStr;
    }

    public String getSensorStr() {
        return sensorStr;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(int dateStatus) {
        this.dateStatus = dateStatus;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
