/*
 * ButterKnife binder for BabyMeasureFragment. The constructor looks up four views by id and
 * assigns them to the fragment's fields, throwing if one is absent or of another type, and unbind
 * sets them back to null.
 */
package com.drarebex.senssuncloudv3.activity.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.shealth.R;

public class BabyMeasureFragment_ViewBinding implements Unbinder {
  private BabyMeasureFragment target;

  public BabyMeasureFragment_ViewBinding(BabyMeasureFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", WeightTextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    BabyMeasureFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvTip = null;
    target.tvWeight = null;
    target.imgLogo = null;
  }
}
