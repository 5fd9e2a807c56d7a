/*
 * Notification settings screen with eight app switches, each stored as a boolean in the "member"
 * config under its own Slip key. Every time the screen resumes, initViews reloads the switches
 * from those preferences when the app has notification-listener access, and shows them all off
 * when it has not. A click on a switch saves that switch's new state only while access is granted.
 * Without access, the click sends the user to the system notification-access settings instead, and
 * the next resume resets the switches.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;
import com.util.Auth.Auth;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;

public class DevSmartBandForJeckInfoNoticeSett extends MyActivity implements View.OnClickListener {
    /**
     * slipFacebook through slipFacebookMessage are looked up in initView and share this activity
     * as their click listener.
     */
    private Switch slipFacebook;
    private Switch slipWechat;
    private Switch slipQQ;
    private Switch slipTwitter;
    private Switch slipWhatsapp;
    private Switch slipLinked;
    private Switch slipInstagram;
    private Switch slipFacebookMessage;
    private Switch slipMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info_notice_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // Each id must exist in the layout, because findViewById gives null for a missing one and
        // the later setChecked or setOnClickListener call on it would throw.
        slipFacebook = findViewById(R.id.slipFacebook);
        slipWechat = findViewById(R.id.slipWechat);
        slipQQ = findViewById(R.id.slipQQ);
        slipTwitter = findViewById(R.id.slipTwitter);
        slipWhatsapp = findViewById(R.id.slipWhatsapp);
        slipLinked = findViewById(R.id.slipLinked);
        slipInstagram = findViewById(R.id.slipInstagram);
        slipFacebookMessage = findViewById(R.id.slipFacebookMessage);

    }

    @Override
    protected void initData() {
        // Only listeners are set here; the checked states are loaded in onResume, so they refresh
        // each time the user returns, for example from the notification-access settings.
        initListener();
    }

    private void initViews() {

        // Access is checked on every call, so revoking it in system settings shows every switch as
        // off on the next resume, while the saved preferences keep their old values.
        boolean isNotificationListenersEnabled = Auth.isNotificationListenersEnabled(this);
        if (isNotificationListenersEnabled) {
            // Each key defaults to false, so a switch that was never saved starts off.
            slipFacebook.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebook", false, 2));
            slipWechat.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWechat", false, 2));
            slipQQ.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipQQ", false, 2));
            slipTwitter.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipTwitter", false, 2));
            slipWhatsapp.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWhatsapp", false, 2));
            slipLinked.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipLinked", false, 2));
            slipInstagram.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipInstagram", false, 2));
            slipFacebookMessage.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebookMessage", false, 2));
        }else{
            // The off state is only displayed and not saved, so granting access later brings back
            // the stored choices.
            slipFacebook.setChecked(false);
            slipWechat.setChecked(false);
            slipQQ.setChecked(false);
            slipTwitter.setChecked(false);
            slipWhatsapp.setChecked(false);
            slipLinked.setChecked(false);
            slipInstagram.setChecked(false);
            slipFacebookMessage.setChecked(false);
        }

    }

    private void initListener() {

        slipFacebook.setOnClickListener(this);
        slipWechat.setOnClickListener(this);
        slipQQ.setOnClickListener(this);
        slipTwitter.setOnClickListener(this);
        slipWhatsapp.setOnClickListener(this);
        slipLinked.setOnClickListener(this);
        slipInstagram.setOnClickListener(this);
        slipFacebookMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A Switch toggles itself before its click listener runs, so isChecked() below already
        // holds the new state. For example, clicking an off Facebook switch makes it true, and
        // true is written under SlipFacebook.
        if (Auth.isNotificationListenersEnabled(this)) {

            switch (v.getId()) {
                case R.id.slipFacebook:
                    PreferencesUtils.saveConfig(this, "member", "SlipFacebook", slipFacebook.isChecked(), 2, true);
                    break;
                case R.id.slipWechat:
                    PreferencesUtils.saveConfig(this, "member", "SlipWechat", slipWechat.isChecked(), 2, true);
                    break;
                case R.id.slipQQ:
                    PreferencesUtils.saveConfig(this, "member", "SlipQQ", slipQQ.isChecked(), 2, true);
                    break;
                case R.id.slipTwitter:
                    PreferencesUtils.saveConfig(this, "member", "SlipTwitter", slipTwitter.isChecked(), 2, true);
                    break;
                case R.id.slipWhatsapp:
                    PreferencesUtils.saveConfig(this, "member", "SlipWhatsapp", slipWhatsapp.isChecked(), 2, true);
                    break;
                case R.id.slipLinked:
                    PreferencesUtils.saveConfig(this, "member", "SlipLinked", slipLinked.isChecked(), 2, true);
                    break;
                case R.id.slipInstagram:
                    PreferencesUtils.saveConfig(this, "member", "SlipInstagram", slipInstagram.isChecked(), 2, true);
                    break;
                case R.id.slipFacebookMessage:
                    PreferencesUtils.saveConfig(this, "member", "SlipFacebookMessage", slipFacebookMessage.isChecked(), 2, true);
                    break;
            }
        } else {

            // Without access nothing is saved, and the toggle from this click is undone by
            // initViews when the activity resumes after the settings screen.
            openNotificationAccess();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void openNotificationAccess() {
        try {
            // Starting the notification-listener settings screen pauses this activity, so onResume
            // re-reads the access state when the user comes back.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(intent);


        } catch (Exception e) {
            // If starting the settings screen throws, a snackbar with the failure text is shown on
            // the root view instead of letting the exception escape.
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(), R.color.MainMenu, R.string.str_authority_Fail);


        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts the base class's swipe-back choice for this screen.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs ButterKnife after the base onCreate; this class finds its own switches manually in
        // initView.
        ButterKnife.bind(this);
    }

}
