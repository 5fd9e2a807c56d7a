/*
 * Binds DevSmartBandInfoLongSitSett's view fields to the views of its layout and clears them
 * again. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor looks up each id under source and assigns the matching field. unbind sets every
 * field to null and may run only once.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class DevSmartBandInfoLongSitSett_ViewBinding implements Unbinder {
  /**
   * unbind clears this; null means the bindings have already been released.
   */
  private DevSmartBandInfoLongSitSett target;

  public DevSmartBandInfoLongSitSett_ViewBinding(DevSmartBandInfoLongSitSett target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandInfoLongSitSett_ViewBinding(DevSmartBandInfoLongSitSett target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing under source or the view is not of the given class. So every id listed here must
    // exist in the layout being bound.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.slipLongSit = Utils.findRequiredViewAsType(source, R.id.slipLongSit, "field 'slipLongSit'", Switch.class);
    target.CallPhoneLayout = Utils.findRequiredViewAsType(source, R.id.CallPhoneLayout, "field 'CallPhoneLayout'", LinearLayout.class);
    target.longSitTv = Utils.findRequiredViewAsType(source, R.id.longSitTv, "field 'longSitTv'", TextView.class);
    target.longSitNotice = Utils.findRequiredViewAsType(source, R.id.longSitNotice, "field 'longSitNotice'", SeekBar.class);
    target.beginTv = Utils.findRequiredViewAsType(source, R.id.beginTv, "field 'beginTv'", TextView.class);
    target.beginTime = Utils.findRequiredViewAsType(source, R.id.beginTime, "field 'beginTime'", RelativeLayout.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.endTv, "field 'endTv'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", RelativeLayout.class);
    target.sunCheck = Utils.findRequiredViewAsType(source, R.id.sunCheck, "field 'sunCheck'", CheckBox.class);
    target.monCheck = Utils.findRequiredViewAsType(source, R.id.monCheck, "field 'monCheck'", CheckBox.class);
    target.tueCheck = Utils.findRequiredViewAsType(source, R.id.tueCheck, "field 'tueCheck'", CheckBox.class);
    target.wedCheck = Utils.findRequiredViewAsType(source, R.id.wedCheck, "field 'wedCheck'", CheckBox.class);
    target.thuCheck = Utils.findRequiredViewAsType(source, R.id.thuCheck, "field 'thuCheck'", CheckBox.class);
    target.friCheck = Utils.findRequiredViewAsType(source, R.id.friCheck, "field 'friCheck'", CheckBox.class);
    target.sixCheck = Utils.findRequiredViewAsType(source, R.id.sixCheck, "field 'sixCheck'", CheckBox.class);
    target.weightGroup = Utils.findRequiredViewAsType(source, R.id.weightGroup, "field 'weightGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DevSmartBandInfoLongSitSett target = this.target;
    // target is cleared before the fields are set to null, so a second unbind fails at once
    // instead of running again on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list matches the constructor's assignments one for one, so a view added there needs a
    // matching line here.
    target.tbTitle = null;
    target.slipLongSit = null;
    target.CallPhoneLayout = null;
    target.longSitTv = null;
    target.longSitNotice = null;
    target.beginTv = null;
    target.beginTime = null;
    target.endTv = null;
    target.endTime = null;
    target.sunCheck = null;
    target.monCheck = null;
    target.tueCheck = null;
    target.wedCheck = null;
    target.thuCheck = null;
    target.friCheck = null;
    target.sixCheck = null;
    target.weightGroup = null;
  }
}
