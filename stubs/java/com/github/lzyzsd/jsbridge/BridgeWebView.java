// Stand-in for the JsBridge library (com.github.lzyzsd), which is not served here: only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The platform WebView; the app calls no bridge members. */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        // Nothing is set up here, unlike the library, which turns on JavaScript and installs its
        // bridge client.
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
