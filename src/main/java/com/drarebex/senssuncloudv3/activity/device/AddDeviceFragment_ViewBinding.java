/*
 * Binds seven views of AddDeviceFragment from a root view into its fields: the title bar and the
 * image and title view of each of the three device choices. unbind nulls the same seven fields and
 * may run only once; a second call finds the target already null and throws IllegalStateException.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class AddDeviceFragment_ViewBinding implements Unbinder {
  private AddDeviceFragment target;

  @UiThread
  public AddDeviceFragment_ViewBinding(AddDeviceFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time with the quoted field name if fragment_add_device lacks the
    // id or holds a view of another class, so renaming an id means changing both the layout and
    // this line.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.ivBleScale = Utils.findRequiredViewAsType(source, R.id.iv_ble_scale, "field 'ivBleScale'", ImageView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.ivBand = Utils.findRequiredViewAsType(source, R.id.iv_band, "field 'ivBand'", ImageView.class);
    target.tvBleScaleTitle = Utils.findRequiredViewAsType(source, R.id.tv_ble_scale_title, "field 'tvBleScaleTitle'", TextView.class);
    target.tvWifiTitle = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title, "field 'tvWifiTitle'", TextView.class);
    target.tvBandTitle = Utils.findRequiredViewAsType(source, R.id.tv_band_title, "field 'tvBandTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a later unbind call always throws
    // instead of nulling twice.
    this.target = null;

    target.tbTitle = null;
    target.ivBleScale = null;
    target.ivWifi = null;
    target.ivBand = null;
    target.tvBleScaleTitle = null;
    target.tvWifiTitle = null;
    target.tvBandTitle = null;
  }
}
