package com.drarebex.senssuncloudv2.ui.activity.login;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

/**
 * The user agreement: the page shipped in the assets, shown in a web view under the title bar.
 * UserProtocolActivity_ViewBinding binds the two views.
 */
public class UserProtocolActivity extends MyActivity {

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
        setTitle(R.string.login_protocol_title);
    }

    @Override
    protected void initData() {
        mWebView.loadUrl("file:///android_asset/user_protocol.html");
    }
}
