/*
 * Assigns the seven chart and report fields of SameAgeComparisonView from its inflated layout and
 * sets them back to null on unbind. The view's init obtains this binding through ButterKnife.bind,
 * so the fields are filled right after inflation and before init uses them.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.widget.SameAgeChartView;
import com.drarebex.shealth.R;

public class SameAgeComparisonView_ViewBinding implements Unbinder {
    private SameAgeComparisonView target;

    public SameAgeComparisonView_ViewBinding(SameAgeComparisonView target) {
        // Uses the target itself as the root for all view lookups.
        this(target, target);
    }

    /**
     * Each lookup throws if its id is missing from the layout or holds the wrong view type. The
     * quoted field name only appears in that error message.
     */
    public SameAgeComparisonView_ViewBinding(SameAgeComparisonView target, View source) {
        this.target = target;

        target.bmiSameAge = Utils.findRequiredViewAsType(source, R.id.bmiSameAge, "field 'bmiSameAge'", SameAgeChartView.class);
        target.bmiSameAgeStandard = Utils.findRequiredViewAsType(source, R.id.bmiSameAgeStandard, "field 'bmiSameAgeStandard'", SameAgeChartView.class);
        target.fatSameAge = Utils.findRequiredViewAsType(source, R.id.fatSameAge, "field 'fatSameAge'", SameAgeChartView.class);
        target.fatSameAgeStandard = Utils.findRequiredViewAsType(source, R.id.fatSameAgeStandard, "field 'fatSameAgeStandard'", SameAgeChartView.class);
        target.muscleSameAge = Utils.findRequiredViewAsType(source, R.id.muscleSameAge, "field 'muscleSameAge'", SameAgeChartView.class);
        target.muscleSameAgeStandard = Utils.findRequiredViewAsType(source, R.id.muscleSameAgeStandard, "field 'muscleSameAgeStandard'", SameAgeChartView.class);
        target.ageReport = Utils.findRequiredView(source, R.id.ageReport, "field 'ageReport'");
    }

    @Override
    public void unbind() {
        SameAgeComparisonView target = this.target;
        // Unbinding can happen once; a second call throws because the target reference has already
        // been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binding no longer refers to the view once the
        // fields below are cleared.
        this.target = null;

        target.bmiSameAge = null;
        target.bmiSameAgeStandard = null;
        target.fatSameAge = null;
        target.fatSameAgeStandard = null;
        target.muscleSameAge = null;
        target.muscleSameAgeStandard = null;
        target.ageReport = null;
    }
}
