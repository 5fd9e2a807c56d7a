/*
 * Runs as a started background service that checks the server for a newer app version and relays
 * wristband commands and incoming-call alerts. On creation it registers a phone-state receiver and
 * an EventBus subscriber. It also requests the latest version and compares it with the installed
 * versionCode, then stores the result in preferences and, when newer, posts a notification and an
 * UpgradeEvent. EventBus handlers take band commands as hex byte strings and turn them into a
 * beep, media key presses or a hung-up call. While a call rings, the receiver looks up the caller
 * and forwards the name or number to whichever band protocol reports a connection. onDestroy
 * undoes both registrations made in onCreate.
 */
package com.drarebex.senssuncloudv2.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.OtherService;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionActivity;
import com.drarebex.senssuncloudv2.utils.PermissionsChecker;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.event.UpgradeEvent;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.lang.reflect.Method;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;

public class NotiService extends Service {
    static final String TAG = "NotiService";

    /**
     * Checked only in onCreate, where holding both storage permissions decides whether imgKey is
     * loaded from preferences.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    String md5encode;
    String version_codePic;
    private final String IMG_PATH = "http://api.vendor.example/v1/user/downloadApp/appAdvert/" + 4;
    /**
     * Static, so it is shared with the static SendNumber, which sets it to 5 and logs it.
     */
    private static int times = 0;
    /**
     * Built once when the class loads, from the external storage root.
     */
    private static final String savePath = Environment.getExternalStorageDirectory().getPath() + "/示例应用";
    private int count;
    private long length;
    private String imgKey;
    private String apkUrl;
    private String apkKey;
    private String updateVersion;
    private int versionCode;
    private OkHttpClient okHttpClient;
    private PermissionsChecker permissionsChecker;
    private OtherService otherService;
    private boolean broastStop = false;
    public boolean interceptFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before the version request below, which depends on it.
        otherService = new RetrofitManager().create(OtherService.class);
        // Paired with unregisterReceiver in onDestroy; the filter admits only phone-state changes.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        LOG.i("NotiService ");
        permissionsChecker = new PermissionsChecker(this);
        //如果获取到了读写权限
        if (!permissionsChecker.lacksPermissions(PERMISSIONS)) {
            LOG.i("NotiServiceNotiServiceNotiService", "有读写权限");
            // The default "1" is returned when no imgKey has been saved yet.
            imgKey = (String) PreferencesUtils.readConfig(this, "app_update", "imgKey", "1", 5);
        }
        // Both subscribe and observe run on the main thread, so onNext can write fields, show a
        // notification and post events without switching threads.
        otherService.getAppVersionUrl("10004", "2").subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new CustomSubscriber<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        LOG.e("getAppVersionUrl :" + value.toString());
                        try {
                            // Serialising the response and parsing it again turns whatever object
                            // the converter produced into a JSONObject, so fields can be read by
                            // name.
                            String s = JSON.toJSON(value).toString();
                            JSONObject jobj = JSON.parseObject(s);
                            updateVersion = jobj.getString("version_name");
                            // getInteger returns an Integer, so a missing version_code throws on
                            // unboxing; the catch below then skips every save and notification.
                            versionCode = jobj.getInteger("version_code");
                            LOG.e("getAppVersionUrl updateVersion:" + updateVersion);
                            // A relative download path, for example appId "A1" and oS "2" give
                            // "user/downloadApp/A1/2".
                            apkUrl = "user/downloadApp/" + jobj.getString("appId") + "/" + jobj.getString("oS");
                            apkKey = jobj.getString("md5encode");
                            String remark = jobj.getString("remark");
                            // With server code 25 and installed code 24 the update branch runs; an
                            // equal or lower code takes the else branch. A failure in
                            // getVersionCode lands in the catch.
                            if (versionCode > getVersionCode()) {
                                // These keys let other screens read the update state later; the
                                // else branch resets ifNewVersion but leaves apkUrl and apkKey as
                                // previously stored.
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "ifNewVersion", true, 2, true);
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "apkUrl", apkUrl, 5, true);
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "newVersion", updateVersion, 5, true);
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "VersionMsg", remark, 5, true);
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "apkKey", apkKey, 5, true);
                                notifyMsg("软件更新", "示例应用 有新版本了" + updateVersion);
                                // The global flag is set before the event is posted, so
                                // subscribers reacting to UpgradeEvent already see true.
                                GlobalV3.isHasNewVersion = true;
                                EventBus.getDefault().post(new UpgradeEvent());
                            } else {
                                GlobalV3.isHasNewVersion = false;
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "ifNewVersion", false, 2, true);
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "newVersion", updateVersion, 5, true);
                                PreferencesUtils.saveConfig(NotiService.this, "app_update", "VersionMsg", remark, 5, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LOG.e("getAppVersionUrl  Exception:" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LOG.e("getAppVersionUrl  Exception:" + e.toString());
                    }
                });
        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broastStop = true;
        // Both unregistrations mirror onCreate; without them the bus and the system would keep
        // delivering to a destroyed service.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    /**
     * Each element is one byte written in hex. First byte 0x07 with second 0x02 means find-phone;
     * other 0x07 commands are read from the third element. A non-hex element makes Integer.valueOf
     * throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(String[] commend) {
        if (Integer.valueOf(commend[0], 16) == 0x07 && Integer.valueOf(commend[1], 16) == 0x02) {
            // JeckFindPhone defaults to true, so the beep plays unless the user turned it off.
            if((Boolean) PreferencesUtils.readConfig(NotiService.this, "member", "JeckFindPhone", true, 2)){
                // The player is created once and kept in the field, so later find-phone commands
                // reuse it.
                if (music == null) {
                    music = MediaPlayer.create(NotiService.this, R.raw.beep);
                }
                music.start();
            }
        } else {
            // Media keys are sent only when SDK_INT is above KITKAT; older devices ignore these
            // commands.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // JeckMusicOnOff defaults to false, so music control stays off until enabled.
                if((Boolean) PreferencesUtils.readConfig(NotiService.this, "member", "JeckMusicOnOff", false, 2)){
                    // The second element is not checked here, for example {"07","01","04"} fails
                    // the find-phone test and then maps to previous track; values outside 01, 02,
                    // 04 and 05 do nothing.
                    if (Integer.valueOf(commend[0], 16) == 0x07 && Integer.valueOf(commend[2], 16) == 0x01) {
                        controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY);
                    } else if (Integer.valueOf(commend[0], 16) == 0x07 && Integer.valueOf(commend[2], 16) == 0x02) {
                        controlMusic(KeyEvent.KEYCODE_MEDIA_PAUSE);
                    } else if (Integer.valueOf(commend[0], 16) == 0x07 && Integer.valueOf(commend[2], 16) == 0x04) {
                        controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    } else if (Integer.valueOf(commend[0], 16) == 0x07 && Integer.valueOf(commend[2], 16) == 0x05) {
                        controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);
                    }
                }
            }
        }
    }

    /**
     * Handles the 0x05 command family carried in a Bundle under "Command". The second byte picks
     * the action: 02 beep, 04 hang up, 01 media control. Since these values differ, at most one of
     * the three checks fires per command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle b) {
        if (b.getStringArray("Command") != null) {
            String commend[] = b.getStringArray("Command");
            if (Integer.valueOf(commend[0], 16) == 0x05 && Integer.valueOf(commend[1], 16) == 0x02) {
                if((Boolean) PreferencesUtils.readConfig(NotiService.this, "member", "JeckFindPhone", true, 2)){
                    // A new player is made for every beep here, unlike the shared music field used
                    // by the other handler.
                    MediaPlayer.create(NotiService.this, R.raw.beep).start();
                }
            }
            if (Integer.valueOf(commend[0], 16) == 0x05 && Integer.valueOf(commend[1], 16) == 0x04) {//慈中严三代 接听 拒绝 电话
                LOG.e("拒接来电","拒接来电");
                rejectCall(NotiService.this);
            }
            if (Integer.valueOf(commend[0], 16) == 0x05 && Integer.valueOf(commend[1], 16) == 0x01) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    // Needs at least five elements, for example {"05","01","00","00","03"} sends
                    // previous track; codes other than 1 to 4 are ignored.
                    switch (Integer.parseInt(commend[4], 16)) {
                        case 1://播放
                            controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY);
                            break;
                        case 2://暂停
                            controlMusic(KeyEvent.KEYCODE_MEDIA_PAUSE);
                            break;
                        case 3://上一曲
                            controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                            break;
                        case 4://下一曲
                            controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);
                            break;
                    }
                }
            }
        }
    }

    private MediaPlayer music;

    /**
     * A down event followed by an up copy with the same timestamps forms one complete press, which
     * media players need before they act.
     */
    private void controlMusic(int keycode) {
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keycode, 0);
        dispatchMediaKeyToAudioService(downEvent);
        dispatchMediaKeyToAudioService(KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP));
    }

    private void dispatchMediaKeyToAudioService(KeyEvent event) {
        // The AudioManager is fetched for each event, and any exception during dispatch is printed
        // and ignored so one bad key does not stop the other.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                audioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the ringing state is acted on; other phone-state changes are logged and dropped.
     */
    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            LOG.e("mGattUpdateReceiver:" + intent.getAction());
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                LOG.e(TAG,"==电话了");
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                int call_state = tm.getCallState();
                if (call_state==TelephonyManager.CALL_STATE_RINGING) {
                    // SlipCall defaults to true, so call alerts are forwarded unless disabled.
                    if((Boolean) PreferencesUtils.readConfig(NotiService.this, "member", "SlipCall", true, 2)){
                      // The delay is AfterNotice seconds times 1000, for example 3 gives 3000 ms;
                      // the default 0 posts almost at once. The Handler is bound to the thread
                      // that runs onReceive.
                      new Handler().postDelayed(new Runnable(){
                          public void run() {
                              String number = intent.getStringExtra("incoming_number");
                              LOG.e("==电话了 number  :" + number);
                              // Without the incoming_number extra nothing is sent to either band.
                              if (number == null)
                                  return;
                              // A null or empty lookup result keeps the raw number; otherwise the
                              // contact name replaces it and is sent in its place.
                              String contactNumber = getDisplayNameByPhone(context, number);
                              if (!TextUtils.isEmpty(contactNumber)) {
                                  number = contactNumber;
                              }
                              // The two protocols are checked separately, so both bands are
                              // alerted when both report a connection.
                              if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                                  CZJKProtocolUtils.getInstance().Remind(number, "", 2);
                              }
                              if (YCProtocolUtils.getInstance().isConnDevice()) {
                                  int reminderVersion = -1;
                                  // Maps the YC model id to a message layout; an id not listed
                                  // leaves -1 and falls to the default layout.
                                  switch (YCProtocolUtils.getInstance().ModeId) {
                                      case "1742":
                                          reminderVersion = 0;
                                          break;
                                      case "1743":
                                          reminderVersion = 1;
                                          break;
                                      case "1746":
                                          reminderVersion = 2;
                                          break;
                                      case "1748":
                                          reminderVersion = 3;
                                          break;
                                      case "1749":
                                          reminderVersion = 4;
                                          break;
                                      case "1734":
                                          reminderVersion = 5;
                                          break;
                                      case "1735":
                                          reminderVersion = 6;
                                          break;
                                      case "1738"://慈中严二代
                                          reminderVersion = 7;
                                          break;
                                      case "1739":
                                          reminderVersion = 8;
                                          break;
                                  }
                                  switch (reminderVersion) {
                                      case 0:
                                      case 1:
                                      case 2:
                                      case 3:
                                      case 4:
                                          YCProtocolUtils.getInstance().Remind(1, number + '\0' + '\0', "");
                                          break;
                                      case 5:
                                      case 6:
                                      case 7:
                                      case 8:
                                          // Sends a leading NUL, then at most the last 11
                                          // characters, then a NUL; for example "00123456789012"
                                          // becomes "23456789012". A contact name longer than 11
                                          // characters is cut the same way.
                                          YCProtocolUtils.getInstance().Remind(1, "" + '\0' + (number.length()> 11 ? number.substring(number.length() - 11, number.length()) : number) + '\0');
                                          break;
                                      default:
                                          // Unknown models get the text followed by two NULs, as
                                          // in the first group but through the two-argument
                                          // Remind.
                                          YCProtocolUtils.getInstance().Remind(1, number + '\0' + '\0');
                                          break;
                                  }
                              }
                          }
                      }, (Integer)PreferencesUtils.readConfig(NotiService.this, "member", "AfterNotice", 0, 1)*1000);
                    }
                }


            }
        }
    };

    /**
     * Holds the last number passed to SendNumber, replaced by an empty string when that number is
     * null.
     */
    private static String phoneNumber;

    /**
     * Static, so callers can push a caller to the band without a service instance. Unlike the
     * receiver, only four model ids get the trimmed layout; every other model receives name, NUL,
     * number, NUL.
     */
    public static void SendNumber(Context context,String phoneNumber) {
        LOG.i(TAG,"刷新来电 " + phoneNumber);
        NotiService.phoneNumber = phoneNumber;
        times = 5;
        // The lookup runs before the null check; with a null number it still yields an empty
        // string, either from the permission branch or its own catch.
        String comingPhoneName = getDisplayNameByPhone(context, phoneNumber);
        if (NotiService.phoneNumber == null)
            NotiService.phoneNumber = "";
        if (comingPhoneName == null)
            comingPhoneName = "";
        LOG.i(TAG, "刷新来电 phoneNumber:" + NotiService.phoneNumber + " comingPhoneName:" + comingPhoneName + " times" + times);
        if (CZJKProtocolUtils.getInstance().isConnDevice()) {
            CZJKProtocolUtils.getInstance().Remind(NotiService.phoneNumber, "", 2);
        }
        if (YCProtocolUtils.getInstance().isConnDevice()) {
            int reminderVersion = -1;
            switch (YCProtocolUtils.getInstance().ModeId) {
                case "1734":
                    reminderVersion = 0;
                    break;
                case "1735":
                    reminderVersion = 1;
                    break;
                case "1738":
                    reminderVersion = 2;
                    break;
                case "1739":
                    reminderVersion = 3;
                    break;
            }
            switch (reminderVersion) {
                case 0:
                case 1:
                case 2:
                case 3:
                    YCProtocolUtils.getInstance().Remind(1, "" + '\0' + (NotiService.phoneNumber.length() > 11 ? NotiService.phoneNumber.substring(NotiService.phoneNumber.length() - 11, NotiService.phoneNumber.length()) : NotiService.phoneNumber) + '\0');
                    break;
                default:
                    // With no contact found this becomes NUL, number, NUL, because the name was
                    // reduced to an empty string above.
                    YCProtocolUtils.getInstance().Remind(1, comingPhoneName + '\0' + NotiService.phoneNumber + '\0');
                    break;
            }
        }
    }

    /**
     * 字节数组转成16进制字符串
     */
    private String byteToHexStringSingle(byte[] b) {
        StringBuffer sb = new StringBuffer();
        int i;
        for (i = 0; i < b.length; i++) {
            // Masking with 0xFF maps each byte to 0 to 255 and single digits get a leading zero,
            // for example {0x0A, (byte) 0xFF} gives "0aff" in lowercase.
            if (Integer.toHexString(b[i] & 0xFF).length() == 1) {
                sb.append("0").append(Integer.toHexString(b[i] & 0xFF));
            } else {
                sb.append(Integer.toHexString(b[i] & 0xFF));
            }
        }
        return sb.toString();
    }


    private int getVersionCode() throws Exception {
        // A missing package throws here and propagates to the caller, where onNext's catch handles
        // it.
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        String versionName = info.versionName;
        int versionCode = info.versionCode;
        return versionCode;
    }

    private void notifyMsg(String nlTitle, String nlText) {
        try {
            // Any failure while building or posting is printed and swallowed, so the version check
            // continues.
            NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Tapping the notification opens VersionActivity in a new task.
            Intent intent = new Intent(this, VersionActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent
                    .getActivity(
                            this,
                            0,
                            intent,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
            // The first value is the delay before vibrating, then on and off periods alternate:
            // 500 ms on, 1000 ms off, 1500 ms on.
            long[] vibrate = {0, 500, 1000, 1500};
            // 创建通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notify = new Notification.Builder(this)
                        .setContentTitle(nlTitle)
                        .setContentText(nlText)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(getApplicationInfo().icon)
                        .setVibrate(vibrate)
                        .setContentIntent(contentIntent)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setChannelId(getPackageName())
                        .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI).build();
                // The channel id matches setChannelId above; Android O and later drop
                // notifications whose channel is missing. Creating an existing channel again does
                // not duplicate it.
                NotificationChannel channel = new NotificationChannel(getPackageName(), "示例应用", NotificationManager.IMPORTANCE_DEFAULT);
                mNM.createNotificationChannel(channel);
                // The fixed id 0 makes each new update notice replace the previous one, in both
                // branches.
                mNM.notify(0, notify);
            } else {
                Notification notify = new Notification.Builder(this)
                        .setContentTitle(nlTitle)
                        .setContentText(nlText)
                        .setSmallIcon(getApplicationInfo().icon)
                        .setVibrate(vibrate)
                        .setContentIntent(contentIntent)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI).build();
                mNM.notify(0, notify);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 通过电话号码查询联系人姓名
     *
     * @param number 电话号码
     * @return 返回联系人姓名
     */
    public synchronized static String getDisplayNameByPhone(Context context, String number) {
        try {
            // A result of 0 means READ_CONTACTS is granted. Returns "" without permission or on
            // any exception, and null when the number is shorter than 11 characters or nothing
            // matches. The method is synchronized on the class.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == 0) {
                String name = null;
                String[] cols = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                if (number.length() < 11) {
                    return null;
                }
                // Only the first 11 characters are regrouped, for example "12345678901" gives "123
                // 4567 8901" and "123-4567-8901", while the query also tries the full raw number.
                StringBuffer phoneNumber1 = new StringBuffer(number.substring(0, 3)).append(" ").append(number.substring(3, 7)).append(" ").append(number.substring(7, 11));
                StringBuffer phoneNumber2 = new StringBuffer(number.substring(0, 3)).append("-").append(number.substring(3, 7)).append("-").append(number.substring(7, 11));
                Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cols, ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?)", new String[]{number.toString(), phoneNumber1.toString(), phoneNumber2.toString()}, null);
                if (cursor != null) {
                    // The first row with a non-empty name wins; the cursor is closed on both the
                    // early return and the normal path.
                    while (cursor.moveToNext()) {
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        if (!TextUtils.isEmpty(name)) {
                            cursor.close();
                            return name;
                        }
                    }
                    cursor.close();
                }
                return name;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hangs up the current call by reflection. Any failure, such as the hidden method being absent
     * or not permitted, is logged and ignored, so callers get no signal that the call stayed up.
     */
    public static void rejectCall(Context mContext) {
        LOG.e("拒接来电","拒接来电2");
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Service.TELEPHONY_SERVICE);
            // 通过反射获取隐藏的 ITelephony 接口来挂断电话
            Method methodGetITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
            // getITelephony is not public, so access must be enabled before invoking it.
            methodGetITelephony.setAccessible(true);
            Object iTelephony = methodGetITelephony.invoke(tm);
            // endCall is hidden from the SDK's ITelephony as well, so it is reached the same way
            iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
            LOG.d(TAG, "endcall");

        } catch (Exception e) {
            LOG.d(TAG, e.toString());
        }
    }

    /**
     * Limits the receiver to phone-state broadcasts, which is why onReceive handles only that
     * action.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        return intentFilter;
    }
}
