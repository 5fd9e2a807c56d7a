/*
 * Screen orientation settings screen for the smart band with a two-option radio group, horizontal
 * and vertical. initView gives each radio button a right-side check drawable sized in dp, and
 * initData installs a change listener on the group.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

public class DevSmartBandScreenSett extends BaseBleActivity {

    private RadioGroup screenGroup;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        screenGroup= (RadioGroup) findViewById(R.id.screenGroup);

        // Both drawables share one 30 by 21 dp size, converted to pixels for the current screen
        // density.
        int w = DensityUtil.dip2px(this, 30);
        int h = DensityUtil.dip2px(this, 21);

        RadioButton HORIZONTAL_SCREEN= (RadioButton) findViewById(R.id.HORIZONTAL_SCREEN);
        // Each button gets its own getDrawable result, because a drawable's bounds belong to that
        // one object. setCompoundDrawables draws a drawable using the bounds it already has, not
        // its intrinsic size, so the bounds have to be set before it is passed in, as SetBound is
        // given here.
        Drawable HORIZONTAL_SCREEN_ID=  BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h);
        HORIZONTAL_SCREEN.setCompoundDrawables(null, null, HORIZONTAL_SCREEN_ID, null);

        RadioButton VERTICAL_SCREEN= (RadioButton) findViewById(R.id.VERTICAL_SCREEN);
        Drawable VERTICAL_SCREEN_ID=  BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h);
        VERTICAL_SCREEN.setCompoundDrawables(null, null, VERTICAL_SCREEN_ID, null);
    }

    @Override
    protected void initData() {
        initViews();
        initListener();
    }

    private void initListener(){
        screenGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initViews(){
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_screen_sett;
    }

}
