/*
 * Concrete Nordic DFU service for firmware updates that gives no activity for its progress
 * notification to open.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }
}
