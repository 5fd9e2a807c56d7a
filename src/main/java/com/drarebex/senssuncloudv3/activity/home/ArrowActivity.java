/*
 * Shows a full-screen guide whose arrow block is moved down by GlobalV3.tranY, read once when the
 * views are built, so the value has to be set before this starts. Subclasses change only the hint
 * via getTip, and a tap on fl_arrow closes it.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.widget.TextView;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;

/**
 * First-run guide over the home screen, started once by the dashboard when a normal scale is
 * bound: a see-through screen with an arrow and a hint pointing at the scale card, placed
 * GlobalV3.tranY pixels down (the top of the home content, which the dashboard reads just before).
 * A tap anywhere closes it.
 */
public class ArrowActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrow;
    }

    @Override
    protected int getTitleBarId() {
        // 0: no title bar on this overlay.
        return 0;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_arrow).setTranslationY(GlobalV3.tranY);
        ((TextView) findViewById(R.id.tv_arrow_tip)).setText(getTip());
        // fl_arrow fills the screen, so any tap dismisses the guide.
        findViewById(R.id.fl_arrow).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    /** The hint under the arrow. */
    protected int getTip() {
        // Subclasses override this; the layout and arrow position stay the same.
        return R.string.arrow_scale_tip;
    }
}
