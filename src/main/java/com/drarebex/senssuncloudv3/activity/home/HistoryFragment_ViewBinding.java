/*
 * Connects HistoryFragment's view fields to the views in its inflated layout. The constructor
 * looks up each required view by id and casts it to its field's type, and unbind sets every one of
 * those fields back to null.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.drarebex.shealth.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are bound. It is null once unbind has run.
     */
    private HistoryFragment target;


    @UiThread
    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or its
        // view has another type, so each of these views must exist in the layout.
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llCover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMonth = null;
        target.tvYear = null;
        target.tvTime = null;
        target.calendarView = null;
        target.rvList = null;
        target.llCover = null;
        target.imgLeft = null;
        target.imgRight = null;

    }
}
