/*
 * Keeps paging state for one sensorType: a page counter, an isFinish flag and a startTime string.
 * The constructor sets pageIndex outright, add() raises it by one (a record built with 1 reads 2
 * after one call), and setPageIndex can reset it.
 */
package com.drarebex.senssuncloudv3.bean;

public class UserHistoryRecord {
    String startTime;
    boolean isFinish;
    String sensorType;
    int pageIndex = 1;

    public UserHistoryRecord(String sensorType, int pageIndex, boolean isFinish) {
        this.sensorType = sensorType;
        this.pageIndex = pageIndex;
        this.isFinish = isFinish;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void add() {
        pageIndex += 1 ;
    }
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Compares only sensorType, so two records with different pages or flags are equal and
     * List.contains or indexOf find a record by sensor alone. The other record's sensorType must
     * be non-null, or this throws NullPointerException; a null sensorType on this side just
     * returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UserHistoryRecord){
            if (((UserHistoryRecord) obj).getSensorType().equals(sensorType)){
                return true;
            }
        }
        return false;
    }
}
