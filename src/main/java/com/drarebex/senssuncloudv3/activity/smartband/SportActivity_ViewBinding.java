/*
 * Binds SportActivity's view fields to views found in a source hierarchy and routes taps on the
 * left and right page arrows to the activity's onViewClicked. The constructor fills every field in
 * one pass, and each lookup fails immediately if a view is missing or of the wrong type. The two
 * clickable views are also kept in this object so unbind can detach their listeners. unbind clears
 * the activity's fields and listeners and may be called only once.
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
import com.drarebex.senssuncloudv2.widget.HorizontalProgressBarWithNumber;
import com.drarebex.shealth.R;

public class SportActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private SportActivity target;

  /**
   * Left arrow view, held so unbind can remove the click listener attached in the constructor.
   */
  private View view7f090411;

  /**
   * Right arrow view, held for the same listener cleanup as the left arrow.
   */
  private View view7f090416;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public SportActivity_ViewBinding(SportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // cannot be cast, so a layout change surfaces here rather than as a later null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", HorizontalProgressBarWithNumber.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    // One lookup serves both the field and the listener, so the description names both uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.icon_page_left, "field 'iconPageLeft' and method 'onViewClicked'");
    target.iconPageLeft = Utils.castView(view, R.id.icon_page_left, "field 'iconPageLeft'", ImageView.class);
    view7f090411 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling doClick, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_page_right, "field 'iconPageRight' and method 'onViewClicked'");
    target.iconPageRight = Utils.castView(view, R.id.icon_page_right, "field 'iconPageRight'", ImageView.class);
    view7f090416 = view;
    // Both arrows call the same handler and pass the clicked view, which is the only thing that
    // distinguishes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
    target.tvDateLong = Utils.findRequiredViewAsType(source, R.id.tv_date_long, "field 'tvDateLong'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    // This id and the one for textView come from a different package's R class than the rest of
    // the bindings.
    target.textView11 = Utils.findRequiredViewAsType(source, com.example.jnipack.R.id.textView11, "field 'textView11'", TextView.class);
    target.tvStepTargetDif = Utils.findRequiredViewAsType(source, R.id.tv_step_target_dif, "field 'tvStepTargetDif'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, com.example.jnipack.R.id.textView, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.tvMileageUnit = Utils.findRequiredViewAsType(source, R.id.tv_mileage_unit, "field 'tvMileageUnit'", TextView.class);
    target.tvKcalUnit = Utils.findRequiredViewAsType(source, R.id.tv_kcal_unit, "field 'tvKcalUnit'", TextView.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // The target is read and cleared before any field is touched, so a repeated call fails fast
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pb = null;
    target.tbTitle = null;
    target.iconPageLeft = null;
    target.tvDate = null;
    target.iconPageRight = null;
    target.linearLayout = null;
    target.imageView7 = null;
    target.textView19 = null;
    target.tvDateLong = null;
    target.tvStep = null;
    target.textView11 = null;
    target.tvStepTargetDif = null;
    target.textView = null;
    target.textView1 = null;
    target.tvMileage = null;
    target.tvKcal = null;
    target.tvMileageUnit = null;
    target.tvKcalUnit = null;
    target.constraintLayout2 = null;

    // Listeners are removed as well as references dropped, so the retained views no longer call
    // back into the activity.
    view7f090411.setOnClickListener(null);
    view7f090411 = null;
    view7f090416.setOnClickListener(null);
    view7f090416 = null;
  }
}
