/*
 * Screen of per-app notification switches for the band, each backed by a boolean preference under
 * "member". Each onResume refreshes the switches: they show the saved values when the app has
 * notification listener access, and all show off otherwise. onViewClicked saves the clicked
 * switch's state only when access is granted; without it, the user is sent to the system
 * notification access screen. initData does nothing, so the switches are filled only in onResume.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.util.Auth.Auth;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;

// Notice Sett
public class DevSmartBandInfoNoticeSett extends BaseBleActivity {


    TitleBar tbTitle;
    Switch slipFacebook;
    Switch slipWechat;
    Switch slipQQ;
    Switch slipTwitter;
    Switch slipWhatsapp;
    Switch slipLinked;
    Switch slipInstagram;
    Switch slipFacebookMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_notice_sett;
    }


    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // Creates the Retrofit UserService and stores it in the inherited userService field.
        userService = new RetrofitManager().create(UserService.class);
    }

    private void initViews() {
        // Access is checked on every call, so access granted or removed while the screen was
        // hidden shows at the next resume.
        boolean notificationListenersEnabled = Auth.isNotificationListenersEnabled(this);
        if (notificationListenersEnabled) {
            // Each switch reads its own key with default false, so an app that was never saved
            // shows as off. The trailing 2 matches the argument used when saving in onViewClicked.
            slipFacebook.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebook", false, 2));
            slipWechat.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWechat", false, 2));
            slipQQ.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipQQ", false, 2));
            slipTwitter.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipTwitter", false, 2));
            slipWhatsapp.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWhatsapp", false, 2));
            slipLinked.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipLinked", false, 2));
            slipInstagram.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipInstagram", false, 2));
            slipFacebookMessage.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebookMessage", false, 2));
        } else {
            // Only the shown state is cleared. The saved preferences keep their values and come
            // back once access is granted again.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, rather than in initData, picks up the access state when the user comes
        // back from the settings screen opened by openNotificationAccess.
        initViews();
    }

    private void openNotificationAccess() {
        try {
            // Opens the system notification listener settings by their action string. If no
            // activity handles it, startActivity throws and the catch shows a snackbar instead.
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (Exception e) {
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(), R.color.MainMenu, R.string.str_authority_Fail);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return super.isSupportSwipeBack() == true ? false : true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        // Without access, nothing is saved for the clicked switch, and the next onResume shows
        // every switch as off.
        if (!Auth.isNotificationListenersEnabled(this)) {
            openNotificationAccess();
        } else {
            switch (view.getId()) {
                //FaceBook
                case R.id.slipFacebook:
                    // Each case saves the switch's current isChecked value under the same key its
                    // initViews line reads, so a key renamed in one place must be renamed in both.
                    PreferencesUtils.saveConfig(this, "member", "SlipFacebook", slipFacebook.isChecked(), 2, true);
                    break;
                //Wechat
                case R.id.slipWechat:
                    PreferencesUtils.saveConfig(this, "member", "SlipWechat", slipWechat.isChecked(), 2, true);
                    break;
                //QQ
                case R.id.slipQQ:
                    PreferencesUtils.saveConfig(this, "member", "SlipQQ", slipQQ.isChecked(), 2, true);
                    break;
                //Twitter
                case R.id.slipTwitter:
                    PreferencesUtils.saveConfig(this, "member", "SlipTwitter", slipTwitter.isChecked(), 2, true);
                    break;
                //Whatsapp
                case R.id.slipWhatsapp:
                    PreferencesUtils.saveConfig(this, "member", "SlipWhatsapp", slipWhatsapp.isChecked(), 2, true);
                    break;
                //Linked
                case R.id.slipLinked:
                    PreferencesUtils.saveConfig(this, "member", "SlipLinked", slipLinked.isChecked(), 2, true);
                    break;
                //Instagram
                case R.id.slipInstagram:
                    PreferencesUtils.saveConfig(this, "member", "SlipInstagram", slipInstagram.isChecked(), 2, true);
                    break;
                //FaceBook Message
                case R.id.slipFacebookMessage:
                    PreferencesUtils.saveConfig(this, "member", "SlipFacebookMessage", slipFacebookMessage.isChecked(), 2, true);
                    break;
            }
        }
    }
}
