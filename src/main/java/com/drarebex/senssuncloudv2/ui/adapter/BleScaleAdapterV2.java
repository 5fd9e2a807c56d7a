/*
 * Binds scanned BLE devices into rows of name, address and status icon, using the v2 row layout.
 * For cloud scales the name and MAC come from the attached DeviceSensor, falling back to the
 * Bluetooth address when none is attached. Before the icon is drawn, selection is cleared on any
 * device without an attached object, so only devices matched to a DeviceSensor can show as
 * selected; the shared connectSuccess flag then picks the waiting or success icon.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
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

public class BleScaleAdapterV2 extends MyRecyclerViewAdapter<BleDevice, BleScaleAdapterV2.ViewHolder>
{


    private Context mContext;

    /**
     * Shared by all rows and read on each bind; set it and rebind to move the selected row to the
     * success icon.
     */
    public boolean connectSuccess = false;

    private Animation animation;
    public BleScaleAdapterV2(Context context)
    {
        super(context);
        this.mContext = context;
        // One rotate animation, loaded once and reused for every selected row.
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
    }

    @Override
    public BleScaleAdapterV2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new BleScaleAdapterV2.ViewHolder(parent, R.layout.item_search_device_v2);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        BleDevice bleDevice = getData().get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_device);
        TextView address = (TextView) holder.itemView.findViewById(R.id.tv_device_address);
        final ImageView iv_select_device =
                (ImageView) holder.itemView.findViewById(R.id.iv_select_device);
        DeviceSensor mBodyInfo;
        if (bleDevice != null)
            if (DeviceSensor.GetDevice(bleDevice.getManuData()[0]).DataType
                    == BleDevice.DeviceType.CloudScale)
            {
                mBodyInfo = (DeviceSensor) bleDevice.getObject();
                name.setText(mBodyInfo != null ? mBodyInfo.getName() : "未能识别设备");
                // With no attached sensor the address comes from the BluetoothDevice and the name
                // falls back to the unrecognized-device label; with one, both come from the
                // DeviceSensor.
                address.setText(mBodyInfo == null ? bleDevice.getBluetoothDevice().getAddress() : mBodyInfo.getMAC());
            }
            else
            {
                name.setText("未能识别设备");
            }

         // Mutates the model itself: any device, of any type, that has no attached object loses
         // its selection, so the block below hides its icon.
         if(bleDevice.getObject()==null) {
             bleDevice.setSelected(false);
         }

        if (bleDevice.isSelected())
        {
            iv_select_device.setVisibility(View.VISIBLE);
            // Started before the connectSuccess check, so a successful connection clears it
            // straight away.
            iv_select_device.startAnimation(animation);
            if (connectSuccess)
            {
                iv_select_device.clearAnimation();
                iv_select_device.setImageResource(R.mipmap.icon_connect_success);
            }
            else
            {
                iv_select_device.setImageResource(R.mipmap.icon_connect_wait);
            }
        }
        else
        {
            // INVISIBLE keeps the icon's space in the row layout.
            iv_select_device.setVisibility(View.INVISIBLE);
        }
    }


    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder
    {
        ViewHolder(ViewGroup parent, @LayoutRes int id)
        {
            super(parent, id);
        }
    }
}
