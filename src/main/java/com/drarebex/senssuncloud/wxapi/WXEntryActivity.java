/*
 * Turns a WeChat SDK authorization result into a login for this app. onCreate and onNewIntent hand
 * the intent to MyApp.mWxApi.handleIntent with this activity as the handler, and onResp then
 * receives the result. On success, the returned code goes to userService.wxLoginUrl. The token and
 * expiry from the reply are saved under the "member" preferences, a user-info request follows, and
 * HomeActivity opens if that request succeeds.
 */
package com.drarebex.senssuncloud.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.utils.ViewUserInfo;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.shealth.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class WXEntryActivity extends MyActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    /**
     * Shared by the login request: it is both the doOnSubscribe action and an argument of
     * CustomSubscriber and ViewUserInfo.getUserInfo.
     */
    public DialogAction dialogAction;
    private UserService userService;
    private Context mContext;

    @Override
    protected int getLayoutId() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LOG.d(TAG, "onCreate: ");
        mContext = this;
        // Created before handleIntent because onResp needs userService to send the login request.
        userService = new RetrofitManager().create(UserService.class);
        dialogAction = new DialogAction(this);
        // A failure from handleIntent is only printed, so the activity stays open with no result
        // handled.
        try {
            MyApp.mWxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one rather than the one
        // that created the activity.
        WXEntryActivity.this.setIntent(intent);
        MyApp.mWxApi.handleIntent(intent, this);
        // Finishes right after handing the intent to the SDK, whatever onResp does.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only cancel and success have cases; any other error code does nothing here.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户换取access_token的code
                String code = ((SendAuth.Resp) baseResp).code;

                LOG.i("onResp", "授权成功");

                //用code登录
                Map<String, String> map = new HashMap<>();
                map.put("client_id", "YOUR_CLIENT_ID");
                map.put("type", "weixin_web");
                // The authorization code itself is sent under the "access_token" key.
                map.put("access_token", code);
                userService.wxLoginUrl(map)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    // Converts the response to a JSON string and parses it back,
                                    // so its fields can be read by name whatever type the service
                                    // returned.
                                    JSONObject jsonObj = JSON.parseObject(JSON.toJSON(o).toString());

                                    MyApp.UnBind(WXEntryActivity.this);
                                    String wxToken = jsonObj.getString("token");
                                    String tokenExpiration = jsonObj.getString("expireTime");
                                    PreferencesUtils.saveConfig(mContext, "member", "TOKEN", wxToken, 5, true);
                                    PreferencesUtils.saveConfig(mContext, "member", "TokenExpiration", tokenExpiration, 5, true);
                                    // Stores the current time in epoch milliseconds next to
                                    // expireTime. The 5 and 4 arguments are passed through to
                                    // PreferencesUtils as given.
                                    PreferencesUtils.saveConfig(mContext, "member", "TokenAcquisitionTime",
                                            Calendar.getInstance().getTime().getTime(), 4, true);
                                    // The user-info request starts only after the token and times
                                    // are saved. It decides whether HomeActivity opens or a
                                    // failure toast appears.
                                    ViewUserInfo info = new ViewUserInfo();
                                    info.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
                                        @Override
                                        public void OnRequestSuc() {
                                            startActivityFinish(HomeActivity.class);
                                        }

                                        @Override
                                        public void OnRequestFail(Throwable throwable) {
                                            throwable.printStackTrace();
                                            toast(R.string.Login_failed);
                                        }
                                    });
                                    info.getUserInfo(mContext, userService, subUserService, dialogAction);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Error handling is left entirely to CustomSubscriber.
                                super.onError(e);
                            }
                        });
                break;
        }


    }
}
