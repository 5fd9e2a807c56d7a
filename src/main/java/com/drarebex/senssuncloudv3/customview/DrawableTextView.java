/*
 * In the constructor, reads three drawables and their sizes from the DrawableTextView styleable,
 * defaulting each size to 20dp converted to pixels. It then sets them as compound drawables with
 * fixed bounds. The right drawable and its size can be changed later, and every setter reapplies
 * all three.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

/**
 * TextView twin of DrawableEditView: left, top and right compound drawables at the sizes the
 * DrawableTextView attributes give (20dp when left out) rather than their intrinsic sizes.
 */
public class DrawableTextView extends AppCompatTextView {
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;

    private int leftWidth;
    private int rightWidth;
    private int topWidth;

    private int leftHeight;
    private int rightHeight;
    private int topHeight;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        // For example, at a screen density of 3, 20dp gives 60px for every size that is left out.
        int size = DensityUtil.dip2px(context, 20);
        // The indexes 0 to 8 read left drawable, height, width, then right, then top. This order
        // must match the attribute order of the styleable.
        drawableLeft = attributes.getDrawable(0);
        leftHeight = attributes.getDimensionPixelOffset(1, size);
        leftWidth = attributes.getDimensionPixelOffset(2, size);
        drawableRight = attributes.getDrawable(3);
        rightHeight = attributes.getDimensionPixelOffset(4, size);
        rightWidth = attributes.getDimensionPixelOffset(5, size);
        drawableTop = attributes.getDrawable(6);
        topHeight = attributes.getDimensionPixelOffset(7, size);
        topWidth = attributes.getDimensionPixelOffset(8, size);
        attributes.recycle();
        // When none of the three drawables is given, apply is skipped, so compound drawables set
        // through the standard attributes stay in place.
        if (drawableLeft != null || drawableRight != null || drawableTop != null) {
            apply();
        }
    }

    /**
     * Gives each drawable its size and shows them; bottom is always null.
     */
    private void apply() {
        if (drawableLeft != null) {
            // Bounds must be set because setCompoundDrawables uses them as given rather than the
            // intrinsic size.
            drawableLeft.setBounds(0, 0, leftWidth, leftHeight);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, rightWidth, rightHeight);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, topWidth, topHeight);
        }
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);
    }

    /**
     * Passing null removes the right drawable, since apply skips a null drawable's bounds.
     */
    public void setDrawableRight(Drawable drawable) {
        drawableRight = drawable;
        apply();
    }

    /**
     * Each setter reapplies right away, so setting width and height one after the other applies
     * twice.
     */
    public void setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
        apply();
    }

    public void setRightHeight(int rightHeight) {
        this.rightHeight = rightHeight;
        apply();
    }
}
