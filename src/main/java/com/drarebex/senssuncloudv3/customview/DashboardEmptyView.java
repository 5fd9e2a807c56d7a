/*
 * A dashboard card with two actions. The add button runs a callback supplied by the host. The shop
 * button starts WebActivity with a fixed page address and title as extras. Taps on both buttons
 * reach onViewClicked through the listeners the generated binding attaches during init.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.shealth.R;

public class DashboardEmptyView extends LinearLayout {
  TextView tvAdd;

  TextView tvShop;

  View view;

  Runnable add;

  Runnable shop;

  public DashboardEmptyView(Context context) {
    super(context);
    init();
  }

  public DashboardEmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DashboardEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  /**
   * The inflated root is this view, so ButterKnife binds the buttons and their click routing onto
   * it.
   */
  void init() {
    view = LayoutInflater.from(getContext()).inflate(R.layout.custom_dashboard, this);
    ButterKnife.bind(this, view);
  }

  /**
   * Dispatches on the clicked view's id. Any other id falls through and does nothing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_add:
          // The add action is optional: until setAddRun supplies a non-null Runnable, a tap on add
          // is ignored.
          if(add!=null){
            add.run();
          }
        break;
      case R.id.tv_shop:
        // Started from the view's own context, with the page address and title passed as extras
        // under the keys webUrl and title.
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("webUrl", "https://shop.m.jd.com/?shopId=1000002887");
        intent.putExtra("title", "示例店铺");
        getContext().startActivity(intent);
        break;
    }
  }

  public void setAddRun(Runnable add) {
    this.add = add;
  }

  public void setShopRun(Runnable shop) {
    this.shop = shop;
  }
}
