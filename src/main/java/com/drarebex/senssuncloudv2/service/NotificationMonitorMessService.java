/*
 * Listens for posted status-bar notifications, pulls out their title and text, and hands them to
 * NotiServiceSend based on the posting app's package name. On each post it looks up the stored
 * DeviceSensor for the SportScale type and passes it along with the strings. The send methods then
 * decide from their own preference switches whether anything reaches a band. A Handler and static
 * accessors keep a snapshot of the active notifications in a one-slot static list that other code
 * can read without an instance.
 */
package com.drarebex.senssuncloudv2.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.util.LOG;

import java.util.ArrayList;
import java.util.List;

import drarebex.blelib.model.BleDevice;

public class NotificationMonitorMessService extends NotificationListenerService {

    private static final String TAG = "SevenNLS";


    public static StatusBarNotification mPostedNotification;
    public static StatusBarNotification mRemovedNotification;
    /**
     * Used as a one-slot holder: index 0 holds the latest array from getActiveNotifications.
     */
    public static List<StatusBarNotification[]> mCurrentNotifications = new ArrayList<>();
    /**
     * Length of the last snapshot. It is left unchanged if an update throws before it is set.
     */
    public static int mCurrentNotificationsCounts = 0;

    private static final int EVENT_UPDATE_CURRENT_NOS = 0;
    //通过包名过滤
    public static final String WX = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    /**
     * The SMS check below matches this with contains, so longer package names containing it also
     * trigger SendSMS. The switch compares it exactly.
     */
    public static final String MMS = "com.android.mms";
    public static final String FACEBOOK ="com.facebook.katana";
    public static final String TWITTER ="com.twitter.android";
    public static final String WHATSAPP ="com.whatsapp";
    /**
     * This is not a full package name. It is matched with contains, so any package whose name
     * includes this text counts.
     */
    public static final String INSTAGRAM ="instagram";
    public static final String LINE ="jp.naver.line.android";
    public static final String FACEBOOKMESSAGE ="com.facebook.orca";
    /**
     * HTC_MMS : com.htc.sense.mms
     * GOOGLE_MMS : com.google.android.apps.messaging
     * SAMSUNG_MMS : com.samsung.android.messaging
     */
    private String HTC_MMS = "com.htc.sense.mms";
    private String GOOGLE_MMS = "com.google.android.apps.messaging";
    private String SAMSUNG_MMS = "com.samsung.android.messaging";

    /**
     * Created with the thread's Looper when the service is constructed. Message code
     * EVENT_UPDATE_CURRENT_NOS refreshes the snapshot, and other codes are ignored.
     */
    private Handler mMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_UPDATE_CURRENT_NOS:
                    updateCurrentNotifications();
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        LOG.i( "ns", "NotificationMonitorService:onCreate...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        LOG.i( "ns", "NotificationMonitorService:onBind...");
        return super.onBind(intent);
    }

    /**
     * These are instance fields, not locals. Each post overwrites both before any send, so they
     * only hold the most recent notification's values.
     */
    String content;
    String title;
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        //有新通知到来
        LOG.i( "ns", "NotificationMonitorService:onNotificationPosted..."+sbn.getPackageName());

        Bundle extras = sbn.getNotification().extras;
        // Only SpannableString and String are converted. Any other type, or a missing extra,
        // becomes the empty string, so the send methods never get null from here.
        Object oTitle = extras.get(Notification.EXTRA_TITLE);
        if(oTitle instanceof SpannableString){
            title = ((SpannableString)oTitle).toString();
        }else if(oTitle instanceof String){
            title = ((String)oTitle).toString();
        }else{
            title = "";
        }

        Object oContent = extras.get(Notification.EXTRA_TEXT);
        if(oContent instanceof SpannableString){
            content = ((SpannableString)oContent).toString();
        }else if(oContent instanceof String){
            content = ((String)oContent).toString();
        }else{
            content = "";
        }
        // Looked up on every post, not cached. The same result goes to every send method, and each
        // one skips the YC path when it is null.
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(this, BleDevice.DeviceType.SportScale.TypeIndex);
        // This check runs before the switch and separately from it. For com.android.mms, the send
        // happens here, and the switch case below only logs.
        if (sbn.getPackageName().contains(MMS)||
                sbn.getPackageName().equals(HTC_MMS)||
                sbn.getPackageName().equals(GOOGLE_MMS)||
                sbn.getPackageName().contains(SAMSUNG_MMS)) {
            NotiServiceSend.SendSMS(NotificationMonitorMessService.this, null, title, content,deviceSensor);
        }
        // Exact package matches only. A package matching none of the cases sends nothing here,
        // though it may still match the SMS check above or the substring check below.
        switch (sbn.getPackageName()) {

            case QQ://QQ
                LOG.i(TAG, "QQ");
                NotiServiceSend.SendQQ(NotificationMonitorMessService.this,title,content,deviceSensor);
                break;
            case WX://微信
                LOG.i(TAG, "微信");
                NotiServiceSend.SendWX(NotificationMonitorMessService.this,title,content,deviceSensor);
                break;
            case MMS://短信
                LOG.i(TAG, "短信 title:" + title + " content:" + content);
                break;

            case FACEBOOK://Facebook
                NotiServiceSend.SendFACKBOOK(NotificationMonitorMessService.this,title,content,deviceSensor);
                break;
            case TWITTER://Twitter
                NotiServiceSend.SendTWITTER(NotificationMonitorMessService.this,title,content,deviceSensor);
                break;
            case WHATSAPP://Whatsapp
                NotiServiceSend.SendWHATSAPP(NotificationMonitorMessService.this,title,content,deviceSensor);
                break;
            case LINE:
                NotiServiceSend.SendLINE(NotificationMonitorMessService.this,title,content,deviceSensor);
                break;
            case FACEBOOKMESSAGE:
                NotiServiceSend.SendFACEBOOKMESSAGE(NotificationMonitorMessService.this,title,content,deviceSensor);
                break;
        }
        // Kept outside the switch because INSTAGRAM is matched as a substring, which a switch on
        // strings cannot do.
        if (sbn.getPackageName().contains(INSTAGRAM)) {
            NotiServiceSend.SendINSTAGRAM(NotificationMonitorMessService.this,title,content,deviceSensor);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        //有通知移除
    }


    @Override
    public void onListenerConnected() {
        // notification listener已经连接
        LOG.i("ns", "onListenerConnected");
    }

    /**
     * 保存当前的通知列表及其数量
     */
    private void updateCurrentNotifications() {
        // If any step throws, the stack trace is printed and the earlier snapshot and count stay
        // as they were.
        try {
            StatusBarNotification[] activeNos = getActiveNotifications();
            // List.set needs an existing index, so an empty list first gets a null placeholder.
            // After that, this method keeps the list at one element.
            if (mCurrentNotifications.size() == 0) {
                mCurrentNotifications.add(null);
            }
            mCurrentNotifications.set(0, activeNos);
            mCurrentNotificationsCounts = activeNos.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before the first update has run. Otherwise it returns the same array reference
     * stored by the last update, not a copy.
     */
    public static StatusBarNotification[] getCurrentNotifications() {
        if (mCurrentNotifications.size() == 0) {
            return null;
        } else {
            return mCurrentNotifications.get(0);
        }
    }

}
