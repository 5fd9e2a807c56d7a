/*
 * An AppCompatEditText that shows optional left, top and right drawables at fixed pixel sizes.
 * When inflated from XML, init reads each drawable and its width and height from the
 * DrawableTextView styleable. onMeasure fills any size still 0 with 20dp and sets each drawable's
 * bounds, and onDraw hands the three drawables to setCompoundDrawables with no bottom drawable.
 * The setters swap a drawable and call invalidate, but a drawable's bounds are set only when
 * onMeasure next runs. The context-only constructor skips init, so all drawables stay null until a
 * setter is called.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

public class DrawableEditView extends AppCompatEditText {
    public DrawableEditView(Context context) {
        super(context);

    }

    public DrawableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        // Entries are read by their position in the styleable array: 0, 1 and 2 are the left
        // drawable, height and width, 3 to 5 are the same for the right, and 6 to 8 for the top.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawableLeft = attributes.getDrawable(0);
        drawableRight = attributes.getDrawable(3);
        drawableTop = attributes.getDrawable(6);

        // Sizes default to 20dp and are read only when that drawable is set; otherwise they stay
        // 0 until onMeasure gives a drawable set later the 20dp default.
        if (drawableLeft != null) {
            leftWidth = attributes.getDimensionPixelOffset(2, DensityUtil.dip2px(context,20));
            leftHeight = attributes.getDimensionPixelOffset(1, DensityUtil.dip2px(context,20));

        }
        if (drawableRight != null) {
            rightWidth = attributes.getDimensionPixelOffset(5, DensityUtil.dip2px(context,20));
            rightHeight = attributes.getDimensionPixelOffset(4, DensityUtil.dip2px(context,20));

        }
        if (drawableTop != null) {
            topWidth = attributes.getDimensionPixelOffset(8, DensityUtil.dip2px(context,20));
            topHeight = attributes.getDimensionPixelOffset(7, DensityUtil.dip2px(context,20));
        }

        // The TypedArray is handed back here, so every attribute must be read above this line.
        attributes.recycle();
    }

    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;

    private int leftWidth;
    private int rightWidth;
    private int topWidth;

    private int leftHeight;
    private int rightHeight;
    private int topHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A size of 0 counts as unset, so an explicit 0 in XML or a drawable given only by a
        // setter also ends up at this 20dp default.
        int defaultSize = DensityUtil.dip2px(getContext(), 20);
        if (drawableLeft != null) {
            if (leftWidth == 0) leftWidth = defaultSize;
            if (leftHeight == 0) leftHeight = defaultSize;
            // Bounds start at the origin; setCompoundDrawables draws with the bounds a drawable
            // already has, which is why they are set here before onDraw passes it on.
            drawableLeft.setBounds(0, 0, leftWidth, leftHeight);
        }
        if (drawableRight != null) {
            if (rightWidth == 0) rightWidth = defaultSize;
            if (rightHeight == 0) rightHeight = defaultSize;
            drawableRight.setBounds(0, 0, rightWidth, rightHeight);
        }
        if (drawableTop != null) {
            if (topWidth == 0) topWidth = defaultSize;
            if (topHeight == 0) topHeight = defaultSize;
            drawableTop.setBounds(0, 0, topWidth, topHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reapplied on every draw so that drawables swapped in by the setters are picked up; the
        // bottom slot is always null.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);
    }

    public void setDrawableLeft(Drawable drawable) {
        drawableLeft = drawable;
        invalidate();
    }

    public void setDrawableLeft(int resid) {
        drawableLeft = getContext().getResources().getDrawable(resid);
        invalidate();
    }

    public void setDrawableRight(Drawable drawable) {
        drawableRight = drawable;
        invalidate();
    }

    public void setDrawableRight(int resid) {
        drawableRight = getContext().getResources().getDrawable(resid);
        invalidate();
    }

    /**
     * Despite its name, this sets the top drawable, the same field setDrawableTop fills from a
     * resource id.
     */
    public void setDrawable(Drawable drawable) {
        drawableTop = drawable;
        invalidate();
    }

    public void setDrawableTop(int resid) {
        drawableTop = getContext().getResources().getDrawable(resid);
        invalidate();
    }


}
