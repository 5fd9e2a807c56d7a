/*
 * Because both touch methods return false, the pager never takes or handles a touch. Every touch
 * therefore goes to the pages.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that leaves horizontal drags to its pages (charts that scroll), so pages change only
 * through setCurrentItem, e.g. from the tabs bound to it.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves horizontal drags to the child views, such as scrolling charts.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
