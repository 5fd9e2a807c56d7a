/*
 * Adds only overLoad, a public name for MyRoundView's setOver; the dial's drawing and weight
 * display stay in MyRoundView.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The measuring screen's weight dial: MyRoundView, with overLoad for its over-range "Err".
 */
public class CustomWeightRoundView extends MyRoundView {

    public CustomWeightRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows "Err" while the scale reports a weight over its range; setWeight shows the next one.
     */
    public void overLoad(boolean overLoad) {
        // The flag goes straight to setOver, so true and false switch the state either way.
        setOver(overLoad);
    }
}
