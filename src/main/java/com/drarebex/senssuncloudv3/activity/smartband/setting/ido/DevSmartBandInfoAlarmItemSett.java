/*
 * Alarm item editor screen with hour and minute wheels and seven day-of-week check boxes whose
 * states are mirrored into the weeks array. initView puts a sized check drawable on each day box,
 * gathers the boxes into CheckBoxs starting with Monday, and registers this activity as their
 * checked-change listener. That listener writes each change into the matching weeks slot. The
 * title bar's right title is set to the save label, and tapping it leaves the screen the same way
 * back does.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.bar.TitleBar;
import com.lee.wheel.widget.WheelView;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.util.ArrayList;

@SuppressLint("RestrictedApi")
public class DevSmartBandInfoAlarmItemSett extends BaseBleActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.minutes)
    WheelView minutes;
    @BindView(R.id.repeat)
    TextView repeat;
    @BindView(R.id.all_select)
    CheckBox allSelect;
    @BindView(R.id.ll)
    LinearLayout ll;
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
    @BindView(R.id.weightGroup)
    LinearLayout weightGroup;
    /**
     * One flag per day, from index 0 for monCheck through 6 for sunCheck. All start false and
     * change only through onCheckedChanged.
     */
    private boolean weeks[] = new boolean[7];
    @BindView(R.id.nestedScrollView4)
    NestedScrollView nestedScrollView4;
    private int Index;

    /**
     * Holds the day boxes in the same order as weeks, Monday at 0 and sunCheck at 6, so one loop
     * in initView can attach the listener to all of them.
     */
    private ArrayList<CheckBox> CheckBoxs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_alarm_item_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    public void onRightClick(View v) {
        // The base handler runs first, then the screen closes through onBackPressed.
        super.onRightClick(v);
        onBackPressed();
    }

    @Override
    protected void initView() {
        getTitleBar().setRightTitle(R.string.operation_save);
        // A drawable size of 30 by 21 dp, converted to pixels for the current screen density.
        int check_w = DensityUtil.dip2px(this, 30);
        int check_h = DensityUtil.dip2px(this, 21);
        // setCompoundDrawables draws with the drawable's own bounds, so each drawable gets its
        // size through BitmapUtil.SetBound before it is placed on the right side of the box.
        sunCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
        monCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
        tueCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
        wedCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
        thuCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
        friCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
        sixCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);

        CheckBoxs.add(monCheck);
        CheckBoxs.add(tueCheck);
        CheckBoxs.add(wedCheck);
        CheckBoxs.add(thuCheck);
        CheckBoxs.add(friCheck);
        CheckBoxs.add(sixCheck);
        CheckBoxs.add(sunCheck);
        for (CheckBox checkBox : CheckBoxs) {
            checkBox.setOnCheckedChangeListener(this);
        }

    }

    @Override
    protected void initData() {
        initViews();
    }

    private void initViews() {
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the seven day ids are handled, and any other button id leaves weeks unchanged. For
        // example, checking wedCheck sets weeks[2] to true, and unchecking it sets it back to
        // false.
        switch (buttonView.getId()) {
            case R.id.monCheck:
                weeks[0] = isChecked;
                break;
            case R.id.tueCheck:
                weeks[1] = isChecked;
                break;
            case R.id.wedCheck:
                weeks[2] = isChecked;
                break;
            case R.id.thuCheck:
                weeks[3] = isChecked;
                break;
            case R.id.friCheck:
                weeks[4] = isChecked;
                break;
            // sixCheck fills index 5, between friCheck and sunCheck.
            case R.id.sixCheck:
                weeks[5] = isChecked;
                break;
            case R.id.sunCheck:
                weeks[6] = isChecked;
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts the base class's swipe-back choice.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the binding class after the base onCreate.
        ButterKnife.bind(this);
    }

}
