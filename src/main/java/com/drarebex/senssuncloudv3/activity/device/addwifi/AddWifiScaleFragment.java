/*
 * First screen of Wi-Fi scale setup inside a fragment stack. It listens for DeviceBindEvent on the
 * EventBus from initData until onDestroy, so a bind completed further on, in ConnectWifiFragment,
 * still reaches it while it sits underneath.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.content.Intent;

import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.shealth.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加WiFi秤: how to put the Wi-Fi scale into network setup; Next goes on to ConnectWifiFragment,
 * which sends the Wi-Fi to the scale and pairs it. Once the scale is bound, the user's weight is
 * asked for the scale (WifiWeightActivity).
 */
public class AddWifiScaleFragment extends MyLazyFragment {

    public static AddWifiScaleFragment newInstance() {
        return new AddWifiScaleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_wifi_scale;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // start pushes ConnectWifiFragment onto the same fragment stack, leaving this fragment
        // registered below it.
        findViewById(R.id.tv_next).setOnClickListener(v -> start(ConnectWifiFragment.newInstance()));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in initData; the bus must not keep calling a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The handler runs on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceBindEvent event) {
        // A detached fragment has no activity to start from, so the event is then ignored; this
        // screen itself stays open.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), WifiWeightActivity.class));
        }
    }
}
