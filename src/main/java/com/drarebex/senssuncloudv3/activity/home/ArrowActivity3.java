/*
 * ArrowActivity with only the hint text changed.
 */
package com.drarebex.senssuncloudv3.activity.home;

import com.drarebex.shealth.R;

/**
 * The same first-run arrow guide for the moving-life dashboard (MDashboardFragment), whose scale
 * card opens the report from its details row.
 */
public class ArrowActivity3 extends ArrowActivity {

    @Override
    protected int getTip() {
        return R.string.arrow_scale_detail_tip;
    }
}
