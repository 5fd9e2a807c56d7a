/*
 * Manages up to eight alarms for one band device. The list is loaded from preferences stored under
 * the device's id and shown through an adapter. Adding an alarm picks the lowest free alarm id
 * from 0 to 7 and opens the item editor. The results of the editor, switch toggles and deletions
 * are sent to the band with YCProtocolUtils, and the whole list is saved again each time. The
 * band's replies arrive over EventBus and are shown as a success or failure toast.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.ui.adapter.AlarmForNewYcItemAdapter;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import me.iwf.photopicker.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.Alarm;

/**
 * 闹钟设置
 */
public class DevSmartBandForNewYcInfoAlarmSett extends MyActivity implements View.OnClickListener{

    private ListView AlarmList;
    /**
     * This is the request code for editing an existing alarm. That result must carry an "Index"
     * extra.
     */
    public static final int AlarmStatus = 10;
    /**
     * This is the request code for adding a new alarm.
     */
    private final int AddAlarmStatus = 11;
    private DeviceSensor deviceSensor;
    private ArrayList<Alarm> alarms;
    private AlarmForNewYcItemAdapter alarmItemAdapter;
    @Override
    protected void initView() {
        // The DeviceSensor extra is required, because its device id is the key for reading and
        // saving the alarm list.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");
        AlarmList =findViewById(R.id.AlarmList);
        findViewById(R.id.AddAlarm).setOnClickListener(this);
        // The check prevents a second registration if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When nothing has been stored yet, read returns null, so the list falls back to empty.
        alarms=read();
        if (alarms==null){
            alarms=new ArrayList<>();
        }
        alarmItemAdapter = new AlarmForNewYcItemAdapter(this,alarms);
        AlarmList.setAdapter(alarmItemAdapter);
        // Must run after the adapter exists, because it attaches the listeners to it.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_alarm_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {

    }
    /**
     * Rebuilds the list and adapter from storage, the same way initView does.
     */
    private void initViews() {
        alarms=read();//读取闹钟相关设置
        if (alarms==null){
            alarms=new ArrayList<>();//如果数据为空则设为空集合对象
        }
        alarmItemAdapter = new AlarmForNewYcItemAdapter(this,alarms);
        AlarmList.setAdapter(alarmItemAdapter);
    }
    private void initListener() {
        alarmItemAdapter.setOnDelBatchIdListener(new AlarmForNewYcItemAdapter.OnDelBatchIdListener() {
            @Override
            public void OnListener(final Alarm alarm) {

                new AlertDialog.Builder(DevSmartBandForNewYcInfoAlarmSett.this)
                        .setTitle(R.string.operation_delete_verify) //提示框标题
                        .setIcon(null)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes,//提示框的两个按钮
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // State 2 is sent to the band before the alarm is removed.
                                        // SetAlarm then saves the list while it still holds this
                                        // alarm, so the SaveAlarm below saves it again without it.
                                        alarm.setState(2);
                                        SetAlarm(alarm);
                                        alarms.remove(alarm);
                                        alarmItemAdapter.notifyDataSetChanged();
                                        SaveAlarm(alarms);//删除后更新闹钟
                                    }
                                }).setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();//对话框消失
                                    }
                                }).create().show();
            }
        });
        alarmItemAdapter.setOnItemClickIdListener(new AlarmForNewYcItemAdapter.OnItemClickIdListener() {
            @Override
            public void OnListener(Alarm enty, int position) {
            }
        });
        alarmItemAdapter.setOnSlipCheckListener(new AlarmForNewYcItemAdapter.OnSlipCheckListener() {
            @Override
            public void OnListener(Alarm alarm, int index, boolean SlipState) {
                // State 1 means on and 0 means off. The change is applied to the list entry at the
                // adapter's index.
                alarms.get(index).setState(SlipState?1:0);
                SetAlarm(alarms.get(index));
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
        switch (requestCode){
            case AlarmStatus:
                if (resultCode==RESULT_OK){
                    Alarm alarm = (Alarm) data.getSerializableExtra("Alarm");
                    // The item editor returns its launch intent, so "Index" must have been put
                    // there when it was started. With -1, the result is ignored.
                    int Index = data.getIntExtra("Index",-1);
                    if (Index!=-1){
                        // Replaces the alarm in place, so it keeps its position in the list.
                        alarms.remove(Index);
                        alarms.add(Index,alarm);
                        alarmItemAdapter.notifyDataSetChanged();
                        SetAlarm(alarm);//修改后保存设备
                    }

                }
                break;
            case AddAlarmStatus:
                if (resultCode==RESULT_OK){
                    Alarm alarm = (Alarm) data.getSerializableExtra("Alarm");
                    // New alarms are appended at the end of the list.
                    alarms.add(alarm);

                    alarmItemAdapter.notifyDataSetChanged();

                    SetAlarm(alarm);//再写入设备
                }
                break;
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle){
        // Band replies arrive as hex byte strings. A reply beginning 03 02 is an alarm reply, and
        // element 4 is its status. For example, {"03","02",x,x,"00"} shows the success toast. The
        // reply needs at least five elements.
        if (bundle.getStringArray("Command")!=null){
            String[] hexStrings = bundle.getStringArray("Command");
            if (Integer.valueOf(hexStrings[0],16)==3){
                if (Integer.valueOf(hexStrings[1],16)==2){
                    int i = Integer.parseInt(hexStrings[4], 16);
                    if (i==0)
                        ToastUtil.showToast(this,"闹钟保存成功");
                    else
                        ToastUtil.showToast(this,"闹钟保存失败");
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.AddAlarm:
                // The band allows at most eight alarms.
                if (alarms!=null&&alarms.size()>=8){
                    ToastUtil.showToast(DevSmartBandForNewYcInfoAlarmSett.this,"闹钟已超出最大数量");
                    return;
                }
                int Alarms=-1;
                // Finds the lowest alarm id from 0 to 7 that no stored alarm uses. For example,
                // with ids 0, 1 and 3 in use, the search picks 2.
                for (int i = 0; i < 8; i++) {
                    boolean isIclude = false;
                    for(Alarm alarm:alarms){
                        if (alarm.getAlarmId()==i){
                            isIclude = true;
                            break;
                        }
                    }
                    if (!isIclude){//如果是false 添加下一个闹钟 跳出循环继续添加
                        Alarms=i;
                        break;
                    }
                }
                Intent intent = new Intent();
                if (Alarms!=-1){
                    // Default values for a new alarm: 08:00, repeat "11111110" (all seven days
                    // ticked in the editor) and state 1.
                    intent.putExtra("Alarm",new Alarm(Alarms,"","08:00","11111110",1));
                    intent.setClass(DevSmartBandForNewYcInfoAlarmSett.this,DevSmartBandForNewYcInfoAlarmItemSett.class);
                    startActivityForResult(intent,AddAlarmStatus);
                }
                break;
        }
    }

    /**
     * Writes one alarm to the band, then saves the full list, so storage always follows each
     * device write.
     */
    private void SetAlarm(Alarm alarm) {
        YCProtocolUtils.getInstance().setAlarm(alarm);
        SaveAlarm(alarms);
    }
    private void SaveAlarm(ArrayList<Alarm> alarms) {
        String value2String = Utils.SceneList2String(alarms);
        // Saves the serialized list under this device's id in the "alarmslist" store.
        PreferencesUtils.saveConfig(this, "alarmslist", deviceSensor.getDeviceId(), value2String, 5, true);//设置数据
    }
    /**
     * Returns null only when nothing is stored. If the stored text parses to null, it returns an
     * empty list instead.
     */
    private ArrayList read(){
        String value = (String) PreferencesUtils.readConfig(this, "alarmslist", deviceSensor.getDeviceId(), null, 5);
        if (value==null){
            return null;//如果读取出来为空就直接返回空
        }
        ArrayList<Alarm> scenes = Utils.String2SceneList(value);//把string类型转为alarm类型
        if (scenes==null){//如果string类型为空  直接返回
            scenes=new ArrayList<>();//如果数据为空则设为空集合对象
        }else {//如果string类型解析为alarm类类型
            scenes = Utils.String2SceneList(value);//此处再次赋值
        }
        return scenes;
    }
}
