/*
 * Binds the blood pressure screen's views to the activity's fields and wires two icons to its
 * onViewClicked handler. The constructor looks up each view by resource id under the given root
 * and stores it in a field of the target. It keeps the two clickable views in its own fields so
 * that unbind can remove their listeners later. unbind may run only once, because it clears target
 * first and a second call then throws.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.hjq.widget.NoScrollViewPager;
import com.drarebex.shealth.R;

public class BloodPressureActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, and that null is what
     * marks the bindings as cleared.
     */
    private BloodPressureActivity target;

    /**
     * Kept so that unbind can detach the click listener set on icon_page_left. The field below
     * plays the same role for icon_page_right.
     */
    private View view7f08027a;

    private View view7f080275;

    /**
     * Uses the window's decor view as the search root, so every bound id must exist somewhere in
     * the activity's inflated layout.
     */
    public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted field
        // name appears in that error message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
        target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
        target.tvDateLong = Utils.findRequiredViewAsType(source, R.id.tv_date_long, "field 'tvDateLong'", TextView.class);
        target.tvBloodPressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'tvBloodPressure'", TextView.class);
        target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
        // view6 is bound as a plain View, so no type check applies to it.
        target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
        target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
        target.tvPressureHigh = Utils.findRequiredViewAsType(source, R.id.tv_pressure_high, "field 'tvPressureHigh'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.tvTimeHighPressure = Utils.findRequiredViewAsType(source, R.id.tv_time_high_pressure, "field 'tvTimeHighPressure'", TextView.class);
        target.textView21 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textView21'", TextView.class);
        target.tvPressureLow = Utils.findRequiredViewAsType(source, R.id.tv_pressure_low, "field 'tvPressureLow'", TextView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        target.tvTimeLowPressure = Utils.findRequiredViewAsType(source, R.id.tv_time_low_pressure, "field 'tvTimeLowPressure'", TextView.class);
        target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
        view7f08027a = Utils.findRequiredView(source, R.id.icon_page_left, "method 'onViewClicked'");
        // The debouncing listener stops quick repeated taps from all reaching onViewClicked.
        view7f08027a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both icons call the same handler, and the activity tells them apart by the view
                // passed in.
                target.onViewClicked(v);
            }
        });
        view7f080275 = Utils.findRequiredView(source, R.id.icon_page_right, "method 'onViewClicked'");
        view7f080275.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BloodPressureActivity target = this.target;
        // Guards against a second unbind. Clearing target just below is what makes this check
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the views after teardown.
        target.viewPager = null;
        target.tbTitle = null;
        target.tvDate = null;
        target.linearLayout = null;
        target.imageView7 = null;
        target.textView19 = null;
        target.tvDateLong = null;
        target.tvBloodPressure = null;
        target.textView11 = null;
        target.view6 = null;
        target.textView20 = null;
        target.tvPressureHigh = null;
        target.textView = null;
        target.tvTimeHighPressure = null;
        target.textView21 = null;
        target.tvPressureLow = null;
        target.textView1 = null;
        target.tvTimeLowPressure = null;
        target.constraintLayout2 = null;

        // Removing the listener cuts the link from the view to the anonymous listener, which
        // captured the target.
        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
        view7f080275.setOnClickListener(null);
        view7f080275 = null;
    }
}
