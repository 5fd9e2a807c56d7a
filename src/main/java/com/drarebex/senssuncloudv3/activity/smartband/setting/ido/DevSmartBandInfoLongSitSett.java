/*
 * Screen for the band's sitting-too-long reminder, with a switch, an interval seek bar, begin and
 * end time rows and seven day check boxes. ButterKnife fills the view fields in onCreate. initView
 * sizes and orders the check boxes, and initData attaches the listeners. Seek bar moves are shown
 * and saved to preferences at once, and check box changes are kept in the weeks array. Turning the
 * switch reads the saved interval back and parses the two time texts.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option_old;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.LocalConfig.PreferencesUtils;
import com.util.dip2px.DensityUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class DevSmartBandInfoLongSitSett extends BaseBleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * These fields are package-private and carry no annotation;
     * DevSmartBandInfoLongSitSett_ViewBinding assigns them when ButterKnife.bind runs and sets
     * them to null on unbind.
     */
    TitleBar tbTitle;
    Switch slipLongSit;
    LinearLayout CallPhoneLayout;
    TextView longSitTv;
    SeekBar longSitNotice;
    TextView beginTv;
    RelativeLayout beginTime;
    TextView endTv;
    RelativeLayout endTime;
    CheckBox sunCheck;
    CheckBox monCheck;
    CheckBox tueCheck;
    CheckBox wedCheck;
    CheckBox thuCheck;
    CheckBox friCheck;
    CheckBox sixCheck;
    LinearLayout weightGroup;


    /**
     * The boxes are held Monday first, in the same order as the weeks indices, so position i here
     * and weeks[i] mean the same box; sunCheck is added last so it lands at 6.
     */
    private ArrayList<CheckBox> CheckBoxs = new ArrayList();

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The icon size is 30 by 21 dp, converted to pixels for the screen density.
        // setCompoundDrawables needs bounds already set on each drawable, which SetBound supplies.
        int w = DensityUtil.dip2px(this, 30);
        int h = DensityUtil.dip2px(this, 21);

        sunCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h),null);
        monCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h),null);
        tueCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h),null);
        wedCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h),null);
        thuCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h),null);
        friCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h),null);
        sixCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h),null);

        CheckBoxs.add(monCheck);
        CheckBoxs.add(tueCheck);
        CheckBoxs.add(wedCheck);
        CheckBoxs.add(thuCheck);
        CheckBoxs.add(friCheck);
        CheckBoxs.add(sixCheck);
        CheckBoxs.add(sunCheck);

    }

    @Override
    protected void initData() {
        initViews();

        initListener();
    }

    /**
     * Holds the selected days, from index 0 for monCheck to 6 for sunCheck. Every entry starts
     * false and changes only when a box fires onCheckedChanged.
     */
    private boolean[] weeks = new boolean[7];

    private void initListener() {
        slipLongSit.setOnCheckedChangeListener(this);
        monCheck.setOnCheckedChangeListener(this);
        tueCheck.setOnCheckedChangeListener(this);
        wedCheck.setOnCheckedChangeListener(this);
        thuCheck.setOnCheckedChangeListener(this);
        friCheck.setOnCheckedChangeListener(this);
        sixCheck.setOnCheckedChangeListener(this);
        sunCheck.setOnCheckedChangeListener(this);

        longSitNotice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The interval is 15 + progress, so progress 0 shows and saves 15 and progress 45
                // saves 60. fromUser is not checked, so a setProgress call from code also writes
                // the LongSit preference.
                longSitTv.setText(MessageFormat.format(DevSmartBandInfoLongSitSett.this.getString(R.string.reminderLongSitAfter), 15 + progress));
                PreferencesUtils.saveConfig(DevSmartBandInfoLongSitSett.this, "member", "LongSit", 15 + progress, 1, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.beginTime).setOnClickListener(this);
        findViewById(R.id.endTime).setOnClickListener(this);

    }

    /**
     * One pop-up instance is shared by both time rows.
     */
    private PopupWindow pop = new PopupWindow();

    @Override
    public void onClick(View view) {

        // Both rows make the same call; only the text view handed over differs, beginTv or endTv.
        switch (view.getId()) {
            case R.id.beginTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, beginTv, 6, null);
                break;
            case R.id.endTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, endTv, 6, null);
                break;
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class answer: true from super gives false here.
        return super.isSupportSwipeBack() == true ? false : true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds DevSmartBandInfoLongSitSett_ViewBinding and fills the view fields
        // from the window's decor view.
        ButterKnife.bind(this);
    }

    private void initViews() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The switch branch ignores b and runs LongSitSet when turned on and when turned off. Each
        // day box writes b into its weeks slot, so unchecking a box clears that day.
        switch (compoundButton.getId()) {
            case R.id.slipLongSit:
                LongSitSet();
                break;
            case R.id.sunCheck:
                weeks[6] = b;
                break;
            case R.id.monCheck:
                weeks[0] = b;
                break;
            case R.id.tueCheck:
                weeks[1] = b;
                break;
            case R.id.wedCheck:
                weeks[2] = b;
                break;
            case R.id.thuCheck:
                weeks[3] = b;
                break;
            case R.id.friCheck:
                weeks[4] = b;
                break;
            case R.id.sixCheck:
                weeks[5] = b;
                break;


        }

    }

    // Reads the stored interval and parses the HH:mm begin and end times
    private void LongSitSet() {
        // The interval defaults to 0 when the seek bar has never saved a value.
        int longSit = (int) PreferencesUtils.readConfig(this, "member", "LongSit", 0, 1);
        // "08:30" gives 8 and 30. Text with no ':' throws ArrayIndexOutOfBoundsException, and a
        // part that is not a number throws NumberFormatException.
        int beginH = Integer.valueOf(beginTv.getText().toString().split(":")[0]);
        int beginM = Integer.valueOf(beginTv.getText().toString().split(":")[1]);
        int endH = Integer.valueOf(endTv.getText().toString().split(":")[0]);
        int endM = Integer.valueOf(endTv.getText().toString().split(":")[1]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_long_sit_sett;
    }

    @Override
    public void onSysEvt(int id, int err, int status, int val) {
        super.onSysEvt(id, err, status, val);
    }
}
