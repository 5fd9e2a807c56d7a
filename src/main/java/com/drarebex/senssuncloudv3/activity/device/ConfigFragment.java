/*
 * Runs three checks in a chain (Bluetooth on, location service on, network available) and enables
 * the next button when the chain reaches its end. It then opens the BLE scale or band add screen
 * according to type. checkConfig gives the Bluetooth item a callback that runs doCheckLocation,
 * whose callback runs doCheckNet, whose callback enables the button; in single version the chain
 * ends after location. When a check fails, its item receives through cancel a dialog builder that
 * offers the matching settings screen. refresh resets every item and the button and reruns the
 * chain whenever the page becomes visible or the right title action is clicked.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.hjq.dialog.MessageDialog;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.utils.NetWorkUtils;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.customview.CheckConfigItemView;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.shealth.R;

/**
 * 配置页面
 */
public class ConfigFragment extends MyLazyFragment  {


    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.check_blue)
    CheckConfigItemView checkBlue;
    @BindView(R.id.check_location)
    CheckConfigItemView checkLocation;
    @BindView(R.id.check_net)
    CheckConfigItemView checkNet;
    Unbinder unbinder;

    /**
     * Fetched once when the fragment is constructed and read by checkConfig on every run of the
     * chain.
     */
    private BluetoothAdapter bluetoothAdapter ;
    public static ConfigFragment newInstance() {
        return new ConfigFragment();
    }

    int type;//1秤，2手环

    public ConfigFragment() {
        super();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The button stays disabled until the last callback of the chain enables it.
        tvNext.setEnabled(false);
        tvNext.setOnClickListener(c->{
            // Any type other than 1, including the default 0 when setType was never called, leads
            // to the band screen.
            if (type==1){
                startWithPop(AddBleScaleFragment.newInstance());
            }else {
                startWithPop(AddBleBandFragment.newInstance());
            }

        });
        checkBlue.setTvName(getString(R.string.bluetooth));
        checkLocation.setTvName(getString(R.string.location_server));
        // INVISIBLE keeps the network row's space in the layout; doCheckLocation skips the network
        // check in this mode.
        if (GlobalV3.isSingleVision){
            checkNet.setVisibility(View.INVISIBLE);
        }
        checkNet.setTvName(getString(R.string.network));

    }



    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The right title action reruns every check from the start.
        refresh();
    }

    /** 刷新 */
    private void refresh() {
        // All items and the button are reset before checkConfig, so results of an earlier run
        // cannot leave the button enabled.
        checkBlue.reset();
        checkLocation.reset();
        checkNet.reset();
        tvNext.setEnabled(false);
        tvNext.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.btn_gray));
        checkConfig();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to the page, for example after a settings screen opened from one of
        // the dialogs, so changed settings are checked again.
        refresh();
    }

    @Override
    protected void initData() {
        // Stops any running scale scan and destroys the scan helper singleton before the checks
        // start.
        DeviceScanUtils.getInstance(getActivity()).stopScaleScan();
        DeviceScanUtils.getInstance(getActivity()).destroy();
        ScaleService.isForbid = true;
        checkConfig();
    }

    private void checkConfig() {
        checkBlue.start(()->{
            doCheckLocation();
        });
        // When Bluetooth is off, the item gets a builder whose confirm action requests Bluetooth
        // enabling with request code 1; the result goes to this fragment.
        if (!bluetoothAdapter.isEnabled()) {
            // A detached fragment has no activity to build the dialog with, so the failure is not
            // shown.
            if (getActivity() == null) return;
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity())
                    .setTitle(R.string.Bluetooth_is_not_turned_on)
                    .setMessage(R.string.whether_to_start)
                    // 确定按钮文本
                    .setConfirm(R.string.menu_setting)
                    // 设置取消按钮文本
                    .setCancel(R.string.operation_cancel)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            Intent opne_ble_it = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(opne_ble_it, 1);
                        }
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
            checkBlue.cancel(builder);
        }
    }

    /** 检测位置 */
    private void doCheckLocation() {
        //位置
        if (checkLocation==null) return;
        checkLocation.start(()->{
            // In single version the location callback enables the button itself and returns, so
            // doCheckNet never runs.
            if (GlobalV3.isSingleVision && tvNext!=null){
                tvNext.setBackgroundResource(R.drawable.bg_blue);
                tvNext.setEnabled(true);
                return;
            }
            doCheckNet();
        });
        // When neither location provider is on, the dialog's confirm action opens the location
        // source settings. It is started from mActivity with code 20, so any result goes to the
        // activity rather than to this fragment.
        if (!checkGPSIsOpen()) {
            if (getActivity() == null) return;
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity())
                    .setTitle(R.string.noPermissionForLocation)
                    .setMessage(R.string.whether_to_start)
                    // 确定按钮文本
                    .setConfirm(R.string.menu_setting)
                    // 设置取消按钮文本
                    .setCancel(R.string.operation_cancel)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mActivity.startActivityForResult(intent, 20);

                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                checkLocation.cancel(builder);
        }
    }

    private void doCheckNet() {
        //网络
        if (checkNet!=null) {
            checkNet.start(()->{
                // The callback checks tvNext for null because its view binding is cleared to null
                // in onDestroyView.
                if (tvNext==null)return;
                tvNext.setBackgroundResource(R.drawable.bg_blue);
                tvNext.setEnabled(true);
            });
        }
        // The network check result comes from NetWorkUtils on mContext; when no network is found,
        // the dialog offers the wireless settings screen.
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            if (getActivity() == null) return;
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity())
                    .setTitle(R.string.noOpenForWifi)
                    .setMessage(R.string.whether_to_start)
                    // 确定按钮文本
                    .setConfirm(R.string.menu_setting)
                    // 设置取消按钮文本
                    .setCancel(R.string.operation_cancel)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            Intent intent=null;
                            // Above API level 10 the public wireless settings action is used; on
                            // older levels the settings component is named explicitly. Example: on
                            // API 9 the intent targets WirelessSettings with a VIEW action.
                            if(android.os.Build.VERSION.SDK_INT>10 ){
                                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            }else{
                                intent = new Intent();
                                ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.VIEW");
                            }
                            // Started without a request code, so a return from the settings screen
                            // is picked up only by the recheck in onSupportVisible.
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
            checkNet.cancel(builder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    //位置信息是否打开
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProviderEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsProviderEnable || networkProviderEnable;
    }

}
