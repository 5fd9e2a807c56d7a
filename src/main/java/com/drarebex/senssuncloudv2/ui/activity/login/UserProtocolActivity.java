/*
 * Shows the user agreement by reusing PrivateActivity's web page screen: initView only sets the
 * title, and initData loads the HTML bundled in the app into the inherited mWebView.
 */
package com.drarebex.senssuncloudv2.ui.activity.login;

import com.drarebex.shealth.R;

/**
 * The user agreement: PrivateActivity's page with the agreement shipped in the assets.
 * UserProtocolActivity_ViewBinding binds the two views.
 */
public class UserProtocolActivity extends PrivateActivity {

    @Override
    protected void initView() {
        setTitle(R.string.login_protocol_title);
    }

    @Override
    protected void initData() {
        mWebView.loadUrl("file:///android_asset/user_protocol.html");
    }
}
