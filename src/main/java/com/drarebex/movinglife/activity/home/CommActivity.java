/*
 * Hosts DataListFragment and handles data returned to it through a new intent. The intent goes to
 * JRFitbitSDK to obtain a code, and on success a FitbitEvent is posted on the default EventBus for
 * its subscribers.
 */
package com.drarebex.movinglife.activity.home;

import android.content.Intent;

import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.jr.jrfitbitsdk.model.CodeBean;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.event.FitbitEvent;
import com.drarebex.shealth.R;
import com.util.LOG;

import org.greenrobot.eventbus.EventBus;

public class CommActivity extends MyActivity {
    private static final String TAG = "SettingActivity";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Loads the root fragment only when none is attached, so a recreated activity with a
        // restored fragment does not add a second one.
        if (findFragment(DataListFragment.class) == null) {
            loadRootFragment(R.id.fl_container, DataListFragment.newInstance());
        }
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without data leave the activity unchanged.
        if (intent.getData() != null) {
            // the redirect data carries the authorization code, so it is not logged
            LOG.e(TAG, "onNewIntent");
            JRFitbitSDK.getInstance().getCode(intent, new JRFitbitSDK.Callback() {
                @Override
                public void onSuccess(CodeBean resultContent) {
                    EventBus.getDefault().post(new FitbitEvent());
                }

                // Failure is ignored: no event is posted and nothing is shown.
                @Override
                public void onfail() {

                }
            });
        }
    }
}
