/*
 * Shows a device's alarm list and keeps the band and local storage in step with it. Alarms are
 * loaded from preferences under the DeviceSensor's device id. Every add, edit, toggle or delete
 * sends the affected alarm through CZJKProtocolUtils.setAlarm. The whole list is saved back only
 * when an EventBus String[] message reports command 3, sub-command 2. Adding picks the lowest free
 * alarm id from 0 to 7 and opens the item editor, whose result arrives in onActivityResult.
 * initView registers this activity with EventBus and onDestroy unregisters it.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.ui.adapter.AlarmForJeckItemAdapter;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import me.iwf.photopicker.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.model.Alarm;

public class DevSmartBandForJeckInfoAlarmSett extends MyActivity implements View.OnClickListener{

    private ListView AlarmList;

    private AlarmForJeckItemAdapter alarmItemAdapter;

    private ArrayList<Alarm> alarms;

    /**
     * Source of the device id used as the preferences key by read and SaveAlarm, so it must be
     * present in the intent.
     */
    private DeviceSensor deviceSensor;


    /**
     * Request code for editing an existing alarm; its result must carry an "Index" extra naming
     * the list position to replace.
     */
    public static final int AlarmStatus = 10;
    /**
     * Request code for adding an alarm; its result is appended to the list.
     */
    private final int AddAlarmStatus = 11;

    public DevSmartBandForJeckInfoAlarmSett() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info_alarm_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");
        AlarmList = (ListView) findViewById(R.id.AlarmList);
        findViewById(R.id.AddAlarm).setOnClickListener(this);
        // EventBus rejects registering the same subscriber twice, so registration is skipped if it
        // already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        initViews();

        initListener();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private void initViews() {

        // read returns null when nothing has been stored for this device, so an empty list is used
        // instead.
        alarms = read();
        if (alarms == null) {
            alarms = new ArrayList<>();
        }
        alarmItemAdapter = new AlarmForJeckItemAdapter(this, alarms);
        AlarmList.setAdapter(alarmItemAdapter);
    }

    private void initListener() {
        alarmItemAdapter.setOnDelBatchIdListener(new AlarmForJeckItemAdapter.OnDelBatchIdListener() {
            @Override
            public void OnListener(final Alarm alarm) {
                new AlertDialog.Builder(DevSmartBandForJeckInfoAlarmSett.this).setTitle(R.string.operation_delete_verify).setIcon(null).setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // State 2 tells the band to delete the alarm
                                alarm.setState(2);
                                // The band is told first, and the alarm is then dropped locally;
                                // the list is persisted only when the band's acknowledgment
                                // arrives, by which time it no longer contains this alarm.
                                SetAlarm(alarm);
                                alarms.remove(alarm);
                                alarmItemAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        alarmItemAdapter.setOnItemClickIdListener(new AlarmForJeckItemAdapter.OnItemClickIdListener() {
            @Override
            public void OnListener(Alarm alarm, int position) {
            }
        });

        alarmItemAdapter.setOnSlipCheckListener(new AlarmForJeckItemAdapter.OnSlipCheckListener() {
            @Override
            public void OnListener(Alarm alarm, int position, boolean flag) {
                // The switch position becomes state 1 or 0 on the list element itself, and the
                // updated alarm is resent to the band.
                alarms.get(position).setState(flag ? 1 : 0);
                SetAlarm(alarms.get(position));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AlarmStatus:
                if (resultCode == RESULT_OK) {
                    Alarm alarm = (Alarm) data.getSerializableExtra("Alarm");
                    // A missing "Index" yields -1, and the result is then ignored, with nothing
                    // changed and nothing sent.
                    int pos = data.getIntExtra("Index", -1);
                    if (pos != -1) {
                        alarms.remove(pos);
                        // Remove then insert at the same position replaces the entry while keeping
                        // list order.
                        alarms.add(pos, alarm);
                        alarmItemAdapter.notifyDataSetChanged();
                        SetAlarm(alarm);
                    }
                }
                break;
            case AddAlarmStatus:
                if (resultCode == RESULT_OK) {
                    Alarm alarm = (Alarm) data.getSerializableExtra("Alarm");
                    // The new alarm is appended and sent at once; it is persisted only after the
                    // band acknowledges.
                    alarms.add(alarm);
                    alarmItemAdapter.notifyDataSetChanged();
                    SetAlarm(alarm);
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(String[] val) {
        // Alarm command (0x03), set sub-command (0x02) acknowledged by the band
        if (Integer.valueOf(val[0], 16) == 3
                && Integer.valueOf(val[1], 16) == 2) {
            // Saves the whole current list, so every change made since the last acknowledgment is
            // persisted together. Non-hex values, or an array with fewer than two elements, throw
            // before this point.
            SaveAlarm(alarms);
            // Shows a confirmation snackbar on the activity's root view.
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(), R.color.MainMenu, "闹钟保存成功");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.AddAlarm) {
            // Caps the list at eight alarms, matching the ids 0 to 7 searched below.
            if(alarms == null || alarms.size() < 8) {
                Intent intent = new Intent();
                // Find the lowest alarm id (0-7) not yet in use
                int index = -1;
                // Example: with existing ids 0, 1 and 3, i=0 and i=1 are found, i=2 is not, so
                // index becomes 2.
                for (int i = 0; i < 8; i++) {
                    boolean flag = false;
                    for (Alarm il : alarms) {
                        if (il.getAlarmId() == i) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        index = i;
                        break;
                    }
                }
                // index stays -1 only when all eight ids are taken, and then nothing is opened.
                if (index != -1) {
                    // New alarm defaults to 08:00 with repeat "11111110", which the editor decodes
                    // as all seven days checked.
                    Alarm alarm = new Alarm(index, "", "08:00", "11111110", 1);
                    intent.putExtra("Alarm", alarm);
                    intent.setClass(this, DevSmartBandForJeckInfoAlarmItemSett.class);
                    startActivityForResult(intent, AddAlarmStatus);
                }
            }else {
                ToastUtil.showToast(DevSmartBandForJeckInfoAlarmSett.this,"闹钟已超出最大数量");
            }
        }
    }

    private void SetAlarm(Alarm alarm){
        CZJKProtocolUtils.getInstance().setAlarm(alarm);
    }

    private void SaveAlarm(ArrayList<Alarm> alarm){
        // The list is serialized to one string and stored under "alarmslist" with the device id as
        // key.
        PreferencesUtils.saveConfig(this, "alarmslist", deviceSensor.getDeviceId(), Utils.SceneList2String(alarm), 5, true);
    }

    /**
     * Returns null when nothing is stored, an empty list when the stored string does not convert,
     * and otherwise the converted list; the string is converted twice on the success path.
     */
    private ArrayList read() {
        String s = (String) PreferencesUtils.readConfig(this, "alarmslist", deviceSensor.getDeviceId(), null, 5);
        if (s == null) {
            return null;
        }
        if (Utils.String2SceneList(s) == null) {
            return new ArrayList();
        }
        return Utils.String2SceneList(s);
    }
}
