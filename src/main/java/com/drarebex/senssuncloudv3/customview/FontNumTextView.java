/*
 * A TextView subclass with no behaviour of its own: the attribute-taking constructors call init,
 * which is empty, and the context-only constructor skips it.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontNumTextView extends TextView {

    public FontNumTextView(Context context) {
        super(context);
    }

    public FontNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
    }
}
