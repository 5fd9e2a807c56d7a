/*
 * Binds the heart-rate screen's views into HeartRateActivity's package-visible fields through
 * ButterKnife. It routes the page-left and page-right icons to onViewClicked, which tells them
 * apart by id. The two clickable views are also kept here so that unbind can detach their
 * listeners. ButterKnife.bind(this) in the activity reaches this class's constructor, and unbind
 * clears every bound field and may run only once.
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

public class HeartRateActivity_ViewBinding implements Unbinder {
  private HeartRateActivity target;

  /**
   * Both fields are kept only so that unbind can remove the click listener from each page icon.
   */
  private View view2131624181;

  private View view2131624182;

  public HeartRateActivity_ViewBinding(HeartRateActivity target) {
    // Uses the window's decor view as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public HeartRateActivity_ViewBinding(final HeartRateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so every one of these
    // ids must be present in the activity's window when binding.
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
    // This id comes from another package's R class, so that resource must still resolve to a view
    // in this screen's hierarchy.
    target.textView11 = Utils.findRequiredViewAsType(source, com.example.jnipack.R.id.textView11, "field 'textView11'", TextView.class);
    // view6 is bound as a plain View, so no type check is applied to it.
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
    target.tvFatBurnNum = Utils.findRequiredViewAsType(source, R.id.tv_fat_burn_num, "field 'tvFatBurnNum'", TextView.class);
    target.tvCardioNum = Utils.findRequiredViewAsType(source, R.id.tv_cardio_num, "field 'tvCardioNum'", TextView.class);
    target.tvPeakNum = Utils.findRequiredViewAsType(source, R.id.tv_peak_num, "field 'tvPeakNum'", TextView.class);
    // Both icons share one handler. onViewClicked switches on the id and ignores any other view.
    view = Utils.findRequiredView(source, R.id.icon_page_left, "method 'onViewClicked'");
    view2131624181 = view;
    // The anonymous listener captures the final target, so the icon keeps the activity reachable
    // until unbind removes it. Rapid repeat clicks are suppressed by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_page_right, "method 'onViewClicked'");
    view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateActivity target = this.target;
    // Nulling target before the fields are cleared makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so that the activity no longer holds the views
    // through them.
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
    target.textView11 = null;
    target.view6 = null;
    target.textView20 = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.linearLayout3 = null;
    target.constraintLayout2 = null;
    target.tvHeartRate = null;
    target.tvFatBurnNum = null;
    target.tvCardioNum = null;
    target.tvPeakNum = null;

    // Dropping the listeners removes the captured activity reference from the two icons.
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
  }
}
