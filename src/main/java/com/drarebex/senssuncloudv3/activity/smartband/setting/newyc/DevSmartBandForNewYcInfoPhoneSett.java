/*
 * Edits the incoming-call alert switch and the alert delay, storing both under the "member"
 * preferences as soon as they change. initView looks up the views, initData loads the stored
 * values and attaches listeners, and onResume loads them again. The seek bar saves on every
 * progress step, and the label text follows it through the notifyCallDelay format string.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.text.MessageFormat;

/**
 * 手环设置-来电提醒
 */
public class DevSmartBandForNewYcInfoPhoneSett extends MyActivity {
    private Switch slipCall;
    private SeekBar afterNotice;
    private TextView afterTv;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_phone_sett;
    }

    protected void initView() {
        slipCall = (Switch) findViewById(R.id.slipCall);
        afterNotice = (SeekBar) findViewById(R.id.afterNotice);
        afterTv = (TextView) findViewById(R.id.afterTv);

    }

    protected void initData() {
        initViews();
        initListener();

    }

    private void initViews() {
        // The call alert is on by default when nothing is stored.
        slipCall.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipCall", true, 2));

        // Read with type code 1 and default 0; setProgress limits the value to the seek bar's
        // range.
        int delay = (int) PreferencesUtils.readConfig(this, "member", "AfterNotice", 0, 1);
        afterNotice.setProgress(delay);
        // MessageFormat puts the delay into the string's {0} placeholder, so 5 fills in "5".
        afterTv.setText(MessageFormat.format(getString(R.string.notifyCallDelay), delay));
    }

    private void initListener() {
        slipCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the switch state after the click.
                PreferencesUtils.saveConfig( DevSmartBandForNewYcInfoPhoneSett.this, "member", "SlipCall", slipCall.isChecked(), 2,true);
            }
        });
        afterNotice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // This also fires when setProgress in initViews changes the progress; in that case
                // it saves the value it was just given.
                afterTv.setText(MessageFormat.format(getString(R.string.notifyCallDelay), i));
                PreferencesUtils.saveConfig( DevSmartBandForNewYcInfoPhoneSett.this, "member", "AfterNotice", i, 1,true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the stored values each time the screen becomes visible.
        initViews();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views here are found with findViewById in initView.
        ButterKnife.bind(this);

    }

    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's answer.
        return !super.isSupportSwipeBack();
    }
}
