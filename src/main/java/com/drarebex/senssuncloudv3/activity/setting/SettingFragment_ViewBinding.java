/*
 * Connects SettingFragment's view fields to views under a root view and sends clicks from five of
 * them to target.onViewClicked: the export row, the fitbit switch and row, and the Google Fit
 * switch and row. The constructor looks up every id at once and fails if any is missing or has the
 * wrong type, so it can only run after the layout has been inflated. The five clickable views are
 * also stored here so that unbind can detach their listeners. unbind then clears every field on
 * the fragment, and it may run only once.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private SettingFragment target;

  /**
   * This field and the four like it below hold the views that got click listeners, because unbind
   * needs them to remove those listeners after the fragment's own fields have been nulled.
   */
  private View view7f0902a3;

  private View view7f0901b1;

  private View view7f0902a7;

  private View view7f0901c6;

  private View view7f0902a8;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws IllegalStateException when the id
   * is absent or the view has another type, naming the field in the message.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.linearLayout7 = Utils.findRequiredViewAsType(source, R.id.linearLayout7, "field 'linearLayout7'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
    // This id comes from drarebex.blelib.R, not the app's R, so the view must use that library
    // resource id.
    target.tvUnit = Utils.findRequiredViewAsType(source, drarebex.blelib.R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.ll_verNO = Utils.findRequiredViewAsType(source, R.id.ll_verNO, "field 'll_verNO'", TextView.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    target.cancelAccountLayout = Utils.findRequiredViewAsType(source, R.id.ll_cancel_account_layout, "field 'cancelAccountLayout'", LinearLayout.class);
    target.llcancelAccount = Utils.findRequiredViewAsType(source, R.id.ll_cancel_account, "field 'llcancelAccount'", LinearLayout.class);
    // A view that is both a field and a click target is found with findRequiredView and then cast
    // separately, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'llExport' and method 'onViewClicked'");
    target.llExport = Utils.castView(view, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    view7f0902a3 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its posted
    // re-enable has run, which stops a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fitbit Switch gets a click listener rather than a checked-change listener, so a
    // setChecked call from code does not reach onViewClicked; only a tap does.
    view = Utils.findRequiredView(source, R.id.fitbit, "field 'fitbit' and method 'onViewClicked'");
    target.fitbit = Utils.castView(view, R.id.fitbit, "field 'fitbit'", Switch.class);
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fitbit, "field 'llFitbit' and method 'onViewClicked'");
    target.llFitbit = Utils.castView(view, R.id.ll_fitbit, "field 'llFitbit'", LinearLayout.class);
    view7f0902a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_fit, "field 'googleFit' and method 'onViewClicked'");
    target.googleFit = Utils.castView(view, R.id.google_fit, "field 'googleFit'", Switch.class);
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_googleFit, "field 'llGoogleFit' and method 'onViewClicked'");
    target.llGoogleFit = Utils.castView(view, R.id.ll_googleFit, "field 'llGoogleFit'", LinearLayout.class);
    view7f0902a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three fields are plain View, so they are found without a type cast.
    target.viewFitbit = Utils.findRequiredView(source, R.id.view_fitbit, "field 'viewFitbit'");
    target.viewGoogleFit = Utils.findRequiredView(source, R.id.view_google_fit, "field 'viewGoogleFit'");
    target.lineUser = Utils.findRequiredView(source, R.id.line_user, "field 'lineUser'");
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
  }

  /**
   * The fragment is fetched and target set to null before any clearing, so a second call throws
   * instead of nulling fields twice.
   */
  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llTop = null;
    target.linearLayout7 = null;
    target.tvLogout = null;
    target.llUnit = null;
    target.tvUnit = null;
    target.llPrivacy = null;
    target.llFeedback = null;
    target.llHelp = null;
    target.llVersion = null;
    target.ll_verNO = null;
    target.llAboutUs = null;
    target.cancelAccountLayout = null;
    target.llcancelAccount = null;
    target.llExport = null;
    target.fitbit = null;
    target.llFitbit = null;
    target.googleFit = null;
    target.llGoogleFit = null;
    target.viewFitbit = null;
    target.viewGoogleFit = null;
    target.lineUser = null;
    target.llUser = null;

    // The anonymous listeners capture target, so they are removed here to stop the views from
    // calling onViewClicked after unbind.
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
  }
}
