/*
 * Assigns HistoryListFragment's four view fields from views looked up by id in the inflated
 * layout, and sets them back to null on unbind. Each lookup uses findRequiredViewAsType, so a
 * missing view, or one of the wrong type, fails at bind time.
 */
package com.drarebex.movinglife.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class HistoryListFragment_ViewBinding implements Unbinder {
    private HistoryListFragment target;

    public HistoryListFragment_ViewBinding(HistoryListFragment target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        // This id is taken from the R class of the blelib package, not from the app's own R class.
        target.tvUnit = Utils.findRequiredViewAsType(source, drarebex.blelib.R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.llFiled = Utils.findRequiredViewAsType(source, R.id.ll_filed, "field 'llFiled'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryListFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tbTitle = null;
        target.tvUnit = null;
        target.llFiled = null;
        target.rvList = null;
    }
}
