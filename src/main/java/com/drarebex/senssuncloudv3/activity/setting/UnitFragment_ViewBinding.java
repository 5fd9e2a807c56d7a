/*
 * Connects UnitFragment's fifteen view fields to views under a root view and clears them again on
 * unbind. No listeners are attached here; UnitFragment sets its own in initView and initData.
 * Every lookup is required, so the root view must contain each id with the matching type, or the
 * constructor throws. unbind nulls the target first, so it may run only once.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class UnitFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are already cleared.
   */
  private UnitFragment target;

  /**
   * A missing id or a wrong view type makes the matching lookup throw IllegalStateException naming
   * that field.
   */
  public UnitFragment_ViewBinding(UnitFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.kgBtn = Utils.findRequiredViewAsType(source, R.id.kgBtn, "field 'kgBtn'", RadioButton.class);
    target.lbBtn = Utils.findRequiredViewAsType(source, R.id.lbBtn, "field 'lbBtn'", RadioButton.class);
    target.stBtn = Utils.findRequiredViewAsType(source, R.id.stBtn, "field 'stBtn'", RadioButton.class);
    target.weightGroup = Utils.findRequiredViewAsType(source, R.id.weightGroup, "field 'weightGroup'", RadioGroup.class);
    target.cmBtn = Utils.findRequiredViewAsType(source, R.id.cmBtn, "field 'cmBtn'", RadioButton.class);
    target.milesBtn = Utils.findRequiredViewAsType(source, R.id.milesBtn, "field 'milesBtn'", RadioButton.class);
    target.distanceGroup = Utils.findRequiredViewAsType(source, R.id.distanceGroup, "field 'distanceGroup'", RadioGroup.class);
    // This id comes from drarebex.blelib.R rather than the app's R.
    target.tvUnit = Utils.findRequiredViewAsType(source, drarebex.blelib.R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.slipUnit = Utils.findRequiredViewAsType(source, R.id.slipUnit, "field 'slipUnit'", Switch.class);
    target.jinBtn = Utils.findRequiredViewAsType(source, R.id.jinBtn, "field 'jinBtn'", RadioButton.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
    // lineJin is a plain View, so it is found without a cast; UnitFragment only changes its
    // visibility.
    target.lineJin = Utils.findRequiredView(source, R.id.line_jin, "field 'lineJin'");
  }

  @Override
  public void unbind() {
    // Setting target to null before clearing makes a second call throw rather than run again.
    UnitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvNext = null;
    target.flContent = null;
    target.kgBtn = null;
    target.lbBtn = null;
    target.stBtn = null;
    target.weightGroup = null;
    target.cmBtn = null;
    target.milesBtn = null;
    target.distanceGroup = null;
    target.tvUnit = null;
    target.slipUnit = null;
    target.jinBtn = null;
    target.llDistance = null;
    target.lineJin = null;
  }
}
