/*
 * Declares every report a band protocol layer can deliver: system events, raw packets, device and
 * function info, sensor parameters, live and stored health data, activity data, and the start,
 * pause, restore, progress and end steps of data switching started by either side. Because each
 * body is empty, new reports can be added without breaking implementations, and a report no
 * implementation handles is dropped silently.
 */
package com.solmeza.multi.ble;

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

/**
 * What the protocol reports, handed by ProtocolUtils to its callbacks on the main thread. Each
 * method does nothing unless overridden, so a callback takes only the reports it needs.
 * onSysEvt(tag, evt, error, value): tag is the command the band answered, evt a
 * ProtocolEvt index, error a ProtocolError code (0 success), value the records sent.
 */
public interface ProtocalCallBack {
    default void onSysEvt(int tag, int evt, int error, int value) {
    }

    default void onLogData(byte[] packet, boolean send) {
    }

    default void onMacAddr(byte[] macAddr) {
    }

    default void onDeviceInfo(BasicInfos basicInfos) {
    }

    default void onSensorData(byte[] bytes) {
    }

    default void onFuncTable(FunctionInfos functionInfos) {
    }

    default void onLiveData(RealTimeHealthData data) {
    }

    default void onGsensorParam(GsensorParam data) {
    }

    default void onHrSensorParam(HrSensorParam data) {
    }

    /**
     * Summary and item records arrive in the same call, so an implementation needs no state to
     * pair them; the same holds for heart rate and sleep below.
     */
    default void onHealthSport(HealthSport sport, HealthSportAndItems items) {
    }

    default void onHealthHeartRate(HealthHeartRate rate, HealthHeartRateAndItems items) {
    }

    default void onSleepData(healthSleep sleep, healthSleepAndItems items) {
    }

    /**
     * The command code comes with each activity and switch report, so one implementation can tell
     * apart the commands that produced them.
     */
    default void onActivityData(SportData data, int cmd_code) {
    }

    default void onWriteDataToBle(byte[] data) {
    }

    default void onBlueToothError(int state) {
    }

    /**
     * The switch reports come in two families: those carrying SwitchData types and those carrying
     * App reply types, each step with its own method, so an implementation overrides only the
     * steps it handles.
     */
    default void onSwitchDataBleStart(SwitchDataBleStart data, int cmd_code) {
    }

    default void onSwitchDataBleEnd(SwitchDataBleEnd data, int cmd_code) {
    }

    default void onSwitchDataBlePause(SwitchDataBlePause data, int cmd_code) {
    }

    default void onSwitchDataBleRestore(SwitchDataBleRestore data, int cmd_code) {
    }

    default void onSwitchDataBleIng(SwitchDataBleIng data, int cmd_code) {
    }

    default void onSwitchDataAppStart(SwitchDataAppStartReply data, int cmd_code) {
    }

    default void onSwitchDataAppEnd(SwitchDataAppEndReply data, int cmd_code) {
    }

    default void onSwitchDataAppPause(SwitchDataAppPauseReply data, int cmd_code) {
    }

    default void onSwitchDataAppRestore(SwitchDataAppRestoreReply data, int cmd_code) {
    }

    default void onSwitchDataAppIng(SwitchDataAppIngReply data, int cmd_code) {
    }

    default void onSwitchDataAppBleRestore(SwitchDataAppBleRestore data, int cmd_code) {
    }

    default void onSwitchDataAppBleEnd(SwitchDataAppBleEnd data, int cmd_code) {
    }

    default void onSwitchDataAppBlePause(SwitchDataAppBlePause data, int cmd_code) {
    }

    default void onDataSendTimeOut(byte[] data) {
    }

    default void healthData(byte[] healthData) {
    }
}
