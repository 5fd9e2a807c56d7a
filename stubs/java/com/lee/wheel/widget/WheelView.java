// Stand-in for the com.lee.wheel wheel library, which is not served here: only the members this app calls.
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The vertical wheel that layouts place; all its work is in TosGallery. */
public class WheelView extends TosGallery {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
