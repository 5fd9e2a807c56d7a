/*
 * Shows the login screen and offers three ways to sign in: WeChat authorization, a phone-login
 * fragment, and a one-key login. The one-key path is a chain of callbacks. A tap registers a
 * callback on the SOneKeyLogin singleton and asks whether the service is available. An available
 * result requests a token, the token goes to loginOneKey, and the server reply reaches login.
 * login saves the returned token and user id, records the host user, then loads user info and
 * opens HomeActivity on success. ButterKnife fills the view fields in onCreateView and clears them
 * in onDestroyView, and initData reads those fields, so it needs that binding to have run.
 */
package com.drarebex.senssuncloudv3.activity.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.GoogleApiAvailability;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv2.utils.ViewUserInfo;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.register.PhoneLoginABindFragment;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.utils.SOneKeyLogin;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.shealth.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.util.LocalConfig.PreferencesUtils;
import me.iwf.photopicker.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

public class SLoginFragment extends MyLazyFragment
{

    ImageView imgBg;
    View view3;
    TextView tvTitle;
    ImageView tvWechat;
    DrawableTextView tvPhone;
    TextView tvOneKey;
    ConstraintLayout clContent;
    CheckBox radioPrivate;
    TextView tvUserProtocol;
    TextView tvPrivate;

    /**
     * Handle returned by ButterKnife.bind in onCreateView. Calling unbind on it nulls every bound
     * view field, so view access after onDestroyView finds null.
     */
    Unbinder unbinder;
    GoogleApiAvailability googleApiAvailability;
    boolean googleserviceFlag = true;
    private float translationY = 0;
    private boolean eye_open;

    public static SLoginFragment newInstance()
    {
        return new SLoginFragment();
    }


    /**
     * Left empty; listeners and text styling are all set up in initData.
     */
    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {
        // setFlags replaces the paint's whole flag set with the underline flag, which is why
        // anti-aliasing is switched back on for both links just after.
        tvUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserProtocol.getPaint().setAntiAlias(true);
        tvPrivate.getPaint().setAntiAlias(true);


        tvPrivate.setOnClickListener(view -> startActivity(PrivateActivity.class));

        tvUserProtocol.setOnClickListener(view -> startActivity(UserProtocolActivity.class));

        tvWechat.setOnClickListener(view -> {
            // WeChat login goes ahead only when the agreement checkbox is ticked; otherwise a
            // toast asks the user to read and accept the terms first.
            if (radioPrivate.isChecked())
            {
                // When the WeChat API object is missing or WeChat is not installed, stop with a
                // toast instead of sending the authorization request.
                if (MyApp.mWxApi == null || !MyApp.mWxApi.isWXAppInstalled())
                {
                    toast("您还未安装微信客户端");
                    return;
                }
                // Builds an authorization request for the user-info scope and hands it to the
                // WeChat API. The outcome is not delivered to this fragment.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "drarebex_wx_login";
                MyApp.mWxApi.sendReq(req);
            }else {
                ToastUtil.showToast(getContext(),"请先阅读并勾选用户协议和隐私政策");
            }

        });

        // Phone login pushes PhoneLoginABindFragment with isLogin set to true in its arguments,
        // without checking the agreement checkbox.
        tvPhone.setOnClickListener(view -> {
            PhoneLoginABindFragment phoneLoginABindFragment = PhoneLoginABindFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin",true);
            phoneLoginABindFragment.setArguments(bundle);
            start(phoneLoginABindFragment);
        });

        // Each tap builds a fresh callback, hands it to the SOneKeyLogin singleton and then asks
        // for availability, so the answer arrives through onAvailable of the callback just set.
        tvOneKey.setOnClickListener(view -> {

            SOneKeyLogin.SAuthCallback authCallback = new SOneKeyLogin.SAuthCallback()
            {
                @Override
                public void onAvailable(boolean available)
                {
                    Log.e("TAG", "onAvailable: " + available);
                    // When the service is unavailable nothing follows beyond the log line, and no
                    // message is shown.
                    if(available){
                        SOneKeyLogin.getInstance().getToken(getActivity());
                    }
                }

                @Override
                public void onToken(String token)
                {
                    Log.e("TAG", "onToken: " + token);
                    loginOneKey(token);
                }

                @Override
                public void onFail(String code, String msg)
                {
                    Log.e("TAG", "onFail: " + code +","+msg);
                    // A failure shows the provider's message text as a toast; the code is only
                    // logged.
                    ToastUtil.showToast(getActivity(),msg);
                }
            };
            SOneKeyLogin.getInstance().setAuthCallback(authCallback);
            SOneKeyLogin.getInstance().isAvailable();
        });


    }

    /**
     * Sends the one-key token with the platform string "android" to userService.loginByYm.
     * dialogAction runs on subscribe and is also given to CustomSubscriber, and each emitted item
     * is passed to login.
     */
    final void loginOneKey(String token)
    {
        userService.loginByYm(token, "android")
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext)
                {
                    @Override
                    public void onNext(Object token)
                    {
                        Log.e("TAG", "loginOneKey: "+token );
                        login(token);
                    }

                    @Override
                    public void onError(ResponseMessage error)
                    {
                        super.onError(error);
                    }
                });

    }


    /**
     * Reads userId and token from the login reply. Both are saved to the member config even when
     * null, but the host user and database row are written only for a non-null userId. Any
     * exception here is caught and printed, so a malformed reply leaves the user on this screen
     * with no message.
     */
    private void login(Object responseBody)
    {

        try
        {
            //解析
            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(responseBody).toString());
            UserVo userVo = new UserVo();
            String userId = jsonObject.getString("userId");
            String token = jsonObject.getString("token");
            //用户的token和userID
            PreferencesUtils.saveConfig(mContext, "member", "TOKEN", token, 5, true);
            PreferencesUtils.saveConfig(mContext, "member", "USERID", userId, 5, true);
            if (userId != null)
            {
                userVo.setUserId(userId);
                MyApp.setHostUser(userVo);
                UserRepository.insertOrUpdate(mContext, userVo);
            }

            // Navigation waits for the user-info request. Success opens HomeActivity through
            // startActivityFinish, and failure prints the error and shows the login-failed string.
            ViewUserInfo viewUserInfo = new ViewUserInfo();
            viewUserInfo.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo()
            {
                @Override
                public void OnRequestSuc()
                {
                    //跳转首页
                    startActivityFinish(HomeActivity.class);
                }

                @Override
                public void OnRequestFail(Throwable e)
                {

                    e.printStackTrace();
                    toast(R.string.Login_failed);
                }
            });
            viewUserInfo.getUserInfo(mContext, userService, subUserService, dialogAction);

            // The login statistics event is sent right after getUserInfo is called, without regard
            // to which of the two callbacks fires.
            SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_loginAuthCode);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_login_s;
    }

    @Override
    protected int getTitleBarId()
    {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        //绑定初始化Unbinder
        unbinder = ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this, every bound view field is null. Calling unbind a second time throws, because
        // the binding has already cleared its target.
        unbinder.unbind();
    }

}
