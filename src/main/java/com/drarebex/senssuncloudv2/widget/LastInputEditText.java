/*
 * Edit text that keeps the caret at the end of the text: whenever the selection collapses to a
 * single position, it moves there, while range selections are left alone.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Tapping anywhere in the text still places the caret at the end.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
