/*
 * Attaches PopScaleBindView's four view fields and its two button clicks to the inflated layout,
 * and detaches them again in unbind. The constructor stores each required view on the target and
 * wraps both clicks in debouncing listeners that forward to target.onViewClicked, which tells the
 * buttons apart by view id. unbind nulls the target reference first, then the fields, then the
 * listeners.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;

public class PopScaleBindView_ViewBinding implements Unbinder {
  private PopScaleBindView target;

  private View tvCancelView;
  private View tvSaveView;

  /**
   * A missing or wrongly typed view for any of the four ids makes this throw an
   * IllegalStateException whose message names the field.
   */
  public PopScaleBindView_ViewBinding(final PopScaleBindView target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopScaleBindView target = this.target;
    // Only one unbind is allowed; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.img = null;
    target.tvCancel = null;
    target.tvSave = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
