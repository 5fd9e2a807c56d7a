/*
 * Connects a SubProfileFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id, casts it and writes it into the fragment's
 * fields. Eight of those views also get a debouncing click listener that forwards to the
 * fragment's single onViewClicked handler, and each of them is kept in a click field. unbind
 * reverses this: it clears the fragment's view fields, then removes each stored listener, and may
 * run only once per instance.
 */
package com.drarebex.senssuncloudv3.activity.subuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class SubProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SubProfileFragment target;

  /**
   * Views that received a click listener, kept only so unbind can detach the listeners after the
   * fragment's own fields have been cleared.
   */
  private View clickTvNext;
  private View clickIvHead;
  private View clickLinearName;
  private View clickLinearGender;
  private View clickLinearBirthday;
  private View clickLinearHeight;
  private View clickLinearWeight;
  private View clickLinearActivity;

  /**
   * Must run on the UI thread with the fragment's root view as source. A missing id makes the
   * lookup throw an IllegalStateException that names the field from the description string, so the
   * layout must contain every id used here.
   */
  @UiThread
  public SubProfileFragment_ViewBinding(final SubProfileFragment target, View source) {
    this.target = target;

    View view;
    // Views that are only bound, with no click handling, are looked up and cast straight to their
    // declared type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    // The shared local view is reassigned for each clickable widget: it is found as a plain View,
    // then cast for the typed field, and the uncast reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    clickTvNext = view;
    // Each click passes along the clicked view, so onViewClicked must tell the eight sources apart
    // by id. The debouncing listener drops a further click that arrives before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    clickIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_name, "field 'linearName' and method 'onViewClicked'");
    target.linearName = Utils.castView(view, R.id.linear_name, "field 'linearName'", LinearLayout.class);
    clickLinearName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_gender, "field 'linearGender' and method 'onViewClicked'");
    target.linearGender = Utils.castView(view, R.id.linear_gender, "field 'linearGender'", LinearLayout.class);
    clickLinearGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_birthday, "field 'linearBirthday' and method 'onViewClicked'");
    target.linearBirthday = Utils.castView(view, R.id.linear_birthday, "field 'linearBirthday'", LinearLayout.class);
    clickLinearBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_height, "field 'linearHeight' and method 'onViewClicked'");
    target.linearHeight = Utils.castView(view, R.id.linear_height, "field 'linearHeight'", LinearLayout.class);
    clickLinearHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_weight, "field 'linearWeight' and method 'onViewClicked'");
    target.linearWeight = Utils.castView(view, R.id.linear_weight, "field 'linearWeight'", LinearLayout.class);
    clickLinearWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_activity, "field 'linearActivity' and method 'onViewClicked'");
    target.linearActivity = Utils.castView(view, R.id.linear_activity, "field 'linearActivity'", LinearLayout.class);
    clickLinearActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The body-size row is bound without a listener, and viewBodySize stays a plain View because
    // no cast type is requested.
    target.tvBodySize = Utils.findRequiredViewAsType(source, R.id.tv_body_size, "field 'tvBodySize'", TextView.class);
    target.linearBodySize = Utils.findRequiredViewAsType(source, R.id.linear_body_size, "field 'linearBodySize'", LinearLayout.class);
    target.viewBodySize = Utils.findRequiredView(source, R.id.view_body_size, "field 'viewBodySize'");
  }

  /**
   * Clears every binding exactly once; the CallSuper mark requires any subclass override to call
   * this one too.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubProfileFragment target = this.target;
    // A second call finds target already null and fails at once instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.flContent = null;
    target.etName = null;
    target.tvGender = null;
    target.tvBirth = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvActivity = null;
    target.tvNext = null;
    target.ivHead = null;
    target.linearName = null;
    target.linearGender = null;
    target.linearBirthday = null;
    target.linearHeight = null;
    target.linearWeight = null;
    target.linearActivity = null;
    target.tvBodySize = null;
    target.linearBodySize = null;
    target.viewBodySize = null;

    // Listeners are removed through the stored click views rather than the fragment fields, which
    // were nulled above. Each click field is then dropped so the views can be released.
    clickTvNext.setOnClickListener(null);
    clickTvNext = null;
    clickIvHead.setOnClickListener(null);
    clickIvHead = null;
    clickLinearName.setOnClickListener(null);
    clickLinearName = null;
    clickLinearGender.setOnClickListener(null);
    clickLinearGender = null;
    clickLinearBirthday.setOnClickListener(null);
    clickLinearBirthday = null;
    clickLinearHeight.setOnClickListener(null);
    clickLinearHeight = null;
    clickLinearWeight.setOnClickListener(null);
    clickLinearWeight = null;
    clickLinearActivity.setOnClickListener(null);
    clickLinearActivity = null;
  }
}
