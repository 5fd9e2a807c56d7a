/*
 * Binding class in ButterKnife's generated form that fills and clears the three view fields of
 * DevSmartBandForJeckInfoPhoneSett.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandForJeckInfoPhoneSett_ViewBinding implements Unbinder {
  private DevSmartBandForJeckInfoPhoneSett target;

  @UiThread
  public DevSmartBandForJeckInfoPhoneSett_ViewBinding(DevSmartBandForJeckInfoPhoneSett target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevSmartBandForJeckInfoPhoneSett_ViewBinding(DevSmartBandForJeckInfoPhoneSett target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field if the id is missing
    // or the view is not of the given class.
    target.slipCall = Utils.findRequiredViewAsType(source, R.id.slipCall, "field 'slipCall'", Switch.class);
    target.afterTv = Utils.findRequiredViewAsType(source, R.id.afterTv, "field 'afterTv'", TextView.class);
    target.afterNotice = Utils.findRequiredViewAsType(source, R.id.afterNotice, "field 'afterNotice'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevSmartBandForJeckInfoPhoneSett target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slipCall = null;
    target.afterTv = null;
    target.afterNotice = null;
  }
}
