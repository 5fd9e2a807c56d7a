/*
 * Edits a single alarm. The screen reads the Alarm passed in the "Alarm" extra, shows its time on
 * two wheels and its repeat days on seven checkboxes. When the title bar's save action is pressed,
 * the wheels and checkboxes are written back into the same Alarm, which is returned to the caller
 * with RESULT_OK. The repeat string has one character per weekday, Sunday first, plus a trailing
 * character. Reading and saving both use that layout.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.lee.wheel.widget.WheelView;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.widget.WheelViewTime;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.util.ArrayList;

import drarebex.blelib.model.Alarm;

public class DevSmartBandForNewYcInfoAlarmItemSett extends MyActivity {
    WheelView hour;
    WheelView minutes;
    CheckBox sunCheck;
    CheckBox monCheck;
    CheckBox tueCheck;
    CheckBox wedCheck;
    CheckBox thuCheck;
    CheckBox friCheck;
    CheckBox sixCheck;
    private Alarm alarm;
    /**
     * Holds the weekday checkboxes in the order Monday to Sunday, so index 0 is Monday and index 6
     * is Sunday. initViews relies on this order when it maps repeat characters to boxes.
     */
    private ArrayList<CheckBox> CheckBoxs = new ArrayList<>();

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's default.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_alarm_item_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        getTitleBar().setRightTitle(R.string.operation_save);
        // The caller must supply a non-null Alarm here, because initViews and onRightClick use it
        // without any null check.
        alarm = (Alarm) getIntent().getSerializableExtra("Alarm");
        int width = DensityUtil.dip2px(this, 30f);
        int higth = DensityUtil.dip2px(this, 21f);
        // Places the check-state drawable on the right of each box, sized 30 by 21 dp.
        sunCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, width, higth), null);
        monCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, width, higth), null);
        tueCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, width, higth), null);
        wedCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, width, higth), null);
        thuCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, width, higth), null);
        friCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, width, higth), null);
        sixCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, width, higth), null);
        // The insertion order sets the weekday index. Changing it would shift every repeat
        // character onto the wrong day.
        CheckBoxs.add(monCheck);
        CheckBoxs.add(tueCheck);
        CheckBoxs.add(wedCheck);
        CheckBoxs.add(thuCheck);
        CheckBoxs.add(friCheck);
        CheckBoxs.add(sixCheck);
        CheckBoxs.add(sunCheck);
    }

    private void initViews() {
        WheelViewTime.viewHourTimeNum(hour, this);
        WheelViewTime.viewMinutesTimeNum(minutes, this);
        // Expects the time as "H:M" text. For example, "08:00" selects hour position 8 and minute
        // position 0, because Integer.valueOf ignores leading zeros.
        hour.setSelection(Integer.valueOf(alarm.getTime().split(":")[0]));
        minutes.setSelection(Integer.valueOf(alarm.getTime().split(":")[1]));
        String repeat = alarm.getRepeat();
        // Reads the repeat string from right to left, starting at its second-to-last character,
        // and skips the last one. For "11111110" (length 8), i=1 reads index 6 into Monday and i=7
        // reads index 0 into Sunday. The string should have at most eight characters, because
        // there are only seven boxes.
        for (int i = 1; i < repeat.length(); i++) {
            String sub = repeat.substring(repeat.length() - i - 1, repeat.length() - i);
            if (sub.equals("1")) {
                CheckBoxs.get(i - 1).setChecked(true);
            } else {
                CheckBoxs.get(i - 1).setChecked(false);
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Builds the time from the selected wheel positions without zero padding. Positions 8 and
        // 5 give "8:5".
        alarm.setTime(hour.getSelectedItemPosition() + ":" + minutes.getSelectedItemPosition());
        String repeat = "";
        String repeat1 = "";
        String repeat2 = "";
        String repeat3 = "";
        String repeat4 = "";
        String repeat5 = "";
        String repeat6 = "";
        // Starts with Monday's flag followed by a fixed trailing "0", then puts each later day in
        // front of it. If only Monday and Sunday are checked, the steps give "10", "010", and so
        // on, ending in "10000010". This is the layout initViews reads.
        repeat = monCheck.isChecked() ? "10" : "00";
        repeat1 = tueCheck.isChecked() ? "1" + repeat : "0" + repeat;
        repeat2 = wedCheck.isChecked() ? "1" + repeat1 : "0" + repeat1;
        repeat3 = thuCheck.isChecked() ? "1" + repeat2 : "0" + repeat2;
        repeat4 = friCheck.isChecked() ? "1" + repeat3 : "0" + repeat3;
        repeat5 = sixCheck.isChecked() ? "1" + repeat4 : "0" + repeat4;
        repeat6 = sunCheck.isChecked() ? "1" + repeat5 : "0" + repeat5;
        alarm.setRepeat(repeat6);
        // Returns the launch intent itself, so any other extras the caller put on it come back
        // unchanged.
        Intent intent = getIntent();
        intent.putExtra("Alarm", alarm);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }


    @Override
    protected void initData() {
        // Needs the alarm that initView read, so initView must run first.
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
