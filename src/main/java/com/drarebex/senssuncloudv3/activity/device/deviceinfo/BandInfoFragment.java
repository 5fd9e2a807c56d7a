/*
 * Shows the information and settings page of a band device. ButterKnife binds the views in
 * onCreateView, and onDestroyView releases them. initView sets the message switch from a stored
 * preference. The DeviceSensor is handed in through setDeviceSensor after newInstance, not through
 * arguments.
 */
package com.drarebex.senssuncloudv3.activity.device.deviceinfo;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

public class BandInfoFragment extends MyLazyFragment {
    /**
     * Returned by ButterKnife.bind and kept so that onDestroyView can clear the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.imageView24)
    ImageView imageView24;
    @BindView(R.id.deviceName)
    TextView deviceName;
    @BindView(R.id.deviceMac)
    TextView deviceMac;
    @BindView(R.id.deviceVersion)
    TextView deviceVersion;
    @BindView(R.id.devicePower)
    TextView devicePower;
    @BindView(R.id.constraintLayout6)
    LinearLayout constraintLayout6;
    @BindView(R.id.CallPhoneLayout)
    LinearLayout CallPhoneLayout;
    @BindView(R.id.LongSitLayout)
    LinearLayout LongSitLayout;
    @BindView(R.id.AlarmLayout)
    LinearLayout AlarmLayout;
    @BindView(R.id.NoticeLayout)
    LinearLayout NoticeLayout;
    @BindView(R.id.TakephotoLayout)
    LinearLayout TakephotoLayout;
    @BindView(R.id.slipLost)
    Switch slipLost;
    @BindView(R.id.SlipLostLayout)
    LinearLayout SlipLostLayout;
    @BindView(R.id.slipFindPhone)
    Switch slipFindPhone;
    @BindView(R.id.SlipFindPhoneLayout)
    LinearLayout SlipFindPhoneLayout;
    @BindView(R.id.slipMsg)
    Switch slipMsg;
    @BindView(R.id.SlipMsgLayout)
    LinearLayout SlipMsgLayout;
    @BindView(R.id.slipMusic)
    Switch slipMusic;
    @BindView(R.id.SlipMusicLayout)
    LinearLayout SlipMusicLayout;
    @BindView(R.id.HeartLayout)
    LinearLayout HeartLayout;
    @BindView(R.id.NightLayout)
    LinearLayout NightLayout;
    @BindView(R.id.ScreenLayout)
    LinearLayout ScreenLayout;
    @BindView(R.id.FirmwareVersionLayout)
    LinearLayout FirmwareVersionLayout;
    @BindView(R.id.restartDevice)
    LinearLayout restartDevice;
    @BindView(R.id.unlink)
    Button unlink;
    @BindView(R.id.nestedScrollView3)
    NestedScrollView nestedScrollView3;

    /**
     * Set from outside through setDeviceSensor and not kept in the fragment's arguments, so a
     * fragment the system recreates starts with it null.
     */
    DeviceSensor deviceSensor;

    @Override
    protected void initView() {
        // Reads the "SlipMessage" flag from the "member" group, defaulting to true; the cast
        // requires the stored value to be a Boolean.
        boolean readConfig = (Boolean) PreferencesUtils.readConfig(getActivity() , "member", "SlipMessage", true, 2);
        if(readConfig){
            slipMsg.setChecked(true);
        }else{
            slipMsg.setChecked(false);
        }
    }

    public void setDeviceSensor(DeviceSensor deviceSensor) {
        this.deviceSensor = deviceSensor;
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates the fragment with no arguments; callers pass the device afterwards through
     * setDeviceSensor.
     */
    public static BandInfoFragment newInstance() {
        BandInfoFragment fragment = new BandInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding must follow so that every bound field refers
        // to this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder =  ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone; unbinding twice throws, so each bind is
        // paired with one unbind.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_info;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
