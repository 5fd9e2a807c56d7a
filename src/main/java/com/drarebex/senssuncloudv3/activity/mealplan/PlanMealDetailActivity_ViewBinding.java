/*
 * Links each view field of PlanMealDetailActivity to its view in a root view by resource id, and
 * clears those fields again in unbind. Each lookup uses ButterKnife's required-view helpers, so a
 * missing id or a view of the wrong type fails at once with the quoted field description in the
 * message. The field set here and the field set cleared in unbind must stay in step with the
 * activity's declarations.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;
import com.util.Ruler.BooheeRuler;
import com.util.Ruler.KgNumberLayout;

public class PlanMealDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null on unbind, and unbind uses that null to
     * detect a second call.
     */
    private PlanMealDetailActivity target;

    public PlanMealDetailActivity_ViewBinding(PlanMealDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PlanMealDetailActivity_ViewBinding(PlanMealDetailActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.guideline10 = Utils.findRequiredViewAsType(source, R.id.guideline10, "field 'guideline10'", Guideline.class);
        target.guideline7 = Utils.findRequiredViewAsType(source, R.id.guideline7, "field 'guideline7'", Guideline.class);
        target.guideline8 = Utils.findRequiredViewAsType(source, R.id.guideline8, "field 'guideline8'", Guideline.class);
        target.guideline9 = Utils.findRequiredViewAsType(source, R.id.guideline9, "field 'guideline9'", Guideline.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.imageView23 = Utils.findRequiredViewAsType(source, R.id.imageView23, "field 'imageView23'", ImageView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.textView37 = Utils.findRequiredViewAsType(source, R.id.textView37, "field 'textView37'", TextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
        target.view14 = Utils.findRequiredView(source, R.id.view14, "field 'view14'");
        target.tvCarbohydratePercent = Utils.findRequiredViewAsType(source, R.id.tv_carbohydrate_percent, "field 'tvCarbohydratePercent'", TextView.class);
        target.textView43 = Utils.findRequiredViewAsType(source, R.id.textView43, "field 'textView43'", TextView.class);
        target.view15 = Utils.findRequiredView(source, R.id.view15, "field 'view15'");
        target.tvFatPercent = Utils.findRequiredViewAsType(source, R.id.tv_fat_percent, "field 'tvFatPercent'", TextView.class);
        target.textView44 = Utils.findRequiredViewAsType(source, R.id.textView44, "field 'textView44'", TextView.class);
        target.view16 = Utils.findRequiredView(source, R.id.view16, "field 'view16'");
        target.tvProteinPercent = Utils.findRequiredViewAsType(source, R.id.tv_protein_percent, "field 'tvProteinPercent'", TextView.class);
        target.textView45 = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'textView45'", TextView.class);
        target.view17 = Utils.findRequiredView(source, R.id.view17, "field 'view17'");
        target.tvOtherPercent = Utils.findRequiredViewAsType(source, R.id.tv_other_percent, "field 'tvOtherPercent'", TextView.class);
        // The number layout and the ruler are found under the ids knl and br, which differ from
        // their field names.
        target.numLayout = Utils.findRequiredViewAsType(source, R.id.knl, "field 'numLayout'", KgNumberLayout.class);
        target.ruler = Utils.findRequiredViewAsType(source, R.id.br, "field 'ruler'", BooheeRuler.class);
        target.guideline6 = Utils.findRequiredViewAsType(source, R.id.guideline6, "field 'guideline6'", Guideline.class);
    }

    @Override
    public void unbind() {
        PlanMealDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.guideline10 = null;
        target.guideline7 = null;
        target.guideline8 = null;
        target.guideline9 = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.imageView23 = null;
        target.view1 = null;
        target.textView37 = null;
        target.chart = null;
        target.view14 = null;
        target.tvCarbohydratePercent = null;
        target.textView43 = null;
        target.view15 = null;
        target.tvFatPercent = null;
        target.textView44 = null;
        target.view16 = null;
        target.tvProteinPercent = null;
        target.textView45 = null;
        target.view17 = null;
        target.tvOtherPercent = null;
        target.numLayout = null;
        target.ruler = null;
        target.guideline6 = null;
    }
}
