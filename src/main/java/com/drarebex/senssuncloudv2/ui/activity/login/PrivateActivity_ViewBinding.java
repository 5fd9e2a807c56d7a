/*
 * Binds PrivateActivity's WebView and LinearLayout fields to views found by id under a root view,
 * and releases them on unbind. The binding holds the activity only until unbind clears it, and a
 * second unbind throws.
 */
package com.drarebex.senssuncloudv2.ui.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;

public class PrivateActivity_ViewBinding implements Unbinder {
    private PrivateActivity target;

    public PrivateActivity_ViewBinding(PrivateActivity target) {
        // Uses the window's decor view as the root, so it must run after the layout is set, or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public PrivateActivity_ViewBinding(PrivateActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mainBody = Utils.findRequiredViewAsType(source, R.id.mainBody, "field 'mainBody'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrivateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mainBody = null;
    }
}
