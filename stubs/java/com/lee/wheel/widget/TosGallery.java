// Stand-in for the com.lee.wheel wheel library, which is not served here: only the members this app calls.
package com.lee.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * A vertical wheel of adapter rows (the orientation WheelView uses): the selected row sits in
 * the middle, a drag moves the rows and the one nearest the middle becomes the selection.
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };
    private boolean scrollCycle;
    private int itemHeight = 1;
    private float offset, lastY;
    private int downPosition, appliedOffset;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollCycle(boolean scrollCycle) {
        this.scrollCycle = scrollCycle;
        requestLayout();
    }

    public void setAdapter(SpinnerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        selectedPosition = 0;
        offset = 0;
        requestLayout();
        notifySelected();
    }

    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    public void setSelection(int position) {
        int count = getCount();
        if (count == 0) return;
        selectedPosition = Math.max(0, Math.min(count - 1, position));
        offset = 0;
        requestLayout();
        notifySelected();
    }

    /** The row for a position counted from the selection, or -1 past the ends of a non-cyclic wheel. */
    private int positionAt(int step) {
        int count = getCount(), p = selectedPosition + step;
        if (scrollCycle) return ((p % count) + count) % count;
        return p < 0 || p >= count ? -1 : p;
    }

    private View makeRow(int position) {
        View row = adapter.getView(position, null, this);
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        if (lp == null) lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        return row;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getCount() > 0) {
            View row = makeRow(Math.min(selectedPosition, getCount() - 1));
            int lpHeight = row.getLayoutParams().height;
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lpHeight > 0
                    ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED);
            itemHeight = Math.max(1, row.getMeasuredHeight());
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(itemHeight * 5, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        removeAllViewsInLayout();
        appliedOffset = (int) offset;
        int count = getCount();
        if (count == 0) return;
        if (selectedPosition >= count) selectedPosition = count - 1;
        int width = r - l, height = b - t;
        int rows = height / itemHeight / 2 + 2;
        for (int step = -rows; step <= rows; step++) {
            int position = positionAt(step);
            if (position < 0) continue;
            View row = makeRow(position);
            addViewInLayout(row, -1, row.getLayoutParams(), true);
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            int top = (height - itemHeight) / 2 + step * itemHeight + appliedOffset;
            row.layout(0, top, width, top + itemHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downPosition = selectedPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                int before = selectedPosition;
                offset += dy;
                while (offset > itemHeight / 2f && positionAt(-1) >= 0) {
                    selectedPosition = positionAt(-1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && positionAt(1) >= 0) {
                    selectedPosition = positionAt(1);
                    offset += itemHeight;
                }
                offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
                if (before != selectedPosition) {
                    requestLayout();
                } else {
                    for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetTopAndBottom((int) offset - appliedOffset);
                    appliedOffset = (int) offset;
                }
                return true;
            // On lift, the wheel settles on the nearest row at once and stops. There is no fling
            // here, unlike the Gallery-based library wheel, which keeps scrolling with the
            // finger's speed before it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                requestLayout();
                if (downPosition != selectedPosition) notifySelected();
                return true;
            default:
                return true;
        }
    }
}
