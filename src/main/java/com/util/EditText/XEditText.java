/*
 * Subclass of AppCompatEditText that adds only the constructor used by layout inflation; it has no
 * behaviour of its own.
 */
package com.util.EditText;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text field the layouts declare for passwords; it behaves as a plain EditText.
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
