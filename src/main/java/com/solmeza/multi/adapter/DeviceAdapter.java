/*
 * Binds a list of BleDevice entries to rows showing name and address with signal strength. Rows
 * are recycled through a ViewHolder kept in each view's tag. The public checkDevice and binding
 * fields decide which row shows an indicator: a progress bar while binding, otherwise a check
 * mark.
 */
package com.solmeza.multi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarebex.shealth.R;
import com.solmeza.multi.entity.BleDevice;

import java.util.ArrayList;

/**
 * 设备列表适配器
 */
public class DeviceAdapter extends BaseAdapter {

	private ArrayList<BleDevice> mDeviceList;
	private LayoutInflater inflater;
	/**
	 * Like checkDevice, it is read on each getView, so a change shows only after rows are bound
	 * again, for example after notifyDataSetChanged.
	 */
	public boolean binding = false;// 是否正在绑定设备
	public BleDevice checkDevice;// 选中的设备

	public DeviceAdapter(ArrayList<BleDevice> deviceList, Context context) {
		mDeviceList = deviceList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a position.
		return mDeviceList != null ? mDeviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDeviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.array.alarmClockName, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(com.hjq.base.R.integer.mtrl_btn_anim_delay_ms);
			holder.address = (TextView) convertView.findViewById(com.hjq.base.R.integer.mtrl_btn_anim_duration_ms);
			holder.check = (ImageView) convertView.findViewById(com.hjq.base.R.integer.show_password_duration);
			holder.progress = (ProgressBar) convertView.findViewById(com.hjq.base.R.integer.mtrl_tab_indicator_anim_duration_ms);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BleDevice bleDevice = mDeviceList.get(position);
		holder.name.setText(bleDevice.mDeviceName);
		// The two values are joined with "---"; an RSSI of -60 gives text ending in "----60".
		holder.address.setText(bleDevice.mDeviceAddress + "---" + bleDevice.mRssi);

		// Both indicators are hidden first because a recycled row may still show the state of the
		// device it held before.
		holder.progress.setVisibility(View.GONE);
		holder.check.setVisibility(View.GONE);

		// Compares using BleDevice.equals, and at most one of the two indicators becomes visible.
		if (bleDevice.equals(checkDevice)) {
			if (binding) {
				holder.progress.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView address;
		ImageView check;
		ProgressBar progress;
	}
}
