/*
 * Connects HomeFragment fields to views in the fragment's layout. The constructor finds each
 * required view by id in source, casts it to the field's type and assigns it, and routes debounced
 * clicks on the head image to HomeFragment.onViewClicked. A missing id or wrong view type fails in
 * the constructor with the quoted field description. unbind clears the same fields and the head
 * listener, and a second unbind throws IllegalStateException because target is already null.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv3.customview.BandStatusView;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.ScaleStatusView;
import com.drarebex.senssuncloudv3.customview.UnitButton;
import com.drarebex.shealth.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind's guard depends on that.
     */
    private HomeFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View headView;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.bvHomeNavigation = Utils.findRequiredViewAsType(source, R.id.bv_home_navigation, "field 'bvHomeNavigation'", BottomNavigationView.class);
        target.imgScaleStatus = Utils.findRequiredViewAsType(source, R.id.img_scale_status, "field 'imgScaleStatus'", ScaleStatusView.class);
        target.imgBandStatus = Utils.findRequiredViewAsType(source, R.id.img_band_status, "field 'imgBandStatus'", BandStatusView.class);
        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", DrawableTextView.class);
        target.tvDeviceEight = Utils.findRequiredViewAsType(source, R.id.tv_device_eight, "field 'tvDeviceEight'", DrawableTextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.coMain = Utils.findRequiredViewAsType(source, R.id.co_main, "field 'coMain'", ConstraintLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        View view;
        // The description names both the field and the method, so a missing iv_head reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        headView = view;
        // Drops clicks that arrive before the next frame after an accepted one, so a quick double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.unitButton = Utils.findRequiredViewAsType(source, R.id.home_unit_button, "field 'unitButton'", UnitButton.class);

        target.dw = Utils.findRequiredViewAsType(source, R.id.dw, "field 'dw'", DrawerLayout.class);
        target.dwContent = Utils.findRequiredViewAsType(source, R.id.dw_content, "field 'dwContent'", ConstraintLayout.class);
        target.recUsers = Utils.findRequiredViewAsType(source, R.id.rec_users, "field 'recUsers'", RecyclerView.class);
        target.deviceStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'deviceStatus'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set, so the fragment keeps no view references
        // after unbind.
        target.bvHomeNavigation = null;
        target.imgScaleStatus = null;
        target.imgBandStatus = null;
        target.tvDevice = null;
        target.tvDeviceEight = null;
        target.tvName = null;
        target.coMain = null;
        target.flContainer = null;
        target.ivHead = null;

        target.unitButton = null;
        target.dw = null;
        target.dwContent = null;
        target.recUsers = null;
        target.deviceStatus = null;


        // The listener captures target, so detaching it drops that last reference to the fragment
        // held through the view.
        headView.setOnClickListener(null);
        headView = null;
    }
}
