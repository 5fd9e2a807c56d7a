/*
 * Forwards a phone notification's title and text to a connected band through two protocol
 * singletons, with each app gated by its own stored switch. Each public static method reads its
 * own boolean from the "member" preferences. When it is set, the method calls
 * CZJKProtocolUtils.Remind if that device is connected, then YCProtocolUtils.Remind if that device
 * is connected and a DeviceSensor was given. On the YC path the sensor's model ID string picks a
 * local modeID, which decides how title and content are packed. The methods share no state, and
 * the Context is read only by the preference lookup.
 */
package com.drarebex.senssuncloudv2.service;

import android.content.Context;
import android.content.Intent;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.util.LocalConfig.PreferencesUtils;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;

/**
 * All members are static, so the class is used without an instance. The SendXxx methods differ
 * mainly in their preference key, the int code passed to each Remind, and whether they support the
 * combined-string form.
 */
public class NotiServiceSend {

    private static final String TAG = "NotiServiceSend";

    /**
     * Both devices can receive the same reminder in one call: the CZJK check and the YC check are
     * independent ifs, not else-if. The reassignments of title and content below are local and do
     * not reach the caller.
     */
    public static void SendSMS(Context context, Intent intent, String title, String content, DeviceSensor deviceSensor){

        // readConfig returns Object, so the cast and the unboxing in the if require the stored
        // value to be a Boolean. SendSMS passes true as the fourth argument; every other method
        // here passes false.
        Boolean slipMessage = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipMessage", true, 2);
        if (slipMessage) {
            // The CZJK device gets title and content unchanged with code 1. This does not depend
            // on deviceSensor, so it still runs when deviceSensor is null.
            if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                CZJKProtocolUtils.getInstance().Remind(title, content, 1);
            }
            // The null check comes before getModelID() is called. Without a sensor, only the CZJK
            // device can be reminded.
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                // -1 stays for any model ID not listed. An unknown model therefore skips both
                // cases below and reaches the combined-string call with its real title and
                // content.
                int modeID = -1;
                // 1742, 1743, 1746, 1748 and 1749 map to 0–4, and 1734, 1735, 1738 and 1739 map to
                // 5–8. Below, only the group a model lands in matters, not its exact number.
                switch (deviceSensor.getModelID()) {
                    case "1734":
                        modeID = 5;
                        break;
                    case "1735":
                        modeID = 6;
                        break;
                    case "1738":
                        modeID = 7;
                        break;
                    case "1739":
                        modeID = 8;
                        break;
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                // Example: for an unknown model (modeID -1) with a 30-character content, the final
                // call sends title, '\0', the first 21 characters plus "..." (24 characters), then
                // '\0'. A 15-character content is sent whole.
                switch (modeID) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // This returns, so models mapped to 0–4 do not also receive the combined
                        // single-string call after the switch.
                        YCProtocolUtils.getInstance().Remind(2, title + '\0', content + '\0');
                        return;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // Models 5–8 get both strings emptied, so the call after the switch sends
                        // only two null characters and no text.
                        title="";content="";
                        break;
                }

                // title and content (cut to 21 chars) in one null-separated string
                YCProtocolUtils.getInstance().Remind(2, title + '\0' + (content.length()>21?content.substring(0,21)+"...":content) + '\0');
            }
        }
    }

    /**
     * Same flow as SendSMS, with key SlipWechat and code 4 on both devices. It takes no Intent.
     */
    public static void SendWX(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipWechat = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipWechat", false, 2);
        if (slipWechat) {
            if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                CZJKProtocolUtils.getInstance().Remind(title, content, 4);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1734":
                        modeID = 5;
                        break;
                    case "1735":
                        modeID = 6;
                        break;
                    case "1738":
                        modeID = 7;
                        break;
                    case "1739":
                        modeID = 8;
                        break;
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                // Models 0–4 return after the two-string call, as in SendSMS. Models 5–8 send
                // empty strings, and unknown models fall through to the truncating call.
                switch (modeID) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        YCProtocolUtils.getInstance().Remind(4, title + '\0', content + '\0');
                        return;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        title="";content="";
                        break;
                }
                // A content longer than 21 characters is cut to 21 and given "...". Title is never
                // shortened.
                YCProtocolUtils.getInstance().Remind(4, title + '\0' + (content.length()>21?content.substring(0,21)+"...":content) + '\0');
            }
        }
    }

    /**
     * Same flow as SendSMS, with key SlipQQ and code 5 on both devices.
     */
    public static void SendQQ(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipQQ = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipQQ", false, 2);
        if (slipQQ) {
            if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                CZJKProtocolUtils.getInstance().Remind(title, content, 5);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1734":
                        modeID = 5;
                        break;
                    case "1735":
                        modeID = 6;
                        break;
                    case "1738":
                        modeID = 7;
                        break;
                    case "1739":
                        modeID = 8;
                        break;
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                switch (modeID) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        YCProtocolUtils.getInstance().Remind(5, title + '\0', content + '\0');
                        return;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        title="";content="";
                        break;
                }
                // Reached only by models 5–8, which send empty text, or by unlisted models, which
                // send the truncated text.
                YCProtocolUtils.getInstance().Remind(5, title + '\0' + (content.length()>21?content.substring(0,21)+"...":content) + '\0');
            }
        }
    }

    /**
     * Unlike the three methods above, the CZJK device gets empty title and content with code 6.
     * Only the five listed models are recognised here, so 1734–1739 and any unknown model get
     * Remind(6, "") with no text.
     */
    public static void SendFACKBOOK(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipFacebook = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipFacebook", false, 2);
        if (slipFacebook) {
            if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                CZJKProtocolUtils.getInstance().Remind("", "", 6);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                // Listed models get title and content as two null-terminated strings. This method
                // has no combined or truncated form.
                if (modeID == 0 || modeID == 1 || modeID == 2 || modeID == 3 || modeID == 4) {
                    YCProtocolUtils.getInstance().Remind(6, title + '\0', content + '\0');
                } else {
                    YCProtocolUtils.getInstance().Remind(6, "");
                }
            }
        }
    }

    /**
     * Same shape as SendFACKBOOK, with key SlipTwitter and code 7 on both devices.
     */
    public static void SendTWITTER(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipTwitter = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipTwitter", false, 2);
        if (slipTwitter) {
            if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                CZJKProtocolUtils.getInstance().Remind("", "", 7);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                if (modeID == 0 || modeID == 1 || modeID == 2 || modeID == 3 || modeID == 4) {
                    YCProtocolUtils.getInstance().Remind(7, title + '\0', content + '\0');
                } else {
                    YCProtocolUtils.getInstance().Remind(7, "");
                }
            }
        }
    }

    /**
     * Same shape as SendFACKBOOK, with key SlipWhatsapp and code 8 on both devices.
     */
    public static void SendWHATSAPP(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipWhatsapp = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipWhatsapp", false, 2);
        if (slipWhatsapp) {
            if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                CZJKProtocolUtils.getInstance().Remind("", "", 8);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                if (modeID == 0 || modeID == 1 || modeID == 2 || modeID == 3 || modeID == 4) {
                    YCProtocolUtils.getInstance().Remind(8, title + '\0', content + '\0');
                } else {
                    YCProtocolUtils.getInstance().Remind(8, "");
                }
            }
        }
    }

    /**
     * Only the YC device is addressed; this method makes no CZJK call. It uses key SlipInstagram
     * and code 10, and unrecognised models get Remind(10, "").
     */
    public static void SendINSTAGRAM(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipInstagram = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipInstagram", false, 2);
        if (slipInstagram) {
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                if (modeID == 0 || modeID == 1 || modeID == 2 || modeID == 3 || modeID == 4) {
                    YCProtocolUtils.getInstance().Remind(10, title + '\0', content + '\0');
                } else {
                    YCProtocolUtils.getInstance().Remind(10, "");
                }
            }
        }
    }

    /**
     * Key SlipLinked and code 9. Like SendINSTAGRAM, it makes no CZJK call.
     */
    public static void SendLINE(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipLinked = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipLinked", false, 2);
        if (slipLinked) {
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                if (modeID == 0 || modeID == 1 || modeID == 2 || modeID == 3 || modeID == 4) {
                    YCProtocolUtils.getInstance().Remind(9, title + '\0', content + '\0');
                } else {
                    YCProtocolUtils.getInstance().Remind(9, "");
                }
            }
        }
    }

    /**
     * Key SlipFacebookMessage. The CZJK device gets code 6, the code SendFACKBOOK also sends to
     * it, while the YC device gets 11.
     */
    public static void SendFACEBOOKMESSAGE(Context context, String title, String content, DeviceSensor deviceSensor){
        Boolean slipFacebookmessage = (Boolean) PreferencesUtils.readConfig(context, "member",
                "SlipFacebookMessage", false, 2);
        if (slipFacebookmessage) {
            if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                CZJKProtocolUtils.getInstance().Remind("", "", 6);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                int modeID = -1;
                switch (deviceSensor.getModelID()) {
                    case "1742":
                        modeID =0;
                        break;
                    case "1743":
                        modeID = 1;
                        break;
                    case "1746":
                        modeID = 2;
                        break;
                    case "1748":
                        modeID =3;
                        break;
                    case "1749":
                        modeID =4;
                        break;
                }
                if (modeID == 0 || modeID == 1 || modeID == 2 || modeID == 3 || modeID == 4) {
                    YCProtocolUtils.getInstance().Remind(11, title + '\0', content + '\0');
                } else {
                    YCProtocolUtils.getInstance().Remind(11, "");
                }
            }
        }
    }
}
