/*
 * Chart point for the moving chart. It holds a ScaleRecord whose sensor reading becomes y and
 * whose timestamp becomes an x slot on one of three scales: two slots per day from an anchor
 * before the user's creation time (the sensor-type constructor), 48 slots per day (setDay), or one
 * slot per month (setYear). setYear reads the creation time again from the userVo that only the
 * three-argument constructor stores, so it needs that constructor. The comparators sort by
 * calendar fields or by timestamp, and the key methods group points by day, hour or month.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.data.Entry;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.util.LOG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class MyMovingEntry extends Entry implements Cloneable {

    private static final String TAG = "MyEntry";
    /**
     * 按照日期排序
     */
    public static Comparator Comparator = new Comparator<MyMovingEntry>() {
        public int compare(MyMovingEntry obj, MyMovingEntry obj1) {


            int res = 0;
            if (obj.yearOf() < obj1.yearOf()) {
                res = -1;
            } else if (obj.yearOf() == obj1.yearOf()) {
                if (obj.monthOf() < obj1.monthOf()) {
                    res = -1;
                } else if (obj.monthOf() == obj1.monthOf()) {
                    if (obj.getX() < obj1.getX())
                        res = -1;
                    else if (obj.getX() > obj1.getX()) {
                        res = 1;
                    }
                }
                if (obj.monthOf() > obj1.monthOf()) {
                    res = 1;
                }
            }
            if (obj.yearOf() > obj1.yearOf()) {
                res = 1;
            }


            return res;
        }
    };

    /**
     * 按照时间排序 MyMovingEntry
     */
    public static Comparator Comparator2 = new Comparator<Entry>() {
        public int compare(Entry mMobj, Entry mMobj1) {

            MyMovingEntry obj = (MyMovingEntry) mMobj;
            MyMovingEntry obj1 = (MyMovingEntry) mMobj1;


            long b1 = obj.scaleRecord.Timestamp;
            long b2 = obj1.scaleRecord.Timestamp;

            if (b1 < b2) {
                return -1;
            } else if (b1 > b2) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    public ScaleRecord getScaleRecord() {
        return scaleRecord;
    }

    ScaleRecord scaleRecord;
    private int rawX;
    String sensorType = "02";
    /**
     * Set only by the three-argument constructor; setYear dereferences it.
     */
    UserVo userVo;

    public MyMovingEntry(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        if (scaleRecord == null) {
            setX(0);
            setY(0);
        } else {
            // Day of the month minus one, as in MyEntry.
            rawX = dayOf();
            if (rawX - 1 < 0) {
                setX(0);
            } else {
                setX(rawX - 1);
            }
            setY(value());

        }
    }

    public MyMovingEntry(ScaleRecord scaleRecord, UserVo userVo) {
        this.scaleRecord = scaleRecord;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        long beginTime = 0;

        if (this.scaleRecord == null) {
            setX(0);
            setY(0);
        } else {
            long firstTime = 0;
            try {
                firstTime = simpleDateFormat.parse(userVo.getCreateTime()).getTime();
                beginTime = scaleRecord.getTimestamp();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            double dayCount = Math.ceil((beginTime - firstTime) / 86400000f);
            // Days since creation, rounded up, minus one, then doubled for two points per day: 3.4
            // days gives 4 and rawX 6.
            rawX = (int) (dayCount - 1) * 2;


            if (rawX - 1 < 0) {
                setX(0);
            } else {
                setX(rawX);
            }
            setY(value());

        }

    }

    /**
     * Expects a non-null scaleRecord and userVo; a null would throw, and the ParseException
     * handler would not catch it.
     */
    public MyMovingEntry(ScaleRecord scaleRecord, UserVo userVo, String sensorType) {
        this.sensorType = sensorType;
        this.scaleRecord = scaleRecord;
        this.userVo = userVo;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        long beginTime = 0;
        long firstTime = 0;
        try {
            Date firstRecordDate = simpleDateFormat.parse(userVo.getCreateTime());

            {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(firstRecordDate);
                calendar2.setFirstDayOfWeek(Calendar.MONDAY);
                calendar2.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                // The anchor is built the way MyMovingAllValueFormatter.getMaxCount builds
                // beginTime: the Sunday of the creation date's Monday-first week, 8 days back, at
                // midnight.
                calendar2.add(Calendar.DATE, -8);
                calendar2.set(Calendar.HOUR_OF_DAY, 0);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);


                firstTime = calendar2.getTimeInMillis();
            }


            beginTime = this.scaleRecord.getTimestamp();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long r = beginTime - firstTime;
        LOG.e(TAG, "MyEntry: " + r);
        // Rounded up, then shifted back two days and doubled: 10.3 days after the anchor gives 11,
        // and (11-2)*2 = 18.
        double dayCount = Math.ceil(r / 86400000f);
        this.rawX = ((int) (dayCount - 2) * 2);//X轴的单位是天,每天取两个点

        LOG.e(TAG, "MyEntry: " + rawX);
        // A record within the first day gives (1-2)*2 = -2, which is clamped to x 0.
        if (rawX - 1 < 0) {
            setX(0);
        } else {
            setX(rawX);
        }
        setY(value());


    }


    @Override
    public MyMovingEntry clone() throws CloneNotSupportedException {
        return (MyMovingEntry) super.clone();
    }

    public void setDay(int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(scaleRecord.Timestamp);
        // Slot is the caller's day index times 48 plus twice the record's hour, so only even slots
        // are used: day 1 at hour 14 gives 48 + 28 = 76. This replaces the x set by the
        // constructor.
        int week = day * 48 + calendar.get(Calendar.HOUR_OF_DAY) * 2;//一天的时间均分点数
        this.rawX = week;

        if (rawX < 0) {
            setX(0);
        } else {
            setX(rawX);
        }
    }

    public void setYear() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        try {
            // If parsing fails, rawX and x keep their earlier values.
            Date firstRecordDate = simpleDateFormat.parse(userVo.getCreateTime());

            {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(firstRecordDate);
                calendar2.setFirstDayOfWeek(Calendar.MONDAY);
                calendar2.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                calendar2.add(Calendar.DATE, -8);
                calendar2.set(Calendar.HOUR_OF_DAY, 0);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);

                int beginYear = calendar2.get(Calendar.YEAR);

                Calendar calendarData = Calendar.getInstance();
                calendarData.setTimeInMillis(scaleRecord.Timestamp);
                int year = calendarData.get(Calendar.YEAR);
                int relativeYear = year - beginYear;//这个MyMovingEntry相对与第一个数据的间隔年

                // 12*间隔年 + 月份(0-11)
                int year2 = relativeYear * 12;
                int monthOfYear = year2 + calendarData.get(Calendar.MONTH);
                // A record in April of the year after the anchor year gives 12 + 3 = 15.
                this.rawX = monthOfYear;

                if (rawX - 1 < 0) {
                    setX(0);
                } else {
                    setX(rawX);
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    public int getRawX() {
        return rawX;
    }

    int dayOf() {
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Hour of the day, 0 to 23, in the default time zone.
     */
    public int HourOf() {
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int monthOf() {
        if (scaleRecord == null) {
            return 0;
        }
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return calendar.get(Calendar.MONTH);
    }

    public int yearOf() {
        if (scaleRecord == null) {
            return 0;
        }
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return calendar.get(Calendar.YEAR);
    }


    float value() {
        if ("02".equals(sensorType)) {
            return Float.valueOf(new CountWeightV2(RecordControl.getValue(scaleRecord, "02"), "KG", RecordControl.getValue(scaleRecord, "45")).getKgWeight());
        } else {
            return Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, sensorType)) * 10) / 10f;
        }
    }


    public String getKey() {

        // Groups points from the same calendar day; the month is zero-based.
        return "" + yearOf() + ":" + monthOf() + ":" + dayOf();
    }


    public String getDayKey() {

        // Adds the hour, so points group per hour within a day.
        return "" + yearOf() + ":" + monthOf() + ":" + dayOf() + ":" + HourOf();
    }

    public String getYearKey() {

        // Groups points from the same month.
        return "" + yearOf() + ":" + monthOf();
    }


    @Override
    public String toString() {
        // Prints the record date as yyyy-MM-dd followed by rawX; needs a non-null record.
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


        return simpleDateFormat.format(date) + "  xRaw:" + getRawX();
    }
}
