/*
 * Fills the three view fields of DataListFragment from the inflated layout and clears them again
 * on unbind. The constructor looks up each id as a required view of the stated type, and unbind
 * sets the same fields to null.
 */
package com.drarebex.movinglife.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class DataListFragment_ViewBinding implements Unbinder {
    private DataListFragment target;

    @UiThread
    public DataListFragment_ViewBinding(DataListFragment target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataListFragment target = this.target;
        // A second unbind call fails at once, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.rvList = null;
        target.tvTarget = null;
    }
}
