/*
 * Connects a MealsPlanView to its inflated layout by looking up each bound id in the source view
 * and assigning it to the matching field, and undoes this on unbind. ButterKnife.bind(this,
 * rootView) in MealsPlanView's constructor reaches this constructor. Every lookup is required, so
 * a layout missing any id fails at construction instead of on first use. unbind nulls the same
 * fields and may run only once.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.widget.HorizontalProgressBarNoNumber;
import com.drarebex.shealth.R;

/**
 * Implements butterknife's Unbinder, so the object returned by ButterKnife.bind can later drop the
 * view references it set.
 */
public class MealsPlanView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses null as its already-cleared
     * marker.
     */
    private MealsPlanView target;

    /**
     * source must be the root whose subtree holds every id below. A missing view or one of another
     * type throws IllegalStateException, and the quoted field name only appears in that message.
     */
    public MealsPlanView_ViewBinding(MealsPlanView target, View source) {
        this.target = target;

        // Each call both finds and casts, so the class argument must match the field type declared
        // in MealsPlanView.
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvSumDay = Utils.findRequiredViewAsType(source, R.id.tv_sum_day, "field 'tvSumDay'", TextView.class);
        target.tvOldWeight = Utils.findRequiredViewAsType(source, R.id.tv_old_weight, "field 'tvOldWeight'", TextView.class);
        target.tvOldUnit = Utils.findRequiredViewAsType(source, R.id.tv_old_unit, "field 'tvOldUnit'", TextView.class);
        target.tvNewWeight = Utils.findRequiredViewAsType(source, R.id.tv_new_weight, "field 'tvNewWeight'", TextView.class);
        target.tvNewUnit = Utils.findRequiredViewAsType(source, R.id.tv_new_unit, "field 'tvNewUnit'", TextView.class);
        target.tvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tvTargetWeight'", TextView.class);
        target.tvTargetUnit = Utils.findRequiredViewAsType(source, R.id.tv_target_unit, "field 'tvTargetUnit'", TextView.class);
        target.imgPlanProgress = Utils.findRequiredViewAsType(source, R.id.img_plan_progress, "field 'imgPlanProgress'", ImageView.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
        target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
        target.tvTargetCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_target_carbohydrate, "field 'tvTargetCarbohydrate'", TextView.class);
        target.tvTargetCarbohydrateUnit = Utils.findRequiredViewAsType(source, R.id.tv_target_carbohydrate_unit, "field 'tvTargetCarbohydrateUnit'", TextView.class);
        // The nutrient and sport bars are cast to HorizontalProgressBarNoNumber, so the layout
        // must declare that widget type at these ids.
        target.pbTargetCarbohydrate = Utils.findRequiredViewAsType(source, R.id.pb_target_carbohydrate, "field 'pbTargetCarbohydrate'", HorizontalProgressBarNoNumber.class);
        target.tvEatCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_eat_carbohydrate, "field 'tvEatCarbohydrate'", TextView.class);
        target.clCarbohydrate = Utils.findRequiredViewAsType(source, R.id.cl_carbohydrate, "field 'clCarbohydrate'", ConstraintLayout.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
        target.textView23 = Utils.findRequiredViewAsType(source, R.id.textView23, "field 'textView23'", TextView.class);
        target.tvTargetFat = Utils.findRequiredViewAsType(source, R.id.tv_target_fat, "field 'tvTargetFat'", TextView.class);
        target.tvTargetFatUnit = Utils.findRequiredViewAsType(source, R.id.tv_target_fat_unit, "field 'tvTargetFatUnit'", TextView.class);
        target.pbTargetFat = Utils.findRequiredViewAsType(source, R.id.pb_target_fat, "field 'pbTargetFat'", HorizontalProgressBarNoNumber.class);
        target.tvEatFat = Utils.findRequiredViewAsType(source, R.id.tv_eat_fat, "field 'tvEatFat'", TextView.class);
        target.clFat = Utils.findRequiredViewAsType(source, R.id.cl_fat, "field 'clFat'", ConstraintLayout.class);
        target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
        target.textView24 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'textView24'", TextView.class);
        target.tvTargetProtein = Utils.findRequiredViewAsType(source, R.id.tv_target_protein, "field 'tvTargetProtein'", TextView.class);
        target.tvTargetProteinUnit = Utils.findRequiredViewAsType(source, R.id.tv_target_protein_unit, "field 'tvTargetProteinUnit'", TextView.class);
        target.pbTargetProtein = Utils.findRequiredViewAsType(source, R.id.pb_target_protein, "field 'pbTargetProtein'", HorizontalProgressBarNoNumber.class);
        target.tvEatProtein = Utils.findRequiredViewAsType(source, R.id.tv_eat_protein, "field 'tvEatProtein'", TextView.class);
        target.clProtein = Utils.findRequiredViewAsType(source, R.id.cl_protein, "field 'clProtein'", ConstraintLayout.class);
        target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
        target.textView25 = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'textView25'", TextView.class);
        target.tvTargetSport = Utils.findRequiredViewAsType(source, R.id.tv_target_sport, "field 'tvTargetSport'", TextView.class);
        target.tvTargetSportUnit = Utils.findRequiredViewAsType(source, R.id.tv_target_sport_unit, "field 'tvTargetSportUnit'", TextView.class);
        target.pbTargetSport = Utils.findRequiredViewAsType(source, R.id.pb_target_sport, "field 'pbTargetSport'", HorizontalProgressBarNoNumber.class);
        target.tvEatSport = Utils.findRequiredViewAsType(source, R.id.tv_eat_sport, "field 'tvEatSport'", TextView.class);
        target.clSport = Utils.findRequiredViewAsType(source, R.id.cl_sport, "field 'clSport'", ConstraintLayout.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.llCover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        // PlanProgressBar needs no import because it is in this package; the layout must use that
        // type at progress_bar.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", PlanProgressBar.class);
    }

    /**
     * Drops every view reference the constructor assigned, while the MealsPlanView object itself
     * stays usable only for methods that touch no views.
     */
    @Override
    public void unbind() {
        MealsPlanView target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields is what makes the guard above fire on any
        // later call.
        this.target = null;

        // Each field assigned in the constructor is reset here in the same order; after this,
        // view-touching methods such as updateUI would throw NullPointerException.
        target.tvDay = null;
        target.tvSumDay = null;
        target.tvOldWeight = null;
        target.tvOldUnit = null;
        target.tvNewWeight = null;
        target.tvNewUnit = null;
        target.tvTargetWeight = null;
        target.tvTargetUnit = null;
        target.imgPlanProgress = null;
        target.tvSet = null;
        target.imageView3 = null;
        target.textView22 = null;
        target.tvTargetCarbohydrate = null;
        target.tvTargetCarbohydrateUnit = null;
        target.pbTargetCarbohydrate = null;
        target.tvEatCarbohydrate = null;
        target.clCarbohydrate = null;
        target.imageView4 = null;
        target.textView23 = null;
        target.tvTargetFat = null;
        target.tvTargetFatUnit = null;
        target.pbTargetFat = null;
        target.tvEatFat = null;
        target.clFat = null;
        target.imageView5 = null;
        target.textView24 = null;
        target.tvTargetProtein = null;
        target.tvTargetProteinUnit = null;
        target.pbTargetProtein = null;
        target.tvEatProtein = null;
        target.clProtein = null;
        target.imageView6 = null;
        target.textView25 = null;
        target.tvTargetSport = null;
        target.tvTargetSportUnit = null;
        target.pbTargetSport = null;
        target.tvEatSport = null;
        target.clSport = null;
        target.imgCover = null;
        target.llCover = null;
        target.llContent = null;
        target.tvStart = null;
        target.tvHistory = null;
        // A field added to the constructor needs a matching null here, or unbind leaves that view
        // referenced.
        target.progressBar = null;
    }
}
