// Stand-in for the PinnedSectionItemDecoration library, which is not served here: only the members this app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the header row (the given view type) of the section at the top of the list drawn over
 * it, pushed up by the next header as it arrives; optionally draws a divider under each row.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    private final int headerType, dividerId;
    private final boolean enableDivider;
    private Drawable divider;
    private RecyclerView.ViewHolder header;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        dividerId = builder.dividerId;
        enableDivider = builder.enableDivider;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null && enableDivider && dividerId != 0) divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        return divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        outRect.set(0, 0, 0, d == null ? 0 : Math.max(1, d.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) return;
        int height = Math.max(1, d.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            d.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
            d.draw(c);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        while (position >= 0 && adapter.getItemViewType(position) != headerType) position--;
        if (position < 0) return;
        if (header == null) header = adapter.createViewHolder(parent, headerType);
        View view = header.itemView;
        adapter.bindViewHolder(header, position);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > first && p >= 0 && adapter.getItemViewType(p) == headerType) {
                top = Math.min(0, child.getTop() - view.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + top);
        view.draw(c);
        c.restore();
    }
}
