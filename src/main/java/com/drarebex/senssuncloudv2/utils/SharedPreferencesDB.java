/*
 * Holds the string keys the app shares for saved settings and state. They are loosely grouped by
 * feature: login and tokens, splash and ads, review prompts, guides, device binding, band options
 * such as gestures, do-not-disturb and per-app notification switches, and sync timestamps. A
 * lookup matches only the string value. Renaming a constant is therefore harmless, but editing a
 * value detaches anything stored under the old string.
 */
package com.drarebex.senssuncloudv2.utils;

public class SharedPreferencesDB {

    /**
     * Same string as APPSPLASH, so both constants address one single entry.
     */
    public static final String SPLASH = "splash";
    public static final String AD_TIME = "AD_TIME";
    public static final String MEMBER = "member";
    public static final String CURRENT_USERID = "CURRENT_USERID";
    public static final String USER_INFO_DEFAULT = "USER_INFO_DEFAULT";
    public static final String HOST_USERID = "host_userId";
    public static final String LAST_TIME = "LAST_TIME";
    public static final String USERID = "USERID";
    public static final String PHONE = "PHONE";
    public static final String TOKEN = "TOKEN";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String REFRESH_TIME = "REFRESH_TIME";
    public static final String HOME_FIRST_START_UP = "HOME_FIRST_START_UP";
    public static final String CRITICIZE_FLAG = "CRITICIZE_FLAG";
    public static final String CRITICIZE_MEASURE_TIME = "CRITICIZE_MEASURE_TIME";
    public static final String CRITICIZE_MEASURE_TOTAL_DAYS = "CRITICIZE_MEASURE_TOTAL_DAYS";
    public static final String CRITICIZE_DIALOG = "CRITICIZE_DIALOG";
    public static final String CRITICIZE_DIALOG_OPEN_TIME = "CRITICIZE_DIALOG_OPEN_TIME";
    public static final String APPUPDATE = "app_update";
    /**
     * Equal to SPLASH, so a write through either name is seen through the other.
     */
    public static final String APPSPLASH = "splash";
    public static final String TMALL_KEY = "tmall_key";
    public static final String GOOGLE_FIT = "Google_fit";
    /**
     * 是否获取用户信息
     */
    public static final String IsSendUserInfo = "IsSendUserInfo";
    /**
     * 服务器列表key
     */
    public static final String SERVER_LIST = "server_list";
    public static final String ARROW_DEFAULT = "arrow_default";
    public static final String CHANNEL_ID = "channelId";
    public static final String SINGLE_DEVICE_BAND = "SINGLE_DEVICE_BAND";
    /**
     * The value mixes case unlike the constant name. String keys match case-sensitively, so this
     * exact spelling must be kept.
     */
    public static final String SINGLE_DEVICE_SCALE = "Single_DEVICE_SCALE";
    public static final String GUIDE_CHART = "GUIDE_CHART";
    public static final String UNIT_SELECT_TIP = "UNIT_SELECT_TIP";
    public static final String REQUEST_LOCATION = "REQUEST_LOCATION";

    public static final String GUIDE_HISTORY_TARGET = "GUIDE_HISTORY_TARGET";
    //MIDEA登录获取的token
    public static final String MIDEATOKEN = "MIDEATOKEN";
    /**
     * These keys are separate from MIDEATOKEN. Nothing here ties the three together, so callers
     * must keep them consistent.
     */
    public static final String TokenExpiration = "TokenExpiration";
    public static final String TokenAcquisitionTime = "TokenAcquisitionTime";
    /**
     * The three UNCLAIM keys are independent strings, so clearing one leaves the others in place.
     */
    public static final String UNCLAIM_BATCHID = "UNCLAIM_BATCHID";
    public static final String UNCLAIM_VALUE = "UNCLAIM_VALUE";
    public static final String UNCLAIM_TIME = "UNCLAIM_TIME";
    public static final String TYPESHOW = "TYPESHOW";
    /**
     * The value is lower-case while the constant name is upper-case, and matching uses the value
     * exactly.
     */
    public static final String ALARMSLIST = "alarmslist";
    public static final String JeckUpHandGestrue = "JeckUpHandGestrue";
    public static final String JeckDominantHand = "JeckDominantHand";
    public static final String SynDivision = "SynDivision";
    public static final String SynAutoUnit = "SynAutoUnit";
    public static final String JeckFindPhone = "JeckFindPhone";//保存是否开启了查找手机
    public static final String JeckMusicOnOff = "JeckMusicOnOff";
    public static final String JeckLongSit = "JeckLongSit";
    public static final String JeckHeartAuto = "JeckHeartAuto";
    public static final String JeckNotDisturb = "JeckNotDisturb";
    public static final String JeckLongSitMsg = "JeckLongSitMsg";
    /**
     * Writing final static means the same as static final, so the modifier order changes nothing.
     */
    public final static String SlipFacebookMessage = "SlipFacebookMessage";
    public final static String SlipWechat = "SlipWechat";
    public final static String SlipQQ = "SlipQQ";
    public final static String SlipWhatsapp = "SlipWhatsapp";
    public final static String SlipTwitter = "SlipTwitter";
    public final static String SlipLinked = "SlipLinked";
    public final static String SlipFacebook = "SlipFacebook";
    public final static String SlipInstagram = "SlipInstagram";
    public final static String SlipMessage = "SlipMessage";
    public final static String SlipCall = "SlipCall";
    public final static String SlipAlarmButton = "SlipAlarmButton";
    public final static String LongSit = "LongSit";
    /**
     * The value has an underscore that the constant name lacks, and only the value counts for a
     * lookup.
     */
    public static final String WIFIPASSWORD = "WIFI_PASSWORD";
    public static final String SUB_USE_HISTORY = "SUB_USE_HISTORY";
    public static final String HOST_USE_HISTORY = "HOST_USE_HISTORY";
    public static final String SyncHealthTimeCount = "SyncHealthTimeCount";
    public static final String SyncBodyRangeTimeCount = "SyncBodyRangeTimeCount";
    public static final String CZJKSMART = "CZJK_smart";
    public static final String SingleModel = "SingleModel";
    public static final String SyncRecordMiddleTime = "SyncRecordMiddleTime";
    public static final String SyncRecordEndTime = "SyncRecordEndTime";
    public static final String SyncRecordBeginTime = "SyncRecordBeginTime";
    public static final String MainImagePath = "MainImagePath";
    public static final String AfterNotice = "AfterNotice";
    /**
     * The extra space before the equals sign has no effect, and the value matches the constant
     * name exactly.
     */
    public static final String SHOW_LOCATION_PERMISSION  = "SHOW_LOCATION_PERMISSION";
}
