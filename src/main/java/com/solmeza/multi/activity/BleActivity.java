/*
 * Registers an activity with the ProtocolUtils singleton as protocol callback, connection listener
 * and scan-device listener, and gives every callback an empty body so subclasses override only the
 * events they need. Registration follows the lifecycle: the three registrations are made in
 * onCreate and onResume and removed together in onPause and onDestroy, so events reach the
 * activity only while it is resumed. MainActivity builds on this to learn of connection, service
 * discovery and bind results, overriding only those callbacks.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;

import com.solmeza.multi.ble.AppBleListener;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.entity.SportData;
import com.solmeza.multi.entity.SwitchDataAppBleEnd;
import com.solmeza.multi.entity.SwitchDataAppBlePause;
import com.solmeza.multi.entity.SwitchDataAppBleRestore;
import com.solmeza.multi.entity.SwitchDataAppEndReply;
import com.solmeza.multi.entity.SwitchDataAppIngReply;
import com.solmeza.multi.entity.SwitchDataAppPauseReply;
import com.solmeza.multi.entity.SwitchDataAppRestoreReply;
import com.solmeza.multi.entity.SwitchDataAppStartReply;
import com.solmeza.multi.entity.SwitchDataBleEnd;
import com.solmeza.multi.entity.SwitchDataBleIng;
import com.solmeza.multi.entity.SwitchDataBlePause;
import com.solmeza.multi.entity.SwitchDataBleRestore;
import com.solmeza.multi.entity.SwitchDataBleStart;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.GsensorParam;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateAndItems;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.HrSensorParam;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepAndItems;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.util.BleScanTool;

/**
 * The class has no fields; all of its state lives in the ProtocolUtils registrations.
 */
public class BleActivity extends BaseActivity implements AppBleListener,
        ProtocalCallBack, BleScanTool.ScanDeviceListener {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Registration with ProtocolUtils happens here and again in onResume, which restores it
        // after onPause has removed it.
        ProtocolUtils.getInstance().setProtocalCallBack(this);
        ProtocolUtils.getInstance().setBleListener(this);
        ProtocolUtils.getInstance().setScanDeviceListener(this);
        
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate on every start, so the first resume repeats the three
        // registrations made there.
        ProtocolUtils.getInstance().setProtocalCallBack(this);
        ProtocolUtils.getInstance().setBleListener(this);
        ProtocolUtils.getInstance().setScanDeviceListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the removals done in onPause, which the Android lifecycle runs before onDestroy,
        // so no registration remains once the activity is gone.
        ProtocolUtils.getInstance().removeListener(this);
        ProtocolUtils.getInstance().removeProtocalCallBack(this);
        ProtocolUtils.getInstance().removeScanDeviceListener(this);
    }

    /**
     * Empty default for protocol system events; MainActivity overrides it and reads evtSize as a
     * ProtocolError code.
     */
    @Override
    public void onSysEvt( int evtCode, int evtPrm, int evtSize, int evtdat ) {
    }

    @Override
    public void onLogData( byte[] packet, boolean send ) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing all three here stops callbacks once another activity comes to the front, until
        // onResume restores them.
        ProtocolUtils.getInstance().removeProtocalCallBack(this);
        ProtocolUtils.getInstance().removeListener(this);
        ProtocolUtils.getInstance().removeScanDeviceListener(this);

    }

    /**
     * The four connection callbacks below are empty defaults; MainActivity overrides
     * onBLEConnected and onBLEDisConnected.
     */
    @Override
    public void onBLEConnecting( String mac ) {

    }

    @Override
    public void onBLEConnected( BluetoothGatt gatt ) {
    }

    @Override
    public void onBLEDisConnected( String mac ) {

    }

    @Override
    public void onBLEConnectTimeOut() {

    }

    /**
     * Device identity and capability callbacks, empty here; a subclass that needs this data must
     * override them.
     */
    @Override
    public void onMacAddr( byte[] macAddr ) {
    }

    @Override
    public void onDeviceInfo( BasicInfos basicInfos ) {
    }

    @Override
    public void onSensorData( byte[] bytes ) {
    }

    @Override
    public void onFuncTable( FunctionInfos functionInfos ) {

    }

    /**
     * onFind and onFinish come from BleScanTool.ScanDeviceListener; MainActivity gets its scan
     * results through a separate listener object instead.
     */
    @Override
    public void onFind( BleDevice device ) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * MainActivity overrides this and checks state against 0.
     */
    @Override
    public void onServiceDiscover( BluetoothGatt gatt, int state ) {
        
    }

    /**
     * The health and sensor data callbacks below all ignore their arguments by default.
     */
    @Override
    public void onLiveData( RealTimeHealthData data ) {

    }

    @Override
    public void onGsensorParam( GsensorParam data ) {
        
    }

    @Override
    public void onHrSensorParam( HrSensorParam data ) {
        
    }

    @Override
    public void onHealthSport( HealthSport sport, HealthSportAndItems items ) {

    }

    @Override
    public void onHealthHeartRate( HealthHeartRate sport, HealthHeartRateAndItems items ) {

    }

    @Override
    public void onSleepData( healthSleep sportModel,
            healthSleepAndItems sportList ) {

    }
    
    @Override
    public void onActivityData(SportData data, int cmd_code) {

    }

	@Override
	public void onWriteDataToBle(byte[] cmdHeader) {
		
	}

    @Override
    public void onBlueToothError(int state) {
    	
    }

    /**
     * Each SwitchDataBle callback takes the parsed entity with its cmd_code and does nothing by
     * default.
     */
    @Override
    public void onSwitchDataBleStart(SwitchDataBleStart mSwitchDataBleStart,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataBleEnd(SwitchDataBleEnd mSwitchDataBleStart,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataBlePause(SwitchDataBlePause mSwitchDataBlePause,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataBleRestore(SwitchDataBleRestore mSwitchDataBleRestore,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataBleIng(SwitchDataBleIng mSwitchDataBleIng,
    		int cmd_code) {

    }

    /**
     * The SwitchDataApp callbacks receive reply entities, likewise with their cmd_code, and are
     * also empty.
     */
    @Override
    public void onSwitchDataAppStart(SwitchDataAppStartReply mSwitchDataAppStart,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataAppEnd(SwitchDataAppEndReply mSwitchDataAppEnd,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataAppPause(SwitchDataAppPauseReply mSwitchDataAppPause,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataAppRestore(
    		SwitchDataAppRestoreReply mSwitchDataAppRestore, int cmd_code) {

    }

    @Override
    public void onSwitchDataAppIng(SwitchDataAppIngReply mSwitchDataAppIng,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataAppBleRestore(SwitchDataAppBleRestore mSwitchDataAppBleRestore,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataAppBleEnd(SwitchDataAppBleEnd mSwitchDataAppBleEnd,
    		int cmd_code) {

    }

    @Override
    public void onSwitchDataAppBlePause(SwitchDataAppBlePause mSwitchDataAppBlePause,
    		int cmd_code) {

    }

	/**
	 * Empty default; override it to act on a send time-out.
	 */
	@Override
	public void onDataSendTimeOut(byte[] data) {

	}
	
	  /**
	   * Last of the defaults; healthData gets raw bytes rather than a parsed entity.
	   */
	  @Override
	  public void healthData( byte[] healthData ) {

	  }
}
