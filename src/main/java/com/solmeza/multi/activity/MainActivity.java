/*
 * Lets the user find and bind a BLE device. BleScanTool scans for eight seconds for devices
 * advertising RX_SERVICE_UUID; each result is posted to the main thread, added to a sorted list
 * and shown through DeviceAdapter, whose checkDevice and binding fields hold the selection and the
 * bind-in-progress flag shared with this screen. Choosing a device reveals the bind button, which
 * stops the scan and connects through ProtocolUtils. onSysEvt then either saves the address and
 * opens TestActivity, or resets the buttons.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.drarebex.shealth.R;
import com.solmeza.multi.adapter.DeviceAdapter;
import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativeprotocol.ProtocolError;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.DebugLog;
import com.solmeza.multi.util.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MainActivity extends BleActivity {

	private Button btn_refresh;
	private Button btn_bound;
	private ListView lv_devices;

	private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

	// specified service UUID to filter the scanned device
	public static final UUID RX_SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
	private BleScanTool sTool = BleScanTool.getInstance();

	private ArrayList<BleDevice> mDeviceList = new ArrayList<BleDevice>();
	private DeviceAdapter mAdapter;
	private Handler mHandler = new Handler();

	private boolean isBindSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.array.WheelArrayDefault);
		// initView must run before setListener, which uses the views and adapter it creates.
		initView();
		setListener();
	}

	private void initView() {
		btn_refresh = (Button) findViewById(R.integer.animation_default_duration);
		btn_bound = (Button) findViewById(com.hjq.base.R.integer.app_bar_elevation_anim_duration);
		mAdapter = new DeviceAdapter(mDeviceList, this);

		lv_devices = (ListView) findViewById(com.hjq.base.R.integer.abc_config_activityShortDur);
		lv_devices.setAdapter(mAdapter);

	}

	private void setListener() {
		btn_refresh.setOnClickListener(this);
		btn_bound.setOnClickListener(this);
		lv_devices.setOnItemClickListener(mDeviceChoiceListener);
		sTool.addScanDeviceListener(mScanDeviceListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No rescan while a bind is in progress, so returning to the screen keeps the chosen
		// device and the list.
		if (!mAdapter.binding) {
			scanBleDevice();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.d("onPause()");
		if (sTool.isScanning()) {
			scanDevice(false);
		}
	}

	private void scanBleDevice() {
		if (!checkBluethoothConection()) {
			return;
		}
		mDeviceList.clear();
		mAdapter.notifyDataSetChanged();
		// Stops any running scan first, so a new one starts only once the old one has ended.
		scanDevice(false);
		if (!sTool.isScanning()) {
			// The list was just emptied, so the old selection is dropped too.
			mAdapter.checkDevice = null;
			scanDevice(true);
		}
	}

	private void scanDevice(boolean enable) {
		sTool.scanLeDeviceByService(enable, RX_SERVICE_UUID, 8000);
	}

	private void scanFinished() {
		// mHandler was made on the main thread, so the toast and button changes run there.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mDeviceList.size() == 0) {
					Toast.makeText(MainActivity.this, "没有发现BLE设备。。。", Toast.LENGTH_SHORT).show();
				}
				btn_refresh.setEnabled(true);
			}
		});
	}

	private void showList(final BleDevice device) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDeviceList.add(device);
				// Sorts by BleDevice's natural order after each find; duplicates are not filtered
				// here.
				Collections.sort(mDeviceList);
				mAdapter.notifyDataSetChanged();
				lv_devices.setVisibility(View.VISIBLE);

			}
		});

	}

	private boolean checkBluethoothConection() {

		if (!sTool.isBluetoothOpen()) {
			Toast.makeText(this, "请先打开蓝牙", Toast.LENGTH_SHORT).show();
			if (adapter != null) {

				// Turns Bluetooth on but still returns false, so the user must refresh once it is
				// up.
				if (!adapter.isEnabled()) {
					adapter.enable();
				}
			}

			return false;
		}
		if (!sTool.isSupportBLE()) {
			Toast.makeText(this, "该手机不支持蓝", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;

	}

	private AdapterView.OnItemClickListener mDeviceChoiceListener = new AdapterView.OnItemClickListener() {

		private BleDevice oldDevice;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!mAdapter.binding) {// 如果不是绑定状态
				mAdapter.checkDevice = (BleDevice) parent.getItemAtPosition(position);
				DebugLog.d("被选中的设备：  " + GsonUtil.obj2JsonString(mAdapter.checkDevice));
				// Compares by reference so the list redraws only when the selection changes.
				if (oldDevice != mAdapter.checkDevice) {
					mAdapter.notifyDataSetChanged();
				}
				// The bind button appears only after a pick, so checkDevice is set when it is
				// pressed.
				btn_bound.setVisibility(View.VISIBLE);
				oldDevice = mAdapter.checkDevice;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.integer.animation_default_duration:// 刷新按钮
				btn_bound.setVisibility(View.GONE);
				scanBleDevice();
				break;

			case com.hjq.base.R.integer.app_bar_elevation_anim_duration:// 点击绑定
				// Binding stops the scan, marks the adapter busy and disables both buttons until
				// onSysEvt reports back.
				scanDevice(false);
				isBindSuccess = false;
				mAdapter.binding = true;
				mAdapter.notifyDataSetChanged();
				btn_refresh.setEnabled(false);
				btn_bound.setEnabled(false);

				ProtocolUtils.getInstance().connect(mAdapter.checkDevice.mDeviceAddress);
				break;
		}
	}

	private BleScanTool.ScanDeviceListener mScanDeviceListener = new BleScanTool.ScanDeviceListener() {

		@Override
		public void onFinish() {
			// Registered with BleScanTool in setListener; both callbacks hand UI work to mHandler.
			DebugLog.d("8s后结束扫描, 扫描到的设备个数为：" + mDeviceList.size());
			scanFinished();
		}

		@Override
		public void onFind(BleDevice device) {
			DebugLog.d("扫描到设备 device = " + GsonUtil.obj2JsonString(device));
			showList(device);
		}
	};

	private void close() {
		sTool.removeScanDeviceListener(mScanDeviceListener);
		if (sTool.isScanning()) {
			sTool.scanLeDevice(false, 8000L);
		}
	}

	@Override
	protected void onDestroy() {
		close();
		super.onDestroy();
	}

	@Override
	public void onBLEConnected(BluetoothGatt gatt) {
		DebugLog.d("蓝牙已连接");
	}

	@Override
	public void onServiceDiscover(BluetoothGatt gatt, int state) {
		DebugLog.d("status = " + state);
		// 0 is BluetoothGatt.GATT_SUCCESS.
		if (state == 0) {
			DebugLog.d("开始绑定...");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 200);
		}
	}

	@Override
	public void onSysEvt(int evtCode, int evtPrm, int evtSize, int evtdat) {

		// Only evtSize is read; every event whose code is not SUCCESS resets the bind UI through
		// updateButton.
		ProtocolError error = ProtocolError.valueOf(evtSize);

		if (error == ProtocolError.SUCCESS) {
			DebugLog.d("绑定成功");
			BleSharedPreferences.getInstance().setBindDeviceAddr(mAdapter.checkDevice.mDeviceAddress);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					isBindSuccess = true;
					Toast.makeText(MainActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(MainActivity.this, TestActivity.class));
					// Finishing removes this screen from the back stack after a successful bind.
					finish();
				}
			});
		} else {
			updateButton();
		}
	}

	private void updateButton() {
		// Returns to the unselected state: the bind button stays hidden until a new device is
		// picked.
		mAdapter.checkDevice = null;
		mAdapter.binding = false;
		mAdapter.notifyDataSetChanged();
		btn_refresh.setEnabled(true);
		btn_bound.setEnabled(true);
		btn_refresh.setVisibility(View.VISIBLE);
		btn_bound.setVisibility(View.GONE);
	}

	@Override
	public void onBLEDisConnected(String mac) {
	}

}
