/*
 * Incoming-call settings screen with a switch stored as SlipCall (default on) and a seek bar
 * stored as AfterNotice (default 0). The seek bar's value is also shown through the
 * notifyCallDelay text. ButterKnife injects the views, and initViews reads them from preferences
 * when data loads and again on every resume. Each switch click or progress change is written back
 * at once.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.text.MessageFormat;

public class DevSmartBandForJeckInfoPhoneSett extends MyActivity {
    @BindView(R.id.slipCall)
    Switch slipCall;
    @BindView(R.id.afterTv)
    TextView afterTv;
    @BindView(R.id.afterNotice)
    SeekBar afterNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info_phone_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // Builds a UserService from RetrofitManager and keeps it in the inherited userService
        // field.
        userService = new RetrofitManager().create(UserService.class);

    }

    @Override
    protected void initData() {
        initViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    private void initViews() {
        slipCall.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipCall", true, 2));
        int afterNotice = (int) PreferencesUtils.readConfig(this, "member", "AfterNotice", 0, 1);
        // If the bar already holds the stored value, setProgress raises no change event.
        // Otherwise, once initListener has run, the listener fires and writes the same value back.
        this.afterNotice.setProgress(afterNotice);
        // MessageFormat formats the notifyCallDelay string with the stored number as its first
        // argument, so a stored AfterNotice of 5 is shown as 5.
        afterTv.setText(MessageFormat.format(getString(R.string.notifyCallDelay), afterNotice));
    }

    private void initListener() {

        slipCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.saveConfig(DevSmartBandForJeckInfoPhoneSett.this, "member", "SlipCall", slipCall.isChecked(), 2, true);
            }
        });

        afterNotice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so every progress step is saved, including ones set from
                // code. Dragging from 0 to 3 can write 1, 2 and 3 in turn, and the last write
                // wins.
                afterTv.setText(MessageFormat.format(getString(R.string.notifyCallDelay), progress));
                PreferencesUtils.saveConfig(DevSmartBandForJeckInfoPhoneSett.this, "member", "AfterNotice", progress, 1, true);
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
}
