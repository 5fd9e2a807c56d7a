/*
 * Is a NestedScrollView with fading edges turned off that takes over a touch stream only for
 * vertical drags. Its onInterceptTouchEvent requires both the base class's decision and
 * YScrollDetector to agree. Horizontal drags therefore stay with child views.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MyNestedScrollView extends NestedScrollView {

    View.OnTouchListener mGestureListener;

    public MyNestedScrollView(Context context) {
        super(context);
        setFadingEdgeLength(0);
    }

    public MyNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public MyNestedScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFadingEdgeLength(0);
    }

    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of &&, the gesture detector only sees events for which the base class already
        // wants to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    /**
     * 判断是否scroll的Y方向。 Y方向返回true，X方向返回false。
     *
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Counts a scroll as vertical when the Y movement is larger. For example, dx 5 and dy
            // 12 gives true, so the scroll view intercepts.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
