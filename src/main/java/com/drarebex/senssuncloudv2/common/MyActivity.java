/*
 * Gives every screen the same start sequence: onCreate builds the four cloud API services and the
 * loading dialog, sets the layout, binds views with ButterKnife and wires the title bar. Only then
 * does it call initView and initData, so subclasses can use all of these in both. The title bar is
 * looked up by id on each use, and its left button acts as the back key.
 */
package com.drarebex.senssuncloudv2.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.OtherService;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities, the twin of MyLazyFragment: sets the layout, binds the views,
 * builds the HTTP services and the loading dialog, and handles title-bar clicks. Views are bound
 * before initView and initData run, in that order.
 */
public abstract class MyActivity extends SupportActivity implements OnTitleBarListener {

    public DialogAction dialogAction;

    public Context mContext;

    public OtherService otherService;

    public ScaleService scaleService;

    public SubUserService subUserService;

    public UserService userService;

    /** The layout to show, or 0 for none. */
    protected abstract int getLayoutId();

    /** The id of the layout's TitleBar, or 0 when it has none. */
    protected abstract int getTitleBarId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Each service gets its own RetrofitManager, which fixes the server as it is at this
        // moment.
        otherService = new RetrofitManager().create(OtherService.class);
        scaleService = new RetrofitManager().create(ScaleService.class);
        userService = new RetrofitManager().create(UserService.class);
        subUserService = new RetrofitManager().create(SubUserService.class);
        dialogAction = new DialogAction(this);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout just set; with getLayoutId 0 there is no layout to search.
        ButterKnife.bind(this);
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog must not outlive its window.
        if (dialogAction != null) {
            dialogAction.dismiss();
        }
    }

    /** The layout's TitleBar, or null when getTitleBarId names none. */
    public TitleBar getTitleBar() {
        // Looked up on each call. A missing view, or a view of another class, gives null, so
        // screens without a bar need no special case, and a setTitle before the layout exists only
        // reaches the window title.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            return (TitleBar) findViewById(getTitleBarId());
        }
        return null;
    }

    /** The title goes to the title bar as well. */
    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int) resolves the string and calls this method, so setting the title
        // by resource id updates the bar as well.
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** Whether the activity may be closed by a swipe from its edge; subclasses turn it off. */
    public boolean isSupportSwipeBack() {
        return true;
    }

    public void startActivityFinish(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    /** Finishes with the given result code for the activity that started this one. */
    public void finishResult(int resultCode) {
        // setResult must come before finish for the code to reach the caller's onActivityResult.
        setResult(resultCode);
        finish();
    }

    public void toast(CharSequence content) {
        ToastUtils.show(content);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    public void toast(Object object) {
        ToastUtils.show(object);
    }

    @Override
    public void onLeftClick(View v) {
        // The bar's left button behaves like the back key, including any onBackPressed override.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
