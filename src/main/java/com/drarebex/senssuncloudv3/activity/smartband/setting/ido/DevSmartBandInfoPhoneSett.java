/*
 * Incoming-call reminder settings screen for the smart band: a switch turns call alerts on or off,
 * and a seek bar sets a delay value that is shown through the notifyCallDelay string. Both values
 * are read from and written to PreferencesUtils under the "member" group with the keys "SlipCall"
 * and "AfterNotice". initViews loads them into the widgets, and the listeners save every change at
 * once.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.text.MessageFormat;

/**
 * 手环通知-来电提醒设置
 */
public class DevSmartBandInfoPhoneSett extends BaseBleActivity {

    TitleBar tbTitle;

    Switch slipCall;

    LinearLayout CallPhoneLayout;

    TextView afterTv;

    SeekBar afterNotice;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // Assigns the inherited userService field with a Retrofit-built UserService; nothing else
        // in this screen calls it.
        userService = new RetrofitManager().create(UserService.class);
    }


    @Override
    protected void initData() {
        initViews();
        initListener();
    }

    private void initViews(){

        // Reads the stored switch state and delay, and formats the delay into afterTv so the label
        // matches the seek bar before any drag.
        boolean isSlipCall2 = (boolean) PreferencesUtils
                .readConfig(this, "member", "SlipCall", true, 2);
        slipCall.setChecked(isSlipCall2);

        int afterProgress2 = (int) PreferencesUtils
                .readConfig(this, "member", "AfterNotice", 0, 1);
        afterNotice.setProgress(afterProgress2);

        afterTv.setText(MessageFormat.format(getString(R.string.notifyCallDelay), afterProgress2));
    }

    private void initListener() {

        // A Switch toggles itself before onClick runs, so isChecked() already gives the new state
        // that is saved.
        slipCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils
                        .saveConfig(DevSmartBandInfoPhoneSett.this, "member", "SlipCall", slipCall.isChecked(), 2, true);
            }
        });

        afterNotice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String notifyCallDelay = getString(R.string.notifyCallDelay);
                String set = MessageFormat.format(notifyCallDelay, progress);
                afterTv.setText(set);
                PreferencesUtils
                        .saveConfig(DevSmartBandInfoPhoneSett.this, "member", "AfterNotice", progress, 1, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored values each time the screen returns to the foreground, so the widgets
        // show the latest saved settings.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts whatever the base activity reports for swipe-back support.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_phone_sett;
    }

}
