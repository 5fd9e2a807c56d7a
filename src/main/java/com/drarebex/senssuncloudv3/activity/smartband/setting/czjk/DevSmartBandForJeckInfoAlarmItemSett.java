/*
 * Edits one alarm received as the "Alarm" intent extra and returns it as RESULT_OK. initView binds
 * the views and builds the checkbox list in Monday-first order. initViews then loads the alarm's
 * time into the two wheels and decodes its repeat string into those checkboxes, so both alarm and
 * CheckBoxs must be set before it runs. The right title button reverses this: it encodes the
 * wheels and checkboxes back into the alarm, puts it on the incoming intent, sets the result and
 * closes the screen.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lee.wheel.widget.WheelView;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.widget.WheelViewTime;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.util.ArrayList;

import drarebex.blelib.model.Alarm;

public class DevSmartBandForJeckInfoAlarmItemSett extends MyActivity {

    CheckBox sunCheck;

    CheckBox monCheck;

    CheckBox tueCheck;

    CheckBox wedCheck;

    CheckBox thuCheck;

    CheckBox friCheck;

    CheckBox sixCheck;

    WheelView hour;

    WheelView minutes;

    /**
     * Alarm being edited; read from the intent in initView and written back in onRightClick.
     */
    private Alarm alarm;

    private Unbinder mUnBind;
    /**
     * Day checkboxes in the order monCheck, tueCheck, wedCheck, thuCheck, friCheck, sixCheck,
     * sunCheck; position k maps to the repeat character k+2 places from the right end.
     */
    private ArrayList<CheckBox> CheckBoxs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info_alarm_item_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        getTitleBar().setRightTitle(R.string.operation_save);
        alarm = (Alarm) getIntent().getSerializableExtra("Alarm");
        mUnBind = ButterKnife.bind(this);

        // A 30x21 dp box converted to pixels for the checkbox drawables; setCompoundDrawables
        // draws using each drawable's own bounds, so the bounds must be set explicitly.
        int CheckBoxThemeSize_w = DensityUtil.dip2px(this, 30);
        int CheckBoxThemeSize_h = DensityUtil.dip2px(this, 21);

        sunCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, CheckBoxThemeSize_w, CheckBoxThemeSize_h), null);
        monCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, CheckBoxThemeSize_w, CheckBoxThemeSize_h), null);
        tueCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, CheckBoxThemeSize_w, CheckBoxThemeSize_h), null);
        wedCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, CheckBoxThemeSize_w, CheckBoxThemeSize_h), null);
        thuCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, CheckBoxThemeSize_w, CheckBoxThemeSize_h), null);
        friCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, CheckBoxThemeSize_w, CheckBoxThemeSize_h), null);
        sixCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, CheckBoxThemeSize_w, CheckBoxThemeSize_h), null);

        // Insertion order matters: initViews indexes this list by distance from the end of the
        // repeat string.
        CheckBoxs.add(monCheck);
        CheckBoxs.add(tueCheck);
        CheckBoxs.add(wedCheck);
        CheckBoxs.add(thuCheck);
        CheckBoxs.add(friCheck);
        CheckBoxs.add(sixCheck);
        CheckBoxs.add(sunCheck);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts the base class's swipe-back setting for this screen.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Wheel positions are used directly as the hour and minute numbers with no zero padding,
        // e.g. positions 8 and 5 give "8:5", which initViews parses back to 8 and 5.
        alarm.setTime(hour.getSelectedItemPosition() + ":" + minutes.getSelectedItemPosition());
        // Repeat mask: Sunday is the leftmost bit, Monday is followed by a trailing "0"
        String weekStr = "";
        // Example: only Monday and Wednesday checked builds "10", "010", "1010", "01010",
        // "001010", "0001010", "00001010", an 8-character mask.
        weekStr = monCheck.isChecked() ? "10" : "00";
        weekStr = tueCheck.isChecked() ? "1" + weekStr : "0" + weekStr;
        weekStr = wedCheck.isChecked() ? "1" + weekStr : "0" + weekStr;
        weekStr = thuCheck.isChecked() ? "1" + weekStr : "0" + weekStr;
        weekStr = friCheck.isChecked() ? "1" + weekStr : "0" + weekStr;
        weekStr = sixCheck.isChecked() ? "1" + weekStr : "0" + weekStr;
        weekStr = sunCheck.isChecked() ? "1" + weekStr : "0" + weekStr;

        alarm.setRepeat(weekStr);
        // The caller's own intent is reused, so any extras it sent come back with the result
        // alongside the updated alarm.
        Intent intent = getIntent();
        intent.putExtra("Alarm", alarm);
        setResult(Activity.RESULT_OK, intent);
        // setResult must come before leaving the screen for the caller to receive the alarm.
        onBackPressed();
    }

    @Override
    protected void initData() {
        initViews();
    }

    private void initViews() {
        WheelViewTime.viewHourTimeNum(hour, this);
        WheelViewTime.viewMinutesTimeNum(minutes, this);
        // Each side of the time string is parsed as a number, so "08:00" selects hour 8 and minute
        // 0; a time without ":" would throw here.
        hour.setSelection(Integer.valueOf(alarm.getTime().split(":")[0]));
        minutes.setSelection(Integer.valueOf(alarm.getTime().split(":")[1]));
        String str = alarm.getRepeat();

        // Reads each character right to left, skipping the last one: for "11111110", i=1 reads
        // index 6 into monCheck and i=7 reads index 0 into sunCheck. A string longer than eight
        // characters would index past the seven boxes and throw, and a shorter one leaves the
        // remaining boxes untouched.
        for (int i = 1; i < str.length(); i++) {
            if (str.substring(str.length() - i - 1, str.length() - i).equals("1")) {
                CheckBoxs.get(i - 1).setChecked(true);
            } else {
                CheckBoxs.get(i - 1).setChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
