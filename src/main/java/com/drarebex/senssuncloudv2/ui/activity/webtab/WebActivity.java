/*
 * Hosts one WebView: initView sets it up with JavaScript and DOM storage on and applies the title,
 * and initData loads the page. initView must run before initData because initData uses mWebView.
 */
package com.drarebex.senssuncloudv2.ui.activity.webtab;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

/**
 * Shows a web page: the intent's "webUrl" extra in a web view, its "title" extra in the title bar.
 * Links open in the same view, and back goes back through the visited pages first.
 */
public class WebActivity extends MyActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient a clicked link would be handed to an outside browser; the
        // default client keeps navigation here.
        mWebView.setWebViewClient(new WebViewClient());
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("webUrl");
        // With no "webUrl" extra the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }
}
