/*
 * Binds a SleepActivity's view fields to views found under a root view and sends clicks on the
 * left and right page icons to the activity's onViewClicked, then undoes this in unbind. The
 * constructor looks up each view by resource id through Butterknife's Utils, which throws if an id
 * is absent or the view has the wrong type, so the layout must hold every listed id. The two
 * clickable views are kept in fields so that unbind can detach their listeners. unbind works once;
 * a second call throws.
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
import com.drarebex.senssuncloudv2.widget.HalfProgressView;
import com.drarebex.shealth.R;

public class SleepActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this field the marker that bindings are already
   * cleared.
   */
  private SleepActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewIconPageLeft;

  private View viewIconPageRight;

  public SleepActivity_ViewBinding(SleepActivity target) {
    // Uses the window's decor view as the search root, so the lookups succeed only after the
    // activity's layout is in that window.
    this(target, target.getWindow().getDecorView());
  }

  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message when this id is missing or the
    // view is not a NoScrollViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.halfProgressView1 = Utils.findRequiredViewAsType(source, R.id.halfProgressView1, "field 'halfProgressView1'", HalfProgressView.class);
    target.halfProgressView2 = Utils.findRequiredViewAsType(source, R.id.halfProgressView2, "field 'halfProgressView2'", HalfProgressView.class);
    target.halfProgressView3 = Utils.findRequiredViewAsType(source, R.id.halfProgressView3, "field 'halfProgressView3'", HalfProgressView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
    target.tvDateLong = Utils.findRequiredViewAsType(source, R.id.tv_date_long, "field 'tvDateLong'", TextView.class);
    target.tvSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'tvSleepHour'", TextView.class);
    // This id comes from a different R class than the others, so the view must carry that
    // package's id.
    target.textView11 = Utils.findRequiredViewAsType(source, com.example.jnipack.R.id.textView11, "field 'textView11'", TextView.class);
    target.tvSleepMinute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_minute, "field 'tvSleepMinute'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, com.example.jnipack.R.id.textView, "field 'textView'", TextView.class);
    // Bound as a plain View, so no type check is made.
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.tvDeepNum = Utils.findRequiredViewAsType(source, R.id.tv_deep_num, "field 'tvDeepNum'", TextView.class);
    target.tvLighNum = Utils.findRequiredViewAsType(source, R.id.tv_ligh_num, "field 'tvLighNum'", TextView.class);
    target.tvAwakeNum = Utils.findRequiredViewAsType(source, R.id.tv_awake_num, "field 'tvAwakeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_page_left, "method 'onViewClicked'");
    viewIconPageLeft = view;
    // Both icons call the same onViewClicked, so that method must tell them apart by the clicked
    // view's id. The debouncing listener drops clicks that follow another debounced click too
    // closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_page_right, "method 'onViewClicked'");
    viewIconPageRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SleepActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail later on the already-nulled click
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above rejects any later call.
    this.target = null;

    target.viewPager = null;
    target.halfProgressView1 = null;
    target.halfProgressView2 = null;
    target.halfProgressView3 = null;
    target.tbTitle = null;
    target.tvDate = null;
    target.linearLayout = null;
    target.imageView7 = null;
    target.textView19 = null;
    target.tvDateLong = null;
    target.tvSleepHour = null;
    target.textView11 = null;
    target.tvSleepMinute = null;
    target.textView = null;
    target.view6 = null;
    target.textView20 = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.linearLayout3 = null;
    target.constraintLayout2 = null;
    target.tvDeepNum = null;
    target.tvLighNum = null;
    target.tvAwakeNum = null;

    // The anonymous listeners capture target, so they are removed to stop these views from keeping
    // the activity reachable.
    viewIconPageLeft.setOnClickListener(null);
    viewIconPageLeft = null;
    viewIconPageRight.setOnClickListener(null);
    viewIconPageRight = null;
  }
}
