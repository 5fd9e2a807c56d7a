/*
 * Picks one help text for a device from its id and shows the id above it. Ids that are missing or
 * shorter than 10 characters count as Noidentify without asking DeviceSensor. The text is first
 * chosen by the mode's DataType (band or Wi-Fi scale), then by the exact broadcast-scale modes,
 * and every other mode falls to the BLE-scale text.
 */
package com.drarebex.senssuncloudv3.activity.device.help;

import android.os.Bundle;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.shealth.R;

/**
 * 设备帮助: how to wake, bind and weigh with the device whose id (or advertised manufacturer
 * string) it is opened with. The help text follows the device's kind.
 */
public class DeviceHelpFragment extends MyLazyFragment {

    /**
     * Argument key shared by newInstance and initView.
     */
    private static final String DEVICE_ID = "deviceId";

    public static DeviceHelpFragment newInstance(String deviceId) {
        DeviceHelpFragment fragment = new DeviceHelpFragment();
        Bundle args = new Bundle();
        args.putString(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_help;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        String deviceId = getArguments() == null ? null : getArguments().getString(DEVICE_ID);
        // Example: an 8-character id is not passed to GetDevice and becomes Noidentify, whose
        // DataType then chooses the text.
        DeviceSensor.DeviceTypeMode mode = deviceId == null || deviceId.length() < 10
                ? DeviceSensor.DeviceTypeMode.Noidentify : DeviceSensor.GetDevice(deviceId);
        int help;
        switch (mode.DataType) {
            case SportScale:
                help = R.string.device_help_band;
                break;
            case WiFiFatScale:
                help = R.string.device_help_wifi_scale;
                break;
            default:
                // Reached only for DataTypes other than SportScale and WiFiFatScale; three modes
                // share the broadcast text.
                switch (mode) {
                    case SS_BroadCast_Scale_DC:
                    case SS_BroadCast_Scale_AC:
                    case SS_BroadCast_Scale_NO_Fat:
                        help = R.string.device_help_broadcast_scale;
                        break;
                    default:
                        // Also covers Noidentify, unless its DataType is one of the two above.
                        help = R.string.device_help_ble_scale;
                }
        }
        ((TextView) findViewById(R.id.tv_device)).setText(deviceId == null ? "" : deviceId);
        ((TextView) findViewById(R.id.tv_help)).setText(help);
    }

    @Override
    protected void initData() {
    }
}
