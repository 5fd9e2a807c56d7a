/*
 * Shows the device id of the DeviceSensor passed in the launching intent under the key
 * "DeviceSensor" as a QR code image.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.utils.QR;

import drarebex.blelib.R;

public class ShareWifiScaleActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return com.drarebex.shealth.R.layout.activity_share_wifi_scale;
    }

    @Override
    protected int getTitleBarId() {
        return com.drarebex.shealth.R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The image view id comes from the blelib R class imported above, not the app's own R.
        ImageView imageView = findViewById(R.id.QR_code_img);
        Intent it = getIntent();
        DeviceSensor deviceSensor = (DeviceSensor) it.getSerializableExtra("DeviceSensor");
        String deviceID = deviceSensor.getDeviceId();
        // A null bitmap leaves the image view as the layout defines it; the extra must be present,
        // because getDeviceId is called on it unchecked.
        Bitmap img = QR.createQRImage(this, deviceID);
        if (img != null) {
            imageView.setImageBitmap(img);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's swipe-back setting.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }
}
