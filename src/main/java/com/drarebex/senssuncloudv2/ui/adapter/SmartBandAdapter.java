/*
 * Lists scanned Bluetooth devices and marks the selected one with a connection indicator. Each row
 * identifies the device type from the first byte of the advertised manufacturer data; sport-scale
 * devices show a band icon, the linked DeviceSensor's name or "--", the signal strength and the
 * address, while other types show fixed text. The selected row spins a shared rotate animation
 * over a waiting icon until the public connectSuccess flag is true, after which binding stops the
 * animation and shows a success icon.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;

import drarebex.blelib.model.BleDevice;

public class SmartBandAdapter extends MyRecyclerViewAdapter<BleDevice, SmartBandAdapter.ViewHolder> {

    private Context mContext;
    private Animation animation;
    /**
     * Read only inside onBindViewHolder, so setting it changes the indicator only when the rows
     * are bound again.
     */
    public boolean connectSuccess=false;

    public SmartBandAdapter(Context context) {
        super(context);
        mContext = context;
        // One Animation instance is loaded once and shared by every row that shows the indicator.
        animation = AnimationUtils.loadAnimation(mContext,R.anim.rotate);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent, R.layout.item_search_device_v2);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BleDevice bleDevice = getData().get(position);
        View itemView = holder.itemView;
        TextView deviceName = (TextView) itemView.findViewById(R.id.tv_device);
        TextView deviceAddress = (TextView) itemView.findViewById(R.id.tv_device_address);
        ImageView ivSelect = (ImageView) itemView.findViewById(R.id.iv_select_device);
        ImageView imageView26 = (ImageView) itemView.findViewById(R.id.imageView26);

        if (bleDevice != null) {
            // Only the first byte of the manufacturer data picks the device type, so that array
            // must hold at least one byte.
            DeviceSensor.DeviceTypeMode bDevice = DeviceSensor.GetDevice(bleDevice.getManuData()[0]);
            if (bDevice.DataType == BleDevice.DeviceType.SportScale) {
                imageView26.setImageResource(R.drawable.icon_smart_band_white);
                DeviceSensor deviceSensor = (DeviceSensor) bleDevice.getObject();
                // With a linked sensor named "Band" and RSSI -60 the row reads "Band -60"; with no
                // sensor it reads "-- -60" and the address shows "--".
                deviceName.setText(deviceSensor==null?"-- "+bleDevice.getRssi():deviceSensor.getName()+" "+bleDevice.getRssi());
                deviceAddress.setText(deviceSensor==null?"--":bleDevice.getBluetoothDevice().getAddress());
            } else {
                deviceName.setText("未能识别设备");
            }
        }
        if(bleDevice.isSelected()) {
            ivSelect.setVisibility(View.VISIBLE);
            // The animation starts before the flag is checked, and the success case clears it at
            // once so the success icon stays still.
            ivSelect.startAnimation(animation);
            if(connectSuccess){
                ivSelect.clearAnimation();
                ivSelect.setImageResource(R.mipmap.icon_connect_success);
            }
            else {
                ivSelect.setImageResource(R.mipmap.icon_connect_wait);
            }
        }
        else {
            // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows
            // have the same layout.
            ivSelect.setVisibility(View.INVISIBLE);
        }
    }


    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        ViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
        }
    }

}
