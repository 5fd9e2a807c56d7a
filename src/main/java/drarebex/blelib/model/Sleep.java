/*
 * Holds one night of sleep as SleepUtils builds it from the band store. It is filed under year,
 * month and day, with begin and end times as twelve-digit "yyyyMMddHHmm" text. It also carries
 * minute totals and the ordered SleepItem stretches. The no-argument constructor and setters give
 * it a bean's shape, and the getters that parse endDate need it set first.
 */
package drarebex.blelib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A night's sleep, filed under the day it ends: begin and end as "yyyyMMddHHmm", minutes asleep
 * in total and of deep and light sleep, and its stretches.
 */
public class Sleep {
    private int year;
    private int month;
    private int day;
    private String beginDate;
    private String endDate;
    private int totalSleepMinutes;
    private int deepSleepMinutes;
    private int lightSleepMinutes;
    /**
     * Starts as an empty list, so toString works on a bean built with the no-argument constructor.
     */
    private List<SleepItem> list = new ArrayList<>();

    public Sleep() {
    }

    /**
     * From the band store (SleepUtils): total covers the records of types 18, 19 and 20, deep
     * those of 19 and light those of 20.
     */
    public Sleep(int year, int month, int day, int startHour, int startMinute, String startTime, int endHour,
                 int endMinute, String endTime, int totalMinutes, int deepMinutes, int lightMinutes,
                 List<SleepItem> items) {
        // The year, month and day name the day the sleep ends.
        this.year = year;
        this.month = month;
        this.day = day;
        // Only the text forms of the start and end are kept, and the hour getters below parse them
        // back.
        this.beginDate = startTime;
        this.endDate = endTime;
        this.totalSleepMinutes = totalMinutes;
        this.deepSleepMinutes = deepMinutes;
        this.lightSleepMinutes = lightMinutes;
        this.list = items;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getSleepEndedTimeH() {
        // Characters 8 and 9 of "yyyyMMddHHmm" are the hour, so an endDate ending in "0715" gives
        // 7. A null or shorter endDate throws.
        return Integer.parseInt(endDate.substring(8, 10));
    }

    public int getSleepEndedTimeM() {
        // Characters 10 and 11 are the minute, so an endDate ending in "0715" gives 15.
        return Integer.parseInt(endDate.substring(10, 12));
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public List<SleepItem> getList() {
        return list;
    }

    public void setList(List<SleepItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Meant for logs. It throws NullPointerException if setList(null) was called.
        return year + "-" + month + "-" + day + " " + beginDate + "~" + endDate + " total " + totalSleepMinutes
                + " deep " + deepSleepMinutes + " light " + lightSleepMinutes + " items " + list.size();
    }
}
