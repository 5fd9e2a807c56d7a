/*
 * Lists a Wi‑Fi scale's alarms and lets the user add, edit, delete and switch them on or off,
 * keeping a local repository in step with the server. initView reads the device from the Intent,
 * fetches the server's alarm list, replaces the device's local alarms with it and then calls
 * initViews, which rebuilds the adapter's list from the repository. The add, edit, delete and
 * toggle paths each end by reloading, either through initViews or through initView, so the list
 * shown is taken from the repository and not from server replies directly. The add path picks the
 * first free serial among "00", "01" and "02", so this screen creates at most three alarms per
 * device.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ReminderAlarms;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ReminderAlarmsRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.adapter.AlarmForWifiScaleItemAdapter;
import com.drarebex.shealth.R;
import me.iwf.photopicker.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * WIFI秤 Alarm
 */

public class AlarmSetWifiScaleActivity extends MyActivity {
    /**
     * Alarms of the current device as shown in the list; initViews replaces this reference with a
     * freshly filtered list on every refresh and hands it to the adapter through setmAppList.
     */
    List<ReminderAlarms> alarms = new ArrayList<>();

    /**
     * Assigned by AlarmSetWifiScaleActivity_ViewBinding; a tap on an item opens the editor and a
     * long press asks to delete it.
     */
    ListView AlarmList;

    /**
     * Assigned by AlarmSetWifiScaleActivity_ViewBinding; initViews hides it once three alarms for
     * the device are stored.
     */
    TextView AddAlarm;
    private AlarmForWifiScaleItemAdapter alarmItemAdapter;

    /**
     * Request code shared by new and edited alarms sent to AlarmItemWifiScaleActivity;
     * onActivityResult reloads the list only for this code together with RESULT_OK.
     */
    private final int AddAlarmStatus = 11;

    /**
     * Device whose alarms are shown, read from the "DeviceSensor" extra in initView; its device id
     * filters the repository and keys the list request and new alarms.
     */
    private DeviceSensor deviceSensor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns AlarmList and AddAlarm through the generated
        // AlarmSetWifiScaleActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_set_wifi_scale;
    }


    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts the base class's answer, so swipe-back is on here exactly when the base class
        // turns it off.
        return !super.isSupportSwipeBack();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The caller must supply a DeviceSensor under the "DeviceSensor" key, since the next lines
        // dereference it without a null check.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");

        Map<String, String> map = new HashMap<>();

        map.put("deviceId", deviceSensor.getDeviceId());
        //获取闹钟列表
        userService.wifiClockList(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    // Treats the server reply as the full list: this device's local alarms are
                    // deleted first, then the reply is converted through fastjson into
                    // ReminderAlarms objects and each is stored, so alarms gone from the server
                    // vanish locally too. If conversion throws after the delete, the catch still
                    // redraws, now from a store without this device's old alarms.
                    @Override
                    public void onNext(Object o) {
                        try {
                            ReminderAlarmsRepository.deleteReminderForDevice(mContext, deviceSensor.getDeviceId());
                            List<ReminderAlarms> result = JSON.parseArray(JSON.toJSON(o).toString(), ReminderAlarms.class);

                            for (ReminderAlarms model : result) {
                                ReminderAlarmsRepository.insertOrUpdate(mContext, model);
                            }

                            initViews();


                        } catch (Exception e) {
                            e.printStackTrace();
                            initViews();
                        }
                    }

                    // After the base subscriber handles the failure, the list is still drawn from
                    // whatever the repository already holds.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        initViews();
                    }
                });


        // Created before initListener because the last block there registers the on/off listener
        // on this adapter; it starts with the empty alarms list until initViews swaps in the
        // filtered one.
        alarmItemAdapter = new AlarmForWifiScaleItemAdapter(AlarmSetWifiScaleActivity.this, alarms);

        initListener();
    }

    /**
     * 刷新闹钟列表
     */

    private void initViews() {
        // Loads every stored alarm and keeps those whose device id matches, then applies the
        // three-alarm cap to the add button.
        alarms = new ArrayList<>();
        for (ReminderAlarms alarm : ReminderAlarmsRepository.getAllReminderAlarms(AlarmSetWifiScaleActivity.this)) {
            if (deviceSensor.getDeviceId().equals(alarm.getDeviceId())) {
                alarms.add(alarm);
            }
        }

        if (alarms.size() >= 3) {    //最多只能添加3个闹钟
            AddAlarm.setVisibility(View.INVISIBLE);
        } else {
            AddAlarm.setVisibility(View.VISIBLE);
        }

        // Setting the adapter on the ListView again after setmAppList redraws all rows from the
        // new list.
        alarmItemAdapter.setmAppList(alarms);
        AlarmList.setAdapter(alarmItemAdapter);
    }

    /**
     * Registers the add, edit, delete and on/off handlers; it needs alarmItemAdapter to exist
     * already.
     */
    private void initListener() {
        //添加一个闹钟
        AddAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared outside the loop so the check after it can tell the outcome: a break
                // leaves i at 0, 1 or 2, while three occupied serials leave it at 3.
                int i;
                for (i = 0; i < 3; i++) {
                    // Looks for the first unused serial. Example: with alarms stored at "00" and
                    // "02", i=0 finds one, i=1 returns null, so the new alarm gets "01"; "%02d"
                    // zero-pads 1 to "01" to match the stored form.
                    ReminderAlarms reminderAlarms = ReminderAlarmsRepository.getReminderAlarmsForSerial(AlarmSetWifiScaleActivity.this, deviceSensor.getDeviceId(), String.format("%02d", i));
                    if (reminderAlarms == null) {
                        // This screen builds the default alarm but does not store it; it is handed
                        // to the editor, and the list reloads when the editor returns RESULT_OK.
                        reminderAlarms = new ReminderAlarms(deviceSensor.getDeviceId(), "08", "00", "1", "01111111", String.format(Locale.CHINA, "%02d", i), 1);
                        Intent intent = new Intent();
                        intent.putExtra("Alarm", reminderAlarms);
                        intent.setClass(AlarmSetWifiScaleActivity.this, AlarmItemWifiScaleActivity.class);
                        startActivityForResult(intent, AddAlarmStatus);
                        break;

                    }
                }
                if (i >= 3) //最多只能添加3个闹钟
                    ToastUtil.showToast(AlarmSetWifiScaleActivity.this, "闹钟已超出最大数量");
            }
        });

        //点击项目进入项目编辑界面
        AlarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the same editor with the stored alarm and the same request code, so edits
                // and additions share the reload in onActivityResult.
                final ReminderAlarms alarm = (ReminderAlarms) alarmItemAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("Alarm", alarm);
                intent.setClass(AlarmSetWifiScaleActivity.this, AlarmItemWifiScaleActivity.class);
                startActivityForResult(intent, AddAlarmStatus);
            }
        });

        //长按删除
        AlarmList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The confirmation dialog cannot be dismissed by back or outside touches; only its
                // two buttons close it.
                AlertDialog alertDialog = new AlertDialog.Builder(AlarmSetWifiScaleActivity.this).setTitle("").setIcon(null).setCancelable(false)
                        .setMessage(R.string.operation_delete_verify).setPositiveButton(R.string.operation_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // The alarm is read by position again when confirm is pressed, and
                                // the server delete is keyed by its device id and serial.
                                final ReminderAlarms alarm = (ReminderAlarms) alarmItemAdapter.getItem(position);

                                Map<String, String> map = new HashMap<>();

                                map.put("deviceId", alarm.getDeviceId());
                                map.put("serial", alarm.getSerial());

                                userService.wifiClockDel(map)
                                        .doOnSubscribe(dialogAction)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                                            @Override
                                            public void onNext(Object o) {
                                                try {

                                                    // The parsed object is discarded; the call only
                                                    // checks that the reply converts to a JSON object,
                                                    // and a failure skips the local delete and reloads
                                                    // through initView.
                                                    JSON.parseObject(JSON.toJSON(o).toString());

                                                    ReminderAlarmsRepository.deleteReminderAlarms(mContext, alarm);

                                                    initViews();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    initView();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                initView();
                                            }
                                        });

                            }
                        }).setNegativeButton(R.string.operation_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).create();

                alertDialog.show();
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });

        //开关监听
        alarmItemAdapter.setOnSlipCheckListener(new AlarmForWifiScaleItemAdapter.OnSlipCheckListener() {
            @Override
            public void OnListener(final ReminderAlarms alarm, int position, final boolean isCheck) {
                // Acts only when the switch differs from the stored status, so a report of the
                // current state sends nothing. Example: status 1 with isCheck true gives 1 == 1
                // and the block is skipped.
                if (alarm.getStatus() != (isCheck ? 1 : 0)) {
                    // The in-memory alarm changes before the request; the repository is written
                    // only after a reply that converts to a JSON object.
                    alarm.setStatus(isCheck ? 1 : 0);
                    // When switching on an alarm whose week string parses to 0 as a decimal
                    // integer, the week is set to "01111111" before sending; a non-numeric week
                    // makes Integer.valueOf throw NumberFormatException.
                    if (Integer.valueOf(alarm.getWeek()) == 0 && isCheck)
                        alarm.setWeek("01111111");

                    ToastUtil.showToast(AlarmSetWifiScaleActivity.this, "isCheck:" + isCheck);

                    Map<String, String> map = new HashMap<>();

                    map.put("deviceId", alarm.getDeviceId());
                    map.put("hour", alarm.getHour());
                    map.put("minute", alarm.getMinute());
                    map.put("sound", alarm.getSound());
                    map.put("week", alarm.getWeek());
                    map.put("serial", alarm.getSerial());
                    // The request carries all alarm fields along with the new status, not the
                    // status alone.
                    map.put("status", isCheck ? "1" : "0");


                    userService.wifiClockSett(map)
                            .doOnSubscribe(dialogAction)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                                @Override
                                public void onNext(Object o) {
                                    try {
                                        JSON.parseObject(JSON.toJSON(o).toString());

                                        // The changed alarm is stored only once the reply converts
                                        // to a JSON object, then the list is rebuilt from the
                                        // repository.
                                        ReminderAlarmsRepository.insertOrUpdate(mContext, alarm);
                                        initViews();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        initView();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    initView();
                                }
                            });

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the editor, for a new or an edited alarm, reloads from the
        // repository; other results leave the list as it is.
        if (requestCode == AddAlarmStatus && resultCode == RESULT_OK) {
            initViews();
        }
    }

}
