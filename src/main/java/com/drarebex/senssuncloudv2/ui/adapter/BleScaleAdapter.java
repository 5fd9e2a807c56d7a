/*
 * Lists scanned BLE devices as RecyclerView rows, each with a device name and a status icon.
 * onBindViewHolder reads the first manufacturer-data byte through DeviceSensor.GetDevice to decide
 * whether the device is a cloud scale, then takes the name from the DeviceSensor attached to the
 * BleDevice. The public connectSuccess flag is shared by all rows; callers set it and rebind to
 * switch the selected row from a spinning wait icon to a still success icon.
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

public class BleScaleAdapter extends MyRecyclerViewAdapter<BleDevice, BleScaleAdapter.ViewHolder>
{


    private Context mContext;

    /**
     * Read on every bind of a selected row, so changing it shows nothing until rows are rebound,
     * for example through notifyDataSetChanged.
     */
    public boolean connectSuccess = false;

    private Animation animation;
    public BleScaleAdapter(Context context)
    {
        super(context);
        this.mContext = context;
        // One rotate animation, loaded once and reused for every selected row.
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(parent, R.layout.item_search_device);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        BleDevice bleDevice = getData().get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_device);
        final ImageView iv_select_device =
                (ImageView) holder.itemView.findViewById(R.id.iv_select_device);
        // Only devices whose first manufacturer byte maps to CloudScale get a name from their
        // attached DeviceSensor; a missing sensor shows "--" and every other type gets a fixed
        // unrecognized-device label.
        if (bleDevice != null)
            if (DeviceSensor.GetDevice(bleDevice.getManuData()[0]).DataType
                    == BleDevice.DeviceType.CloudScale)
            {
                DeviceSensor mBodyInfo = (DeviceSensor) bleDevice.getObject();
                name.setText(mBodyInfo == null ? "--" : mBodyInfo.getName());
            }
            else
            {
                name.setText("未能识别设备");
            }
        if (bleDevice.isSelected())
        {
            iv_select_device.setVisibility(View.VISIBLE);
            // The rotation starts before the connectSuccess check, so on success it is cleared
            // again at once and the success icon stays still.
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
            // INVISIBLE rather than GONE keeps the icon's layout space in unselected rows.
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
