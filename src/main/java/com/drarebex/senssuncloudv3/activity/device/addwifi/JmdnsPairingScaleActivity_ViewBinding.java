/*
 * Binds the pairing activity's password field, network-name text and eye icon from a root view,
 * and wires tv_next to onViewClicked. The one-argument constructor uses the window's decor view as
 * that root. unbind clears the fields, detaches the click listener and throws if called again.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;
import com.util.EditText.XEditText;

public class JmdnsPairingScaleActivity_ViewBinding implements Unbinder {
  private JmdnsPairingScaleActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View tvNextView;

  public JmdnsPairingScaleActivity_ViewBinding(JmdnsPairingScaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JmdnsPairingScaleActivity_ViewBinding(final JmdnsPairingScaleActivity target, View source) {
    this.target = target;

    target.wifiPasswordEdit = Utils.findRequiredViewAsType(source, R.id.wifi_password_edit, "field 'wifiPasswordEdit'", XEditText.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    // DebouncingOnClickListener coalesces taps that arrive in quick succession, so one burst of
    // taps starts onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JmdnsPairingScaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiPasswordEdit = null;
    target.tvWifiName = null;
    target.imgEye = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
