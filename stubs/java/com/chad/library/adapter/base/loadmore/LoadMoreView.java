// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which is not served here: only
// the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The footer row shown while more items can be loaded. Its layout holds a loading view, a
 * failed view and an end view, and the row shows the one that fits the status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // In STATUS_DEFAULT the loading view shows here, whereas the library hides all three views
        // in that status.
        show(holder.getView(getLoadingViewId()), mLoadMoreStatus != STATUS_END);
        show(holder.getView(getLoadFailViewId()), false);
        show(holder.getView(getLoadEndViewId()), mLoadMoreStatus == STATUS_END);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
