/*
 * Base screen for Bluetooth band pages: it starts the ProtocolUtils singleton, then attaches
 * itself to it as protocol callback and BLE listener on resume and detaches on pause. Layout and
 * title bar ids are 0 and initView and initData are empty, so concrete screens supply these.
 */
package com.drarebex.senssuncloudv2.common;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;

import com.solmeza.multi.ble.AppBleListener;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;

/**
 * Every BLE callback below is a no-op, so subclasses override only the events they handle. The
 * band SDK is started before the screen's views, and the callbacks are registered with it while
 * the screen is in front.
 */
public class BaseBleActivity extends MyActivity implements ProtocalCallBack, AppBleListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK singleton gets the application context, not the activity, so what it keeps
        // refers to the app-wide context rather than this screen.
        ProtocolUtils.getInstance().init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0, which is no resource id; concrete screens override this and getTitleBarId
        // with real ids.
        return 0;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both registrations are repeated on every resume, since onPause removes them each time
        // the screen leaves the front.
        ProtocolUtils.getInstance().setProtocalCallBack(this);
        ProtocolUtils.getInstance().setBleListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each set in onResume is paired with a remove here, so a paused screen stops receiving
        // SDK events and the singleton drops its reference to this activity.
        ProtocolUtils.getInstance().removeProtocalCallBack(this);
        ProtocolUtils.getInstance().removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void healthData(byte[] bytes) {
    }

    public void onBLEConnectTimeOut() {
    }

    public void onBLEConnected(BluetoothGatt bluetoothGatt) {
    }

    public void onBLEConnecting(String s) {
    }

    public void onBLEDisConnected(String s) {
    }

    public void onBlueToothError(int i) {
    }

    public void onDataSendTimeOut(byte[] bytes) {
    }

    public void onFinish() {
    }

    public void onLogData(byte[] bytes, boolean b) {
    }

    public void onMacAddr(byte[] bytes) {
    }

    public void onSensorData(byte[] bytes) {
    }

    public void onServiceDiscover(BluetoothGatt bluetoothGatt, int i) {
    }

    public void onSysEvt(int i, int i1, int i2, int i3) {
    }

    public void onWriteDataToBle(byte[] bytes) {
    }
}
