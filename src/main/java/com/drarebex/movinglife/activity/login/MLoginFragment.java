/*
 * Drives the login screen. initView shows a privacy popup on first use in the China region and
 * wires the agreement checkbox that gates the login button. It also wires a switch between online
 * mode, with account and password, and an offline single-user mode that hides the credential
 * fields. Pressing login in offline mode loads a local user with a fixed token; in online mode it
 * posts the account and a hashed password through userService. A successful password or Google
 * reply is parsed in next, which stores the token in preferences and fetches the user profile
 * before HomeActivity opens. The global flags isSingleVision, isChina, isChangeServer and isLogout
 * are read and written here.
 */
package com.drarebex.movinglife.activity.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv2.utils.ViewUserInfo;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.register.ForgetFragment;
import com.drarebex.senssuncloudv3.activity.register.RegisteredActivity;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.MySwitch;
import com.drarebex.senssuncloudv3.customview.PopPrivateWindow;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.shealth.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;
import com.util.MD5.Base64;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.util.dip2px.DensityUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import static com.drarebex.senssuncloudv2.base.MyApp.GID;
import static com.drarebex.senssuncloudv3.activity.common.GlobalV3.isChangeServer;
import static com.drarebex.senssuncloudv3.activity.common.GlobalV3.isChina;
import static com.drarebex.senssuncloudv3.activity.common.GlobalV3.isLogout;
import static com.drarebex.senssuncloudv3.activity.common.GlobalV3.isSingleVision;

/**
 * Lazy fragment whose views are bound by ButterKnife in onCreateView; the bound fields are null
 * again once onDestroyView unbinds them.
 */
public class MLoginFragment extends MyLazyFragment {

    private static final String TAG = "MLoginFragment";
    GoogleApiAvailability googleApiAvailability;
    /**
     * Starts true and is cleared only by isInstallGoogleServer; the Google icon click checks it
     * before launching sign-in.
     */
    boolean googleserviceFlag = true;
    /**
     * Last saved account from preferences, written back into the account field whenever online
     * views are shown or the fragment comes to the front.
     */
    String account;
    /**
     * Login button: enabled only while the agreement box is checked, and lifted by an animation in
     * offline mode.
     */
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.img_eye)
    ImageView imgEye;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.img_facebook)
    ImageView imgFacebook;
    @BindView(R.id.img_google)
    ImageView imgGoogle;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Checked means online mode; its listener swaps the views and persists isSingleVision.
     */
    @BindView(R.id.s_online)
    MySwitch sOnline;

    /**
     * Reassigned on every login() call, including the retry after a server switch.
     */
    Subscription subscription;

    /**
     * Set in onCreateView and released in onDestroyView; the view fields are usable only between
     * the two.
     */
    Unbinder unbinder;
    /**
     * True while the password is shown as plain text; it starts false and is flipped by the eye
     * icon.
     */
    private boolean eye_open;
    /**
     * Vertical offset of the login button: taken from the layout in initView, then set to minus
     * 150 dp when hideView lifts the button, so showView can animate back from it.
     */
    private float translationY = 0;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that onActivityResult matches to route the Google sign-in result.
     */
    private final int RC_SIGN_IN = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login3;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The splash flag reads true when it was never saved, so the privacy popup keeps appearing
        // until the user confirms it.
        boolean config = (boolean) PreferencesUtils.readConfig(mContext, "splash", "splash", true, 2);
        // The popup shows only in the China region while the flag is still true; elsewhere the
        // flag is cleared at once, so the popup will not appear there later.
        if (isChina && config) {
            PopPrivateWindow window = new PopPrivateWindow(getActivity());
            window.setPopupGravity(Gravity.CENTER);
            window.setOnClick((View view) -> {

                // The privacy link id opens the privacy page; any other clicked view in the popup
                // opens the user agreement.
                if (view.getId() == R.id.tv_private) startActivity(PrivateActivity.class);
                else startActivity(UserProtocolActivity.class);
            });
            window.setOnDissClick((View view) -> {
                // Confirming clears the flag, so the popup does not return. Any other dismiss
                // keeps the flag true and calls finish(), so the popup is shown again next time.
                if (view.getId() == R.id.tv_confirm) {
                    PreferencesUtils.saveConfig(mContext, "splash", "splash", false, 2, true);
                    window.dismiss();

                } else {
                    PreferencesUtils.saveConfig(mContext, "splash", "splash", true, 2, true);
                    window.dismiss();
                    finish();
                }
            });
            window.showPopupWindow();
        } else PreferencesUtils.saveConfig(mContext, "splash", "splash", false, 2, true);
        // Captures the button's layout offset before either mode animation changes it.
        translationY = tvLogin.getTranslationY();
        // Facebook, Google, the extra image and the mode switch start hidden; showView and
        // hideView also keep Facebook and Google hidden.
        imgGoogle.setVisibility(View.INVISIBLE);
        imgFacebook.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.GONE);
        sOnline.setVisibility(View.GONE);

        TextView tvUserProtocol = (TextView) findViewById(R.id.tv_user_protocol);
        CheckBox radioPrivate = (CheckBox) findViewById(R.id.radio_private);
        // Gates login on the agreement: checked enables the button with a blue background,
        // unchecked disables it with a gray one.
        radioPrivate.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tvLogin.setEnabled(true);
                tvLogin.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_blue));

            } else {
                tvLogin.setEnabled(false);
                tvLogin.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray3));
            }
        });
        TextView tvPrivate = (TextView) findViewById(R.id.tv_private);
        tvUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPrivate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvUserProtocol.getPaint().setAntiAlias(true);//抗锯齿
        tvPrivate.getPaint().setAntiAlias(true);//抗锯齿
        tvPrivate.setOnClickListener(view1 -> startActivity(PrivateActivity.class));
        tvUserProtocol.setOnClickListener(view1 -> startActivity(UserProtocolActivity.class));
        // Switching mode swaps the visible fields, updates the global isSingleVision flag and
        // saves it under member/SingleModel. WeChat is shown only in online mode.
        sOnline.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {//线上
                showView();
                isSingleVision = false;
                imgWechat.setVisibility(View.VISIBLE);

            } else {//离线
                hideView();
                isSingleVision = true;
                imgWechat.setVisibility(View.INVISIBLE);
            }
            PreferencesUtils.saveConfig(mContext, "member", "SingleModel", isSingleVision, 2, true);

        });
        // In offline mode no credentials are checked. Online mode first resets isChangeServer,
        // which allows one server switch for this attempt, then requires both fields to be
        // non-empty before calling login().
        tvLogin.setOnClickListener((View view1) -> {
            if (isSingleVision) {
                // Offline mode saves a fixed token value, not one from the server, then
                // initialises the local user; HomeActivity opens only when that succeeds.
                PreferencesUtils.saveConfig(mContext, "member", "TOKEN", "single_token", 5, true);
                ViewUserInfo info = new ViewUserInfo();
                info.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
                    @Override
                    public void OnRequestSuc() {
                        dialogAction.dismiss();
                        startActivityFinish(HomeActivity.class);
                    }

                    @Override
                    public void OnRequestFail(Throwable throwable) {
                        throwable.printStackTrace();
                        toast(R.string.Login_failed);
                    }
                });
                info.initUserInfoForSingle(getActivity());
            } else {
                isChangeServer = false;
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.pwdNeed));
                    return;
                }
                login();
            }

        });
        // Forgot password is pushed as a fragment on this stack, while registration replaces this
        // screen through startActivityFinish.
        tvForget.setOnClickListener((View view1) -> start(ForgetFragment.newInstance()));
        tvRegister.setOnClickListener((View view1) -> startActivityFinish(RegisteredActivity.class));
        imgEye.setOnClickListener((View view1) -> {

            // Toggles between masked and plain password text, and the icon follows the new state.
            if (eye_open) {
                eye_open = false;
                imgEye.setImageResource(R.mipmap.close_eye_white);
                imgEye.setImageResource(R.mipmap.close_eye_white);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                eye_open = true;
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgEye.setImageResource(R.mipmap.open_eye_white);

            }
        });
        sOnline.setCheck(!isSingleVision);
    }

    /**
     * Offline layout. It hides the password, eye, forgot and register controls, locks both fields
     * and puts the customer name in the account field. It lifts the login button from 0 to minus
     * 150 dp over 200 ms and records that offset in translationY for showView. A second call
     * replays the animation from 0.
     */
    private void hideView() {
        view2.setVisibility(View.GONE);
        etPassword.setVisibility(View.GONE);
        imgEye.setVisibility(View.GONE);
        tvForget.setVisibility(View.GONE);
        tvRegister.setVisibility(View.GONE);
        imgFacebook.setVisibility(View.GONE);
        imgGoogle.setVisibility(View.GONE);
        etAccount.setEnabled(false);
        etPassword.setEnabled(false);
        etAccount.setText(getString(R.string.customer));
        ObjectAnimator.ofFloat(tvLogin, "TranslationY", 0, -DensityUtil.dip2px(getActivity(), 150)).setDuration(200).start();
        translationY = -DensityUtil.dip2px(getActivity(), 150);
    }

    /**
     * Online layout. It unlocks the fields and restores the last saved account; a null account
     * leaves the field empty. It shows the credential controls and slides the button back only
     * when the button is lifted.
     */
    private void showView() {
        etAccount.setEnabled(true);
        etPassword.setEnabled(true);
        account = (String) PreferencesUtils.readConfig(mContext, "member", "ACCOUNT", null, 5);
        etAccount.setText(account);
        etPassword.setVisibility(View.VISIBLE);
        imgEye.setVisibility(View.VISIBLE);
        tvForget.setVisibility(View.VISIBLE);
        tvRegister.setVisibility(View.VISIBLE);
        imgFacebook.setVisibility(View.GONE);
        imgGoogle.setVisibility(View.GONE);
        // A negative offset means hideView lifted the button; at 0, e.g. on first display in
        // online mode, no animation runs.
        if (tvLogin.getTranslationY() < 0) {
            ObjectAnimator.ofFloat(tvLogin, "TranslationY", translationY, 0).setDuration(200).start();
        }
    }

    /**
     * Runs each time the fragment comes to the front. It stops device scanning, refills the saved
     * account, sets isLogout, and reapplies the layout and switch state from the current
     * isSingleVision.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        DeviceScanUtils.getInstance(getActivity()).destroy();
        account = (String) PreferencesUtils.readConfig(mContext, "member", "ACCOUNT", null, 5);
        etAccount.setText(account);
        isLogout = true;

        if (isSingleVision) hideView();
        else showView();

        sOnline.setCheck(!isSingleVision);

        // WeChat is hidden offline; online, it keeps whatever visibility it already had.
        if (isSingleVision)
            imgWechat.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {
        // Each data load starts with no server switch recorded.
        isChangeServer = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.e(TAG, "initData: " + CalendarToDate.getCurrentTimeZone());
    }


    /**
     * Asks Play services for their status. Any result other than SUCCESS sets the flag to false,
     * and nothing here sets it back to true.
     */
    public boolean isInstallGoogleServer() {
        googleApiAvailability = GoogleApiAvailability.getInstance();
        if (googleApiAvailability.isGooglePlayServicesAvailable(getActivity()) != ConnectionResult.SUCCESS) {
            googleserviceFlag = false;
        }
        Log.e(TAG, googleserviceFlag + "");
        return googleserviceFlag;

    }


    public static MLoginFragment newInstance() {
        MLoginFragment fragment = new MLoginFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the inflated view to the fields and to the @OnClick method; the returned Unbinder
        // is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);// 绑定framgent
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the icon listeners that point back at this fragment.
        unbinder.unbind();// 解绑定
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the progress dialog with a 30 second limit (30 * 1000 ms) and builds the request from
     * the client id, the trimmed account and a password digest. Replies go to next on success and
     * to onError on failure.
     */
    private void login() {
        dialogAction.setTime(30 * 1000);
        dialogAction.call();
        Map<String, String> param = new HashMap<>();
        param.put("client_id", APIConstant.ClientId);
        param.put("account", etAccount.getText().toString().trim());
        // The trimmed password bytes are Base64 encoded, and the encoded string is hashed by
        // MD5.Md5ForMovingLife; only that digest goes into the request map.
        String secret = MD5.Md5ForMovingLife(Base64.encode(etPassword.getText().toString().trim().getBytes()));
        param.put("password", secret);
        subscription =
                userService.loginUrl(param)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object responseData) {

                                next(responseData);
                            }

                            @Override
                            public void onError(ResponseMessage data) {
                                super.onError(data);
                                // The dialog is dismissed before any retry; login() shows it
                                // again.
                                if (MLoginFragment.this.dialogAction != null) MLoginFragment.this.dialogAction.dismiss();
                                if ("610".equals(data.errcode) || "604".equals(data.errcode)) {
                                    if (!isChangeServer) {
                                        isChina = !"https://cn.server.example/".equals(APIConstant.BASE);
                                        MyApp.myApp.autoSelectServer();
                                        userService = new RetrofitManager().create(UserService.class);
                                        login();
                                        isChangeServer = true;
                                    }

                                } else Log.e(TAG, new Gson().toJson(data));
                            }
                        });

    }

    /**
     * Shared success path for password and Google login. It saves the account field, the token,
     * its expiry and the time the token was obtained, then fetches the user profile. HomeActivity
     * opens only if that fetch succeeds. Any exception while parsing or saving is only printed.
     */
    private void next(Object responseData) {
        try {
            LOG.d(TAG, "onNext");
            // Converting the reply through JSON.toJSON accepts any response object; fastjson
            // returns null for a missing key, so a missing token is saved as null.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(responseData).toString());
            String token = jsonObject.getString("token");
            String tokenExpiration = jsonObject.getString("tokenExpiration");
            PreferencesUtils.saveConfig(mContext, "member", "ACCOUNT", etAccount.getText().toString().trim(), 5, true);
            PreferencesUtils.saveConfig(mContext, "member", "TOKEN", token, 5, true);
            PreferencesUtils.saveConfig(mContext, "member", "TokenExpiration", tokenExpiration, 5, true);
            // Epoch milliseconds from Calendar, saved next to the expiry value.
            PreferencesUtils.saveConfig(mContext, "member", "TokenAcquisitionTime", Calendar.getInstance().getTime().getTime(), 4, true);
            ViewUserInfo info = new ViewUserInfo();
            info.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
                @Override
                public void OnRequestSuc() {
                    if (dialogAction != null) dialogAction.dismiss();
                    startActivityFinish(HomeActivity.class);
                }

                @Override
                public void OnRequestFail(Throwable throwable) {
                    throwable.printStackTrace();
                    if (dialogAction != null) dialogAction.dismiss();
                    toast(R.string.Login_failed);
                }
            });
            info.getUserInfo(mContext, userService, subUserService, dialogAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the three social icons bound by ButterKnife. Facebook does nothing, and Google goes
     * ahead only while googleserviceFlag is true.
     */
    @OnClick({R.id.img_wechat, R.id.img_facebook, R.id.img_google})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wechat:
                // The request is not sent when the WeChat API object is missing or reports the
                // app missing.
                if (MyApp.mWxApi == null || !MyApp.mWxApi.isWXAppInstalled()) {
                    toast(R.string.you_have_not_installed_the_wechat_client);
                    return;
                }
                // Sends an authorisation request with the userinfo scope and a fixed state string;
                // this fragment does not handle the reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "drarebex_wx_login";
                MyApp.mWxApi.sendReq(req);
                break;
            case R.id.img_facebook:
                break;
            case R.id.img_google:
                if (googleserviceFlag) {
                    googleSgin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the Google sign-in screen from mGoogleApiClient, which initGoogle builds; the result
     * comes back to onActivityResult under RC_SIGN_IN.
     */
    private void googleSgin() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request code is handled; other results just go to the superclass.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    /**
     * On success, the server auth code of the signed-in account goes to GoogleLoginUrl, with the
     * progress dialog started on subscribe. The reply goes through next like a password login, and
     * a failed result does nothing.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            String authCode = result.getSignInAccount().getServerAuthCode();
            userService.GoogleLoginUrl(authCode)
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {
                        @Override
                        public void onNext(Object responseData) {
                            next(responseData);
                        }
                    });
        }
    }

    /**
     * Requests the email, an ID token and a server auth code for the GID client id. The
     * auto-managed client is tied to the activity, so it connects and disconnects with the
     * activity's lifecycle.
     */
    private void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(GID)
                .requestServerAuthCode(GID)
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(getConnectionCallbacks())
                .addOnConnectionFailedListener(getOnConnectionFailedListener())
                .enableAutoManage(getActivity(), getOnConnectionFailedListener())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Only logs the error message and the success status of the failed connection.
     */
    private GoogleApiClient.OnConnectionFailedListener getOnConnectionFailedListener() {
        return (@NonNull ConnectionResult result) -> Log.i(TAG, result.getErrorMessage() + result.isSuccess());
    }

    private GoogleApiClient.ConnectionCallbacks getConnectionCallbacks() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        };
    }

    private void initFaceBook() {
    }

}
