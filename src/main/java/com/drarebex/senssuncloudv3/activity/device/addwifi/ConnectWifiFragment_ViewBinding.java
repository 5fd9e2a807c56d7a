/*
 * Looks up the fragment's title bar, two text views, password field and eye icon in the given root
 * view and stores them in the fragment's fields. Each lookup fails at once if the id is absent or
 * the view has another type. unbind clears the same fields and may be called only once per
 * binding.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class ConnectWifiFragment_ViewBinding implements Unbinder {
  private ConnectWifiFragment target;

  public ConnectWifiFragment_ViewBinding(ConnectWifiFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.text1 = Utils.findRequiredViewAsType(source, com.jr.jrfitbitsdk.R.id.text1, "field 'text1'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConnectWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above instead of
    // silently nulling fields again.
    this.target = null;

    target.tbTitle = null;
    target.text1 = null;
    target.etPassword = null;
    target.tvTip = null;
    target.tvBind = null;
    target.imgEye = null;
  }
}
