/*
 * Binds the nine views of PlanReportActivity by id and releases them again. Each lookup fails at
 * bind time if its view is missing or has the wrong type. unbind nulls every field so the activity
 * holds no view references, and it throws on a repeated call. The Utils used here is ButterKnife's
 * internal helper, not the app's own Utils class.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class PlanReportActivity_ViewBinding implements Unbinder {
  private PlanReportActivity target;

  public PlanReportActivity_ViewBinding(PlanReportActivity target) {
    // Looks the views up under the window's decor view, so the content layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public PlanReportActivity_ViewBinding(PlanReportActivity target, View source) {
    this.target = target;

    // Each quoted field name appears in the exception when its view cannot be found or cast.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.imageView27 = Utils.findRequiredViewAsType(source, R.id.imageView27, "field 'imageView27'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvActivityResult = Utils.findRequiredViewAsType(source, R.id.tv_activity_result, "field 'tvActivityResult'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.imageView28 = Utils.findRequiredViewAsType(source, R.id.imageView28, "field 'imageView28'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanReportActivity target = this.target;
    // Clearing target first means a repeated unbind always reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.imageView27 = null;
    target.tv1 = null;
    target.tvTime = null;
    target.tv2 = null;
    target.tvActivityResult = null;
    target.tv3 = null;
    target.tvSuggest = null;
    target.imageView28 = null;
  }
}
