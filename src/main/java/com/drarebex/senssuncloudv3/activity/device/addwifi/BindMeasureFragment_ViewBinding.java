/*
 * Assigns BindMeasureFragment's title bar, image, two text views and next button by id from the
 * given root view, and nulls them all on unbind.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class BindMeasureFragment_ViewBinding implements Unbinder {
  private BindMeasureFragment target;

  @UiThread
  public BindMeasureFragment_ViewBinding(BindMeasureFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.imageView29 = Utils.findRequiredViewAsType(source, R.id.imageView29, "field 'imageView29'", ImageView.class);
    target.textView49 = Utils.findRequiredViewAsType(source, R.id.textView49, "field 'textView49'", TextView.class);
    target.textView50 = Utils.findRequiredViewAsType(source, R.id.textView50, "field 'textView50'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMeasureFragment target = this.target;
    // Nulling target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.imageView29 = null;
    target.textView49 = null;
    target.textView50 = null;
    target.tvNext = null;
  }
}
