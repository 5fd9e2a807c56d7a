/*
 * Heart-rate setting screen with a radio group holding Auto and Manual options, each given the
 * same sized check drawable on its right side. initData attaches a checked-change listener to the
 * group, but the listener's body is empty, so choosing an option changes only what the group
 * shows.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

@SuppressLint("RestrictedApi")
public class DevSmartBandInfoHeartSett extends BaseBleActivity {

    private RadioGroup heartGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_heart_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        heartGroup = findViewById(R.id.heartGroup);
        // 30 by 21 dp converted to pixels. The drawable needs explicit bounds because
        // setCompoundDrawables draws with the drawable's own bounds.
        int check_w = DensityUtil.dip2px(this, 30);
        int check_h = DensityUtil.dip2px(this, 21);
        // Only the group is kept as a field; the buttons are looked up locally just to attach the
        // drawable.
        RadioButton auto = findViewById(R.id.Auto);
        auto.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
        RadioButton manual = findViewById(R.id.Manual);
        manual.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, check_w, check_h), null);
    }

    @Override
    protected void initData() {
        initViews();
        initListener();
    }

    private void initViews() {
    }

    private void initListener() {

        heartGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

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
        ButterKnife.bind(this);
    }

}
