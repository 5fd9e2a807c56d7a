/*
 * Keeps a growing list of items behind a RecyclerView: addData appends and clearData empties, each
 * followed by a full redraw, and getItemCount reads the list size, counting no list as zero rows.
 */
package com.drarebex.senssuncloudv2.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over rows of type T: null data until some is added, one row per item.
 */
public abstract class MyRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.ViewHolder> extends BaseRecyclerViewAdapter<VH> {

    private List<T> mDataSet;

    public MyRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /** The items shown, or null before any were added. */
    public List<T> getData() {
        // Returns the adapter's own list, not a copy; changing it directly needs a notify call
        // before the change shows.
        return mDataSet;
    }

    /** Appends the items to the list and redraws it. */
    public void addData(List<T> data) {
        // A null batch changes nothing; two batches of 3 and 2 items give 5 rows.
        if (data == null) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    /** Empties the list and redraws it. */
    public void clearData() {
        // The list object is kept and reused by the next addData.
        if (mDataSet != null) {
            mDataSet.clear();
        }
        notifyDataSetChanged();
    }

    /** A row inflated from a layout, with a shortcut to set the text of one of its views. */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        public void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }
    }
}
