/*
 * Binds PopBandBindView's annotated fields to its popup content and routes taps on the cancel and
 * save buttons to onViewClicked. The two clickable views are kept in fields so unbind can remove
 * their listeners as well as clearing the view fields. unbind may run only once.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;

public class PopBandBindView_ViewBinding implements
    Unbinder {
  private PopBandBindView target;

  private View cancelClickView;

  private View saveClickView;

  public PopBandBindView_ViewBinding(final PopBandBindView target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Found once and used for both the field cast and the listener. The quoted text names the
    // field and method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelClickView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap does not send two callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PopBandBindView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.img = null;
    target.line = null;
    target.tvCancel = null;
    target.line2 = null;
    target.tvSave = null;

    // Removing the listeners stops a later tap from calling into the cleared target.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
