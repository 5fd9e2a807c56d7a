/*
 * Lets a listener receive this app's RadioGroup type instead of the platform one.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform RadioGroup, with a listener that is handed this class.
 */
public class RadioGroup extends android.widget.RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The platform callback is wrapped so that the listener is handed this object; null clears
        // the callback, and the cast types the lambda as the platform listener.
        super.setOnCheckedChangeListener(listener == null ? null
                : (android.widget.RadioGroup.OnCheckedChangeListener) (group, checkedId) -> listener.onCheckedChanged(this, checkedId));
    }
}
