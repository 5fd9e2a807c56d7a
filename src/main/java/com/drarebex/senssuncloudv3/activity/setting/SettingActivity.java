/*
 * Hosts the settings screen and receives intents that come back into it. initView puts a
 * SettingFragment into fl_container, and onNewIntent passes any intent carrying a data URI to
 * JRFitbitSDK.getCode. When getCode succeeds, a FitbitEvent is posted on the default EventBus so
 * that subscribers elsewhere can react to the new Fitbit code.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.content.Intent;

import com.google.gson.Gson;
import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.jr.jrfitbitsdk.model.CodeBean;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.event.FitbitEvent;
import com.drarebex.shealth.R;
import com.util.LOG;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页
 */
public class SettingActivity extends MyActivity {
    private static final String TAG = "SettingActivity";

    @Override
    protected void initView() {
        // Loads the settings page as root only when no SettingFragment is already present in this
        // activity, such as after a configuration change or process restore.
        if (findFragment(SettingFragment.class) == null) {
            loadRootFragment(R.id.fl_container, SettingFragment.newInstance());
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with a data URI reach the SDK, and the URI is logged as JSON first; intents
        // without data just go through the superclass.
        if (intent.getData() != null) {
            LOG.e(TAG, "onNewIntent: " + new Gson().toJson (intent.getData()));
            JRFitbitSDK.getInstance().getCode(intent, new JRFitbitSDK.Callback() {
                @Override
                public void onSuccess(CodeBean codeBean) {
                    // FitbitEvent carries no payload, so subscribers learn only that getCode
                    // succeeded and never see the CodeBean.
                    EventBus.getDefault().post (new FitbitEvent());
                }

                @Override
                public void onfail() {

                }
            });
        }
    }
}
