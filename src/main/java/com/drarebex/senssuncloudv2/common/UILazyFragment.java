/*
 * Inflates the layout when the view is created and defers setup until the Fragmentation library
 * reports the fragment visible for the first time; it then runs initData before initView, the
 * reverse of MyActivity. The activity stored at attach is used to start screens, fetch system
 * services and finish the host, and findViewById searches the inflated root.
 */
package com.drarebex.senssuncloudv2.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the lazy-loaded fragments: inflates getLayoutId(), and the first time the fragment
 * becomes visible (again after its view is rebuilt) runs initData and then initView.
 */
public abstract class UILazyFragment extends SupportFragment {

    /** The host activity, from attach on. */
    public Activity mActivity;
    private View mRootView;

    protected abstract int getLayoutId();

    /** The id of the layout's TitleBar, or 0 when it has none. */
    protected abstract int getTitleBarId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context would fail this cast.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike MyActivity, there is no check for 0, so getLayoutId must name a real layout.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Data comes first, so initView can fill the views from what initData loaded.
        initData();
        initView();
    }

    /** Refreshes the views from the fragment's data; subclasses that show data override it. */
    public void updateUI() {
    }

    public <V extends View> V findViewById(int id) {
        // Null before onCreateView, and for ids that are not in this fragment's layout.
        return mRootView == null ? null : mRootView.<V>findViewById(id);
    }

    public Object getSystemService(String name) {
        return mActivity.getSystemService(name);
    }

    /** A key the fragment may handle; false when it does not. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivityFinish(Class<? extends Activity> cls) {
        startActivityFinish(new Intent(mActivity, cls));
    }

    public void startActivityFinish(Intent intent) {
        startActivity(intent);
        // Starts the screen, then closes the whole host activity, not just this fragment.
        finish();
    }

    /** Finishes the host activity. */
    public void finish() {
        mActivity.finish();
    }
}
