/*
 * Turns chart x positions into date labels by indexing into a list of MyEntry points given through
 * setEntries, formatting each point's record timestamp with a year or no-year pattern from MyApp.
 * setEntries must be called before labels or getMaxCount() are requested, because both read the
 * list. getMaxCount(UserVo) instead counts whole days from a fixed start time to now and keeps
 * that start in beginTime.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAllValueFormatter extends ValueFormatter {
    private static final String TAG = "MyAllValueFormatter";
    List<Entry> entries;

    long beginTime;


    @Override
    public String getFormattedValue(float value) {
        // The float x value is truncated to a list index, so 3.7 selects entry 3.
        return getDayStr((int) value);
    }

    @Override
    public String getPointLabel(Entry entry) {

        return super.getPointLabel(entry);
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }


    String getDayStr(int day) {
        // Positions outside the list give an empty label rather than an exception, so the axis can
        // ask for positions beyond the data.
        if (day < 0 || day >= entries.size()) {
            return "";
        }
        // The cast expects every element of entries to be a MyEntry with a non-null record.
        MyEntry myEntry = (MyEntry) entries.get(day);
        long timestamp = myEntry.getScaleRecord().getTimestamp();
        String dayStr = new SimpleDateFormat(myEntry.isShowYear() ? MyApp.default4DF : MyApp.default8DF).format(new Date(timestamp));
        Log.e(TAG, "getDayStr: " + dayStr + "," + entries.size());
        return dayStr;
    }

    public int getMaxCount() {
        return entries.size();
    }


    public int getMaxCount(UserVo userVo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        Date firstRecordDate = new Date();
        try {
            firstRecordDate = simpleDateFormat.parse("2014-01-01 09:41:28");
            beginTime = firstRecordDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Elapsed milliseconds are divided by milliseconds per day and rounded; if parsing fails,
        // firstRecordDate stays at now, dayCount is 0 and the result is -1.
        int dayCount = Math.round((System.currentTimeMillis() - firstRecordDate.getTime()) / 86400000f);
        return dayCount - 1;
    }


}
