/*
 * Holds app-wide mutable state as static fields, shared by every screen with no synchronisation,
 * together with session and device helpers. Logout wipes the stored session keys, drops the
 * in-memory users, closes scanning and band connections, and restarts at the login screen. The
 * other helpers read user settings and targets from the repositories, report whether a scale or
 * band connection is up, read the Google Fit flag from preferences, and check the device table for
 * a cloud or Wi-Fi fat scale.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.util.LocalConfig.PreferencesUtils;

import java.util.List;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.device.scale.cloudbroadcastlib.BroadCastCloudProtocolUtils;
import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;

/**
 * Description : 所有全局变量（特殊注意）
 */
public class GlobalV3 {

    /**
     * Product type codes 1 to 3; which code is active is decided outside this class.
     */
    public static final int APP_CLOUD = 1;//健康云产品
    public static final int APP_LIFE = 2;//生活健康产品

    public static final int APP_MOVING = 3;//运动产品


    /**
     * Only SINGLE_TOKEN is final; the two user-id key strings can be reassigned at runtime like
     * the flags below.
     */
    public final static String SINGLE_TOKEN = "single_token";
    public static String   SINGLE_USER_ID = "SingleModelUserId";
    public static String   SINGLE_SBUSER_ID = "SingleModelUserId_";
    public static boolean  isBind  = false;/*首页蓝牙绑定UI变换*/
    public static boolean  isScaleConnect  = false;/*是否处于称重连接过程中*/
    public static boolean  isAddDeviceLogoShow = true;/*设置界面是否显示请添加设备*/
    public static boolean  isRefresh  = false;/*注销时及切换用户刷新首页*/
    public static boolean  isChangeServer = false;/*注销时及切换用户更换服务器后刷新*/
    public static boolean  isHasScale = false;/*是否有称 true 有   false 没有*/
    public static boolean  isTMall  = false;  /*是否是天猫请求蓝牙UUID*/
    public static boolean  isChina  = false; //true 中国大陆   false 国外
    public static boolean  isLogout = true;  //是否退出登录
    public static boolean  isHasBand = false;  //是否有手环
    public static boolean  isHasReport = false;  //是否有体成分称重报告
    public static boolean  isHasVpn = false;  //是否打开手机VPN功能 false 没打开  true 打开
    public static boolean  isHasNormalScale = false;  //是否有普通称重

    public static boolean  isHasNewVersion = false;  /*软件是否有升级*/
    public static boolean  autoUnit = false;
    public static boolean  isGrant = false;  //是否身份信息被授权了
    public static int      sysHeightUnit = 0;
    public static boolean  measureVisible  = false;

    public static int  tranY = 0;/*Y轴 偏移量用于引导页面*/
    public static int  sysDivision   = 0;          /*1:0.1  2:0.2  3:0.5     0.2 kg/lb,0.5 lb*/
    public static int  sysUnit   = 0;              /*0:KG  1:LB  2:ST  3:ST:LB  4:JIN*/
    public static boolean isSingleVision = true;/*单版本*/
    public static DeviceSensor mScale;
    public static DeviceSensor mWifiScale;
    public static DeviceSensor mBand;

    /**
     * Caches that each getter below overwrites on every call, so they only ever hold the most
     * recent query result.
     */
    private static UserSet userSet;
    private static UserTarget userTarget;
    /**
     * Order matters: stored token and user ids are emptied and sync times reset to -1 before the
     * in-memory users are cleared and connections closed. The login screen is started last, so it
     * begins with no session. Each band is disconnected only if its protocol reports a live
     * connection.
     */
    public static void logout(Activity mContext) {
        isAddDeviceLogoShow = true;
        isLogout = true;
        PreferencesUtils.saveConfig(mContext,
                "member", "TOKEN",
                "", 5, true);
        PreferencesUtils.saveConfig(mContext,
                "member", "USERID",
                "", 5, true);
        PreferencesUtils.saveConfig(mContext,
                "member", "CURRENT_USERID",
                "", 5, true);
        PreferencesUtils.saveConfig(mContext,
                "member", "SyncRecordBeginTime",
                -1L, 4, true);
        PreferencesUtils.saveConfig(mContext,
                "member", "SyncRecordMiddleTime",
                -1L, 4, true);
        PreferencesUtils.saveConfig(mContext,
                "member", "SyncRecordEndTime",
                -1L, 4, true);

        PreferencesUtils.saveConfig(mContext, "member", "HOST_USE_HISTORY",
                "", 5, true);
        PreferencesUtils.saveConfig(mContext, "member", "SUB_USE_HISTORY",
                "", 5, true);
        MyApp.setCurrentUser(null);//current用户设置为空
        MyApp.setHostUser(null);
        DeviceScanUtils.getInstance(mContext).close();//断开蓝牙连接
        if (CZJKProtocolUtils.getInstance().isConnDevice()) {
            CZJKProtocolUtils.getInstance().Disconnect();
        }
        if (YCProtocolUtils.getInstance().isConnDevice()) {
            YCProtocolUtils.getInstance().Disconnect();
        }
        // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK; together they
        // drop the existing back stack, so Back cannot return to a logged-in screen.
        Intent intent = new Intent();
        // Intent带上标识可以直接退出整个app
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // 关键的一句，将新的activity置为栈顶
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /*获取body用户目标*/
    public static UserTarget getUserTarget(Context mContext){
        // Queries the repository on every call rather than returning the cached field, so callers
        // always get the current stored row.
        userTarget = UserTargetRepository.getUserTargetForUserId(mContext);
        return userTarget;
    }

    /*获取用户设置*/
    public static UserSet getUserSet(Context mContext){
        userSet = UserSetRepository.getUserSetForUserId(mContext);
        return userSet;
    }

    public static boolean isScaleIsConnect()
    {
        // True when either the broadcast protocol or the BLE cloud protocol reports state 2; any
        // other value from both counts as not connected.
        if(BroadCastCloudProtocolUtils.getInstance().isConnect() == 2 || BleCloudProtocolUtils.getInstance().isConnect() == 2) {
            return true;
        }
        return false;
    }

    public static boolean isBandIsConnect(){
        try{
            // Any exception thrown while checking either band protocol is printed and treated as
            // "not connected", so this never throws.
            if(CZJKProtocolUtils.getInstance().isConnDevice() || YCProtocolUtils.getInstance().isConnDevice()){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /*是否已开启 Google Fit 手环同步*/
    public static boolean isOpenGoogleFit(Context mContext){
        // Reads the stored flag with false as the default, so a user who never set it counts as
        // not synced.
        return (Boolean) PreferencesUtils.readConfig(mContext, "member", "Google_fit", Boolean.valueOf(false), 2);
    }

    /*是否有没有 单品连接的之体 两款*/
    public static boolean hasNoScale(Context context){
        // Starts as true and only flips when a matching device is found. A null or empty list
        // therefore yields true, as does a list holding only bands; one CloudScale entry among
        // them yields false.
        boolean hasNot = true;
        List<DeviceSensor> devices = DeviceSensorRepository.getAllDeviceSensors(context);
        if((null != devices) && !devices.isEmpty())
        {
            for (DeviceSensor d : devices)
            {
                if(d.getDeviceType().intValue() == BleDevice.DeviceType.CloudScale.TypeIndex || d.getDeviceType().intValue() == BleDevice.DeviceType.WiFiFatScale.TypeIndex)
                {
                    hasNot = false;
                    break;
                }
            }
        }
        return hasNot;
    }

    /**
     * Plain accessor for the public isHasVpn field; writes to that field show up here right away.
     */
    public static boolean isHasVpn() {
        return isHasVpn;
    }
}
