// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.components;

/** The chart's key: a form and a label for each data set (each slice for a pie). */
public class Legend extends ComponentBase {

    /**
     * This stub offers only TOP and BOTTOM; the library's enum also has CENTER.
     */
    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    /**
     * This stub offers only LEFT and RIGHT; the library's enum also has CENTER.
     */
    public enum LegendHorizontalAlignment {
        LEFT, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendVerticalAlignment mVertical = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontal = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside;

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVertical;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVertical = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontal;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontal = alignment;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    /** Inside: placed in the chart's content area; otherwise at the edges of the view. */
    public void setDrawInside(boolean inside) {
        mDrawInside = inside;
    }
}
