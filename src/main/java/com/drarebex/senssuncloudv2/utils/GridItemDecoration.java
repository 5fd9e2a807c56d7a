/*
 * Draws a horizontal divider drawable under each child the RecyclerView currently shows. The
 * divider spans the list width inside its horizontal padding.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarebex.senssuncloudv2.R;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public GridItemDecoration(Context context) {
        // Loaded once here and reused for every child on every draw pass.
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height. A child whose bottom is at 200 with a margin of 4 gets
            // a divider from 204 to 204 plus that height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
