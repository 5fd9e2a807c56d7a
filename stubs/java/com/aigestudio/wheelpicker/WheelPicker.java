// Stand-in for the WheelPicker library (com.aigestudio), which is not served here: only the members this app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/** A wheel of items on the platform NumberPicker. */
public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> data) {
        // A null or empty list shows one blank item here, while the library's wheel then shows
        // none.
        String[] shown = {""};
        if (data != null && !data.isEmpty()) {
            shown = new String[data.size()];
            for (int i = 0; i < shown.length; i++) shown[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }
}
