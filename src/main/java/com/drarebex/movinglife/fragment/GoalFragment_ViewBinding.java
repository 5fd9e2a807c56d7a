/*
 * Connects GoalFragment's annotated view fields to views found by id in the given source view, and
 * sets them back to null on unbind.
 */
package com.drarebex.movinglife.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;
import com.util.Ruler.BooheeRuler;
import com.util.Ruler.KgNumberLayout;

public class GoalFragment_ViewBinding implements Unbinder {
  private GoalFragment target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type throws at bind time, with
   * the field name in the message.
   */
  public GoalFragment_ViewBinding(GoalFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.numLayout = Utils.findRequiredViewAsType(source, R.id.knl, "field 'numLayout'", KgNumberLayout.class);
    target.ruler = Utils.findRequiredViewAsType(source, R.id.br, "field 'ruler'", BooheeRuler.class);
    target.vRuler = Utils.findRequiredViewAsType(source, R.id.v_ruler, "field 'vRuler'", RelativeLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    GoalFragment target = this.target;
    // Setting target to null makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.numLayout = null;
    target.ruler = null;
    target.vRuler = null;
    target.tvNext = null;
  }
}
