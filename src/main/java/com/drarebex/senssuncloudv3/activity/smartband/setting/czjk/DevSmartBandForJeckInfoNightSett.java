/*
 * Edits the band's do-not-disturb window: a start and end time shown as "H:M" text, and an on/off
 * switch. At setup it asks a connected band for its current setting, and the 0x02 0x18 reply on
 * EventBus fills in the times and the switch. Toggling the switch sends the shown times with the
 * new state at once. The title's left button sends them again before leaving. The generated
 * binding assigns the three views and routes the two time rows to onClick.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option_old;
import com.drarebex.shealth.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.model.DoNotDisturb;

public class DevSmartBandForJeckInfoNightSett extends MyActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Package-private so the generated binding can assign these views; they stay null until
     * ButterKnife.bind runs.
     */
    Switch slipNight;
    TextView beginTv;
    TextView endTv;
    private PopupWindow pop = new PopupWindow();

    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info_night_sett;
    }

    @Override
    protected void initView() {
        initViews();
        initListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Each time is split on the colon, and both sides must be digits or Integer.valueOf
        // throws.
        int sH = Integer.valueOf(beginTv.getText().toString().split(":")[0]);
        int sM = Integer.valueOf(beginTv.getText().toString().split(":")[1]);
        int eH = Integer.valueOf(endTv.getText().toString().split(":")[0]);
        int eM = Integer.valueOf(endTv.getText().toString().split(":")[1]);
        if (slipNight.isChecked()) {
            CZJKProtocolUtils.getInstance().setDoNotDisturb(new DoNotDisturb(sH, sM, eH, eM, true));
        } else {
            CZJKProtocolUtils.getInstance().setDoNotDisturb(new DoNotDisturb(sH, sM, eH, eM, false));
        }
        onBackPressed();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private void initViews() {
        // Without a connection no request is made, and the views keep their layout text.
        if (CZJKProtocolUtils.getInstance().isConnDevice()) {
            CZJKProtocolUtils.getInstance().getDoNotDisturb();
        }
    }

    private void initListener() {
        slipNight.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not annotated; the binding class calls it for the beginTime and endTime rows, and it hands
     * the matching text view and the shared popup to the picker.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginTime:
                PopWindow_Option_old.showPopWindow(pop, v, this, beginTv, 6, null);
                break;
            case R.id.endTime:
                PopWindow_Option_old.showPopWindow(pop, v, this, endTv, 6, null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the slipNight switch is handled; other buttons are ignored.
        switch (buttonView.getId()) {
            case R.id.slipNight:
                int sH = Integer.valueOf(beginTv.getText().toString().split(":")[0]);
                int sM = Integer.valueOf(beginTv.getText().toString().split(":")[1]);
                int eH = Integer.valueOf(endTv.getText().toString().split(":")[0]);
                int eM = Integer.valueOf(endTv.getText().toString().split(":")[1]);
                if (isChecked) {
                    CZJKProtocolUtils.getInstance().setDoNotDisturb(new DoNotDisturb(sH, sM, eH, eM, true));
                } else {
                    CZJKProtocolUtils.getInstance().setDoNotDisturb(new DoNotDisturb(sH, sM, eH, eM, false));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(String[] callbackValues) {
        // Byte 2 equal to 0x01 means enabled; bytes 3 to 6 are start hour, start minute, end hour
        // and end minute.
        if (Integer.valueOf(callbackValues[0], 16) == 0x02 && Integer.valueOf(callbackValues[1], 16) == 0x18) {

            DoNotDisturb doNotDisturb = new DoNotDisturb(Integer.valueOf(callbackValues[3], 16), Integer.valueOf(callbackValues[4], 16), Integer.valueOf(callbackValues[5], 16), Integer.valueOf(callbackValues[6], 16), Integer.valueOf(callbackValues[2], 16) == 0x01);

            beginTv.setText(String.format(Locale.CHINA, "%02d", doNotDisturb.getStartHour()) + ":" + String.format(Locale.CHINA, "%02d", doNotDisturb.getStartMinute()));
            endTv.setText(String.format(Locale.CHINA, "%02d", doNotDisturb.getEndHour()) + ":" + String.format(Locale.CHINA, "%02d", doNotDisturb.getEndMinute()));
            // setChecked fires onCheckedChanged only when the state changes, and that handler
            // sends the just-read times back to the band.
            if (doNotDisturb.isOpen()) {
                slipNight.setChecked(true);
            } else {
                slipNight.setChecked(false);
            }
        }

    }
}
