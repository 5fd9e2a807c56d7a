/*
 * Pulls scale measurement history in time segments tracked by three timestamps kept in the
 * "member" preferences. onHandleIntent builds a Retrofit UserService and runs synHistoryData,
 * which loads or defaults the begin, middle and end marks, rolls them forward once begin reaches
 * middle, and hands each segment to SyncDataTimes. SyncDataTimes clamps the span and, if it is
 * long enough, passes a sensor type list to userHisWithSessorTypesUrl to assemble paged query
 * parameters; otherwise it clears that segment's busy flag. The three busy flags gate
 * synHistoryData. resetTime saves a new mark and clears its flag, and checkData merges records
 * before a delayed completion broadcast.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务为了与服务器同步数据
 */
public class WifiSysService extends IntentService {
    /**
     * The no-argument constructor passes this to super, so it names the IntentService worker
     * thread; it is also the tag for the stop log in SyncDataTimes.
     */
    private static final String TAG = "SysHistoryService";

    private UserService userService;
    /**
     * Bound to the main looper, so the completion broadcast runs on the UI thread. It is static,
     * so every instance shares it, and onDestroy sets it to null, after which checkData skips
     * posting.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One busy flag per segment (begin, middle, end). synHistoryData sets a flag just before
     * calling SyncDataTimes for that segment and starts nothing while any flag is true.
     * SyncDataTimes and resetTime clear them by matching the segment name string.
     */
    boolean SyncRecordBeginBoolean;
    boolean SyncRecordMiddleBoolean;
    boolean SyncRecordEndBoolean;
    /**
     * Page number sent as page_index by userHisWithSessorTypesUrl; starts at 1.
     */
    int pageIndex = 1;
    int planIndex = 1;
    /**
     * Posted through mHandler by checkData; sends the history-download-complete broadcast action
     * with the value "1".
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            BroadCast.Update(WifiSysService.this, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1");
        }
    };


    /**
     * The system uses this constructor when it starts the service; the worker thread gets its name
     * from TAG.
     */
    public WifiSysService() {
        super(TAG);
    }

    public WifiSysService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time, so the preference reads
        // and date parsing below stay off the main thread. A fresh UserService is built for each
        // intent.
        userService = new RetrofitManager().create(UserService.class);
        synHistoryData();
    }


    /**
     * The three marks are epoch milliseconds. Defaults are filled first, then the window may roll
     * forward, then the middle segment, the begin segment (only for a long window) and the end
     * segment are started in that order.
     */
    private void synHistoryData() {
        UserVo userVo = MyApp.getCurrentUser(this);

        // A new pass starts only when no segment is still marked busy; an intent that arrives
        // while any flag is set returns without doing anything.
        if (SyncRecordBeginBoolean == false && SyncRecordMiddleBoolean == false && SyncRecordEndBoolean == false) {
            try {
                // -1 is the "never stored" default. The cast unboxes the returned object, so it
                // needs a Long for these keys. MODE_MULTI_PROCESS lets other processes share the
                // same values.
                long SyncRecordBeginTime = (long) PreferencesUtils.readConfig(WifiSysService.this, "member", "SyncRecordBeginTime", -1L, Context.MODE_MULTI_PROCESS);
                long SyncRecordMiddleTime = (long) PreferencesUtils.readConfig(WifiSysService.this, "member", "SyncRecordMiddleTime", -1L, Context.MODE_MULTI_PROCESS);
                long SyncRecordEndTime = (long) PreferencesUtils.readConfig(WifiSysService.this, "member", "SyncRecordEndTime", -1L, Context.MODE_MULTI_PROCESS);

                // On a first run, history starts at the account creation time, parsed with
                // MyApp.default1DFTIME. With no creation time it starts at now, which leaves no
                // history span to fetch. A string that does not match the pattern throws
                // ParseException before anything is saved.
                if (SyncRecordBeginTime == -1) {
                    if (userVo.getCreateTime() == null) {
                        //没有创建时间……
                        SyncRecordBeginTime = Calendar.getInstance().getTimeInMillis();
                    } else {
                        SyncRecordBeginTime = new SimpleDateFormat(MyApp.default1DFTIME).parse(userVo.getCreateTime()).getTime();
                    }
                }
                // A missing middle defaults to now. It is not saved here; it is only persisted
                // when the window rolls below.
                if (SyncRecordMiddleTime == -1) {
                    SyncRecordMiddleTime = Calendar.getInstance().getTimeInMillis();
                }
                // The end mark is saved as soon as it is created, which fixes the point from which
                // later passes fetch recent data.
                if (SyncRecordEndTime == -1) {
                    SyncRecordEndTime = Calendar.getInstance().getTimeInMillis();
                    PreferencesUtils.saveConfig(WifiSysService.this, "member", "SyncRecordEndTime", SyncRecordEndTime, Context.MODE_MULTI_PROCESS, true);
                }


                // The marks are compared in whole seconds (integer division), so marks within the
                // same second count as equal. Example: a first run with no creation time gives
                // begin and middle both at now, so the test usually holds and the window rolls.
                // Begin takes the old end, middle and end become now, and all three are saved.
                if ((SyncRecordBeginTime / 1000) >= (SyncRecordMiddleTime / 1000)) {
                    //表示开始和中间的同步时间已经同步完了,如果相同则表示完全同步历史数据
                    SyncRecordBeginTime = SyncRecordEndTime;
                    SyncRecordMiddleTime = Calendar.getInstance().getTimeInMillis();
                    SyncRecordEndTime = Calendar.getInstance().getTimeInMillis();

                    // All three rolled marks are written together, so a later pass reads a
                    // consistent window.
                    PreferencesUtils.saveConfig(WifiSysService.this, "member", "SyncRecordBeginTime", SyncRecordBeginTime, Context.MODE_MULTI_PROCESS, true);

                    PreferencesUtils.saveConfig(WifiSysService.this, "member", "SyncRecordMiddleTime", SyncRecordMiddleTime, Context.MODE_MULTI_PROCESS, true);

                    PreferencesUtils.saveConfig(WifiSysService.this, "member", "SyncRecordEndTime", SyncRecordEndTime, Context.MODE_MULTI_PROCESS, true);
                }

                // These three calendars only feed the logs; the long variables keep the values
                // used below.
                Calendar SyncRecordBeginCalendar = Calendar.getInstance();
                SyncRecordBeginCalendar.setTimeInMillis(SyncRecordBeginTime);
                LOG.e("SySTime", "BEGINTime:" + new SimpleDateFormat(MyApp.default1DFTIME).format(SyncRecordBeginCalendar.getTime()));

                Calendar SyncRecordMiddleCalendar = Calendar.getInstance();
                SyncRecordMiddleCalendar.setTimeInMillis(SyncRecordMiddleTime);
                LOG.e("SySTime", "MIDDLETime:" + new SimpleDateFormat(MyApp.default1DFTIME).format(SyncRecordMiddleCalendar.getTime()));

                Calendar SyncRecordEndCalendar = Calendar.getInstance();
                SyncRecordEndCalendar.setTimeInMillis(SyncRecordEndTime);
                LOG.e("SySTime", "ENDTime:" + new SimpleDateFormat(MyApp.default1DFTIME).format(SyncRecordEndCalendar.getTime()));

                // 5184000 seconds is the same span as 60*60*24*60 in SyncDataTimes. Example: with
                // begin 100 days before middle, 8640000 > 5184000, so two segments run. The middle
                // segment (isLst7Day true) covers the 30 days before middle, and the begin segment
                // covers the 60 days after begin. At 40 days apart only the middle segment runs,
                // clipped to its last 30 days.
                if ((SyncRecordMiddleTime - SyncRecordBeginTime) / 1000 > 5184000) {
                    //判断是两点一段还是三点两段
                    SyncRecordMiddleBoolean = true;
                    // The flag is set before the call because SyncDataTimes may clear it at once
                    // when the span is too short.
                    SyncDataTimes(SyncRecordBeginTime, SyncRecordMiddleTime, true, "SyncRecordMiddleTime");
                    SyncRecordBeginBoolean = true;
                    SyncDataTimes(SyncRecordBeginTime, SyncRecordMiddleTime, false, "SyncRecordBeginTime");
                } else {
                    // Short window: only the middle segment runs, covering at most the 30 days
                    // before middle.
                    SyncRecordMiddleBoolean = true;
                    SyncDataTimes(SyncRecordBeginTime, SyncRecordMiddleTime, true, "SyncRecordMiddleTime");
                }

                // The end segment always runs, from the saved end mark to now. SyncDataTimes caps
                // it at 60 days after end and needs a span of more than 120 seconds.
                SyncRecordEndBoolean = true;
                SyncDataTimes(SyncRecordEndTime, Calendar.getInstance().getTimeInMillis(), false, "SyncRecordEndTime");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isLst7Day picks which end of the span is kept: true keeps the newest 30 days, false keeps
     * the oldest 60 days. TimeName is the segment's preference key and also picks the threshold
     * and the flag to clear.
     */
    private void SyncDataTimes(long SyncRecordBeginTime, long SyncRecordEndTime, boolean
            isLst7Day, String TimeName) {
        Calendar SyncRecordBeginCalendar = Calendar.getInstance();
        SyncRecordBeginCalendar.setTimeInMillis(SyncRecordBeginTime);

        Calendar SyncRecordEndCalendar = Calendar.getInstance();
        SyncRecordEndCalendar.setTimeInMillis(SyncRecordEndTime);

        // In the false branch, a span above 60*60*24*60 seconds pulls the end in to begin plus 60
        // days. For example, a 90-day span becomes begin to begin+60 days, and a 50-day span is
        // left alone.
        if (isLst7Day) {
            // 60*60*24*30 is 2592000 seconds. Example: with begin 45 days before end, begin moves
            // to end minus 30 days; a 20-day span is kept as is.
            if ((SyncRecordEndCalendar.getTimeInMillis() - SyncRecordBeginCalendar.getTimeInMillis()) / 1000 > (60 * 60 * 24 * 30)) {
                //判断是否超过30天，如果开始->结束超过30天则设置成每段同步30天
                SyncRecordBeginCalendar.setTimeInMillis(SyncRecordEndCalendar.getTimeInMillis());
                //设置成同步前30天
                SyncRecordBeginCalendar.add(Calendar.DATE, -30);
            }
        } else {
            //如果开始->结束超过60天就设置结束段为开始后60天
            if ((SyncRecordEndCalendar.getTimeInMillis() - SyncRecordBeginCalendar.getTimeInMillis()) / 1000 > (60 * 60 * 24 * 60)) {
                //判断是否超过60天
                SyncRecordEndCalendar.setTimeInMillis(SyncRecordBeginCalendar.getTimeInMillis());
                //设置成同步开始后60天
                SyncRecordEndCalendar.add(Calendar.DATE, 60);
            }
        }

        // The span in seconds that a segment must exceed before data is requested: 10 for the
        // begin and middle segments and 120 for the end segment. A pass started within two minutes
        // of the end mark therefore fetches no recent data.
        long checkTime = 10;

        if (TimeName.equals("SyncRecordEndTime")) {
            checkTime = 60 * 2;
        }
        // Logs the end bound before the begin bound, both in seconds.
        LOG.e("SySTime", TimeName + "同步:" + SyncRecordEndCalendar.getTimeInMillis() / 1000 + " -> " + SyncRecordBeginCalendar.getTimeInMillis() / 1000);
        // Each bound is truncated to seconds before subtracting. A begin at 0.5 s and an end at
        // 11.4 s give 11, which passes the 10-second threshold even though the real span is 10.9
        // s.
        if (SyncRecordEndCalendar.getTimeInMillis() / 1000 - SyncRecordBeginCalendar.getTimeInMillis() / 1000 > checkTime) {
            //如果结束日期大于开始日期超过检查时间就开始同步历史数据
            LOG.e("SySTime", TimeName + "同步:" + new SimpleDateFormat(MyApp.default1DFTIME).format(SyncRecordBeginCalendar.getTime()) + " -> " + new SimpleDateFormat(MyApp.default1DFTIME).format(SyncRecordEndCalendar.getTime()));
            //同步数据的传感器类型
            JSONArray sensorTypes = new JSONArray();
            // 31 codes are collected in insertion order and later sent as the array's JSON text.
            sensorTypes.add("02");
            sensorTypes.add("06");
            sensorTypes.add("03");
            sensorTypes.add("04");
            sensorTypes.add("11");
            sensorTypes.add("12");
            sensorTypes.add("13");
            sensorTypes.add("21");
            sensorTypes.add("18");
            sensorTypes.add("39");
            sensorTypes.add("07");
            sensorTypes.add("09");
            sensorTypes.add("22");
            sensorTypes.add("15");
            sensorTypes.add("23");
            sensorTypes.add("19");
            sensorTypes.add("20");
            sensorTypes.add("24");
            sensorTypes.add("25");

            sensorTypes.add("17");
            sensorTypes.add("33");
            sensorTypes.add("34");
            sensorTypes.add("35");
            sensorTypes.add("36");
            sensorTypes.add("37");
            sensorTypes.add("38");
            sensorTypes.add("30");
            sensorTypes.add("31");
            sensorTypes.add("44");

            sensorTypes.add("45");

            sensorTypes.add("171");
            // The clamped calendars, not the raw marks, are passed on, so the query covers at most
            // 30 or 60 days.
            userHisWithSessorTypesUrl(SyncRecordBeginCalendar, SyncRecordEndCalendar, sensorTypes, TimeName, isLst7Day);
        } else {
            // The span is too short, so the segment is treated as done and its flag cleared,
            // letting a later intent start a new pass. The stored marks stay unchanged.
            LOG.d(TAG, "SyncDataTimes: MemberDB" + TimeName + "stop");
            // Any other name matches no case and leaves all flags untouched.
            switch (TimeName) {
                case "SyncRecordBeginTime":
                    SyncRecordBeginBoolean = false;
                    break;
                case "SyncRecordMiddleTime":
                    SyncRecordMiddleBoolean = false;
                    break;
                case "SyncRecordEndTime":
                    SyncRecordEndBoolean = false;
                    break;
            }
        }
    }

    /**
     * Persists a segment's new mark and releases its flag. recordBegin true stores the begin
     * calendar, false the end calendar. Milliseconds are truncated to whole seconds, so 12345678
     * ms is saved as 12345000, in line with the second-level comparisons in synHistoryData.
     */
    private void resetTime(boolean recordBegin, String TimeName, Calendar SyncRecordBeginCalendar, Calendar SyncRecordEndCalendar) {
        if (recordBegin == true) {
            PreferencesUtils.saveConfig(WifiSysService.this, "member", TimeName, ((SyncRecordBeginCalendar.getTimeInMillis() / 1000) * 1000), Context.MODE_MULTI_PROCESS, true);
        } else {
            PreferencesUtils.saveConfig(WifiSysService.this, "member", TimeName, ((SyncRecordEndCalendar.getTimeInMillis() / 1000) * 1000), Context.MODE_MULTI_PROCESS, true);
        }
        // The flag is cleared after the save, so the next synHistoryData pass reads the updated
        // mark.
        switch (TimeName) {
            case "SyncRecordBeginTime":
                SyncRecordBeginBoolean = false;
                break;
            case "SyncRecordMiddleTime":
                SyncRecordMiddleBoolean = false;
                break;
            case "SyncRecordEndTime":
                SyncRecordEndBoolean = false;
                break;
        }
    }

    /**
     * Builds the parameter map for one page of history: page size 50, sorted by valueCreateTime,
     * the sensor list as JSON text and both bounds formatted with MyApp.default1DF. The calendars
     * are only read, not changed.
     */
    private void userHisWithSessorTypesUrl(final Calendar SyncRecordBeginCalendar, final Calendar
            SyncRecordEndCalendar, JSONArray sensorTypes, final String TimeName, final boolean isLst7Day) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Uses the shared pageIndex field, so the page number is the same for every call made by
        // this service instance.
        params.put("page_index", "" + pageIndex);
        params.put("page_size", String.valueOf(50));
        params.put("sort", "valueCreateTime");
        params.put("sensor_types", sensorTypes.toString());
        params.put("begin_time", new SimpleDateFormat(MyApp.default1DF).format(SyncRecordBeginCalendar.getTime()));
        params.put("end_time", new SimpleDateFormat(MyApp.default1DF).format(SyncRecordEndCalendar.getTime()));
    }

    /**
     * Merges incoming records (the map values; keys are ignored) into the local store. Each record
     * is matched to a stored one with the same timestamp and scale type. For sensor values 01 to
     * 20, a stored value larger than the incoming one replaces it and marks the record as edited.
     */
    private void checkData(Map<String, ScaleRecord> data) {
        //检测
        if (data.size() > 0) {
            for (Map.Entry<String, ScaleRecord> entry : data.entrySet()) {
                ScaleRecord scaleRecord = entry.getValue();
                // With no stored match, the record is saved unchanged.
                ScaleRecord measureData = ScaleRecordRepository.getScaleRecordForSignDateTime(this, scaleRecord.getTimestamp(), scaleRecord.getScaleType());
                if (measureData != null) {
                    // Null values count as "0". Example: stored "70.5" against incoming "70.2"
                    // keeps 70.5 and sets IsSend to Edit, while equal values change nothing.
                    // Values are compared as floats. A non-numeric string makes the BigDecimal
                    // constructor throw NumberFormatException, which ends the loop.
                    BigDecimal weightMeasureData = new BigDecimal(measureData.getSensorValue_01() == null ? "0" : measureData.getSensorValue_01());
                    BigDecimal weightscaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_01() == null ? "0" : scaleRecord.getSensorValue_01());
                    if (weightMeasureData.floatValue() > weightscaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_01(measureData.getSensorValue_01());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    // Value 02 follows the same larger-wins rule, and each later pair repeats it
                    // for its own field. Setting Edit more than once has no further effect.
                    BigDecimal IMPlsexMeasureData = new BigDecimal(measureData.getSensorValue_02() == null ? "0" : measureData.getSensorValue_02());
                    BigDecimal IMPlsexscaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_02() == null ? "0" : scaleRecord.getSensorValue_02());
                    if (IMPlsexMeasureData.floatValue() > IMPlsexscaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_02(measureData.getSensorValue_02());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal IMPageMeasureData = new BigDecimal(measureData.getSensorValue_03() == null ? "0" : measureData.getSensorValue_03());
                    BigDecimal IMPageScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_03() == null ? "0" : scaleRecord.getSensorValue_03());
                    if (IMPageMeasureData.floatValue() > IMPageScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_03(measureData.getSensorValue_03());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }

                    BigDecimal IMPlsexHeightMeasureData = new BigDecimal(measureData.getSensorValue_04() == null ? "0" : measureData.getSensorValue_04());
                    BigDecimal IMPlsexHeightScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_04() == null ? "0" : scaleRecord.getSensorValue_04());
                    if (IMPlsexHeightMeasureData.floatValue() > IMPlsexHeightScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_04(measureData.getSensorValue_04());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }

                    BigDecimal IMPfatMeasureData = new BigDecimal(measureData.getSensorValue_05() == null ? "0" : measureData.getSensorValue_05());
                    BigDecimal IMPfatScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_05() == null ? "0" : scaleRecord.getSensorValue_05());
                    if (IMPfatMeasureData.floatValue() > IMPfatScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_05(measureData.getSensorValue_05());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }


                    BigDecimal IMPfatMassMeasureData = new BigDecimal(measureData.getSensorValue_06() == null ? "0" : measureData.getSensorValue_06());
                    BigDecimal IMPfatMassScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_06() == null ? "0" : scaleRecord.getSensorValue_06());
                    if (IMPfatMassMeasureData.floatValue() > IMPfatMassScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_06(measureData.getSensorValue_06());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }


                    BigDecimal IMPfatFreeMeasureData = new BigDecimal(measureData.getSensorValue_07() == null ? "0" : measureData.getSensorValue_07());
                    BigDecimal IMPfatFreeScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_07() == null ? "0" : scaleRecord.getSensorValue_07());
                    if (IMPfatFreeMeasureData.floatValue() > IMPfatFreeScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_07(measureData.getSensorValue_07());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }

                    BigDecimal IMPfatFreeMassMeasureData = new BigDecimal(measureData.getSensorValue_08() == null ? "0" : measureData.getSensorValue_08());
                    BigDecimal IMPfatFreeMassScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_08() == null ? "0" : scaleRecord.getSensorValue_08());
                    if (IMPfatFreeMassMeasureData.floatValue() > IMPfatFreeMassScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_08(measureData.getSensorValue_08());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal IMPleanBodyMassMeasureData = new BigDecimal(measureData.getSensorValue_09() == null ? "0" : measureData.getSensorValue_09());
                    BigDecimal IMPleanBodyMassScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_09() == null ? "0" : scaleRecord.getSensorValue_09());
                    if (IMPleanBodyMassMeasureData.floatValue() > IMPleanBodyMassScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_09(measureData.getSensorValue_09());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal liveWeightMeasureData = new BigDecimal(measureData.getSensorValue_10() == null ? "0" : measureData.getSensorValue_10());
                    BigDecimal liveWeightScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_10() == null ? "0" : scaleRecord.getSensorValue_10());
                    if (liveWeightMeasureData.floatValue() > liveWeightScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_10(measureData.getSensorValue_10());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }

                    BigDecimal IMPwaterChangeMeasureData = new BigDecimal(measureData.getSensorValue_11() == null ? "0" : measureData.getSensorValue_11());
                    BigDecimal IMPwaterChangeScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_11() == null ? "0" : scaleRecord.getSensorValue_11());
                    if (IMPwaterChangeMeasureData.floatValue() > IMPwaterChangeScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_11(measureData.getSensorValue_11());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal IMPmetabolismMeasureData = new BigDecimal(measureData.getSensorValue_12() == null ? "0" : measureData.getSensorValue_12());
                    BigDecimal IMPmetabolismScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_12() == null ? "0" : scaleRecord.getSensorValue_12());
                    if (IMPmetabolismMeasureData.floatValue() > IMPmetabolismScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_12(measureData.getSensorValue_12());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal weightPfvMeasureData = new BigDecimal(measureData.getSensorValue_13() == null ? "0" : measureData.getSensorValue_13());
                    BigDecimal weightPfvScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_13() == null ? "0" : scaleRecord.getSensorValue_13());
                    if (weightPfvMeasureData.floatValue() > weightPfvScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_13(measureData.getSensorValue_13());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }


                    BigDecimal IMPbmiMeasureData = new BigDecimal(measureData.getSensorValue_14() == null ? "0" : measureData.getSensorValue_14());
                    BigDecimal IMPbmiScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_14() == null ? "0" : scaleRecord.getSensorValue_14());
                    if (IMPbmiMeasureData.floatValue() > IMPbmiScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_14(measureData.getSensorValue_14());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }


                    BigDecimal IMPbodyBeasMeasureData = new BigDecimal(measureData.getSensorValue_15() == null ? "0" : measureData.getSensorValue_15());
                    BigDecimal IMPbodyBeasScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_15() == null ? "0" : scaleRecord.getSensorValue_15());
                    if (IMPbodyBeasMeasureData.floatValue() > IMPbodyBeasScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_15(measureData.getSensorValue_15());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }

                    BigDecimal waterMeasureData = new BigDecimal(measureData.getSensorValue_16() == null ? "0" : measureData.getSensorValue_16());
                    BigDecimal waterScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_16() == null ? "0" : scaleRecord.getSensorValue_16());
                    if (waterMeasureData.floatValue() > waterScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_16(measureData.getSensorValue_16());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal fatPercentageMeasureData = new BigDecimal(measureData.getSensorValue_17() == null ? "0" : measureData.getSensorValue_17());
                    BigDecimal fatPercentageScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_17() == null ? "0" : scaleRecord.getSensorValue_17());
                    if (fatPercentageMeasureData.floatValue() > fatPercentageScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_17(measureData.getSensorValue_17());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal intracellularWaterMeasureData = new BigDecimal(measureData.getSensorValue_18() == null ? "0" : measureData.getSensorValue_18());
                    BigDecimal intracellularWaterScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_18() == null ? "0" : scaleRecord.getSensorValue_18());
                    if (intracellularWaterMeasureData.floatValue() > intracellularWaterScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_18(measureData.getSensorValue_18());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal intensityMeasureData = new BigDecimal(measureData.getSensorValue_19() == null ? "0" : measureData.getSensorValue_19());
                    BigDecimal intensityScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_19() == null ? "0" : scaleRecord.getSensorValue_19());
                    if (intensityMeasureData.floatValue() > intensityScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_19(measureData.getSensorValue_19());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                    BigDecimal extracellularFluidMeasureData = new BigDecimal(measureData.getSensorValue_20() == null ? "0" : measureData.getSensorValue_20());
                    BigDecimal extracellularFluidScaleRecordVo = new BigDecimal(scaleRecord.getSensorValue_20() == null ? "0" : scaleRecord.getSensorValue_20());
                    if (extracellularFluidMeasureData.floatValue() > extracellularFluidScaleRecordVo.floatValue()) {
                        scaleRecord.setSensorValue_20(measureData.getSensorValue_20());
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                    }
                }
                // Every record is inserted or updated after the merge, whether or not a stored
                // match was found.
                ScaleRecordRepository.insertOrUpdate(this, scaleRecord);
            }
            // Reached only for a non-empty map; an empty map neither saves nor broadcasts.
            LOG.e("sysHistoryData", "历史跑完");
            if (mHandler != null) {
                // Pending posts are removed first, so calls within 2000 ms of each other yield one
                // broadcast, sent 2 s after the last call.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 2000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the null check in checkData skips the delayed broadcast.
        mHandler = null;
    }

}
