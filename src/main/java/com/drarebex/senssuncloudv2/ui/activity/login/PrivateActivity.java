/*
 * Shows a bundled HTML page in a WebView, using MyActivity's start sequence and its title bar.
 */
package com.drarebex.senssuncloudv2.ui.activity.login;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

/**
 * The privacy policy: the page shipped in the assets, shown in a web view under the title bar.
 * PrivateActivity_ViewBinding binds the two views.
 */
public class PrivateActivity extends MyActivity {

    WebView mWebView;
    LinearLayout mainBody;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        setTitle(R.string.login_privacy_title);
    }

    @Override
    protected void initData() {
        // Runs after binding and after initView, so mWebView is already set; the android_asset
        // path reads the file from the app's assets.
        mWebView.loadUrl("file:///android_asset/private.html");
    }
}
