/*
 * Is a BridgeWebView that controls whether the view two levels up may intercept its touches. While
 * one finger is down, it keeps that ancestor from intercepting. It lets the ancestor take over
 * once onOverScrolled reports that the page hit a horizontal edge. Multi-finger gestures always
 * keep the ancestor out. The view must have a grandparent while it is being touched, or
 * getParent().getParent() throws.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MyWebView extends BridgeWebView {

    /**
     * Set from clampedX in onOverScrolled and cleared on each new ACTION_DOWN.
     */
    private boolean isScrollX = false;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = MotionEventCompat.getPointerCount(event);
        if (pointerCount == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrollX = false;
                    /**
                     * 告诉父类ScrollView等,不要拦截我的事件
                     */
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Blocks interception until the page is clamped at a horizontal edge. After
                    // that, the ancestor may take over the rest of the drag.
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger restores normal interception for the next gesture.
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            // With two or more pointers, for example a pinch, the ancestor is always blocked.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Records whether this horizontal scroll was stopped at the content's edge. ACTION_MOVE
        // reads this flag.
        this.isScrollX = clampedX;
    }
}
