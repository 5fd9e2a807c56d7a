/*
 * Wraps the default BluetoothAdapter for on and off checks, and runs its own filtered LE scan that
 * collects devices advertising one service UUID into a list while counting matches in deviceCount.
 * scanLeDevice(true) must run before results arrive, since it creates the list.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.ScannerServiceParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothUtils {
	public static final UUID RX_SERVICE_UUID = UUID
			.fromString("00000af0-0000-1000-8000-00805f9b34fb");
	/**
	 * Counts matches and is never reset, so after two scans it totals both while devices holds
	 * only the latest.
	 */
	int deviceCount = 0;
	private static final long SCAN_PERIOD = 8000;
	public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Only advertisements that decodeDeviceAdvData matches against RX_SERVICE_UUID are
			// kept; a device seen twice is added twice.
			if (ScannerServiceParser.decodeDeviceAdvData(scanRecord,
					RX_SERVICE_UUID)) {
				String deviceName = device.getName();
				String deviceAddr = device.getAddress();
				BleDevice bleDevice = new BleDevice();
				bleDevice.mDeviceName = deviceName;
				bleDevice.mDeviceAddress = deviceAddr;
				bleDevice.mRssi = rssi;
				devices.add(bleDevice);
				deviceCount++;
				Log.d("find======================", deviceCount + "");
			}
		}
	};
	private Handler mHandler = new Handler();
	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	BleScanTool sTool = BleScanTool.getInstance();

	private ArrayList<BleDevice> devices;

	public BluetoothUtils(Context context) {
	}

	// 蓝牙是否已经开启
	public boolean isBluetoothOpen() {
		// Both checks use the adapter from getDefaultAdapter, which is null on hardware without
		// Bluetooth, so isHaveBluetooth should come first.
		if (!mBluetoothAdapter.isEnabled()) {
			return false;
		} else {
			return true;
		}
	}

	// 是否有蓝牙模块
	public boolean isHaveBluetooth() {
		if (mBluetoothAdapter == null) {
			return false;
		} else {
			return true;
		}

	}

	// 打开蓝牙
	public void openBluetooth() {
		mBluetoothAdapter.enable();
	}

	// 关闭蓝牙
	public void closeBluetooth() {
		mBluetoothAdapter.disable();
	}

	/**
	 * Stops only a BleScanTool scan, not one begun by scanLeDevice here.
	 */
	public void close() {
		if (sTool.isScanning()) {

			sTool.scanLeDevice(false, SCAN_PERIOD);

		}

	}

	public int getSize() {
		return deviceCount;
	}

	public List<BleDevice> getDivices() {
		return devices;
	}

	/**
	 * 开始搜索BLE设备
	 * 
	 * @param enable
	 *            开始或结束标识
	 */
	public void scanLeDevice(final boolean enable) {
		if (enable) {

			devices = new ArrayList<BleDevice>();
			// The scan stops itself after SCAN_PERIOD, 8000 ms, even if scanLeDevice(false) ran
			// first.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
				}
			}, SCAN_PERIOD);
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);

		}
	}

}
