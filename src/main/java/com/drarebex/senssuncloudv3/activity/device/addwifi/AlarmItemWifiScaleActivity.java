/*
 * Edits one alarm of a Wi-Fi scale. The alarm arrives as a ReminderAlarms extra named "Alarm", and
 * the activity sends any change to the server before storing it locally. initView orders the seven
 * weekday boxes, initViews shows the alarm's week string, hour, minute and sound on the boxes,
 * wheels and ringtone label, and Save reads them back into the alarm. The title bar's right button
 * runs Save, which calls wifiClockSett only when no matching alarm is stored or the stored one
 * differs; the delete button calls wifiClockDel. After either request succeeds, the local
 * ReminderAlarms store is updated and the activity finishes with RESULT_OK, returning the
 * launching intent.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lee.wheel.widget.WheelView;
import com.drarebex.dbgreendao.model.ReminderAlarms;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ReminderAlarmsRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.widget.WheelViewTime;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class AlarmItemWifiScaleActivity extends MyActivity implements View.OnClickListener {
    /**
     * Request code for the ringtone picker started in onClick; onActivityResult accepts a result
     * only when it carries this code.
     */
    private final int SelAlarmMusicStatus = 12;
    /**
     * 1闹钟
     */
    private ReminderAlarms alarm;
    /**
     * Filled in initView as Sunday, Monday, Tuesday, Wednesday, Thursday, Friday and then
     * sixCheck. Index i matches the i-th character of the week string, counted back from its end.
     */
    private ArrayList<CheckBox> CheckBoxs = new ArrayList<>();
    @BindView(R.id.sunCheck)
    CheckBox sunCheck;
    @BindView(R.id.monCheck)
    CheckBox monCheck;
    @BindView(R.id.tueCheck)
    CheckBox tueCheck;
    @BindView(R.id.wedCheck)
    CheckBox wedCheck;
    @BindView(R.id.thuCheck)
    CheckBox thuCheck;
    @BindView(R.id.friCheck)
    CheckBox friCheck;
    @BindView(R.id.sixCheck)
    CheckBox sixCheck;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.minutes)
    WheelView minutes;
    @BindView(R.id.DelAlarm)
    Button DelAlarm;
    @BindView(R.id.alarmName)
    TextView alarmName;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_item_wifi_scale;
    }

    @Override
    protected void initView() {
        getTitleBar().setRightTitle(R.string.operation_save);
        // The extra is used at once, so callers must always pass it; a null alarmId hides the
        // delete button.
        alarm = (ReminderAlarms) getIntent().getSerializableExtra("Alarm");
        if (alarm.getAlarmId() == null) {
            DelAlarm.setVisibility(View.GONE);
        }
        // Every weekday box gets the same right-hand check drawable, bounded to 30 by 21 dp
        // converted to pixels for the screen density.
        int w = DensityUtil.dip2px(this, 30f);
        int h = DensityUtil.dip2px(this, 21f);
        sunCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        monCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        tueCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        wedCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        thuCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        friCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        sixCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        // This add order fixes the mapping used in initViews; reordering these lines would attach
        // the boxes to other characters of the week string.
        CheckBoxs.add(sunCheck);
        CheckBoxs.add(monCheck);
        CheckBoxs.add(tueCheck);
        CheckBoxs.add(wedCheck);
        CheckBoxs.add(thuCheck);
        CheckBoxs.add(friCheck);
        CheckBoxs.add(sixCheck);
    }

    @Override
    protected void initData() {
        initViews();
        initListeners();
    }

    private void initViews() {
        WheelViewTime.viewHourTimeNum(hour, this);
        WheelViewTime.viewMinutesTimeNum(minutes, this);
        // A wheel position is treated as the value itself: the stored hour string selects position
        // Integer.valueOf(hour), and Save writes the selected position back as the hour.
        hour.setSelection(Integer.valueOf(alarm.getHour()));
        minutes.setSelection(Integer.valueOf(alarm.getMinute()));

        String[] alarmClockName = getResources().getStringArray(R.array.alarmClockName);
        // sound holds a decimal index into the alarmClockName array; for example "2" shows the
        // third name.
        alarmName.setText(alarmClockName[Integer.valueOf(alarm.getSound())]);
        String week = alarm.getWeek();
        // Reads week backwards, one character per checkbox, and never reads the first character.
        // With the eight characters Save writes, "01000001" checks the Sunday box (i 0, last
        // character) and sixCheck (i 6, second character). The string needs at most eight
        // characters, so that length minus one stays within the seven boxes.
        for (int i = 0; i < week.length() - 1; i++) {
            if (week.substring(week.length() - i - 1, week.length() - i).equals("1")) {
                CheckBoxs.get(i).setChecked(true);
            } else {
                CheckBoxs.get(i).setChecked(false);
            }
        }
    }

    private void initListeners() {
        // While a finger is on the wheel, the NestedScrollView is told not to intercept, so drags
        // spin the wheel instead of scrolling the page; ACTION_UP hands scrolling back. Returning
        // false leaves the event to the wheel's own handling.
        hour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指松开时，让父scrollview重新拿到onTouch事件
                    scrollview.requestDisallowInterceptTouchEvent(false);
                } else {
                    //每次进行onTouch事件都让父scrollview不要抢我的事件
                    scrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Same touch handling as the hour wheel, for the minute wheel.
        minutes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指松开时，让父scrollview重新拿到onTouch事件
                    scrollview.requestDisallowInterceptTouchEvent(false);
                } else {
                    //每次进行onTouch事件都让父scrollview不要抢我的事件
                    scrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        DelAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request identifies the alarm by deviceId plus serial only.
                Map<String, String> map = new HashMap<String, String>();
                map.put("deviceId", alarm.getDeviceId());
                map.put("serial", alarm.getSerial());
                userService.wifiClockDel(map)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                            @Override
                            public void onNext(Object bleAccountInfo) {
                                try {
                                    // The local row is removed, and the activity finished with
                                    // RESULT_OK, only after the server accepts the delete; onError
                                    // here only defers to CustomSubscriber.
                                    ReminderAlarmsRepository.deleteReminderAlarms(AlarmItemWifiScaleActivity.this.mContext, alarm);
                                    Intent result = getIntent();
                                    setResult(RESULT_OK, result);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                        });
            }
        });
        findViewById(R.id.AlarmMusicLayout).setOnClickListener(this);
    }

    /**
     * The right title, set to the save label in initView, calls Save after the base class has
     * handled the click.
     */
    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        Save();
    }

    /**
     * Builds an eight-character week string: a leading "0", then sixCheck, Friday, Thursday,
     * Wednesday, Tuesday, Monday and Sunday, each "1" when checked. Only Monday and Friday checked
     * gives "00100010".
     */
    private void Save() {
        String Week = "";
        if (sixCheck.isChecked()) {
            Week += "01";
        } else {
            Week += "00";
        }
        if (friCheck.isChecked()) {
            Week += "1";
        } else {
            Week += "0";
        }
        if (thuCheck.isChecked()) {
            Week += "1";
        } else {
            Week += "0";
        }
        if (wedCheck.isChecked()) {
            Week += "1";
        } else {
            Week += "0";
        }
        if (tueCheck.isChecked()) {
            Week += "1";
        } else {
            Week += "0";
        }
        if (monCheck.isChecked()) {
            Week += "1";
        } else {
            Week += "0";
        }
        if (sunCheck.isChecked()) {
            Week += "1";
        } else {
            Week += "0";
        }
        alarm.setWeek(Week);
        // Positions are zero-padded to two digits, so position 7 becomes "07", a string initViews
        // can parse back.
        alarm.setHour(String.format("%02d", hour.getSelectedItemPosition()));
        alarm.setMinute(String.format("%02d", minutes.getSelectedItemPosition()));
        // The alarm fields were already overwritten above, so this compares the edited alarm with
        // the stored row. When they are equal, nothing is sent and the screen leaves through
        // onBackPressed without calling setResult here.
        ReminderAlarms reminderAlarms = ReminderAlarmsRepository.getReminderAlarmsForSerial(this, alarm.getDeviceId(), alarm.getSerial());
        if (reminderAlarms == null || !reminderAlarms.equals(alarm)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("deviceId", alarm.getDeviceId());
            map.put("hour", alarm.getHour());
            map.put("minute", alarm.getMinute());
            map.put("sound", alarm.getSound());
            map.put("week", alarm.getWeek());
            map.put("serial", alarm.getSerial());
            // An all-zero week such as "00000000" parses to 0 and forces status 0 before sending;
            // any other week keeps the alarm's current status. The largest string, "01111111",
            // parses to 1111111, well within int range.
            if (Integer.valueOf(alarm.getWeek()) == 0) {
                alarm.setStatus(0);
            }
            map.put("status", String.valueOf(alarm.getStatus()));
            userService.wifiClockSett(map)
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                        @Override
                        public void onNext(Object bleAccountInfo) {
                            try {
                                // The edited alarm is written locally only after the server
                                // accepts the settings.
                                ReminderAlarmsRepository.insertOrUpdate(AlarmItemWifiScaleActivity.this.mContext, alarm);
                                Intent result = getIntent();
                                setResult(RESULT_OK, result);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                    });
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's setting, so swipe-back here is on exactly when
        // MyActivity's default is off.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated AlarmItemWifiScaleActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.AlarmMusicLayout) {   //闹钟铃声
            Intent intent = new Intent();
            // Passes the current sound index as the "sound" extra; the picker's choice returns to
            // onActivityResult under SelAlarmMusicStatus.
            intent.putExtra("sound", alarm.getSound());
            intent.setClass(this, AlarmItemClockMusicWifiScaleActivity.class);
            startActivityForResult(intent, SelAlarmMusicStatus);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked ringtone index comes back under "sound" and is saved with the alarm.
        if (requestCode == SelAlarmMusicStatus && resultCode == RESULT_OK && data != null) {
            alarm.setSound(data.getStringExtra("sound"));
            // The returned string is parsed as an index into the same alarmClockName array that
            // initViews uses, so it must be a decimal number within that array's length.
            alarmName.setText(getResources().getStringArray(R.array.alarmClockName)[Integer.valueOf(alarm.getSound())]);
        }
    }
}
