/*
 * Receives WeChat SDK callbacks and turns a successful authorization into an app login. onCreate
 * and onNewIntent pass the incoming intent to MyApp.mWxApi.handleIntent, which calls back onReq or
 * onResp on this activity. For an OK SendAuth response, onResp sends the auth code through
 * userService.weChatLogin, then stores the returned token, its expiry and the current time in
 * preferences. It then fetches user info and opens HomeActivity on success. The fields set in
 * onCreate are shared with the asynchronous callbacks.
 */
package com.cynorel.movinglife.wxapi;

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
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.shealth.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;

public class WXEntryActivity extends MyActivity implements IWXAPIEventHandler {
	private static final String TAG = "WXEntryActivity";

	private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享
	private UserService userService;
	private Context mContext;
	public DialogAction dialogAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.d(TAG, "onCreate: ");
		// Kept so the anonymous subscriber and listener can pass this activity as a Context.
		mContext=this;
		GlobalV3.isChina = true;
		//选择默认的服务器
		MyApp.myApp.autoSelectServer();
		// userService and dialogAction must exist before handleIntent, because handleIntent can
		// call onResp synchronously, and onResp uses both.
		userService = new RetrofitManager().create(UserService.class);
		dialogAction = new DialogAction(this);
		try {
			MyApp.mWxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// started the activity.
		setIntent(intent);		 
		MyApp.mWxApi.handleIntent(intent, this);
		finish();
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {

	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {

		// A cancel finishes at once. Any other error code, or an OK response that is not a
		// SendAuth.Resp, does nothing here.
		if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
				String code = ((SendAuth.Resp)resp).code;
				LOG.i("onResp", "授权成功=" + code);
				// dialogAction runs on subscription. Results are observed on the main thread, so
				// onNext can show toasts and start activities.
				userService.weChatLogin(code).doOnSubscribe(dialogAction).
						subscribeOn(AndroidSchedulers.mainThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new CustomSubscriber<Object>(dialogAction,mContext) {
							@Override
							public void onNext(Object o) {
								try{
									JSONObject jsonNew = JSON.parseObject(JSON.toJSON(o).toString());
									MyApp.UnBind(WXEntryActivity.this);
									String token = jsonNew.getString("token");
									String expireTime = jsonNew.getString("expireTime");
									PreferencesUtils.saveConfig(mContext, "member", "TOKEN", token,
											5, true);
									PreferencesUtils.saveConfig(mContext, "member", "TokenExpiration", expireTime,
											5, true);
									// The acquisition time is stored as the current epoch
									// milliseconds.
									PreferencesUtils.saveConfig(mContext, "member", "TokenAcquisitionTime",
											Calendar.getInstance().getTime().getTime(), 4, true);
									ViewUserInfo userInfo= new ViewUserInfo();

									// The listener is set before getUserInfo so the request's
									// outcome reaches it. Failure only shows a toast and stays on
									// this screen.
									userInfo.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
										@Override
										public void OnRequestSuc() {
											startActivityFinish(HomeActivity.class);
										}

										@Override
										public void OnRequestFail(Throwable e) {
											e.printStackTrace();
											toast(R.string.Login_failed);
										}
									});
									userInfo.getUserInfo(mContext , userService,subUserService,  dialogAction);
								}catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Throwable e) {
								super.onError(e);

							}
						});
			}
		} else {
			finish();
		}

	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected int getTitleBarId() {
		return 0;
	}

	/**
	 * No views or data are set up here; all work happens in the WeChat callbacks.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

}
