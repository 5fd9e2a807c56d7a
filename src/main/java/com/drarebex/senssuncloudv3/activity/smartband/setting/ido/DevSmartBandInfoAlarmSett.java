/*
 * Shows the band's alarms in a list and lets the user add, edit, delete or toggle them, always
 * pushing the whole list back to the band. initView reads the alarm limit, and initData loads the
 * alarms and wires the adapter callbacks. Adding and editing go through
 * DevSmartBandInfoAlarmItemSett. The result comes back in onActivityResult, which changes the
 * shared alarms list in place. Every change goes through SetAlarms, and a successful alarm-sync
 * event from the band shows a toast.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.ui.adapter.AlarmItemAdapter;
import com.drarebex.shealth.R;
import me.iwf.photopicker.utils.ToastUtil;
import com.solmeza.multi.entity.Alarm;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativeprotocol.ProtocolEvt;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;

import java.util.List;

public class DevSmartBandInfoAlarmSett extends BaseBleActivity {
    @BindView(R.id.AlarmList)
    ListView AlarmList;
    /**
     * Request code for editing an existing alarm; onActivityResult uses it to replace the alarm in
     * place.
     */
    public static final  int AlarmStatus=10;
    /**
     * Request code for creating a new alarm; onActivityResult uses it to append the result.
     */
    private final int AddAlarmStatus=11;
    private List<Alarm> alarms;
    private AlarmItemAdapter alarmItemAdapter;
    /**
     * Upper bound on the number of alarms, checked before opening the editor for a new one.
     */
    private int AlarmCount;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_alarm_sett;
    }

    @Override
    protected void initView() {
        // Uses the stored device capabilities for the limit and falls back to 8 when none are
        // stored.
        FunctionInfos functionInfos = ProtocolUtils.getInstance().getFunctionInfosByDb();
        if(functionInfos!=null){
            AlarmCount = functionInfos.getAlarmCount();
        }else{
            AlarmCount = 8;
        }

    }

    @Override
    protected void initData() {
        initViews();
        initListener();
    }

    private void initViews() {
        // The same list instance is handed to the adapter, so changing it and calling
        // notifyDataSetChanged refreshes the rows.
        alarms = ProtocolUtils.getInstance().getAllAlarms();

        alarmItemAdapter = new AlarmItemAdapter(this, alarms);
        AlarmList.setAdapter(alarmItemAdapter);
    }

    private void initListener() {
        alarmItemAdapter.setOnDelBatchIdListener(new AlarmItemAdapter.OnDelBatchIdListener() {
            @Override
            public void OnListener(Alarm alarm) {
                new AlertDialog.Builder(DevSmartBandInfoAlarmSett.this)
                        .setTitle(R.string.operation_delete_verify)
                        .setIcon(null)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, (DialogInterface dialog, int which)->{
                            alarm.setOff_on(false);
                            // Removing shifts later entries down, so SetAlarms renumbers them;
                            // with three alarms, deleting index 1 turns the former id 2 into id 1.
                            alarms.remove(alarm);
                            alarmItemAdapter.notifyDataSetChanged();
                            SetAlarms(alarms);
                        })
                        .setNegativeButton(android.R.string.no, (DialogInterface dialog, int which) ->{
                            dialog.dismiss();
                        })
                        .create().show();

            }
        });

        // The list position goes out as the Index extra and comes back with the result so the
        // edited alarm replaces the same slot.
        alarmItemAdapter.setOnItemClickIdListener((alarm, id) -> {
            Intent intent = new Intent();
            intent.putExtra("Alarm",alarm);
            intent.putExtra("Index",id);
            intent.setClass(this,DevSmartBandInfoAlarmItemSett.class);
            startActivityForResult(intent,AlarmStatus);
        });

        alarmItemAdapter.setOnSlipCheckListener((alarm, id, ischeck) -> {
            // The position from the adapter indexes straight into the shared list before the full
            // list is resent.
            alarms.get(id).setOff_on(ischeck);
            SetAlarms(alarms);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case AlarmStatus:
                if(resultCode== Activity.RESULT_OK){
                    Alarm alarm = (Alarm) data.getSerializableExtra("Alarm");
                    // A result without an Index extra gives -1 and is ignored.
                    int Index = data.getIntExtra("Index", -1);
                    if(Index!=-1){
                        // Remove then add at the same index swaps in the returned alarm without
                        // moving other entries.
                        alarms.remove(Index);
                        alarms.add(Index,alarm);
                        alarmItemAdapter.notifyDataSetChanged();
                        SetAlarms(alarms);
                    }

                }
                break;
            case AddAlarmStatus:
                if(resultCode== Activity.RESULT_OK){
                    Alarm alarm = (Alarm) data.getSerializableExtra("Alarm");
                    // Appended at the end, so SetAlarms gives it the id alarms.size() - 1.
                    alarms.add(alarm);
                    alarmItemAdapter.notifyDataSetChanged();
                    SetAlarms(alarms);
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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


    @OnClick(R.id.AddAlarm)
    public void onViewClicked() {
        // With a limit of 8 and eight alarms already present, a toast is shown and the editor does
        // not open.
        if(alarms.size()<AlarmCount){
            Intent intent = new Intent();
            Alarm alarm = new Alarm();
            // A new alarm starts enabled for all seven days of the week.
            alarm.setWeek(new boolean[]{true ,true ,true ,true ,true ,true ,true});
            intent.putExtra("Alarm", alarm);
            intent.setClass(this,DevSmartBandInfoAlarmItemSett.class);
            startActivityForResult(intent,AddAlarmStatus);
        }else{
            ToastUtil.showToast(getContext(),"闹钟已超出最大数量");
        }

    }

    // Renumbers the alarm ids by list position before sending them to the band
    private void SetAlarms(List<Alarm> alarms) {
        // Ids stay contiguous from 0 and match list positions, which the index-based edit and
        // toggle paths rely on.
        for(int i=0;i<alarms.size();i++){
            alarms.get(i).setAlarmId(i);
        }
        ProtocolUtils.getInstance().setAlarm(alarms);

    }

    @Override
    public void onSysEvt(int type, int evt, int code, int data) {
        super.onSysEvt(type, evt, code, data);
        if (evt == (ProtocolEvt.SYNC_EVT_ALARM_SYNC_COMPLETE.toIndex())) {
            // Only a completed alarm sync with code 0 shows the confirmation; all events still
            // reach the base class first.
            if(code==0) {
                Toast.makeText(this, "闹钟设置成功",1).show();
            }
        }
    }
}
