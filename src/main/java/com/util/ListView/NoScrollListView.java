/*
 * Measures a ListView to the full height of its rows so it can sit inside a scrolling page. The
 * page then scrolls the rows instead of the list scrolling itself.
 */
package com.util.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for lists inside a scrolling page.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 stays within a MeasureSpec's size bits while exceeding any real
        // content. With AT_MOST, ListView measures every row and takes their total height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
