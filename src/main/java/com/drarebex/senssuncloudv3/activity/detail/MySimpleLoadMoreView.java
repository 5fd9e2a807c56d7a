/*
 * Gives the adapter's load-more footer its layout and the ids of its loading, failed and finished
 * views. The layout comes from this app's resources but the three ids come from com.hjq.base's R,
 * so the layout must contain views with those ids.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drarebex.shealth.R;

public final class MySimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.my_quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return com.hjq.base.R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return com.hjq.base.R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return com.hjq.base.R.id.load_more_load_end_view;
    }
}
