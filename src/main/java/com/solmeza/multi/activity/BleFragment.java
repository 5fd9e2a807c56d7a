/*
 * Does for a support Fragment what BleActivity does for an activity: it registers itself with the
 * ProtocolUtils singleton as protocol callback, connection listener and scan-device listener, and
 * leaves every callback empty for subclasses to override. Unlike the activity, it registers only
 * in onResume, so no events arrive between creation and the first resume. onPause and onDestroy
 * each remove all three registrations again, so a paused or destroyed fragment stops receiving
 * connection, scan and data events.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * No fields; each callback that a subclass leaves alone discards its arguments.
 */
public class BleFragment extends Fragment implements ProtocalCallBack,
        BleScanTool.ScanDeviceListener, AppBleListener {

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflates nothing itself; the view comes from the Fragment default, so a subclass that
        // shows a layout must override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registrations once more at destroy; the lifecycle has already run onPause,
        // which removed them.
        ProtocolUtils.getInstance().removeListener(this);
        ProtocolUtils.getInstance().removeProtocalCallBack(this);
        ProtocolUtils.getInstance().removeScanDeviceListener(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause keeps a fragment that is off screen from receiving protocol
        // events.
        ProtocolUtils.getInstance().removeProtocalCallBack(this);
        ProtocolUtils.getInstance().removeListener(this);
        ProtocolUtils.getInstance().removeScanDeviceListener(this);

    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The only place the fragment registers, so it receives events from its first resume
        // onward.
        ProtocolUtils.getInstance().setProtocalCallBack(this);
        ProtocolUtils.getInstance().setBleListener(this);
        ProtocolUtils.getInstance().setScanDeviceListener(this);
    }
    
    /**
     * Connection state callbacks, empty until a subclass overrides them.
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
     * Device identity, sensor bytes and the function table arrive through these, and all are
     * ignored here.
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
     * Scan callbacks, empty by default.
     */
    @Override
    public void onFind( BleDevice device ) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Service discovery result with its state code; ignored here.
     */
    @Override
    public void onServiceDiscover( BluetoothGatt gatt, int state ) {
        
    }

    /**
     * Parsed health records and sensor parameters, ignored by default.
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
    
    /**
     * onActivityData, onWriteDataToBle and onBlueToothError are empty as well.
     */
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
     * Each SwitchDataBle callback gets its entity and cmd_code and does nothing.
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
     * SwitchDataApp reply callbacks, also empty.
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
     * The third argument, named error here, is the one MainActivity reads as a ProtocolError code.
     */
    @Override
    public void onSysEvt(int event, int arg1, int error, int arg3) {

    }

    /**
     * Raw packet logging hook, empty.
     */
    @Override
    public void onLogData(byte[] packet, boolean send) {

    }

    /**
     * Empty default for send time-outs.
     */
    @Override
    public void onDataSendTimeOut(byte[] data) {
    	
    }
    

    /**
     * Raw health bytes, ignored unless a subclass overrides this.
     */
    @Override
    public void healthData(byte[] healthData) {
    	
    }
}
