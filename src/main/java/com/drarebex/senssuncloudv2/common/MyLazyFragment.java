/*
 * Base fragment that, on view creation, binds views with ButterKnife, builds Retrofit service
 * proxies and a DialogAction, and wires an optional TitleBar to its own click handlers. The title
 * bar is looked up through getTitleBarId each time; an id of 0 or less, a missing view or a view
 * that is not a TitleBar all mean no title bar. runRX runs a SimpleRX callback pair across a
 * computation thread and the main thread, sharing dialogAction with the subscriber. dialogAction
 * is created in onCreateView and dismissed in onPause.
 */
package com.drarebex.senssuncloudv2.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.OtherService;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv3.rxjava.CustomSubscribe;
import com.util.dip2px.DensityUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class MyLazyFragment extends UILazyFragment implements OnTitleBarListener {


    /**
     * view
     */
    private Unbinder mButterKnife;
    /**
     * Root view from super.onCreateView, reassigned each time the view is created.
     */
    public View myFragmentView;
    /**
     * Null until onCreateView; used by runRX at subscription and by its subscriber, and dismissed
     * in onPause.
     */
    public DialogAction dialogAction;

    public Context mContext;


    /**
     * These service proxies each come from a new RetrofitManager, are rebuilt on every
     * onCreateView and are null before it.
     */
    public OtherService otherService;

    public ScaleService scaleService;

    public SubUserService subUserService;

    public UserService userService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view the parent class built, so annotated fields resolve in that
        // layout.
        mButterKnife = ButterKnife.bind(MyLazyFragment.this, view);
        mContext = getActivity();

        otherService = new RetrofitManager().create(OtherService.class);
        scaleService = new RetrofitManager().create(ScaleService.class);
        userService = new RetrofitManager().create(UserService.class);
        subUserService = new RetrofitManager().create(SubUserService.class);

        dialogAction =  new DialogAction(mContext);
        myFragmentView = view;
        // The mode is set on the host activity's window, so the keyboard neither resizes nor pans
        // anything in that activity, not only in this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments without a usable title bar return here silently and keep no click wiring.
        if (getTitleBarId() <= 0 || findViewById(getTitleBarId()) == null) {
            return;
        }
        if (!(findViewById(getTitleBarId()) instanceof TitleBar)) {
            return;
        }
        TitleBar titleBar = (TitleBar) findViewById(this.getTitleBarId());
        titleBar.setOnTitleBarListener(this);
        Drawable rightIcon = this.getTitleBar().getRightIcon();
        if (rightIcon != null) {
            // Icons are sized before use because setCompoundDrawables draws with the bounds
            // already set: 20x20 dp on the right, 20x15 dp on the left, and the left icon goes in
            // its view's end slot.
            rightIcon.setBounds(0, 0, DensityUtil.dip2px(getActivity(),20), DensityUtil.dip2px(getActivity(),20));
            this.getTitleBar().getRightView().setCompoundDrawables(null, null, rightIcon, null);
        }
        Drawable leftIcon = this.getTitleBar().getLeftIcon();
        if (leftIcon != null) {
            leftIcon.setBounds(0, 0, DensityUtil.dip2px(getActivity(),20), DensityUtil.dip2px(getActivity(),15));
            this.getTitleBar().getLeftView().setCompoundDrawables(null, null, leftIcon, null);
        }
    }

    @Override
    protected void initView() {
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getTitleBar() != null) {
            // The left view is only enabled here, so the back control is usable again whenever the
            // fragment comes back to the front.
            getTitleBar().getLeftView().setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialogAction != null) {
            // Dismissing here keeps a loading dialog from staying on screen after the fragment
            // leaves.
            dialogAction.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 获取标题栏对象
    public TitleBar getTitleBar() {
        // Same checks as onViewCreated; returns null when there is no title bar, so callers must
        // check for null as onResume does.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) != null && findViewById(this.getTitleBarId()) instanceof TitleBar) {
            return (TitleBar) findViewById(this.getTitleBarId());
        }
        return null;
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
    public void onTitleClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        if (getActivity() != null) {
            // The null check covers a fragment no longer attached to an activity.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onRightClick(View v) {
    }

    protected void selectServer() {
    }

    public void runRX(SimpleRX simpleRX, boolean showRotateLoading){
        // simpleRX.onCall runs on a computation thread and simpleRX.onNext on the main thread when
        // the subscriber receives an item; a null simpleRX skips both.
        Observable observable = Observable.create(new CustomSubscribe() {

            @Override
            public void call() {
                if (simpleRX != null) {
                    simpleRX.onCall();
                }
            }
        }).subscribeOn(Schedulers.computation());// 指定 subscribe() 发生在计算线程
        if (showRotateLoading) {
            // dialogAction runs at subscription time only when showRotateLoading is true, though
            // the subscriber gets it either way.
            observable = observable.doOnSubscribe(dialogAction);
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction,getActivity()) {
            @Override
            public void onNext(Object object) {
                if (simpleRX!= null) {
                    simpleRX.onNext();
                }
            }
        });
    }

    /**
     * onCall holds the background work for runRX, onNext the follow-up on the main thread.
     */
    public interface SimpleRX{
        void onCall();
        void onNext();
    }
}
