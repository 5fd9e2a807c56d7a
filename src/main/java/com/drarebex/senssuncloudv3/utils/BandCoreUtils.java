/*
 * Turns history packets from a Bluetooth band into stored health records and marks the start and
 * end of each sync. Bundles posted on EventBus carry hex byte strings under "Command" (status and
 * day totals) or "Mess" (data). Each bundle is handled first on the main thread for the refresh
 * spinner, then on one worker thread that parses YC sport and sleep history into the band store
 * and an in-memory sleep list; String[] posts carry the CZJK hour answers that JeckSyncData asks
 * for. When the last data has come, SaveDataInDataBase writes each touched day as ScaleRecords and
 * SyncHealthDataComplete announces the end. init must run before getInstance.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.util.Calendar.DateDistance;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.BloodPressure;
import drarebex.blelib.model.BloodPressureItem;
import drarebex.blelib.model.HealthSport;
import drarebex.blelib.model.Sleep;
import drarebex.blelib.model.SleepItem;
import drarebex.blelib.model.Step;
import drarebex.blelib.model.StepItem;
import drarebex.blelib.utils.BloodPressureUtils;
import drarebex.blelib.utils.SleepUtils;
import drarebex.blelib.utils.StepUtils;

/**
 * One instance is kept in a static field by init. Its fields hold the state of the sync in
 * progress, which the main-thread handlers, the worker and the handler thread of handlerSleep
 * share.
 */
public class BandCoreUtils {

    /**
     * Set by SyncHealthDataStart and cleared by SyncHealthDataComplete, so it is true between a
     * start status and the end of that sync.
     */
    private boolean mSyncHealthData = false;
    private final static String TAG = "BandCoreUtils";
    /**
     * Filled only by init; getInstance returns null until init has run.
     */
    static BandCoreUtils mBandCoreUtils;
    Context mContext;

    /**
     * Registering here means the instance receives both the Bundle and the String[] posts from the
     * moment it is built, without a separate subscribe step.
     */
    public BandCoreUtils(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the static instance with a new one bound to this context; each call builds and
     * registers another instance.
     */
    public static void init(Context context){
        mBandCoreUtils=new BandCoreUtils(context);
    }

    public static BandCoreUtils getInstance(){
        return mBandCoreUtils;
    }

    /**
     * Of the two methods, only onComplete is called in this class, by SyncHealthDataComplete, and
     * only when the callback field is non-null.
     */
    public interface Callback {
        public void onStart();

        public void onComplete();
    }

    /**
     * Called on the worker for a 00 status of the 02 06 or 02 17 packets, and by JeckSyncData
     * after its hour request has gone out; it sends the start broadcast through BroadCast.Update.
     */
    public void SyncHealthDataStart() {
        mSyncHealthData = true;
        LOG.i(TAG, "SyealthDataStart: 同步开始");
        BroadCast.Update(mContext, "com.supra_elektronik.BodyMonitor.SMARTBAND_SYNC_START");
    }

    /**
     * Runs on whichever thread calls it, which is usually the worker or a plain thread, so
     * callback code that touches views must switch to the main thread itself. For a 02 06 FF
     * status, getBleData(Bundle) also posts DataSysnCompleteEvent on the main thread, so
     * subscribers receive it there first and again here after the save.
     */
    public void SyncHealthDataComplete() {
        mSyncHealthData = false;
        LOG.i(TAG, "SyncHealthDataComplete: 同步结束");
        if (callback != null)
            callback.onComplete();
        BroadCast.Update(mContext, "com.supra_elektronik.BodyMonitor.SMARTBAND_SYNC_COMPLET");
        EventBus.getDefault().post(new DataSysnCompleteEvent());
    }

    /**
     * Takes today's counts from the 02 05 packet, the same counts that are written into the day
     * record there.
     */
    private void RefreshSteps(int steps, int calories, int sleeps) {
        // Sets the last decimal digit to 0, the same rounding that the 02 05 branch applies to
        // distance: 1234 becomes "1230", and a one-digit value becomes "0".
        StringBuilder stringBuilder_Distance = new StringBuilder(String.valueOf(calories));
        stringBuilder_Distance.replace(String.valueOf(calories).length() - 1, String.valueOf(calories).length(), "0");

        UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(mContext);
        if (userTarget != null) {
            // The target is stored as text, so it must parse as an int; a target of 0 or less
            // skips the percentage and avoids dividing by zero.
            if (Integer.valueOf(userTarget.getTargetSteps()) > 0) {
                // steps * 100 is int arithmetic and is then divided as a float. For example, 4500
                // steps against a target of "10000" gives 45.0; any result above 100 is capped at
                // 100.
                float value = steps * 100 / Float.parseFloat(userTarget.getTargetSteps());
                if (value > 100)
                    value = 100;
            }
        }
    }

    /**
     * Read by SyncHealthDataComplete; it may be null.
     */
    Callback callback;

    private boolean StepFlag = false;
    private boolean HeartRateFlag = false;
    private boolean BloodPressureFlag = false;
    /**
     * Written by setSleepCharView: true when a type 2 record is found through column "24", false
     * when none is.
     */
    private boolean SleepFlag = false;
    private boolean HrvScoreFlag = false;

    /**
     * Starts a YC sync by asking for sleep history. The chain then runs through
     * getBleData(Bundle): a 02 17 status 00 resets NewYcSleeps, 02 17 data packets merge into it,
     * and 02 17 FF saves the sleeps and asks for sport history. The 02 06 data that follows fills
     * sysJeckDates, and 02 06 FF saves those days and ends the sync.
     */
    public void NewYcSyncData(SwipeRefreshLayout swipeRefreshLayout, Callback callback) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        YCProtocolUtils.getInstance().getSleepsData();
    }

    /**
     * The last layout passed to any of the sync entry points; only main-thread code starts or
     * stops its spinner.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The last hour, as yyyyMMddHH, that JeckSyncData put into its request list.
     */
    String sysTime;

    /**
     * Runs on the main thread. Each array element is one byte as two hex characters: elements 0
     * and 1 name the packet (02 05, 02 06, 02 17), elements 2 and 3 give the payload length low
     * byte first, and for "Command" status packets element 4 is the status 00, 01 or FF. Only view
     * work happens here; the parsing and saving for the same bundle are queued on bleWorker below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle) {
        if (bundle.getStringArray("Command") != null) {
            String[] data = bundle.getStringArray("Command");

            // A 02 06 FF status means the sport history is finished. The spinner stops and the
            // event goes out at once, while saving the days follows on the worker.
            if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x06) {
                switch (data[4]) {
                    case "00":
                        break;
                    case "01":
                        break;
                    case "FF":
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        EventBus.getDefault().post(new DataSysnCompleteEvent());
                        break;
                }
            }

            // 02 05 carries today's totals, with multi-byte values low byte first. For example,
            // elements 4 to 6 of "10" "27" "00" are joined as "002710", which is 10000 steps;
            // distance comes from elements 10 to 12 and calories from elements 13 to 15.
            if (Integer.valueOf(data[0], 16) == 0x02 &&
                Integer.valueOf(data[1], 16) == 0x05) {
                int Step = Integer.valueOf(data[6] + data[5] + data[4], 16);
                int StepStatus = Integer.valueOf(data[7], 16);
                int StepTargetStep = Integer.valueOf(data[8], 16);
                int StepTargetCal = Integer.valueOf(data[9], 16);
                int Distance = Integer.valueOf(data[12] + data[11] + data[10], 16);
                int Cal = Integer.valueOf(data[15] + data[14] + data[13], 16);
                // A type 2 day record marked Finish. It is kept in MyApp.currSportScaleRecord and
                // is not inserted into the repository here.
                ScaleRecord scaleRecord = new ScaleRecord(2, ScaleRecord.IsSendType.Finish.Value());
                Calendar calendar = Calendar.getInstance();
                // Today's local midnight. set() leaves the current milliseconds in place, so
                // dividing and multiplying by 1000 clears them and the timestamp matches the day
                // keys written elsewhere.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                scaleRecord.setTimestamp(calendar.getTimeInMillis() / 1000 * 1000);
                RecordControl.setValue(scaleRecord, "07", String.valueOf(Step));//步数
                StringBuilder stringBuilder_Distance = new StringBuilder(String.valueOf(Distance));
                // Zeroes the last digit and then divides by 1000, so a distance of 1234 is stored
                // under "09" as "1.23".
                stringBuilder_Distance.replace(String.valueOf(Distance).length() - 1, String.valueOf(Distance).length(), "0");
                RecordControl.setValue(scaleRecord, "09", String.valueOf(Integer.parseInt(stringBuilder_Distance.toString()) / 1000F));//距离
                RecordControl.setValue(scaleRecord, "22", String.valueOf(Cal));//卡路里
                RefreshSteps(Step, Distance, Cal);
                MyApp.currSportScaleRecord = scaleRecord;
                Message msg = new Message();
                Bundle msgBundle = new Bundle();
                msgBundle.putSerializable("scaleRecord", MyApp.currSportScaleRecord);
                msg.setData(msgBundle);

            }
        } else if (bundle.getStringArray("Mess") != null) {
            String[] data = bundle.getStringArray("Mess");
            // A 02 06 data packet means sport history is arriving, so the spinner is turned on if
            // it is not already running.
            if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x06) {
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        }
        // The block above only touches UI on the main thread. Database work and the next device
        // requests for the same bundle run on the worker thread, one bundle after another.
        bleWorker.execute(new Thread() {
            @Override
            public void run() {
                if (bundle.getStringArray("Command") != null) {
                    String[] data = bundle.getStringArray("Command");

                    // Worker side of the 02 06 status. 01 ends the sync without saving. FF writes
                    // every day gathered in sysJeckDates, records the current time under
                    // "SyncHealthTimeCount" in the "member" preferences, and then ends the sync.
                    if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x06) {
                        switch (data[4]) {
                            case "00":
                                SyncHealthDataStart();
                                break;
                            case "01":
                                SyncHealthDataComplete();
                                break;
                            case "FF":
                                SaveDataInDataBase();
                                PreferencesUtils.saveConfig(mContext, "member", "SyncHealthTimeCount",
                                        System.currentTimeMillis(), Context.MODE_MULTI_PROCESS, true);
                                SyncHealthDataComplete();
                                LOG.e(TAG, "新协议玉成同步结束");
                                break;
                        }
                    }

                    // Worker side of the 02 17 sleep status. Without a host user, run() returns
                    // and the status is dropped.
                    if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x17) {
                        UserVo userVo = MyApp.getHostUser(mContext);
                        if (userVo == null)
                            return;

                        switch (data[4]) {
                            case "00":
                                SyncHealthDataStart();
                                // A fresh list is made for each new sleep sync, so the merge step
                                // below sees only blocks from the current transfer.
                                NewYcSleeps = new ArrayList<Sleep>();
                                LOG.e(TAG, "新协议玉成睡眠历史 成功");
                                break;
                            case "01":
                                SyncHealthDataComplete();
                                LOG.e(TAG, "新协议玉成睡眠历史 失败");
                                break;
                            case "FF":
                                LOG.e(TAG, "新协议玉成睡眠历史 结束");
                                // Saves each merged sleep on its own. A ParseException is caught
                                // for each one, so a bad date does not stop the rest.
                                for (int i = 0; i < NewYcSleeps.size(); i++) {
                                    Sleep sleep = NewYcSleeps.get(i);
                                    try {
                                        LOG.i("BleLig", "收到睡眠数据" + sleep.toString());
                                        SyncSleepData(sleep);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // handlerSleep belongs to the looper of the thread that built this
                                // instance, so setSleepCharView runs there and not on the worker.
                                handlerSleep.sendEmptyMessage(0);
                                // By default sport history is asked for the last six days up to
                                // now. If the band store has a last record, the request starts at
                                // that record's hour instead.
                                Calendar startTime = Calendar.getInstance();
                                startTime.add(Calendar.DATE, -6);
                                Calendar endTime = Calendar.getInstance();
                                HealthSport healthSport;
                                healthSport = DBTools.getInstance(mContext).selectLastData(userVo.getUserId());
                                if (healthSport != null) {

                                    // Characters 2 to 9 of the stored date must parse as an int;
                                    // when they are all zeros the stored date is ignored and the
                                    // six-day start is kept.
                                    if (Integer.valueOf(healthSport.getDate().substring(2, 10)) != 0) {
                                        try {
                                            startTime.setTime(new SimpleDateFormat("yyyyMMddHH").parse(healthSport.getDate().substring(0, 10)));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                YCProtocolUtils.getInstance().getHisData(startTime, endTime);
                                break;
                        }
                    }
                } else if (bundle.getStringArray("Mess") != null) {
                    // 02 06 sport data. Each 14-byte record, starting at index 4 + 14·i, holds: 4
                    // bytes of seconds since the start of 2000 (low byte first), the mode, 2 bytes
                    // of steps, heart rate, calories and distance. A payload length of 28 gives
                    // two records, at indexes 4 and 18; any leftover bytes below 14 are skipped.
                    String[] data = bundle.getStringArray("Mess");
                    if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x06) {
                        UserVo userVo = MyApp.getHostUser(mContext);
                        if (userVo == null)
                            return;

                        int len = Integer.valueOf(data[3] + data[2], 16);
                        for (int i = 0; i < len / (11 + 3); i++) {
                            int start = (i * 14);
                            int skip = 4;    // 数据起始索引

                            long sportTime = 0;
                            try {
                                // Eight hex characters above 7FFFFFFF overflow parseInt. That
                                // error, or a record that runs past the array, is caught and the
                                // record is skipped.
                                sportTime = Integer.parseInt(data[start + skip + 3] + data[start + skip + 2] + data[start + skip + 1] + data[start + skip + 0], 16);
                            }
                            catch (Exception e) {
                                continue;
                            }
                            Calendar calendar = Calendar.getInstance();
                            // Counts from local midnight at the start of 2000, adding the record's
                            // seconds; the cast to int keeps every value that parseInt accepted.
                            calendar.set(2000, 0, 1, 0, 0, 0);
                            calendar.add(Calendar.SECOND, (int) sportTime);
                            int state = Integer.parseInt(data[start + skip + 4], 16);              // 当前运动模式
                            int hiStep = Integer.parseInt(data[start + skip + 6] + data[start + skip + 5], 16);
                            // A record with more than 2000 steps is skipped.
                            if (hiStep > 2000)
                                continue;
                            int hiBPM = Integer.parseInt(data[start + skip + 7], 16);               // 心率值
                            int hiCal = 0;
                            int hiDistance = 0;
                            // For ModeId "1736" and "1737", calories and distance stay 0; other
                            // models read them from bytes 8 and 9 of the record.
                            switch (YCProtocolUtils.getInstance().ModeId)
                            {
                                case "1736":
                                case "1737":
                                    break;

                                default:
                                    hiCal = Integer.parseInt(data[start + skip + 8], 16) ;
                                    hiDistance = Integer.parseInt(data[start + skip + 9], 16);
                                    break;
                            }

                            // The heart rate value is passed twice. The date has minute precision,
                            // in the same yyyyMMddHHmm form the other parsers use.
                            DBTools.getInstance(mContext).saveData(userVo.getUserId(), new HealthSport(new SimpleDateFormat("yyyyMMddHHmm").format((calendar.getTimeInMillis())), hiStep, state, hiBPM, hiBPM, hiCal, hiDistance));
                            LOG.i("BleLig", "收到历史日期：" + data[start + skip + 3] + data[start + skip + 2] + data[start + skip + 1] + data[start + skip + 0] + "\n" + new SimpleDateFormat("yyyyMMddHHmm").format((calendar.getTimeInMillis())));
                            // Reduces the record time to its day, clears milliseconds by dividing
                            // and multiplying by 1000, and adds the day once, so
                            // SaveDataInDataBase writes each touched day a single time.
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            if (!sysJeckDates.contains(String.valueOf(calendar.getTimeInMillis() / 1000 * 1000)))
                                sysJeckDates.add(String.valueOf(calendar.getTimeInMillis() / 1000 * 1000));
                        }

                    }

                    // 02 17 sleep data is a run of blocks starting at index 4. Each block has a
                    // 20-byte head: type (2), block length Len (2), start seconds (4), end seconds
                    // (4), then four 2-byte counts, of which deep and nodeep are used as deep and
                    // light minutes. The head is followed by (Len - 20) / 8 items of 8 bytes each.
                    if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x17) {
                        int len = Integer.valueOf(data[3] + data[2], 16);
                        int v = 4;//开始下标

                        // Reads another block only while a full 20-byte head can still start at v.
                        while (v <= len - 20) {
                            String sleepType = data[v + 1] + data[v + 0];
                            v +=2;
                            int Len = Integer.valueOf(data[v + 1] + data[v + 0], 16);
                            v +=2;
                            //获取开始和结束时间
                            long startTime = 0;
                            try {
                                startTime = Integer.parseInt(data[v + 3] + data[v + 2] + data[v + 1] + data[v + 0], 16);
                            }
                            catch (Exception e) {
                                // skip the rest of this sleep record
                                v += 16;
                                v -= 20;
                                v += Len;
                                continue;
                            }
                            Calendar calendar_start = Calendar.getInstance();
                            calendar_start.set(2000, 0, 1, 0, 0, 0);
                            calendar_start.add(Calendar.SECOND, (int) startTime);
                            v +=4;
                            long endTime = 0;
                            try {
                                endTime = Integer.parseInt(data[v + 3] + data[v + 2] + data[v + 1] + data[v + 0], 16);
                            }
                            catch (Exception e) {
                                // v is 8 past the block start here, so 12 - 20 + Len also lands on
                                // block start + Len.
                                v += 12;
                                v -= 20;
                                v += Len;
                                continue;
                            }
                            Calendar calendar_end = Calendar.getInstance();
                            calendar_end.set(2000, 0, 1, 0, 0, 0);
                            calendar_end.add(Calendar.SECOND, (int) endTime);
                            v +=4;

                            int deep_len = Integer.valueOf(data[v + 1] + data[v + 0], 16);
                            v +=2;
                            int nodeep_len = Integer.valueOf(data[v + 1] + data[v + 0], 16);
                            v +=2;
                            int deep = Integer.valueOf(data[v + 1] + data[v + 0], 16);
                            v +=2;
                            int nodeep = Integer.valueOf(data[v + 1] + data[v + 0], 16);
                            v +=2;

                            List<SleepItem> sleepItemList = new ArrayList<>();
                            // Len counts the 20-byte head, so a Len of 36 gives (36 - 20) / 8 = 2
                            // items.
                            for(int j = 0; j < (Len - 20) / 8; j++)
                            {
                                String code = data[v +0];
                                v +=1;
                                long sTime = 0;
                                try
                                {
                                    sTime = Integer.parseInt(data[v + 3] + data[v + 2] + data[v + 1] + data[v + 0], 16);
                                }
                                catch (Exception e)
                                {
                                    // One byte for the code has already been read, so 7 more bytes
                                    // reach the next item.
                                    v +=7;
                                    continue;
                                }
                                Calendar calendar_s = Calendar.getInstance();
                                calendar_s.set(2000, 0, 1, 0, 0, 0);
                                calendar_s.add(Calendar.SECOND, (int) sTime);
                                v +=4;
                                // A 3-byte duration in seconds. The item date becomes start +
                                // duration and the offset becomes duration / 60 minutes; for
                                // example, 1800 s gives an offset of 30, and SyncSleepData later
                                // subtracts that offset to key the item by its start.
                                int sTimeMs = Integer.valueOf(data[v + 2] + data[v + 1] + data[v + 0], 16);
                                v +=3;

                                SleepItem sleepItem = new SleepItem();
                                calendar_s.add(Calendar.SECOND, (int) sTimeMs);
                                sleepItem.setDate(new SimpleDateFormat("yyyyMMddHHmm").format((calendar_s.getTime())));
                                sleepItem.setOffset(sTimeMs / 60);
                                // F2 gives type 19 and F1 gives type 20, the same numbers as the
                                // deep and light keys of the day record. Any other code leaves the
                                // type unset.
                                switch (code)
                                {
                                    case "F2":
                                        sleepItem.setType(19);
                                        break;
                                    case "F1":
                                        sleepItem.setType(20);
                                        break;
                                    default:
                                        break;
                                }

                                sleepItemList.add(sleepItem);
                            }

                            // A sleep counts for the day its end falls on, or for the next day
                            // when it ends after 12 o'clock: an end at 23:00 counts for the next
                            // day, an end at 07:00 for the same day. When a sleep for that day
                            // already exists, the block only widens its begin or end and adds
                            // minutes and items; a block lying wholly inside the stored span
                            // changes nothing.
                            boolean needAdd = true;
                            for (int i = 0; i < NewYcSleeps.size(); i++) {
                                Sleep sleep = NewYcSleeps.get(i);
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(calendar_end.getTimeInMillis());
                                if (cal.get(Calendar.HOUR_OF_DAY) > 12)
                                    cal.add(Calendar.DATE, 1);
                                int year = cal.get(Calendar.YEAR);
                                int month = cal.get(Calendar.MONTH) + 1;
                                int day = cal.get(Calendar.DAY_OF_MONTH);
                                if (sleep.getYear() == year &&
                                        sleep.getMonth() == month &&
                                        sleep.getDay() == day) {
                                    needAdd = false;
                                    boolean needUpdate = false;
                                    try {
                                        // Date.compareTo returns exactly -1, 0 or 1, so 1 means
                                        // the stored begin is later than this block's start.
                                        if (new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getBeginDate()).compareTo(calendar_start.getTime()) == 1) {
                                            needUpdate = true;
                                            sleep.setBeginDate(new SimpleDateFormat("yyyyMMddHHmm").format(calendar_start.getTime()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // -1 means the stored end is earlier than this block's
                                        // end.
                                        if (new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getEndDate()).compareTo(calendar_end.getTime()) == -1) {
                                            needUpdate = true;
                                            sleep.setEndDate(new SimpleDateFormat("yyyyMMddHHmm").format(calendar_end.getTime()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if (needUpdate) {
                                        sleep.setDeepSleepMinutes(sleep.getDeepSleepMinutes() + deep);
                                        sleep.setLightSleepMinutes(sleep.getLightSleepMinutes() + nodeep);
                                        sleep.setTotalSleepMinutes(sleep.getTotalSleepMinutes() + deep + nodeep);
                                        sleep.getList().addAll(sleepItemList);
                                    }
                                }
                            }

                            if (needAdd) {
                                Sleep sleep = new Sleep();
                                sleep.setList(sleepItemList);
                                sleep.setBeginDate(new SimpleDateFormat("yyyyMMddHHmm").format(calendar_start.getTime()));
                                sleep.setEndDate(new SimpleDateFormat("yyyyMMddHHmm").format(calendar_end.getTime()));
                                // The day is shifted before the year and month are read, so a
                                // shift across a month or year end gives a consistent date.
                                if (calendar_end.get(Calendar.HOUR_OF_DAY) > 12) {
                                    calendar_end.add(Calendar.DATE, 1);
                                    sleep.setDay(calendar_end.get(Calendar.DAY_OF_MONTH));
                                } else
                                    sleep.setDay(calendar_end.get(Calendar.DAY_OF_MONTH));
                                sleep.setYear(calendar_end.get(Calendar.YEAR));
                                sleep.setMonth(calendar_end.get(Calendar.MONTH) + 1);
                                sleep.setDeepSleepMinutes(deep);
                                sleep.setLightSleepMinutes(nodeep);
                                sleep.setTotalSleepMinutes(deep + nodeep);
                                NewYcSleeps.add(sleep);
                            }
                        }
                    }
                }
            }



        });
    }

    /**
     * Writes each day in sysJeckDates from the band store's summaries: sleep, then blood pressure,
     * then steps. The ParseException of each kind is caught on its own, so one failure does not
     * skip the other kinds or the other days. Days stay in the list after this runs, so later
     * syncs visit them again, and the compare-before-write checks leave unchanged records alone.
     */
    private void SaveDataInDataBase() {
        UserVo userVo = MyApp.getHostUser(mContext);
        if (userVo == null)
            return;

        // The entries are millisecond strings of the same digit count for current times, so text
        // order is time order.
        Collections.sort(sysJeckDates);

        LOG.e(TAG, ":" + sysJeckDates.size());

        for (int i = 0; i < sysJeckDates.size(); i++) {
            long time = Long.valueOf(sysJeckDates.get(i));
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(time );

            Sleep sleep = SleepUtils.getSleepData(userVo.getUserId(), c1.get(Calendar.YEAR), c1.get(Calendar.MONTH) + 1, c1.get(Calendar.DAY_OF_MONTH));
            if (sleep != null) {
                LOG.e(TAG, "同步睡眠日期：" + sleep.getYear() + "-" + sleep.getMonth() + "-" + sleep.getDay() + "  " + sleep.getSleepEndedTimeH() + "-" + sleep.getSleepEndedTimeM() + " TotalSleepMinutes:" + sleep.getTotalSleepMinutes());
                try {
                    SyncSleepData(sleep);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            LOG.e(TAG, ":睡眠");

            BloodPressure bloodPressure = BloodPressureUtils.getBloodPressure(userVo.getUserId(), c1.get(Calendar.YEAR), c1.get(Calendar.MONTH) + 1, c1.get(Calendar.DAY_OF_MONTH));
            if (bloodPressure != null) {
                try {
                    SyncBloodPressureData(bloodPressure, bloodPressure.getList());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            LOG.e(TAG, ":压力指数");

            try {
                // Height must be int text and weight float text. A sex value of 2 is passed as 0
                // and any other value as 1.
                SyncStepData(StepUtils.getStepData(userVo.getUserId(), c1.get(Calendar.YEAR), c1.get(Calendar.MONTH) + 1, c1.get(Calendar.DAY_OF_MONTH), Integer.valueOf(userVo.getHeightNoNull()), userVo.getSex() == 2 ? 0 : 1, Float.valueOf(userVo.getWeightNoNull())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            LOG.e(TAG, ":跑步");
        }

    }

    /**
     * Writes one day's pressure as a type 2 day record ("17" resting heart, "30" systolic, "31"
     * diastolic) and each reading as a type 23 record keyed by its own time ("171", "301", "311",
     * with "003" and "004" both set to the day time). A record is written only when it is missing
     * or one of its values differs. Nothing is written when the resting heart is 0 or less, or
     * when no sport scale sensor is stored.
     */
    private void SyncBloodPressureData(BloodPressure bloodPressure, List<BloodPressureItem> list) throws ParseException {
        if (bloodPressure.getSilentHeart() <= 0)
            return;
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
        if (deviceSensor == null)
            return;

        Calendar calendar = Calendar.getInstance();
        calendar.set(bloodPressure.getYear(), bloodPressure.getMonth() - 1, bloodPressure.getDay(), 0, 0, 0);
        Long time = calendar.getTimeInMillis() / 1000 * 1000;

        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, time, 2);
        if (scaleRecord == null || RecordControl.getValue(scaleRecord, "17") == null
                || RecordControl.getValue(scaleRecord, "30") == null
                || RecordControl.getValue(scaleRecord, "31") == null
                || !RecordControl.getValue(scaleRecord, "17").equals(String.valueOf(bloodPressure.getSilentHeart()))
                || !RecordControl.getValue(scaleRecord, "30").equals(String.valueOf(bloodPressure.getSystolicValue()))
                || !RecordControl.getValue(scaleRecord, "31").equals(String.valueOf(bloodPressure.getDiatolicValue()))) {
            // A new record starts as UnUP. An existing one with a batch id becomes Edit, and one
            // without a batch id keeps its current send state.
            if (scaleRecord == null)
                scaleRecord = new ScaleRecord(2, ScaleRecord.IsSendType.UnUP.Value());
            else {
                if (scaleRecord.getBatchId() != null)
                    scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }
            scaleRecord.setTimestamp(time);
            scaleRecord.setDeviceId(deviceSensor.getDeviceId());
            scaleRecord.setSensors(deviceSensor.getSensors());
            RecordControl.setValue(scaleRecord, "17", bloodPressure.getSilentHeart() != 0 ? String.valueOf(bloodPressure.getSilentHeart()) : null);
            // Pressure is written only when both values are above 0; otherwise any stored "30" and
            // "31" are left as they were.
            if (bloodPressure.getSystolicValue() > 0 && bloodPressure.getDiatolicValue() > 0) {
                RecordControl.setValue(scaleRecord, "30", String.valueOf(bloodPressure.getSystolicValue()));
                RecordControl.setValue(scaleRecord, "31", String.valueOf(bloodPressure.getDiatolicValue()));
            }
            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        }

        for (BloodPressureItem item : list) {
            calendar = Calendar.getInstance();
            // A ParseException here leaves the method, so the remaining readings of that day are
            // not written; the caller catches it.
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(item.getDate()));

            Long itemTime = calendar.getTimeInMillis() / 1000 * 1000;

            scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, itemTime, 23);
            if (scaleRecord == null || RecordControl.getValue(scaleRecord, "171") == null
                    || RecordControl.getValue(scaleRecord, "301") == null
                    || RecordControl.getValue(scaleRecord, "311") == null
                    || !RecordControl.getValue(scaleRecord, "171").equals(String.valueOf(item.getSilentHeart()))
                    || !RecordControl.getValue(scaleRecord, "301").equals(String.valueOf(item.getSystolicValue()))
                    || !RecordControl.getValue(scaleRecord, "311").equals(String.valueOf(item.getDiatolicValue()))) {
                if (scaleRecord == null)
                    scaleRecord = new ScaleRecord(23, ScaleRecord.IsSendType.UnUP.Value());
                else {
                    if (scaleRecord.getBatchId() != null)
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                scaleRecord.setTimestamp(itemTime);
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                RecordControl.setValue(scaleRecord, "003", String.valueOf(time));
                RecordControl.setValue(scaleRecord, "171", item.getSilentHeart() != 0 ? String.valueOf(item.getSilentHeart()) : null);
                RecordControl.setValue(scaleRecord, "004", String.valueOf(time));
                if (item.getSystolicValue() > 0 && item.getDiatolicValue() > 0) {
                    RecordControl.setValue(scaleRecord, "301", String.valueOf(item.getSystolicValue()));
                    RecordControl.setValue(scaleRecord, "311", String.valueOf(item.getDiatolicValue()));
                }

                LOG.e(TAG, "003:" + time + " 171:" + String.valueOf(item.getSilentHeart()) + " 301:"
                        + String.valueOf(item.getSystolicValue()) + " 311:" + String.valueOf(item.getDiatolicValue()));

                ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
            }
        }
    }

    /**
     * Writes a day's steps like SyncSleepData writes its sleep: the day record (type 2: "07" steps,
     * "09" km, "22" kcal) and a record for each 10 minutes with steps (type 21, keyed by the end of
     * its minutes and pointing to the day through "001": "071" steps, "091" km, "221" kcal, "151"
     * minutes), each only when it differs from what is stored.
     */
    private void SyncStepData(Step step) throws ParseException {
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
        // A day with no steps, or no sport scale sensor stored, writes nothing.
        if (step.getTotalStep() <= 0 || deviceSensor == null)
            return;

        Calendar calendar = Calendar.getInstance();
        calendar.set(step.getYear(), step.getMonth() - 1, step.getDay(), 0, 0, 0);
        long time = calendar.getTimeInMillis() / 1000 * 1000;
        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, time, 2);
        // Both sides are compared as strings, with the stored value passed to equals, so a missing
        // stored value simply counts as different. Distance is compared in the same /1000F form it
        // is stored in: 1530 becomes "1.53".
        if (scaleRecord == null || !String.valueOf(step.getTotalStep()).equals(RecordControl.getValue(scaleRecord, "07"))
                || !String.valueOf(step.getDistance() / 1000F).equals(RecordControl.getValue(scaleRecord, "09"))
                || !String.valueOf(step.getCalories()).equals(RecordControl.getValue(scaleRecord, "22"))) {
            if (scaleRecord == null)
                scaleRecord = new ScaleRecord(2, ScaleRecord.IsSendType.UnUP.Value());
            else if (scaleRecord.getBatchId() != null)
                scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            scaleRecord.setTimestamp(time);
            scaleRecord.setDeviceId(deviceSensor.getDeviceId());
            scaleRecord.setSensors(deviceSensor.getSensors());
            RecordControl.setValue(scaleRecord, "07", String.valueOf(step.getTotalStep()));
            RecordControl.setValue(scaleRecord, "09", String.valueOf(step.getDistance() / 1000F));
            RecordControl.setValue(scaleRecord, "22", String.valueOf(step.getCalories()));
            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        }

        for (StepItem item : step.getItems()) {
            // Items with 0 steps get no record.
            if (item.getStep() <= 0)
                continue;
            // setTime resets the reused calendar. Adding the item's minutes keys the record at the
            // end of its span, so an item at 10:00 with 10 minutes is keyed at 10:10.
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(item.getDate()));
            calendar.add(Calendar.MINUTE, item.getMinutes());
            long itemTime = calendar.getTimeInMillis() / 1000 * 1000;
            scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, itemTime, 21);
            // Only steps and the link to the day are compared, so a change in an item's distance,
            // calories or minutes alone does not rewrite it.
            if (scaleRecord == null || !String.valueOf(item.getStep()).equals(RecordControl.getValue(scaleRecord, "071"))
                    || !String.valueOf(time).equals(RecordControl.getValue(scaleRecord, "001"))) {
                if (scaleRecord == null)
                    scaleRecord = new ScaleRecord(21, ScaleRecord.IsSendType.UnUP.Value());
                else if (scaleRecord.getBatchId() != null)
                    scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                scaleRecord.setTimestamp(itemTime);
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                RecordControl.setValue(scaleRecord, "001", String.valueOf(time));
                RecordControl.setValue(scaleRecord, "071", String.valueOf(item.getStep()));
                RecordControl.setValue(scaleRecord, "091", String.valueOf(item.getDistance() / 1000F));
                RecordControl.setValue(scaleRecord, "221", String.valueOf(item.getCalories()));
                RecordControl.setValue(scaleRecord, "151", String.valueOf(item.getMinutes()));
                ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
            }
        }
    }

    /**
     * Writes the day record (type 2, keyed at midnight of the sleep's year, month and day) with
     * "19" deep, "20" light and "23" total minutes, plus "24" and "25" begin and end in
     * milliseconds. It then writes one type 22 record per item, keyed at the item's start, with
     * "002" linking to the day, "231" the offset minutes and "232" set to empty text. A sleep with
     * 0 or fewer total minutes, or with no sport scale sensor stored, is skipped.
     */
    private void SyncSleepData(Sleep sleep) throws ParseException {
        if (sleep.getTotalSleepMinutes() <= 0)
            return;

        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
        if (deviceSensor == null)
            return;

        Calendar calendar = Calendar.getInstance();
        calendar.set(sleep.getYear(), sleep.getMonth() - 1, sleep.getDay(), 0, 0, 0);
        long time = calendar.getTimeInMillis() / 1000 * 1000;
        // Begin and end are parsed before any write, so a bad date leaves the day untouched and
        // the exception goes to the caller.
        long startTime = new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getBeginDate()).getTime();
        long endTime = new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getEndDate()).getTime();

        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, time, 2);
        if (scaleRecord == null || RecordControl.getValue(scaleRecord, "23") == null
                || RecordControl.getValue(scaleRecord, "19") == null
                || RecordControl.getValue(scaleRecord, "20") == null
                || RecordControl.getValue(scaleRecord, "24") == null
                || RecordControl.getValue(scaleRecord, "25") == null
                || !RecordControl.getValue(scaleRecord, "19").equals(String.valueOf(sleep.getDeepSleepMinutes()))
                || !RecordControl.getValue(scaleRecord, "20").equals(String.valueOf(sleep.getLightSleepMinutes()))
                || !RecordControl.getValue(scaleRecord, "23").equals(String.valueOf(sleep.getTotalSleepMinutes()))
                || !RecordControl.getValue(scaleRecord, "24").equals(String.valueOf(startTime))
                || !RecordControl.getValue(scaleRecord, "25").equals(String.valueOf(endTime))) {
            if (scaleRecord == null)
                scaleRecord = new ScaleRecord(2, ScaleRecord.IsSendType.UnUP.Value());
            else {
                if (scaleRecord.getBatchId() != null)
                    scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }
            // A sensor without a device id leaves the record's device and sensor fields as they
            // were; the item records below set them either way.
            if (deviceSensor.getDeviceId() != null) {
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
            }

            scaleRecord.setTimestamp(time);
            RecordControl.setValue(scaleRecord, "19", String.valueOf(sleep.getDeepSleepMinutes()));
            RecordControl.setValue(scaleRecord, "20", String.valueOf(sleep.getLightSleepMinutes()));
            RecordControl.setValue(scaleRecord, "23", String.valueOf(sleep.getTotalSleepMinutes()));
            RecordControl.setValue(scaleRecord, "24", String.valueOf(startTime));
            RecordControl.setValue(scaleRecord, "25", String.valueOf(endTime));
            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        }

        for (SleepItem item : sleep.getList()) {
            calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(item.getDate()));
            // The item date is its end (start plus duration), so subtracting the offset gives the
            // start: an item dated 01:30 with offset 30 is keyed at 01:00.
            calendar.add(Calendar.MINUTE, -item.getOffset());

            long itemTime = calendar.getTimeInMillis() / 1000 * 1000;

            scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, itemTime, 22);
            if (scaleRecord == null || RecordControl.getValue(scaleRecord, "002") == null
                    || RecordControl.getValue(scaleRecord, "231") == null
                    || RecordControl.getValue(scaleRecord, "232") == null
                    || !RecordControl.getValue(scaleRecord, "002").equals(String.valueOf(time))
                    || !RecordControl.getValue(scaleRecord, "231").equals(String.valueOf(item.getOffset()))
                    || !RecordControl.getValue(scaleRecord, "232").equals("")) {
                if (scaleRecord == null)
                    scaleRecord = new ScaleRecord(22, ScaleRecord.IsSendType.UnUP.Value());
                else {
                    if (scaleRecord.getBatchId() != null)
                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                scaleRecord.setTimestamp(itemTime);
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                RecordControl.setValue(scaleRecord, "002", String.valueOf(time));
                RecordControl.setValue(scaleRecord, "231", String.valueOf(item.getOffset()));
                RecordControl.setValue(scaleRecord, "232", "");
                ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
            }
        }

    }

    /**
     * The hours (yyMMddHH) asked of a CZJK band by JeckSyncData whose records have not come yet.
     */
    private final List<String> jeckHours = new ArrayList<>();

    /**
     * A CZJK band's answer to one hour of history (02 08): yy MM dd HH, the number of records and
     * the length, then 7 bytes for each 10 minutes that hold data: minute, steps (2 bytes, low
     * first), type (17 to 21 for sleep), heart rate, systolic, diastolic. The records go into the
     * band store like the YC sport history's; after the last hour asked, the days are synced and
     * the sync ends as a YC sync does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(String[] values) {
        // Other packets also reach this subscriber; only 02 08 hour answers are handled.
        if (Integer.valueOf(values[0], 16) != 0x02 || Integer.valueOf(values[1], 16) != 0x08)
            return;
        // Every element is converted from hex, so the hour fields below are compared as decimal
        // numbers.
        int[] data = new int[values.length];
        for (int i = 0; i < values.length; i++)
            data[i] = Integer.valueOf(values[i], 16);
        // The hour key is yyMMddHH, each field printed as two decimal digits; an hour byte of 0x09
        // becomes "09". remove returns false for an hour that was not asked for or has already
        // been answered, so repeats and stray answers are dropped.
        if (!jeckHours.remove(String.format(Locale.ENGLISH, "%02d%02d%02d%02d", data[2], data[3], data[4], data[5])))
            return;
        UserVo userVo = MyApp.getHostUser(mContext);
        if (userVo == null)
            return;
        Calendar calendar = Calendar.getInstance();
        // Record i starts at 8 + 7·i; for example, the third record starts at 22. Element 7, the
        // length, is not read.
        for (int i = 0; i < data[6]; i++) {
            int at = 8 + i * 7;
            // The minute comes from the record and seconds are 0; milliseconds remain from
            // getInstance, which the division by 1000 below clears.
            calendar.set(2000 + data[2], data[3] - 1, data[4], data[5], data[at], 0);
            int heart = data[at + 4];
            DBTools.getInstance(mContext).saveData(userVo.getUserId(), new HealthSport(new SimpleDateFormat("yyyyMMddHHmm").format(calendar.getTime()),
                    data[at + 1] | data[at + 2] << 8, data[at + 3], heart, heart, data[at + 5], data[at + 6]));
            // Reduces the record to its day, the same key form the YC parser adds to sysJeckDates.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            if (!sysJeckDates.contains(String.valueOf(calendar.getTimeInMillis() / 1000 * 1000)))
                sysJeckDates.add(String.valueOf(calendar.getTimeInMillis() / 1000 * 1000));
        }
        // Only the answer that empties jeckHours goes on to save; earlier answers stop here after
        // storing their records.
        if (!jeckHours.isEmpty())
            return;
        // This handler runs on the main thread, so the spinner can be stopped here directly.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        // The save and the end of the sync run on a plain thread so the database work stays off
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                SaveDataInDataBase();
                PreferencesUtils.saveConfig(mContext, "member", "SyncHealthTimeCount",
                        System.currentTimeMillis(), Context.MODE_MULTI_PROCESS, true);
                SyncHealthDataComplete();
            }
        }.start();
    }

    /**
     * Merged sleeps of the running YC sleep sync. A 00 status replaces the list, data packets add
     * to or widen it, and FF saves it; all of this happens on the worker.
     */
    List<Sleep> NewYcSleeps = new ArrayList<>();

    /**
     * Midnight times, as millisecond strings, of days that received history. YC sport packets add
     * them on the worker and CZJK answers on the main thread; SaveDataInDataBase reads them.
     */
    List<String> sysJeckDates = new ArrayList<>();

    /** Runs each bundle's database work in the order the band sent the bundles (the end after the data). */
    private final ExecutorService bleWorker = Executors.newSingleThreadExecutor();


    /**
     * Stores the layout used by the main-thread handlers; no request is sent to the band.
     */
    public synchronized void SyncHealthData(SwipeRefreshLayout swipeRefreshLayout, Callback callback) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }


    private List<DeviceSensor> deviceSensors = new ArrayList<>();                                    //传感器

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs this
     * instance; that thread must have one. Message 0 runs setSleepCharView.
     */
    Handler handlerSleep = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setSleepCharView();
            }
            return true;
        }
    });

    /**
     * Takes the one type 2 record the repository returns for column "24" and sets SleepFlag by
     * whether any came back. It then gathers the type 22 item records whose "002" equals that
     * record's timestamp and finds the earliest item start and the latest item end.
     */
    private void setSleepCharView() {
        List<ScaleRecord> scaleRecordlsit = ScaleRecordRepository.getScaleRecordLast(mContext, "24", 2, 1);
        if (scaleRecordlsit.size() > 0) {
            SleepFlag = true;
            ScaleRecord scaleRecord = scaleRecordlsit.get(0);

            Integer totalSleepMinutes = RecordControl.getValue(scaleRecord, "23") == null ? 0 : Integer.valueOf(RecordControl.getValue(scaleRecord, "23"));


            if (RecordControl.getValue(scaleRecord, "24") != null || RecordControl.getValue(scaleRecord, "25") != null) {
                Calendar beginTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                beginTime.setTimeInMillis(Long.parseLong(RecordControl.getValue(scaleRecord, "24")));
                endTime.setTimeInMillis(Long.parseLong(RecordControl.getValue(scaleRecord, "25")));

                List<ScaleRecord> recordList = ScaleRecordRepository.getScaleRecordForCloumnTypeValue(mContext, "002", 22, String.valueOf(scaleRecord.getTimestamp()));

                //睡眠曲线
                if (recordList.size() > 0) {
                    if (scaleRecord != null) {
                        long startTime = -1;
                        long lastTime = -1;
                        for (ScaleRecord r : recordList) {
                            String minute = RecordControl.getValue(r, "231") == null ? "0" : RecordControl.getValue(r, "231");
                            // An item's end is its timestamp plus "231" minutes, with a missing
                            // value counting as 0. For example, items at 23:00 with 60 minutes and
                            // at 00:30 with 90 minutes give a span from 23:00 to 02:00.
                            long remindTimeMax = r.getTimestamp() + Integer.valueOf(minute) * 60 * 1000;
                            if (startTime > r.getTimestamp() || startTime == -1)
                                startTime = r.getTimestamp();
                            if (lastTime < remindTimeMax || lastTime == -1)
                                lastTime = remindTimeMax;
                        }

                        Date startDate;
                        Date lastDate;
                        if (startTime != -1) {
                            startDate = new Date(startTime);
                        }
                        if (lastTime != -1) {
                            lastDate = new Date(lastTime);
                        }

                        if (startTime != -1 && lastTime != -1) {
                            long distance = DateDistance.getDistanceTimes(new Date(startTime), new Date(lastTime), true)[2];
                        }
                        LOG.e("recordList:" + recordList.size());
                    } else {
                        for (DeviceSensor deviceSensor : deviceSensors) {
                            deviceSensor.getDevice().ordinal();
                        }
                    }
                }
            }
        } else {
            SleepFlag = false;
        }
    }

    /**
     * Builds the list of hours to ask a CZJK band for and sends it. With immediate, the start is
     * two days back. Otherwise, if a stored record exists, the start is one hour before that
     * record's hour, so both hours are asked again; this applies only when that hour is before
     * now, and otherwise the sync ends at once. With no stored record, the start is seven days
     * back.
     */
    public void JeckSyncData(SwipeRefreshLayout swipeRefreshLayout, boolean immediate, Callback callback) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        UserVo userVo = MyApp.getHostUser(mContext);
        if (userVo == null) {
            SyncHealthDataComplete();
            return;
        }
        HealthSport healthSport;
        healthSport = DBTools.getInstance(mContext).selectLastData(userVo.getUserId());

        String start = null;
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // The end is one hour ahead, so the loop below stops after the current hour.
        endTime.add(Calendar.HOUR_OF_DAY, 1);
        if (immediate) {
            startTime.add(Calendar.DAY_OF_YEAR, -2);
            start = new SimpleDateFormat("yyyyMMdd").format(startTime.getTime()) + "00";
        } else if (healthSport != null && Integer.valueOf(healthSport.getDate().substring(0, 10)) != 0) {
            LOG.e(TAG, "创智捷克同步开始时间 xxxxx:" + healthSport.getDate());
            try {
                startTime.setTime(new SimpleDateFormat("yyyyMMddHH").parse(healthSport.getDate().substring(0, 10)));
                if (startTime.getTimeInMillis() / 1000 < Calendar.getInstance().getTimeInMillis() / 1000) {
                    startTime.add(Calendar.HOUR_OF_DAY, -1);
                    start = new SimpleDateFormat("yyyyMMddHH").format(startTime.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            startTime.add(Calendar.DAY_OF_YEAR, -7);
            start = new SimpleDateFormat("yyyyMMdd").format(startTime.getTime()) + "00";
        }

        if (start == null) {
            SyncHealthDataComplete();
            return;
        } else {
            LOG.e(TAG, "创智捷克同步开始时间" + start);
        }

        // Hours are taken from startTime itself, which keeps its current hour. For example, with
        // immediate at 14:xx the list runs from 14 two days back to the current 14, which is 49
        // entries; the seven-day path gives 169.
        List<String> dates = new ArrayList<>();
        while (!new SimpleDateFormat("yyyyMMddHH").format(startTime.getTime()).equals(new SimpleDateFormat("yyyyMMddHH").format(endTime.getTime()))) {
            sysTime = new SimpleDateFormat("yyyyMMddHH").format(startTime.getTime());
            LOG.e(TAG, "创智捷克同步时间" + sysTime);
            // Entries are yyMMddHH, the form in which answers echo their hour, so
            // getBleData(String[]) can match them.
            String date = sysTime.substring(2, 10);
            dates.add(date);
            startTime.add(Calendar.HOUR_OF_DAY, 1);
        }

        if (dates.size() > 0) {
            // jeckHours is replaced before the request goes out, so early answers find their hour;
            // an empty list ends the sync without asking.
            jeckHours.clear();
            jeckHours.addAll(dates);
            CZJKProtocolUtils.getInstance().getHisData(dates);
            SyncHealthDataStart();
        } else {
            SyncHealthDataComplete();
        }
    }
}
