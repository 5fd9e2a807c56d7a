/*
 * Ties the horizontal scroll offset to the chart's selected record. Every scroll change converts
 * the offset into an index using the chart's intervalX and pushes it to the chart for a redraw. On
 * finger release, the last selected record goes to OnItemSelListener and the view snaps so that
 * point is centred. setConfigure must be called before scrolling, because the scroll handlers use
 * mLineChartView and bodyRanges. The chart's setInfo should run before setConfigure, since
 * setConfigure reads the chart's index.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.drarebex.dbgreendao.model.BodyRange;

import java.util.List;

public class BodyRangeMHorizontalScrollView extends HorizontalScrollView {
    private BodyRangeLineChartView mLineChartView;
    private List<BodyRange> bodyRanges;
    /**
     * Last horizontal scroll offset seen in onScrollChanged.
     */
    int currentX = -9999999;
    /**
     * Index last pushed to the chart; -1 until the first selection.
     */
    int currentIndex = -1;
    OnItemSelListener mOnItemSelListener = null;
    private BodyRange bodyRange;

    public BodyRange getBodyRange() {
        return bodyRange;
    }

    public BodyRangeMHorizontalScrollView(Context context) {
        this(context, null);
    }

    public BodyRangeMHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyRangeMHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void fling(int velocityX) {
        // Passing a quarter of the velocity shortens flings, so the selection moves in smaller
        // jumps.
        super.fling(velocityX / 4);
    }

    public void setConfigure(BodyRangeLineChartView lineChartView, List<BodyRange> bodyRanges) {
        requestLayout();
        mLineChartView = lineChartView;
        this.bodyRanges = bodyRanges;
        // The chart's index is used against this view's list, so both should hold the same
        // records.
        if (mLineChartView.getCurrentIndex() != -1) {
            bodyRange = bodyRanges.get(mLineChartView.getCurrentIndex());
            if (mOnItemSelListener != null) {
                mOnItemSelListener.OnListener(bodyRange);
            }
        } else {
            bodyRange = null;
            if (mOnItemSelListener != null) {
                mOnItemSelListener.OnListener(null);
            }
        }

        scrollFinish();
    }

    /**
     * Record most recently selected by scrolling; it is reported on release and stays null until a
     * scroll first changes the index.
     */
    BodyRange tmpBodyRange;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mOnItemSelListener != null) {
                // The listener fires on every release, even if the selection did not change.
                mOnItemSelListener.OnListener(tmpBodyRange);
            }
            // After 10 ms, snaps to currentIndex × intervalX, the offset at which that point sits
            // mid-screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo((int) (mLineChartView.intervalX * (currentIndex)), 0);
                }
            }, 10);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        currentX = l;
        setCurrentIndex(currentX);
    }

    public void scrollFinish() {
        // After a 50 ms delay, scrolls to the last point's offset and selects the last record in
        // the chart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo((int) (mLineChartView.intervalX * (bodyRanges.size() - 1)), 0);
                currentIndex = bodyRanges.size() - 1;
                mLineChartView.setCurrentIndex(currentIndex);
            }
        }, 50);
    }

    public void setCurrentIndex(int x) {
        // Uses the same rounding as the chart's setCurrentX. It does nothing when the index is
        // unchanged or the list is empty.
        if (currentIndex != Math.round(x / mLineChartView.intervalX)) {
            if (bodyRanges.size() > 0) {
                currentIndex = Math.round(x / mLineChartView.intervalX);
                if (currentIndex >= bodyRanges.size()) { //当前索引不能超过最大数
                    currentIndex = bodyRanges.size() - 1;
                } else if (currentIndex < 0) { //当前索引不能小于0
                    currentIndex = 0;
                }

                // The record is only stored here; the listener hears about it on release.
                tmpBodyRange = bodyRanges.get(currentIndex);
                mLineChartView.setCurrentIndex(currentIndex);
            }
        }
    }

    public void setOnItemSelListener(OnItemSelListener mOnItemSelListener) {
        this.mOnItemSelListener = mOnItemSelListener;
    }

    public interface OnItemSelListener {
        void OnListener(BodyRange bodyRange);
    }
}
