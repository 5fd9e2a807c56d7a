/*
 * Binds the two buttons of DashboardEmptyView into its fields and sends taps on both to its
 * onViewClicked. It keeps its own reference to each button so that unbind can remove the listeners
 * after nulling the target's fields. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DashboardEmptyView_ViewBinding implements Unbinder {
  private DashboardEmptyView target;

  private View tvAddClickView;
  private View tvShopClickView;

  public DashboardEmptyView_ViewBinding(DashboardEmptyView target) {
    this(target, target);
  }

  /**
   * A missing id, or a view that is not a TextView, makes the helper throw IllegalStateException
   * naming the quoted field.
   */
  public DashboardEmptyView_ViewBinding(final DashboardEmptyView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    // Debounced, so a rapid second tap that arrives before the first tap's handling has finished
    // on the main thread does not reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onViewClicked'");
    target.tvShop = Utils.castView(view, R.id.tv_shop, "field 'tvShop'", TextView.class);
    tvShopClickView = view;
    // Shares the same handler as add; the target chooses the action by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a repeat call fails at the null check.
    DashboardEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.tvShop = null;

    // Removing the listeners ends the references their anonymous classes hold from the buttons
    // back to the target.
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    tvShopClickView.setOnClickListener(null);
    tvShopClickView = null;
  }
}
