/*
 * Hosts the device-adding flow: it binds its container view and loads AddDeviceFragment as the
 * root fragment, passing on the "Register" boolean extra from the launching intent.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

/**
 *  desc   :添加设备
 */
public class DeviceActivity extends MyActivity {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    protected int getTitleBarId() {
        // Zero is returned because this layout has no title bar of its own; each fragment brings
        // its own.
        return 0;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        boolean isRegister = false;
        if (getIntent()!=null){
            // A missing extra defaults to false, which makes AddDeviceFragment hide its title
            // bar's right view.
            isRegister = getIntent().getBooleanExtra("Register",false);
        }
        AddDeviceFragment addDeviceFragment = AddDeviceFragment.newInstance();
        addDeviceFragment.setRegister(isRegister);
        // The flag is set before loading, so it is already in place when the fragment's initView
        // runs.
        loadRootFragment(R.id.fl_container,addDeviceFragment);
    }

    @Override
    protected void initData() {

    }
}
