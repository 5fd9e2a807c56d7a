/*
 * Shows the report for the scale record held by the shared ScaleService. On every resume it reads
 * the integer extra "DeviceTypeMode" and chooses one of three report fragments: 1 selects
 * WeightReportFragment, 2 selects WeightReportSupBIAFragment, and any other value selects
 * WeightReportSupFragment. The first time a kind is needed it is created, given the record and
 * loaded into fl_container. On later resumes the same instance gets the current record again and
 * refreshes through updateUI.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.util.LOG;

public class ReportActivity extends MyActivity {

    private static final String TAG = "ReportActivity";
    FrameLayout flContainer;
    LinearLayout llLayout;
    WeightReportFragment weightReportFragment;
    WeightReportSupFragment weightReportSupFragment;
    WeightReportSupBIAFragment weightReportSupBIAFragment;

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
    }

    @Override
    protected void initData() {
        // ScaleService starts MeasureActivity only while isShow is false, so clearing it here lets
        // the next unstable reading open the measuring screen again.
        ScaleService.isShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the extra is missing the value is 1. ScaleService sends 2 for Super_fat_Scale3, 0
        // for Super_fat_Scale2 and 1 otherwise, so 0 falls through to the last branch and selects
        // WeightReportSupFragment.
        int DeviceTypeMode = getIntent().getIntExtra("DeviceTypeMode", 1);
        LOG.e("八电极", "superScaleRecord: ReportActivity");
        // This unbraced if covers the whole chain below, so a null service or null record leaves
        // the screen unchanged.
        if (HomeActivity.scaleService != null && HomeActivity.scaleService.data != null)
            if (DeviceTypeMode == 1) {
                // Each fragment field is kept for the life of this activity, so only the first
                // resume loads a root fragment. Later resumes re-read scaleService.data, which
                // picks up a newer record delivered while the screen was in the background.
                if (weightReportFragment == null) {
                    weightReportFragment = WeightReportFragment.newInstance();
                    weightReportFragment.setScaleRecord(HomeActivity.scaleService.data);
                    loadRootFragment(R.id.fl_container, weightReportFragment);
                } else {
                    weightReportFragment.setScaleRecord(HomeActivity.scaleService.data);
                    weightReportFragment.updateUI();
                }
            } else if (DeviceTypeMode == 2) {
                if (weightReportSupBIAFragment == null) {
                    weightReportSupBIAFragment = WeightReportSupBIAFragment.newInstance();
                    weightReportSupBIAFragment.setScaleRecord(HomeActivity.scaleService.data);
                    loadRootFragment(R.id.fl_container, weightReportSupBIAFragment);
                } else {
                    weightReportSupBIAFragment.setScaleRecord(HomeActivity.scaleService.data);
                    weightReportSupBIAFragment.updateUI();
                }
            } else {
                if (weightReportSupFragment == null) {
                    weightReportSupFragment = WeightReportSupFragment.newInstance();
                    weightReportSupFragment.setScaleRecord(HomeActivity.scaleService.data);
                    loadRootFragment(R.id.fl_container, weightReportSupFragment);
                } else {
                    weightReportSupFragment.setScaleRecord(HomeActivity.scaleService.data);
                    weightReportSupFragment.updateUI();
                }
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
