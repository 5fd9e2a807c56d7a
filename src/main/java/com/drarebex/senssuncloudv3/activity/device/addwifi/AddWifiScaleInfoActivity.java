/*
 * Chooses the Wi-Fi scale setup route from the "isQr" extra and shows the matching tip. It waits
 * on the EventBus for DeviceBindEvent from the route it started, then moves on to
 * WifiWeightActivity and closes itself.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.content.Intent;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.shealth.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * How to add a Wi-Fi scale: with the extra "isQr" = "true" by scanning the code of a scale
 * (QrWifiScaleCaptureActivity), else by sending the Wi-Fi to it (JmdnsPairingScaleActivity). Once
 * the scale is bound, the user's weight is asked for the scale (WifiWeightActivity).
 */
public class AddWifiScaleInfoActivity extends MyActivity {

    /**
     * Read once in initView; the Next button uses it later.
     */
    private boolean isQr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wifi_scale_info;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The extra is a string: only "true" picks the QR route, and a missing or other value
        // picks pairing.
        isQr = "true".equals(getIntent().getStringExtra("isQr"));
        ((TextView) findViewById(R.id.tv_tip)).setText(isQr ? R.string.wifi_scale_add_qr_tip : R.string.wifi_scale_add_tip);
        findViewById(R.id.tv_next).setOnClickListener(v -> startActivity(new Intent(this,
                isQr ? QrWifiScaleCaptureActivity.class : JmdnsPairingScaleActivity.class)));
    }

    @Override
    protected void initData() {
        // Registered for as long as this screen exists, so a bind made in the screen started from
        // here still arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceBindEvent event) {
        startActivity(new Intent(this, WifiWeightActivity.class));
        // Closed so that Back from the weight screen skips this guide.
        finish();
    }
}
