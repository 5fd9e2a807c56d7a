/*
 * Shows eight per-app notification switches and stores each one as a boolean under the "member"
 * preferences. The stored values apply only while notification listener access is granted.
 * onResume re-reads the preferences each time the screen appears, and without access every switch
 * is shown off. A click saves the switch's new state when access exists; otherwise it opens the
 * system notification-access screen and saves nothing.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;
import com.util.Auth.Auth;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;

/**
 * 手环设置-消息提醒
 */
public class DevSmartBandForNewYcInfoNoticeSett extends MyActivity implements View.OnClickListener {
    /**
     * These fields are looked up with findViewById in initView, not injected by ButterKnife.
     */
    private Switch slipFacebook;
    private Switch slipWechat;
    private Switch slipQQ;
    private Switch slipTwitter;
    private Switch slipWhatsapp;
    private Switch slipLinked;
    private Switch slipInstagram;
    private Switch slipFacebookMessage;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_notice_sett;
    }

    protected void initView() {
        slipFacebook = (Switch) findViewById(R.id.slipFacebook);
        slipWechat = (Switch) findViewById(R.id.slipWechat);
        slipQQ = (Switch) findViewById(R.id.slipQQ);
        slipTwitter = (Switch) findViewById(R.id.slipTwitter);
        slipWhatsapp = (Switch) findViewById(R.id.slipWhatsapp);
        slipLinked = (Switch) findViewById(R.id.slipLinked);
        slipInstagram = (Switch) findViewById(R.id.slipInstagram);
        slipFacebookMessage = (Switch) findViewById(R.id.slipFacebookMessage);

        // The switch states are not loaded here; onResume fills them through initViews.
        initListener();
    }

    protected void initData() {

    }

    private void initViews() {
        // Without access, all switches are shown off, but the stored values are not changed.
        if (Auth.isNotificationListenersEnabled(this)) {
            // Each value is read with the default false and type code 2, then cast to boolean.
            slipFacebook.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebook", false, 2));
            slipWechat.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWechat", false, 2));
            slipQQ.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipQQ", false, 2));
            slipTwitter.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipTwitter", false, 2));
            slipWhatsapp.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWhatsapp", false, 2));
            slipLinked.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipLinked", false, 2));
            slipInstagram.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipInstagram", false, 2));
            slipFacebookMessage.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebookMessage", false, 2));

        } else {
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
    public void onClick(View view) {
        // The switch has already toggled when this runs. Without access nothing is stored, and
        // when the user returns, onResume shows the switches off again.
        if (!Auth.isNotificationListenersEnabled(this)) {
            openNotificationAccess();
        } else {
            switch (view.getId()) {
                case R.id.slipFacebook:
                    // Stores the state after the click, so a tap that turns the switch on saves
                    // true.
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
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume lets the switches reflect an access change made in system
        // settings.
        initViews();
    }

    private void openNotificationAccess() {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // If no activity handles this intent, startActivity throws ActivityNotFoundException,
            // which the catch turns into a snackbar.
            startActivity(intent);
        } catch (Exception e) {
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(),
                    R.color.MainMenu, R.string.str_authority_Fail);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is still called, but this class looks up its views by hand.
        ButterKnife.bind(this);
    }

    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's answer.
        return !super.isSupportSwipeBack();
    }
}
