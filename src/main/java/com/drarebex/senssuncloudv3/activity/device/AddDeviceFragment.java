/*
 * Shows the add-device screen with three choices (Bluetooth scale, Wi-Fi scale and band), and
 * hides each choice whose device type is already stored. initView sets visibility from the stored
 * device list, the host-user check and the single-version flag, then wires clicks. The scale and
 * band choices go either to DeviceLocationActivity or to ConfigFragment with type 1 or 2, and the
 * Wi-Fi choice opens a bottom popup with further paths. setRegister must be called before initView
 * runs, because initView reads the flag once. Visibility changes of the page are reported as page
 * start and end to SStatisticsManage.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.movinglife.activity.home.DeviceLocationActivity;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.device.addwifi.AddWifiScaleFragment;
import com.drarebex.senssuncloudv3.activity.device.addwifi.AddWifiScaleInfoActivity;
import com.drarebex.senssuncloudv3.utils.GlobalUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.shealth.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 *  desc   :添加设备
 */
public class AddDeviceFragment extends MyLazyFragment  {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.iv_ble_scale)
    ImageView ivBleScale;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.iv_band)
    ImageView ivBand;
    @BindView(R.id.tv_ble_scale_title)
    TextView tvBleScaleTitle;
    @BindView(R.id.tv_wifi_title)
    TextView tvWifiTitle;
    @BindView(R.id.tv_band_title)
    TextView tvBandTitle;
    Unbinder unbinder;
    /**
     * Set by the hosting activity through setRegister; when false, initView hides the title bar's
     * right view, so onRightClick can only be reached in the register flow.
     */
    private boolean isRegister;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has built the view from getLayoutId, so the bound
        // fields are only usable from initView on; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; click listeners set in initView still hold this fragment but
        // must not touch the views afterwards.
        unbinder.unbind();
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device;
    }


    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        if(!isRegister){
            getTitleBar().getRightView().setVisibility(View.GONE);
        }
        // Sets a static flag shared with ScaleService; ConfigFragment.initData sets the same flag
        // to true.
        ScaleService.isForbid = true;
        popUpWin = new BasePopUpWin(getActivity());
        List<DeviceSensor> deviceList = DeviceSensorRepository.getAllDeviceSensors(getActivity());

        // Each stored device is mapped by its id to a DataType, and one device of a type is enough
        // to hide that choice; other types match no case and change nothing. Example: a stored
        // WiFiFatScale hides ivWifi and tvWifiTitle while the scale and band stay visible; an
        // empty list leaves all three shown.
        for (DeviceSensor device:deviceList) {
            switch (DeviceSensor.GetDevice(device.getDeviceId()).DataType){
                case SportScale:
                    tvBandTitle.setVisibility(View.GONE);
                    ivBand.setVisibility(View.GONE);
                    break;
                case WiFiFatScale:
                    tvWifiTitle.setVisibility(View.GONE);
                    ivWifi.setVisibility(View.GONE);
                    break;
                case CloudScale:
                    ivBleScale.setVisibility(View.GONE);
                    tvBleScaleTitle.setVisibility(View.GONE);
                    break;
            }
        }
        // A non-host user never sees the band choice, whatever devices are stored.
        if(!MyApp.currentIsHostUser()){
            tvBandTitle.setVisibility(View.GONE);
            ivBand.setVisibility(View.GONE);
        }

        ivBleScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the location-permission check returns true, the user is sent to
                // DeviceLocationActivity instead of the configuration checks; otherwise
                // ConfigFragment opens with type 1, which its next button maps to
                // AddBleScaleFragment.
                if (GlobalUtils.isShowLocationPermission(com.drarebex.permission.Utils.getApp())){
                    Intent intent = new Intent(mActivity,
                            DeviceLocationActivity.class);
                    mActivity.startActivity(intent);
                }else {
                    ConfigFragment instance = ConfigFragment.newInstance();
                    instance.setType(1);
                    AddDeviceFragment.this.start(instance);
                    // The scale_add statistics event is sent only on the scale path, not for the
                    // band.
                    SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_add);
                }
            }
        });

        ivWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiScaleDialog();
            }
        });
        ivBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalUtils.isShowLocationPermission(com.drarebex.permission.Utils.getApp())){
                    Intent intent = new Intent(mActivity,
                            DeviceLocationActivity.class);
                    mActivity.startActivity(intent);
                }else {
                    ConfigFragment instance = ConfigFragment.newInstance();
                    // Type 2 makes ConfigFragment's next button open AddBleBandFragment.
                    instance.setType(2);
                    AddDeviceFragment.this.start(instance);
                }
            }
        });
        // This check runs after the listeners are wired, so in single version the Wi-Fi views keep
        // their listener but are hidden.
        if (GlobalV3.isSingleVision){
            ivWifi.setVisibility(View.GONE);
            tvWifiTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    public static AddDeviceFragment newInstance() {
        return new AddDeviceFragment();
    }


    /**
     * Created anew on every initView with the current activity and reused by each wifiScaleDialog
     * call.
     */
    BasePopUpWin popUpWin;
    /**
     * Shows the popup first and then looks up its views, so the content from dialog_wifiscale_add
     * exists when findViewById runs. Each call sets new listeners on the same views, replacing
     * those of the earlier call.
     */
    private void wifiScaleDialog() {
        popUpWin.setPopupGravity(Gravity.BOTTOM);
        popUpWin.showPopupWindow();
        TextView mAddWifiScaleTv = (TextView) popUpWin.findViewById(R.id.add_wifiscale_tv);
        TextView mAddWifiScaleTv2 = (TextView) popUpWin.findViewById(R.id.add_wifiscale_tv2);
        TextView mQrWifiScaleTv = (TextView) popUpWin.findViewById(R.id.qr_wifiscale_tv);
        TextView mCancelTv = (TextView)  popUpWin.findViewById(R.id.cancel_tv);

        mAddWifiScaleTv.setOnClickListener(c->{
            // Pushes the Wi-Fi scale fragment onto this fragment's stack, then closes the popup.
            start(AddWifiScaleFragment.newInstance());
            popUpWin.dismiss();
        });
        mAddWifiScaleTv2.setOnClickListener(c->{
        });
        // The QR path passes "isQr" as the string "true" rather than a boolean, so the receiving
        // activity has to read it with getStringExtra.
        mQrWifiScaleTv.setOnClickListener(c->{
            popUpWin.dismiss();
            Intent intent = new Intent(mContext, AddWifiScaleInfoActivity.class);
            intent.putExtra("isQr", "true");
            startActivity(intent);
        });
        mCancelTv.setOnClickListener(c->{
            popUpWin.dismiss();
        });
    }


    /**
     * After the base handling, backs out of the hosting activity; the right view is visible only
     * when isRegister is true.
     */
    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        getActivity().onBackPressed();
    }

    /**
     * Inner, non-static popup whose content is always the dialog_wifiscale_add layout; it holds a
     * reference to the enclosing fragment.
     */
    public class BasePopUpWin extends BasePopupWindow {
        public BasePopUpWin(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            View v = createPopupById(R.layout.dialog_wifiscale_add);
            return v;
        }
    }

    /**
     * Each time the page becomes visible a page start for AddDevice is sent, matched by the page
     * end in onSupportInvisible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.AddDevice);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.AddDevice);
    }
}
