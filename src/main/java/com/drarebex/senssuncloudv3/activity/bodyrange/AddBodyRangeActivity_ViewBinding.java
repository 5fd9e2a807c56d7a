/*
 * Binds the views of the add-girth screen's layout to the matching fields of an
 * AddBodyRangeActivity. It also routes clicks on the six per-measurement cancel icons and the
 * ll_add_body_range row to the activity's single onViewClicked method. The two-argument
 * constructor does every lookup against a root view, and the one-argument form passes the window's
 * decor view as that root. Each clickable view is also kept in its own ...ViewRef field, so that
 * unbind can detach listeners after it has nulled the activity's fields. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.widget.RulerView;
import com.drarebex.shealth.R;

public class AddBodyRangeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays non-null until unbind, which uses null here as the marker that
   * bindings are already cleared.
   */
  private AddBodyRangeActivity target;

  /**
   * Each ViewRef keeps a reference to a clicked view independent of the activity field, because
   * unbind nulls the activity fields first and still needs the views to remove their listeners.
   */
  private View waistCancelViewRef;
  private View hipCancelViewRef;
  private View bustCancelViewRef;
  private View armCancelViewRef;
  private View thighCancelViewRef;
  private View calfCancelViewRef;
  private View llAddBodyRangeViewRef;

  public AddBodyRangeActivity_ViewBinding(AddBodyRangeActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddBodyRangeActivity_ViewBinding(final AddBodyRangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted description names the field in that error message.
    target.waistNum = Utils.findRequiredViewAsType(source, R.id.waistNum, "field 'waistNum'", TextView.class);
    target.hipNum = Utils.findRequiredViewAsType(source, R.id.hipNum, "field 'hipNum'", TextView.class);
    target.bustNum = Utils.findRequiredViewAsType(source, R.id.bustNum, "field 'bustNum'", TextView.class);
    target.armNum = Utils.findRequiredViewAsType(source, R.id.armNum, "field 'armNum'", TextView.class);
    target.thighNum = Utils.findRequiredViewAsType(source, R.id.thighNum, "field 'thighNum'", TextView.class);
    target.calfNum = Utils.findRequiredViewAsType(source, R.id.calfNum, "field 'calfNum'", TextView.class);
    target.waistCheck = Utils.findRequiredViewAsType(source, R.id.waistCheck, "field 'waistCheck'", CheckedTextView.class);
    target.hipCheck = Utils.findRequiredViewAsType(source, R.id.hipCheck, "field 'hipCheck'", CheckedTextView.class);
    target.bustCheck = Utils.findRequiredViewAsType(source, R.id.bustCheck, "field 'bustCheck'", CheckedTextView.class);
    target.armCheck = Utils.findRequiredViewAsType(source, R.id.armCheck, "field 'armCheck'", CheckedTextView.class);
    target.thighCheck = Utils.findRequiredViewAsType(source, R.id.thighCheck, "field 'thighCheck'", CheckedTextView.class);
    target.calfCheck = Utils.findRequiredViewAsType(source, R.id.calfCheck, "field 'calfCheck'", CheckedTextView.class);
    target.waistRuler = Utils.findRequiredViewAsType(source, R.id.waistRuler, "field 'waistRuler'", RulerView.class);
    target.hipRuler = Utils.findRequiredViewAsType(source, R.id.hipRuler, "field 'hipRuler'", RulerView.class);
    target.bustRuler = Utils.findRequiredViewAsType(source, R.id.bustRuler, "field 'bustRuler'", RulerView.class);
    target.armRuler = Utils.findRequiredViewAsType(source, R.id.armRuler, "field 'armRuler'", RulerView.class);
    target.thighRuler = Utils.findRequiredViewAsType(source, R.id.thighRuler, "field 'thighRuler'", RulerView.class);
    target.calfRuler = Utils.findRequiredViewAsType(source, R.id.calfRuler, "field 'calfRuler'", RulerView.class);
    target.waistLayout = Utils.findRequiredViewAsType(source, R.id.waistLayout, "field 'waistLayout'", LinearLayout.class);
    target.hipLayout = Utils.findRequiredViewAsType(source, R.id.hipLayout, "field 'hipLayout'", LinearLayout.class);
    target.bustLayout = Utils.findRequiredViewAsType(source, R.id.bustLayout, "field 'bustLayout'", LinearLayout.class);
    target.armLayout = Utils.findRequiredViewAsType(source, R.id.armLayout, "field 'armLayout'", LinearLayout.class);
    target.thighLayout = Utils.findRequiredViewAsType(source, R.id.thighLayout, "field 'thighLayout'", LinearLayout.class);
    target.calfLayout = Utils.findRequiredViewAsType(source, R.id.calfLayout, "field 'calfLayout'", LinearLayout.class);
    View view;
    // Lookup and cast are split here so that the same View object can be both stored in the field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.waistCancel, "field 'waistCancel' and method 'onViewClicked'");
    target.waistCancel = Utils.castView(view, R.id.waistCancel, "field 'waistCancel'", ImageView.class);
    waistCancelViewRef = view;
    // Debouncing listener drops rapid repeat taps; the clicked View is passed through, so
    // onViewClicked can tell the seven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hipCancel, "field 'hipCancel' and method 'onViewClicked'");
    target.hipCancel = Utils.castView(view, R.id.hipCancel, "field 'hipCancel'", ImageView.class);
    hipCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bustCancel, "field 'bustCancel' and method 'onViewClicked'");
    target.bustCancel = Utils.castView(view, R.id.bustCancel, "field 'bustCancel'", ImageView.class);
    bustCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.armCancel, "field 'armCancel' and method 'onViewClicked'");
    target.armCancel = Utils.castView(view, R.id.armCancel, "field 'armCancel'", ImageView.class);
    armCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thighCancel, "field 'thighCancel' and method 'onViewClicked'");
    target.thighCancel = Utils.castView(view, R.id.thighCancel, "field 'thighCancel'", ImageView.class);
    thighCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calfCancel, "field 'calfCancel' and method 'onViewClicked'");
    target.calfCancel = Utils.castView(view, R.id.calfCancel, "field 'calfCancel'", ImageView.class);
    calfCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title bar and scroll view are bound as plain fields with no click handling.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
    // The add row is bound like the cancel icons: stored as a LinearLayout field and forwarded to
    // the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_add_body_range, "field 'llAddBodyRange' and method 'onViewClicked'");
    target.llAddBodyRange = Utils.castView(view, R.id.ll_add_body_range, "field 'llAddBodyRange'", LinearLayout.class);
    llAddBodyRangeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBodyRangeActivity target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call hits the guard above.
    this.target = null;

    // Nulls every bound field so the activity no longer points at the layout's views after unbind.
    target.waistNum = null;
    target.hipNum = null;
    target.bustNum = null;
    target.armNum = null;
    target.thighNum = null;
    target.calfNum = null;
    target.waistCheck = null;
    target.hipCheck = null;
    target.bustCheck = null;
    target.armCheck = null;
    target.thighCheck = null;
    target.calfCheck = null;
    target.waistRuler = null;
    target.hipRuler = null;
    target.bustRuler = null;
    target.armRuler = null;
    target.thighRuler = null;
    target.calfRuler = null;
    target.waistLayout = null;
    target.hipLayout = null;
    target.bustLayout = null;
    target.armLayout = null;
    target.thighLayout = null;
    target.calfLayout = null;
    target.waistCancel = null;
    target.hipCancel = null;
    target.bustCancel = null;
    target.armCancel = null;
    target.thighCancel = null;
    target.calfCancel = null;
    target.tbTitle = null;
    target.scrollView2 = null;
    target.llAddBodyRange = null;

    // The anonymous listeners capture the final target, so removing them drops the views'
    // references back to the activity.
    waistCancelViewRef.setOnClickListener(null);
    waistCancelViewRef = null;
    hipCancelViewRef.setOnClickListener(null);
    hipCancelViewRef = null;
    bustCancelViewRef.setOnClickListener(null);
    bustCancelViewRef = null;
    armCancelViewRef.setOnClickListener(null);
    armCancelViewRef = null;
    thighCancelViewRef.setOnClickListener(null);
    thighCancelViewRef = null;
    calfCancelViewRef.setOnClickListener(null);
    calfCancelViewRef = null;
    llAddBodyRangeViewRef.setOnClickListener(null);
    llAddBodyRangeViewRef = null;
  }
}
