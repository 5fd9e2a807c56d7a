/*
 * Lets the user choose automatic or manual heart-rate monitoring on a connected band, and saves
 * the choice only after the band confirms it. onCreate registers for EventBus, then init restores
 * the last confirmed mode into the radio group, and initListener sends each later selection
 * through YCProtocolUtils. The band's reply arrives as a Bundle in getBleData, which stores the
 * checked button when the status is 0. bleConnect only reports disconnects.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import com.util.dip2px.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;

public class DevSmartBandForNewYcInfoHeartSett extends MyActivity {


    /**
     * Looked up in init rather than bound. Both the listener and getBleData read its checked id,
     * so the mode that gets saved is whatever is selected when the reply arrives.
     */
    private RadioGroup heartGroup;



    @Override
    protected void initView() {
        userService = new RetrofitManager().create(UserService.class);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts what the base class reports, so swipe-back is on here exactly when MyActivity
        // has it off.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init must run before initListener. It checks the stored mode while no listener is
        // attached, so restoring the UI sends no command to the band.
        init();
        initListener();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_heart_sett;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    private void init() {
        heartGroup = (RadioGroup) findViewById(R.id.heartGroup);

        // The check icon drawn to the right of each option is 30 dp by 21 dp, converted to pixels
        // for this screen's density.
        int px = DensityUtil.dip2px(this, 30);
        int pxH = DensityUtil.dip2px(this, 21);
        RadioButton alertAutoRb = findViewById(R.id.Auto);
        alertAutoRb.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);
        RadioButton alertMinRb = findViewById(R.id.Manual);
        alertMinRb.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);

        // Reads the last confirmed mode. When nothing is stored, the default true selects Auto.
        boolean isAuto = (boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckHeartAuto", true, 2);

        if (isAuto) {
            heartGroup.check(R.id.Auto);
        } else {
            heartGroup.check(R.id.Manual);
        }
    }

    private void initListener() {
        heartGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the band is not connected, only a red snackbar is shown and no command is
                // sent.
                if (!YCProtocolUtils.getInstance().isConnDevice()) {
                    ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
                    SnackbarUtil.showSnackbar(DevSmartBandForNewYcInfoHeartSett.this, viewGroup, drarebex.blelib.R.color.cpb_red, "设备没有连接");
                    return;
                }
                // Auto sends true and Manual sends false. Any other id sends nothing but still
                // reaches the waiting snackbar below.
                switch (heartGroup.getCheckedRadioButtonId()) {
                    case R.id.Auto:
                        YCProtocolUtils.getInstance().setHeartRateAuto(true);
                        break;
                    case R.id.Manual:
                        YCProtocolUtils.getInstance().setHeartRateAuto(false);
                        break;
                    default:

                }
                ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
                // The indefinite snackbar marks the setting as in progress. The outcome is
                // reported by getBleData or by bleConnect.
                SnackbarUtil.showSnackbarIndefinite(DevSmartBandForNewYcInfoHeartSett.this, viewGroup, true, R.color.MainMenu, R.string.menu_setting);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle) {
        if (bundle.getStringArray("Command") != null) {
            String cmd[] = bundle.getStringArray("Command");
            if (Integer.valueOf(cmd[0], 16) == 0x03 && Integer.valueOf(cmd[1], 16) == 0x06) {
                ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
                int state = Integer.parseInt(cmd[4], 16);
                // Only status 0 is reported as set and updates the stored mode.
                if (state == 0) {
                    SnackbarUtil.showSnackbar(DevSmartBandForNewYcInfoHeartSett.this, viewGroup, R.color.MainMenu, "心率监测模式设置成功");
                    switch (heartGroup.getCheckedRadioButtonId()) {
                        case R.id.Auto:
                            PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckHeartAuto", true, 2, true);
                            break;
                        case R.id.Manual:
                            PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckHeartAuto", false, 2, true);
                            break;
                    }
                } else {
                    SnackbarUtil.showSnackbar(this, viewGroup, drarebex.blelib.R.color.cpb_red, "心率监测模式设置失败");
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent baseEvent) {
        if (baseEvent.getEventType() == BaseEvent.EventType.STATE_DISCONNECTED) {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
            SnackbarUtil.showSnackbar(this, viewGroup, drarebex.blelib.R.color.cpb_red, "设备断开连接");
        }

    }

}
