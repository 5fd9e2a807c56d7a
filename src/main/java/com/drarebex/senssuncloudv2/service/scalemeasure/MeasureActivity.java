/*
 * Shows MeasureFragment in the fl_container of its layout, with no title bar.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.common.MeasureFragment;

/**
 * The measuring screen that ScaleService opens on a live reading. It hosts MeasureFragment, which
 * shows the dial and moves on to the claim, no-fat or report pages.
 */
public class MeasureActivity extends MyActivity {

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
        // After a recreation the system restores the fragment, so it is loaded only when none is
        // present, which avoids a second copy.
        if (findFragment(MeasureFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MeasureFragment.newInstance());
        }
    }

    @Override
    protected void initData() {
    }
}
