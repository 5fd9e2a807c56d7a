/*
 * Keeps readings from a Wi-Fi fat scale synced into the local ScaleRecord store. A singleton is
 * bound with a Context. Binding registers a broadcast receiver, builds the Wi-Fi service and
 * starts two repeating timers: one lists unclaimed readings for the current user, and the other
 * downloads weight data points through GetDataDownForDataPointsSize. Pushes received as broadcasts
 * trigger the same fetches on demand. Each path skips batches already saved, inserts new records
 * and sends a refresh broadcast. Bind must run before any fetch because it sets mContext and
 * wifiService, and onUnbind unregisters the receiver, stops the timers and drops the singleton.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.Sensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.WifiService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv2.utils.TmpObject;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.util.LOG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.model.BleDevice;

public class WifiScaleBindInstance {

    private String TAG = WifiScaleBindInstance.class.getSimpleName();
    /**
     * Reset to null by onUnbind, so the next getInstance call builds a fresh object that must be
     * bound again.
     */
    private static WifiScaleBindInstance mInstance;
    private Context mContext;
    public Timer TimerOne; //检索未领数据
    public Timer TimerTwo; //轮询
    /**
     * Null until Bind runs; every fetch in this class goes through it.
     */
    WifiService wifiService;

    /**
     * Creates the shared instance lazily; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized WifiScaleBindInstance getInstance() {
        if (mInstance == null) {
            mInstance = new WifiScaleBindInstance();
        }
        return mInstance;
    }

    /**
     * The context kept here is used by every later fetch and repository call, and onUnbind
     * unregisters the receiver from this same context.
     */
    public void Bind(Context context) {
        mContext = context;
        context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        wifiService = new RetrofitManager().create(WifiService.class);
        loadStart();
    }

    /**
     * Any running timers are cancelled first, so repeated calls never leave duplicate pollers. Two
     * new ones are then scheduled, both starting after 1 s: the unclaimed-data check repeats every
     * 15 s and the data point refresh every 10 s, each on its own Timer thread.
     */
    public void loadStart() {

        if (TimerOne != null) {
            TimerOne.cancel();
            TimerOne = null;
        }
        if (TimerTwo != null) {
            TimerTwo.cancel();
            TimerTwo = null;
        }

        TimerOne = new Timer();
        TimerTwo = new Timer();
        TimerOne.schedule(new TimerTask() {
            @Override
            public void run() {
                // The device lookup is repeated on every tick, so polling does nothing while no
                // Wi-Fi fat scale is stored and resumes once one is.
                DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.WiFiFatScale.TypeIndex);
                if (deviceSensor != null) {
                    listUnclaimData();
                }
            }
        }, 1000, 15000);
        TimerTwo.schedule(new TimerTask() {
            @Override
            public void run() {
                DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.WiFiFatScale.TypeIndex);
                if (deviceSensor != null) {
                    refreshWifiData();
                }
            }
        }, 1000, 10000);
    }


    /**
     * Asks the service for unclaimed readings between the user's creation time and now, both as
     * MyApp.default1DFTIME strings. It stores each one whose batch id has no type-24 record yet.
     * Nothing is requested when no user is logged in.
     */
    private void listUnclaimData() {

        final UserVo userVo = MyApp.getCurrentUser(mContext);
        if (userVo != null) {
            String StartTime = userVo.getCreateTime();
            String EndTime = new SimpleDateFormat(MyApp.default1DFTIME).format(new Date());

            // The request runs on a new thread, while onNext and onError run on the Android main
            // thread, where the repository writes and broadcast happen.
            wifiService.getUnclaim(StartTime, EndTime)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object data) {
                            // Checked again because the scale may have been removed while the
                            // request was in flight; if so, the whole response is dropped.
                            DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.WiFiFatScale.TypeIndex);
                            if (deviceSensor != null) {
                                boolean ifRefresh = false;
                                Bundle bundle = new Bundle();
                                LOG.d(TAG, "listUnclaimData: " + JSON.toJSON(data).toString());
                                // The response object is serialized back to JSON text so fastjson
                                // can map it onto a list of UnClaimData.
                                List<UnClaimData> unClaimDataList = JSON.parseArray(JSON.toJSON(data).toString(), UnClaimData.class);
                                // The count sent to WIFI_REFRESH receivers covers every unclaimed
                                // reading returned, including ones already stored locally.
                                bundle.putInt("UnclaimData", unClaimDataList.size());
                                // A list size is never negative, so this is true for every parsed
                                // list and WIFI_REFRESH is broadcast after each response, even an
                                // empty one.
                                ifRefresh = unClaimDataList.size() >= 0 ? true : false;
                                for (UnClaimData unClaimData : unClaimDataList) {
                                    // Looking up the batch id under type 24 makes repeated polls
                                    // idempotent: a reading saved on an earlier tick is found here
                                    // and skipped.
                                    ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForBatchId(mContext, unClaimData.getBatchId(), 24);
                                    if (scaleRecord == null) {
                                        DeviceSensor device = DeviceSensorRepository.getDeviceSensorForDeviceId(mContext, unClaimData.getDeviceId());
                                        UserVo user = MyApp.getCurrentUser(mContext);
                                        // A reading is saved only when its device id matches a
                                        // stored device and a user id is present. Otherwise
                                        // nothing is written, so the reading is tried again on the
                                        // next poll.
                                        if (device != null && user != null && user.getUserId() != null) {
                                            Sensor sensor = device.getSensorForSensorId(unClaimData.getSensorId());
                                            scaleRecord = new ScaleRecord(24, ScaleRecord.IsSendType.WifiUnClaimNew.Value());
                                            scaleRecord.setUserId(user.getUserId());
                                            scaleRecord.setDeviceId(unClaimData.getDeviceId());
                                            scaleRecord.setBatchId(unClaimData.getBatchId());
                                            // The calendar starts at the current time, so a
                                            // timestamp that fails to parse leaves the record
                                            // stamped with now.
                                            Calendar calendar = Calendar.getInstance();
                                            try {
                                                java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(MyApp.default1DFTIME);
                                                Date date = dateFormat.parse(unClaimData.getTimestamp());
                                                calendar.setTime(date);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            // Integer division drops the milliseconds, e.g.
                                            // 1234567890123 becomes 1234567890000, so stored times
                                            // are whole seconds.
                                            long time_long_time = calendar.getTimeInMillis() / 1000 * 1000;
                                            scaleRecord.setTimestamp(time_long_time);
                                            // The reading's single value is written under the type
                                            // of the sensor matched by the reading's sensor id.
                                            RecordControl.setValue(scaleRecord, sensor.getSensorType(), unClaimData.getValue());
                                            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                                            ifRefresh = true;
                                            LOG.d(TAG, "ifRefresh: ");
                                        }
                                    }
                                }
                                if (ifRefresh) {
                                    BroadCast.Update(mContext, "WIFI_REFRESH", bundle);
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the subscriber's own error handling runs; the next timer tick
                            // issues a fresh request.
                            super.onError(e);
                        }
                    });
        }

    }

    /**
     * Downloads data point "02" from the user's creation time to now and saves records that have
     * no type-1 entry for their batch id. GetDataDownForDataPointsSize is built here with 15 and
     * the service; the push path uses the constructor without that number.
     */
    private void refreshWifiData() {
        final GetDataDownForDataPointsSize getDataDownForDataPointsSize = new GetDataDownForDataPointsSize(mContext, 15, wifiService);
        final UserVo userVo = MyApp.getCurrentUser(mContext);
        if (userVo != null) {
            Date StartTime;
            // If the creation time cannot be parsed, the window starts at now and is therefore
            // almost empty.
            try {
                StartTime = new SimpleDateFormat(MyApp.default1DFTIME).parse(userVo.getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
                StartTime = new Date();
            }
            Date EndTime = Calendar.getInstance().getTime();

            List<TmpObject> tmpObjectList = new ArrayList<>();
            tmpObjectList.add(new TmpObject("02"));  //体重信息
            getDataDownForDataPointsSize.addTmpObjectList(tmpObjectList, StartTime, EndTime);  //体重信息



            getDataDownForDataPointsSize.StartGet();
            getDataDownForDataPointsSize.setOnStatus(new GetDataDownForDataPointsSize.OnStatus() {
                @Override
                public void OnListener(int result, Map<String, ScaleRecord> ScaleRecordList) {
                    // Only result 0 carries records to save; -1 and -2 are just logged.
                    switch (result) {
                        case 0:
                            if (ScaleRecordList.entrySet().size() > 0) {
                                boolean ifRefresh = false;

                                for (Map.Entry<String, ScaleRecord> entry : ScaleRecordList.entrySet()) {
                                    ScaleRecord scaleRecord = entry.getValue();
                                    // A batch that already has a type-1 record is skipped, so data
                                    // downloaded again on later ticks is not duplicated.
                                    if (ScaleRecordRepository.getScaleRecordForBatchId(mContext,
                                            scaleRecord.getBatchId(), 1) == null) {

                                        // Entries with no "02" value are ignored entirely.
                                        if (RecordControl.getValue(scaleRecord, "02") != null) {
                                            String Weight_KG_Manual = RecordControl.getValue(scaleRecord, "03");
                                            // When "03" is absent, the record goes straight to
                                            // saving, without the range check or the AMR step.
                                            if (Weight_KG_Manual == null) {
                                                LOG.i(TAG, "认领过来的数据");
                                            } else {
                                                double KG = Double.parseDouble(Weight_KG_Manual.trim());
                                                // The range 4 to 60 is inclusive. Outside it, only
                                                // this entry is skipped and later entries are still
                                                // processed.
                                                if (4 <= KG && 60 >= KG) {
                                                    // For an in-range value, e.g. 4.0 or 60.0 but not
                                                    // 60.5, the "13" value and the current user feed
                                                    // CountMetricalData.CountAMR. The result is stored
                                                    // under "21", but only when both are present.
                                                    String AMR = RecordControl.getValue(scaleRecord, "13");
                                                    UserVo user = MyApp.getCurrentUser(mContext);
                                                    if (AMR != null && user != null) {
                                                        String AMR_Calc = String.valueOf(CountMetricalData.CountAMR(scaleRecord.getDeviceId(), AMR, user));
                                                        RecordControl.setValue(scaleRecord, "21", AMR_Calc);
                                                    }
                                                } else {
                                                    continue;
                                                }
                                            }

                                            // When a Wi-Fi scale is stored, each saved record
                                            // takes that device's id, replacing the id that came
                                            // with the download.
                                            DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.WiFiFatScale.TypeIndex);
                                            if (deviceSensor != null) {
                                                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                                            }
                                            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                                            ifRefresh = true;
                                        }
                                    }

                                }
                                // The sync-complete broadcast is sent only if this pass saved at
                                // least one record.
                                if (ifRefresh) {
                                    BroadCast.Update(mContext, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1");
                                }
                                LOG.d(TAG, "WIFI记录跑完");
                            }
                            break;
                        case -1:
                            LOG.d(TAG, "没有WIFI秤");
                            break;
                        case -2:
                            LOG.d(TAG, "WIFI记录中断");
                            break;
                    }
                }

            });
        }
    }


    /**
     * Only these two custom actions reach mGattUpdateReceiver.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pushwifiscaledata");
        intentFilter.addAction("wifidataread");
        return intentFilter;
    }

    /**
     * Order matters: the receiver is unregistered, both timers are stopped, and then the singleton
     * is dropped. If Bind never ran, mContext is null and the unregister step is skipped.
     */
    public void onUnbind() {
        if (mContext != null) {
            mContext.unregisterReceiver(mGattUpdateReceiver);
        }

        loadClose();
        mInstance = null;
    }


    /**
     * Stops both pollers but leaves the receiver registered, so pushes can still trigger fetches;
     * loadStart restarts the pollers.
     */
    public void loadClose() {
        if (TimerOne != null) {
            TimerOne.cancel();
            TimerOne = null;
        }
        if (TimerTwo != null) {
            TimerTwo.cancel();
            TimerTwo = null;
        }

    }

    /**
     * A receiver registered with registerReceiver runs onReceive on the main thread by default.
     * getWifiData therefore starts its own thread, while listUnclaimData only subscribes and hands
     * the request to a new thread.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "pushwifiscaledata":
                    // The push extra is JSON text whose funCode picks the work: "0382" starts the
                    // 15-day data point download and "0380" lists unclaimed readings. Any other
                    // code, or an extra that is missing or fails to parse, does nothing.
                    String extra = intent.getStringExtra("com.supra_elektronik.BodyMonitor.EXTRA_DATA");
                    JSONObject jsonObject = parsePushExtra(extra);
                    if (jsonObject == null) {
                        break;
                    }
                    String funCode = jsonObject.getString("funCode");
                    if ("0382".equals(funCode)) {
                        getWifiData();
                    } else if ("0380".equals(funCode)) {
                        listUnclaimData();
                    }
                    break;
                // Runs the unclaimed-data query at once instead of waiting for the next 15 s tick;
                // unlike the timer task, no stored device is checked before the request.
                case "wifidataread":
                    listUnclaimData();
                    break;
            }
        }
    };

    /**
     * Returns null when the extra is missing or parsing fails. JSONException and
     * ClassCastException are both caught and logged, so neither escapes onReceive.
     */
    private JSONObject parsePushExtra(String extra) {
        if (extra == null) {
            return null;
        }
        try {
            return JSON.parseObject(extra);
        } catch (JSONException | ClassCastException e) {
            LOG.d(TAG, "pushwifiscaledata: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fetches the last 15 days of "02" on a new thread instead of going back to the user's
     * creation time. It applies the same batch, range and AMR rules as refreshWifiData, but needs
     * no logged-in user and does not require a stored scale before downloading.
     */
    private void getWifiData() {
        Thread mThread = new Thread() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // Moves back 15 calendar days from the current moment, so a push received at noon
                // covers data from noon 15 days earlier until now.
                calendar.add(Calendar.DATE, -15);
                Date StartTime = calendar.getTime();
                Date EndTime = Calendar.getInstance().getTime();

                List<TmpObject> tmpObjectList = new ArrayList<>();
                tmpObjectList.add(new TmpObject("02"));
                GetDataDownForDataPointsSize getDataDownForScaleTimesAll = new GetDataDownForDataPointsSize(mContext, wifiService);
                getDataDownForScaleTimesAll.addTmpObjectList(tmpObjectList, StartTime, EndTime);

                getDataDownForScaleTimesAll.StartGet();
                getDataDownForScaleTimesAll.setOnStatus(new GetDataDownForDataPointsSize.OnStatus() {
                    @Override
                    public void OnListener(int result, final Map<String, ScaleRecord> ScaleRecordList) {
                        switch (result) {
                            case 0:
                                if (ScaleRecordList.entrySet().size() > 0) {
                                    for (Map.Entry<String, ScaleRecord> entry : ScaleRecordList.entrySet()) {
                                        ScaleRecord scaleRecord = entry.getValue();
                                        if (ScaleRecordRepository.getScaleRecordForBatchId(mContext,
                                                scaleRecord.getBatchId(), 1) == null) {
                                            if (RecordControl.getValue(scaleRecord, "02") != null) {
                                                String Weight_KG_Manual = RecordControl.getValue(scaleRecord, "03");
                                                if (Weight_KG_Manual == null) {
                                                    LOG.i(TAG, "认领过来的数据");
                                                } else {
                                                    double KG = Double.parseDouble(Weight_KG_Manual.trim());
                                                    if (4 <= KG && 60 >= KG) {
                                                        String AMR = RecordControl.getValue(scaleRecord, "13");
                                                        UserVo user = MyApp.getCurrentUser(mContext);
                                                        if (AMR != null && user != null) {
                                                            String AMR_Calc = String.valueOf(CountMetricalData.CountAMR(scaleRecord.getDeviceId(), AMR, user));
                                                            RecordControl.setValue(scaleRecord, "21", AMR_Calc);
                                                        }
                                                    } else {
                                                        // Only this entry is skipped; later entries are
                                                        // still processed.
                                                        continue;
                                                    }
                                                }

                                                DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.WiFiFatScale.TypeIndex);
                                                if (deviceSensor != null) {
                                                    scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                                                }
                                                ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                                            }
                                        }
                                    }
                                    // Unlike refreshWifiData, this broadcast is sent for any
                                    // non-empty map, even when every entry was skipped or already
                                    // stored.
                                    BroadCast.Update(mContext, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1");
                                    LOG.d(TAG, "WIFI记录跑完");
                                }
                                break;
                            case -1:
                                LOG.i(TAG, "没有WIFI秤");
                                break;
                            case -2:
                                LOG.d(TAG, "WIFI记录中断");
                                break;
                        }

                    }
                });
            }
        };
        mThread.start();
    }
}
