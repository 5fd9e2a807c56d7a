/*
 * Final page of binding a scale: both the title bar's right action and the next button leave the
 * flow and post a DeviceBindEvent on the default EventBus. When the host is DeviceActivity it is
 * finished; otherwise the fragment stack is popped back to HomeFragment. Views are bound in
 * onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.shealth.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定成功
 */

public class BindMeasureFragment extends MyLazyFragment {
    TitleBar tbTitle;
    ImageView imageView29;
    TextView textView49;
    TextView textView50;


    TextView tvNext;

    /**
     * Kept from onCreateView so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;


    public BindMeasureFragment() {
        // Required empty public constructor
    }


    /**
     * Hides the title bar's left view, leaving the right action and the next button as the page's
     * exits.
     */
    @Override
    protected void initView() {
        //隐藏左侧按钮
        getTitleBar().getLeftView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);

        if (getActivity() instanceof DeviceActivity) {
            getActivity().finish();
        } else
            popTo(HomeFragment.class, false);
        // Posts the event without setting which, while the next button sets it to 1, so
        // subscribers can tell the two exits apart.
        DeviceBindEvent event = new DeviceBindEvent();
        EventBus.getDefault().post(event);
    }


    @Override
    protected void initData() {
        // Same exit as onRightClick except for the which value on the posted event.
        tvNext.setOnClickListener(v -> {
            if (getActivity() instanceof DeviceActivity) {
                getActivity().finish();
            } else
                popTo(HomeFragment.class, false);


            DeviceBindEvent event = new DeviceBindEvent();
            event.which = 1;
            EventBus.getDefault().post(event);
        });
    }


    public static BindMeasureFragment newInstance() {
        BindMeasureFragment fragment = new BindMeasureFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown has run.
        unbinder.unbind();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_measure;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }


}
