// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

/**
 * Turns a chart's touches into taps (highlight the value under the finger), drags, two-finger
 * zooms, double taps, long presses and flings (the drag slows down by the chart's friction per
 * frame), and tells the chart's OnChartGestureListener of each.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public enum ChartGesture {
        /**
         * The library's ChartGesture also has Y_ZOOM, PINCH_ZOOM and FLING; this stub has none of
         * them, so a listener here is never handed those values.
         */
        NONE, DRAG, X_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS
    }

    private final Chart<?> mChart;
    private final GestureDetector mDetector;
    private final int mTouchSlop;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private float mStartX, mStartY, mLastX, mLastY, mLastSpan;
    private boolean mMoving;
    private float mVelocity;
    private long mFrameTime;
    private MotionEvent mFlingEvent;

    private final Runnable mDecelerate = new Runnable() {
        @Override
        public void run() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // This stub slides along x only, with the y step always 0; the library's deceleration
            // moves the chart along both axes.
            float dx = mVelocity * (now - mFrameTime) / 1000f;
            mFrameTime = now;
            mVelocity *= mChart.getDragDecelerationFrictionCoef();
            if (mChart.performDrag(0f, 0f, dx, 0f) == null) {
                return;
            }
            OnChartGestureListener l = mChart.getOnChartGestureListener();
            if (l != null) {
                l.onChartTranslate(mFlingEvent, dx, 0f);
            }
            if (Math.abs(mVelocity) >= 50f) {
                mChart.postOnAnimation(this);
            }
        }
    };

    public ChartTouchListener(Chart<?> chart) {
        mChart = chart;
        mDetector = new GestureDetector(chart.getContext(), this);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        mDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mChart.removeCallbacks(mDecelerate);
                mLastGesture = ChartGesture.NONE;
                mMoving = false;
                mStartX = mLastX = x;
                mStartY = mLastY = y;
                if (l != null) {
                    l.onChartGestureStart(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Drag on from the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                mStartX = mLastX = event.getX(stays);
                mStartY = mLastY = event.getY(stays);
                mMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Two fingers only ever zoom along x here, by the ratio of their horizontal
                // distance, and report scaleY as 1; the library can also zoom along y or in both
                // directions.
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    float factor = span / mLastSpan;
                    if (mLastSpan > mTouchSlop && span > mTouchSlop
                            && mChart.performZoom(factor, (event.getX(0) + event.getX(1)) / 2f)) {
                        mLastGesture = ChartGesture.X_ZOOM;
                        disallowParentIntercept(v);
                        if (l != null) {
                            l.onChartScale(event, factor, 1f);
                        }
                    }
                    mLastSpan = span;
                    break;
                }
                if (!mMoving && Math.hypot(x - mStartX, y - mStartY) > mTouchSlop) {
                    mMoving = true;
                }
                if (mMoving) {
                    ChartGesture gesture = mChart.performDrag(mLastX, mLastY, x, y);
                    if (gesture != null) {
                        mLastGesture = gesture;
                        disallowParentIntercept(v);
                        if (gesture == ChartGesture.DRAG && l != null) {
                            l.onChartTranslate(event, x - mLastX, y - mLastY);
                        }
                    }
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (l != null) {
                    l.onChartGestureEnd(event, mLastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return event.getPointerCount() < 2 ? 0f : Math.abs(event.getX(0) - event.getX(1));
    }

    private static void disallowParentIntercept(View v) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        mChart.performTap(e.getX(), e.getY());
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        mChart.performClick();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        if (mChart instanceof BarLineChartBase && ((BarLineChartBase<?>) mChart).isDoubleTapToZoomEnabled()) {
            mChart.performZoom(1.4f, e.getX());
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null && e1 != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        if (mLastGesture == ChartGesture.DRAG && mChart.isDragDecelerationEnabled()) {
            if (mFlingEvent != null) {
                mFlingEvent.recycle();
            }
            mFlingEvent = MotionEvent.obtain(e2);
            mVelocity = velocityX;
            mFrameTime = AnimationUtils.currentAnimationTimeMillis();
            mChart.postOnAnimation(mDecelerate);
        }
        return true;
    }
}
