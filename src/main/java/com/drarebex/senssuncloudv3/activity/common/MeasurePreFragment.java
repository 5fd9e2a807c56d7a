/*
 * Waiting screen shown before a measurement: it shows whether the scale is connected, asks for
 * location permission, and offers baby mode and device help. It registers with EventBus in
 * initData and unregisters in onDestroyView, so it also gets the BackHomeEvent posted from the
 * measure page. Leaving always follows the host: inside DeviceActivity it posts DeviceBindEvent
 * and finishes the activity, and anywhere else it pops back to HomeFragment.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.baby.BabyActivity;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.device.help.DeviceHelpFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.customview.MeasureScaleView;
import com.drarebex.senssuncloudv3.event.BackHomeEvent;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.senssuncloudv3.event.DeviceStatusEvent;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.shealth.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.utils.PermissionUtils;

public class MeasurePreFragment extends MyLazyFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.measure_scale)
    MeasureScaleView measureScale;
    Unbinder unbinder;

    public static MeasurePreFragment newInstance() {
        return new MeasurePreFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_measure_pre;
    }

    @Override
    protected void initData() {
        // Cancel follows the same exit rule as the event handlers: finish DeviceActivity after
        // posting DeviceBindEvent, or else go back.
        tvCancel.setOnClickListener(v -> {
            FragmentActivity a =
                    getActivity();
            if (a instanceof DeviceActivity) {
                EventBus.getDefault().post(new DeviceBindEvent());
                a.finish();
            } else
                getActivity().onBackPressed();
        });
        EventBus.getDefault().register(this);
        // The first status text comes from the shared connection flag, and later
        // DeviceStatusEvents keep it current.
        if (GlobalV3.isScaleConnect) {
            tvStatus.setText(getString(R.string.device_connected));
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main));
        } else {
            tvStatus.setText(getString(R.string.device_not_connected));
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.alert_red_main));
        }
        // Clears the flag that the measure page or baby mode set, so that new readings are handled
        // again.
        ScaleService.isForbid = false;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        requestPermission();
        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_measuring);

        return view;
    }

    /**
     * isGrant becomes true on grant and false only when at least one permission was denied, either
     * once or forever; otherwise it keeps its previous value.
     */
    private void requestPermission() {
        PermissionUtils.permission("android.permission-group.LOCATION")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        GlobalV3.isGrant = true;
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (permissionsDenied.size() > 0 || permissionsDeniedForever.size() > 0) {
                            GlobalV3.isGrant = false;
                        }
                    }
                })
                .request();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Asks for a fresh device status each time the page returns, and the answer arrives as a
        // DeviceStatusEvent.
        DeviceScanUtils.getInstance(getContext()).checkDeviceStatus();

        ScaleService.isForbid = false;

        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.MeasurementPage);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.MeasurementPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events with which equal to 1 change the screen. The shared isScaleConnect flag is
     * updated too, so the next initData starts with the right text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceStatusEvent msg) {
        if (msg.which == 1) {
            if (msg.isConnect) {
                tvStatus.setText(R.string.device_connected);
                GlobalV3.isScaleConnect = true;
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main));
            } else {
                tvStatus.setText(R.string.device_not_connected);
                GlobalV3.isScaleConnect = false;
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.alert_red_main));
            }
        }
    }

    /**
     * Readings without a ScaleRecord are ignored, so the page stays until a full record arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ScaleDataEvent msg) { //测量完成自动跳转另一个页面
        WeightBean data = (WeightBean) msg.obj;
        if (data.getScaleRecord() != null) {
            FragmentActivity a = getActivity();
            if (a instanceof DeviceActivity) {
                DeviceBindEvent b = new DeviceBindEvent();
                EventBus.getDefault().post(b);
                a.finish();
            }else
            popTo(HomeFragment.class,false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(BackHomeEvent msg) {
        FragmentActivity a = getActivity();
        if (a instanceof DeviceActivity) {
            DeviceBindEvent b = new DeviceBindEvent();
            EventBus.getDefault().post(b);
            a.finish();
        }else
        popTo(HomeFragment.class,false);
    }

    /**
     * Baby mode sets isForbid before opening BabyActivity, and onSupportVisible clears it on
     * return. Help opens one DeviceHelpFragment for each stored sensor of the CloudScale type, and
     * none when no sensor matches.
     */
    @OnClick({R.id.baby_layout, R.id.help_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baby_layout:
                ScaleService.isForbid = true;
                startActivity(BabyActivity.class);
                break;
            case R.id.help_layout:
                List<DeviceSensor> allDeviceSensors = DeviceSensorRepository.getAllDeviceSensors(mContext);
                for (DeviceSensor device : allDeviceSensors) {
                    if (device.getDeviceType().intValue() == BleDevice.DeviceType.CloudScale.TypeIndex) {
                        start(DeviceHelpFragment.newInstance(device.getDeviceId()));
                    }
                }
                break;
        }
    }

}
