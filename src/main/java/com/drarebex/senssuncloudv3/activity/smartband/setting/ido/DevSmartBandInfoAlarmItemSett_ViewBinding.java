/*
 * ButterKnife-style binding for DevSmartBandInfoAlarmItemSett. The constructor looks up fifteen
 * views by id and writes them straight into the activity's package-visible fields. unbind sets the
 * same fields back to null.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.lee.wheel.widget.WheelView;
import com.drarebex.shealth.R;

public class DevSmartBandInfoAlarmItemSett_ViewBinding implements Unbinder {
  private DevSmartBandInfoAlarmItemSett target;

  @UiThread
  public DevSmartBandInfoAlarmItemSett_ViewBinding(DevSmartBandInfoAlarmItemSett target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevSmartBandInfoAlarmItemSett_ViewBinding(DevSmartBandInfoAlarmItemSett target,
      View source) {
    // The target is kept so that unbind can clear the same instance later.
    this.target = target;

    // tb_title is also the id returned by the activity's getTitleBarId, so this field and the base
    // class's title bar lookup use the same view.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.minutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'minutes'", WheelView.class);
    target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", TextView.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", CheckBox.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // Lookup order does not matter, because each call stands alone. Each one fails with the quoted
    // field name if its id is missing or the view is of another type.
    target.sunCheck = Utils.findRequiredViewAsType(source, R.id.sunCheck, "field 'sunCheck'", CheckBox.class);
    target.monCheck = Utils.findRequiredViewAsType(source, R.id.monCheck, "field 'monCheck'", CheckBox.class);
    target.tueCheck = Utils.findRequiredViewAsType(source, R.id.tueCheck, "field 'tueCheck'", CheckBox.class);
    target.wedCheck = Utils.findRequiredViewAsType(source, R.id.wedCheck, "field 'wedCheck'", CheckBox.class);
    target.thuCheck = Utils.findRequiredViewAsType(source, R.id.thuCheck, "field 'thuCheck'", CheckBox.class);
    target.friCheck = Utils.findRequiredViewAsType(source, R.id.friCheck, "field 'friCheck'", CheckBox.class);
    target.sixCheck = Utils.findRequiredViewAsType(source, R.id.sixCheck, "field 'sixCheck'", CheckBox.class);
    target.weightGroup = Utils.findRequiredViewAsType(source, R.id.weightGroup, "field 'weightGroup'", LinearLayout.class);
    target.nestedScrollView4 = Utils.findRequiredViewAsType(source, R.id.nestedScrollView4, "field 'nestedScrollView4'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevSmartBandInfoAlarmItemSett target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.hour = null;
    target.minutes = null;
    target.repeat = null;
    target.allSelect = null;
    target.ll = null;
    target.sunCheck = null;
    target.monCheck = null;
    target.tueCheck = null;
    target.wedCheck = null;
    target.thuCheck = null;
    target.friCheck = null;
    target.sixCheck = null;
    target.weightGroup = null;
    target.nestedScrollView4 = null;
  }
}
