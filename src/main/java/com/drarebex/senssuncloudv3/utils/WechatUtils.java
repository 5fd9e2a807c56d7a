/*
 * Creates a WeChat API object on the application context, stores it in MyApp.mWxApi and registers
 * the app id with it. The application context keeps any passed Activity out of the shared static.
 * The create-and-register pair runs twice, and the second object replaces the first in
 * MyApp.mWxApi.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatUtils {


    /**
     * 注册到微信
     *
     * @param context
     */
    public static void registToWX(Context context) {
        Context appContext = context.getApplicationContext();
        MyApp.mWxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
        MyApp.mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        MyApp.mWxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
        MyApp.mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

}
