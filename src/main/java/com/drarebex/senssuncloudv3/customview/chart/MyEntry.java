/*
 * Chart point built from a ScaleRecord: y is the record's reading for a sensor type, and x is a
 * day index taken from the record's timestamp in a way that depends on the constructor. The two
 * static comparators sort lists of these points, one by calendar year, month and x, the other by
 * raw timestamp. The date helpers read the record timestamp through a default-zone Calendar.
 * isShowYear is a flag that MyAllValueFormatter reads to choose its label pattern.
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

public class MyEntry extends Entry implements Cloneable {

    private static final String TAG = "MyEntry";
    /**
     * 按照日期排序
     */
    public static Comparator Comparator = new Comparator<MyEntry>() {
        public int compare(MyEntry obj, MyEntry obj1) {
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
     * 按照时间排序
     */
    public static Comparator Comparator2 = new Comparator<MyEntry>() {
        public int compare(MyEntry obj, MyEntry obj1) {


            // Both entries need a non-null record, since getTime reads its timestamp; values are
            // compared rather than subtracted, so large gaps cannot overflow an int result.
            long b1 = obj.getTime();
            long b2 = obj1.getTime();

            return (b1 > b2) ? 1 : ((b1 < b2) ? -1 : 0);
        }
    };

    public ScaleRecord getScaleRecord() {
        return scaleRecord;
    }

    /**
     * May be null for placeholder points from the first two constructors, which then sit at x 0, y
     * 0.
     */
    ScaleRecord scaleRecord;
    /**
     * Unclamped position; the x passed to setX is raised to 0 whenever rawX is 0 or less.
     */
    private int rawX;
    /**
     * The default "02" routes value() through the kilogram weight conversion.
     */
    String sensorType = "02";


    public MyEntry(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        if (scaleRecord == null) {
            setX(0);
            setY(0);
        } else {
            // x is the day of the month minus one, so the 1st maps to 0 and the 31st to 30.
            rawX = dayOf();
            if (rawX - 1 < 0) {
                setX(0);
            } else {
                setX(rawX - 1);
            }
            setY(value());

        }
    }

    public MyEntry(ScaleRecord scaleRecord, UserVo userVo) {
        this.scaleRecord = scaleRecord;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        long beginTime = 0;

        if (this.scaleRecord == null) {
            setX(0);
            setY(0);
        } else {
            long firstTime = 0;
            try {
                firstTime = simpleDateFormat.parse("2014-01-01 09:41:28").getTime();
                beginTime = scaleRecord.getTimestamp();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Days from the fixed start, rounded; a record 10.6 days later gives 11, then rawX 10
            // and x 10.
            int dayCount = Math.round((beginTime - firstTime) / 86400000f);
            rawX = dayCount - 1;
            if (rawX - 1 < 0) {
                setX(0);
            } else {
                setX(rawX);
            }
            setY( value());

        }

    }

    /**
     * The record must be non-null, because its timestamp is read without a check and a
     * NullPointerException is not caught by the ParseException handler.
     */
    public MyEntry(ScaleRecord scaleRecord, UserVo userVo, String sensorType) {
        this.sensorType = sensorType;
        this.scaleRecord = scaleRecord;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        long beginTime = 0;
        long firstTime = 0;

        try {
            firstTime = simpleDateFormat.parse("2014-01-01 0:0:0").getTime();
            beginTime = this.scaleRecord.getTimestamp();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Floor instead of round counts only whole days from midnight of the start day: 5.9 days
        // gives 5, so rawX is 4 and x is 4.
        double dayCount = Math.floor((beginTime - firstTime) / 86400000f);
        rawX = (int) dayCount;
        rawX -= 1;
        LOG.e(TAG, "MyEntry: " + rawX);
        if (rawX - 1 < 0) {
            setX(0);
        } else {
            setX(rawX);
        }
        setY(value());


    }

    /**
     * Only y is set here; x and rawX are left for the caller to set.
     */
    public MyEntry(ScaleRecord scaleRecord, String sensorType) {
        this.sensorType = sensorType;
        this.scaleRecord = scaleRecord;
        setY(value());
    }




    @Override
    public MyEntry clone() throws CloneNotSupportedException {
        return (MyEntry) super.clone();
    }

    public int getRawX() {
        return rawX;
    }

    /**
     * Day of the month, 1 to 31, in the default time zone.
     */
    int dayOf() {
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return calendar.get(Calendar.DAY_OF_MONTH);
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


    /**
     * For "02", builds a CountWeightV2 from the "02" and "45" readings in "KG" and returns its
     * kilogram weight; other types parse the reading and round it to one decimal, so 23.46 becomes
     * 234.6, then 235, then 23.5.
     */
    float value() {
        if ("02".equals(sensorType)) {
            return Float.valueOf(new CountWeightV2(RecordControl.getValue(scaleRecord, "02"), "KG", RecordControl.getValue(scaleRecord, "45")).getKgWeight());
        } else {
            return Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, sensorType)) * 10) / 10f;
        }
    }

    public long getTime() {
        return scaleRecord.getTimestamp();
    }

    public String getKey() {

        // Month is zero-based, so a record on day 5 of month index 2 gives a key ending ":2:5";
        // equal keys group records from the same calendar day.
        return "" + yearOf() + ":" + monthOf() + ":" + dayOf();
    }


    /**
     * Read by MyAllValueFormatter to choose between its two date patterns.
     */
    private boolean isShowYear = false;

    public void setShowYear(boolean showYear) {
        isShowYear = showYear;
    }

    public boolean isShowYear() {
        return isShowYear;
    }



}
