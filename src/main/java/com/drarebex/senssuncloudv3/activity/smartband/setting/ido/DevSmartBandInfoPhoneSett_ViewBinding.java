/*
 * Binds the call-reminder screen's title bar, switch, layout, label and seek bar to views by
 * resource id, and clears them again on unbind. No listeners are attached here; the activity sets
 * them itself.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class DevSmartBandInfoPhoneSett_ViewBinding implements Unbinder {
  private DevSmartBandInfoPhoneSett target;

  public DevSmartBandInfoPhoneSett_ViewBinding(DevSmartBandInfoPhoneSett target) {
    // Uses the window's decor view, so the layout must already be attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandInfoPhoneSett_ViewBinding(DevSmartBandInfoPhoneSett target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.slipCall = Utils.findRequiredViewAsType(source, R.id.slipCall, "field 'slipCall'", Switch.class);
    target.CallPhoneLayout = Utils.findRequiredViewAsType(source, R.id.CallPhoneLayout, "field 'CallPhoneLayout'", LinearLayout.class);
    target.afterTv = Utils.findRequiredViewAsType(source, R.id.afterTv, "field 'afterTv'", TextView.class);
    target.afterNotice = Utils.findRequiredViewAsType(source, R.id.afterNotice, "field 'afterNotice'", SeekBar.class);
  }

  @Override
  public void unbind() {
    DevSmartBandInfoPhoneSett target = this.target;
    // unbind may run only once; target is nulled first so that a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.slipCall = null;
    target.CallPhoneLayout = null;
    target.afterTv = null;
    target.afterNotice = null;
  }
}
