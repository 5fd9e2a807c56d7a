/*
 * Drives the login screen in two modes chosen by GlobalV3.isSingleVision. In single mode the
 * password row is hidden and the account shows a fixed label. The login button then stores a fixed
 * token and loads local user info. In online mode the account and password are checked, and
 * login() posts the hashed password. next() then saves token data to preferences and fetches user
 * info before HomeActivity replaces this screen. The saved mode is re-applied every time the
 * fragment becomes visible, and WeChat and Google sign-in both feed their results into the same
 * next() path.
 */
package com.drarebex.senssuncloudv3.activity.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv2.utils.ViewUserInfo;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.register.ForgetFragment;
import com.drarebex.senssuncloudv3.activity.register.RegisteredActivity;
import com.drarebex.senssuncloudv3.customview.MySwitch;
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

public class LoginFragment extends MyLazyFragment {


    private static final String TAG = "MLoginFragment";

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
    @BindView(R.id.s_online)
    MySwitch sOnline;

    /**
     * Set in onCreateView and released in onDestroyView, so bound view fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Starts false, matching a masked password; each eye tap flips it together with the icon and
     * the transformation method.
     */
    private boolean eye_open;
    /**
     * Last account read from the "member"/"ACCOUNT" preference; null when nothing has been saved
     * yet.
     */
    String account;
    Subscription subscription;
    GoogleApiAvailability googleApiAvailability;
    /**
     * Starts true and only isInstallGoogleServer can set it false; the Google button does nothing
     * while it is false.
     */
    boolean googleserviceFlag = true;// 默认是可用
    private GoogleApiClient mGoogleApiClient;
    /**
     * Vertical offset of tvLogin that showView animates back from; hideView sets it to the shifted
     * offset so the return animation starts where the button actually is.
     */
    private float translationY = 0;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Captured before hideView or showView can move the button, so it holds the layout's own
        // offset.
        translationY = tvLogin.getTranslationY();
        imgGoogle.setVisibility(View.INVISIBLE);
        imgFacebook.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.GONE);
        // The mode switch is removed from the layout, so the active mode comes only from
        // GlobalV3.isSingleVision as restored below.
        sOnline.setVisibility(View.GONE);

        TextView tv_user_protocol = findViewById(R.id.tv_user_protocol);
        CheckBox radio_private = findViewById(R.id.radio_private);
        // The login button is usable only while this box is checked; unchecking both disables it
        // and greys its background.
        radio_private.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvLogin.setEnabled(true);
                tvLogin.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_blue));
            } else {
                tvLogin.setEnabled(false);
                tvLogin.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray3));
            }
        });
        TextView tv_private = findViewById(R.id.tv_private);
        tv_user_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        tv_private.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        tv_user_protocol.getPaint().setAntiAlias(true);//抗锯齿
        tv_private.getPaint().setAntiAlias(true);//抗锯齿
        tv_private.setOnClickListener(v -> startActivity(PrivateActivity.class));
        tv_user_protocol.setOnClickListener(v -> startActivity(UserProtocolActivity.class));

        // Checked means online, so isSingleVision is the inverse; the choice is persisted under
        // "member"/"SingleModel" so later screens restore the same mode.
        sOnline.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showView();
                GlobalV3.isSingleVision = false;
            } else {
                hideView();
                GlobalV3.isSingleVision = true;
            }
            PreferencesUtils.saveConfig(mContext, "member", "SingleModel",
                    GlobalV3.isSingleVision, 2, true);
        });
        tvLogin.setOnClickListener(v -> {
            // Single mode skips credential checks: it writes the fixed string "single_token" as
            // TOKEN, and only a successful user-info load closes this screen for HomeActivity.
            if (GlobalV3.isSingleVision) {
                PreferencesUtils.saveConfig(mContext, "member", "TOKEN", "single_token",
                        5, true);

                ViewUserInfo viewUserInfo = new ViewUserInfo();
                viewUserInfo.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
                    @Override
                    public void OnRequestSuc() {
                        dialogAction.dismiss();
                        startActivityFinish(HomeActivity.class);
                    }

                    @Override
                    public void OnRequestFail(Throwable e) {
                        e.printStackTrace();
                        toast(R.string.Login_failed);
                    }
                });
                viewUserInfo.initUserInfoForSingle(getActivity());
            } else {
                // The account is checked before the password, so at most one prompt shows. A
                // whitespace-only password such as "  " passes this check but is trimmed to an
                // empty string inside login().
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.show("请输入手机号码");
                } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.pwdNeed));
                } else {
                    login();
                }
            }
        });
        // Forget pushes a new fragment on top of this one, while register replaces the whole
        // activity.
        tvForget.setOnClickListener(v -> start(ForgetFragment.newInstance()));
        tvRegister.setOnClickListener(v -> startActivityFinish(RegisteredActivity.class));
        // The flag is flipped first, then the icon and the transformation method are swapped to
        // match, so a second tap restores the masked state.
        imgEye.setOnClickListener(v -> {
            if (eye_open) {
                eye_open = false;
                imgEye.setImageResource(R.mipmap.close_eye_white);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                eye_open = true;
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgEye.setImageResource(R.mipmap.open_eye_white);
            }
        });
        // Brings the switch in line with the mode that was read earlier.
        sOnline.setCheck(!GlobalV3.isSingleVision);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Any running device scan is torn down whenever the login screen comes back into view.
        DeviceScanUtils.getInstance(getActivity()).destroy();
        // Re-reads the saved account on every visit so the field shows the last successful login;
        // it is null if none was ever saved.
        account = (String) PreferencesUtils.readConfig(mContext, "member", "ACCOUNT", null,
                5);
        etAccount.setText(account);
        // Marks a logged-out state each time this screen is shown.
        GlobalV3.isLogout = true;
        // The layout is re-applied on every visit because the mode may have changed while another
        // screen was on top.
        if (GlobalV3.isSingleVision) {
            hideView();
        } else {
            showView();
        }
        sOnline.setCheck(!GlobalV3.isSingleVision);

    }


    /**
     * Once the check fails the flag stays false for this fragment instance, because nothing here
     * sets it back to true.
     */
    public boolean isInstallGoogleServer() {
        googleApiAvailability = GoogleApiAvailability.getInstance();
        int isGooglePlayReady = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (isGooglePlayReady != ConnectionResult.SUCCESS) {
            googleserviceFlag = false;//不可用
        }
        Log.e(TAG, "" + googleserviceFlag);
        return googleserviceFlag;
    }

    /**
     * 用于Fragment创建。
     *
     * @return LoginFragment实例对象
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills every @BindView field from the inflated root; the fields are null before this
        // call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls all bound fields, so no callback may touch views after this point; a
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用户登录
     */
    private void login() {
        // Shows the progress dialog with a 30000 ms limit before the request starts, so the dialog
        // is up for the whole call.
        dialogAction.setTime(30000L);
        dialogAction.call();

        Map<String, String> map = new HashMap<>();
        map.put("client_id", APIConstant.ClientId);
        map.put("account", etAccount.getText().toString().trim());
        // The trimmed password is Base64-encoded first and the MD5 hash is taken of that encoding,
        // so the raw password is never put in the map.
        map.put("password", MD5.Md5(Base64.encode(etPassword.getText().toString().trim().getBytes())));

        // Both subscribe and observe run on the main thread. Success is delegated to next(), and
        // an error dismisses the dialog and shows the failure toast after the base handling.
        subscription = userService.loginUrl(map).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {

            @Override
            public void onNext(Object object) {
                LoginFragment.this.next(object);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (LoginFragment.this.dialogAction != null)
                    LoginFragment.this.dialogAction.dismiss();
                LoginFragment.this.toast(R.string.Login_failed);
            }


        });
    }

    /**
     * Shared by the password and Google paths. It stores account, token, expiry and the save time,
     * then hands off to ViewUserInfo. Any exception here is only printed: no toast appears and the
     * dialog is not dismissed by this method.
     */
    private void next(Object object) {
        try {
            LOG.d(TAG, "onNext");
            // The round trip through fastjson turns whatever object the service emitted into a
            // JSONObject. getString then returns null for a missing "token" or "tokenExpiration"
            // key.
            JSONObject json1 = JSON.parseObject(JSON.toJSON(object).toString());

            String token = json1.getString("token");
            String tokenExpiration = json1.getString("tokenExpiration");

            PreferencesUtils.saveConfig(mContext, "member", "ACCOUNT", etAccount.getText().toString().trim(),
                    5, true);
            PreferencesUtils.saveConfig(mContext, "member", "TOKEN", token,
                    5, true);
            PreferencesUtils.saveConfig(mContext, "member", "TokenExpiration", tokenExpiration,
                    5, true);
            // The acquisition time is stored as epoch milliseconds taken at the moment the token
            // is saved, so it can later be compared with tokenExpiration.
            PreferencesUtils.saveConfig(mContext, "member", "TokenAcquisitionTime", Calendar.getInstance().getTime().getTime(),
                    4, true);

            ViewUserInfo viewUserInfo = new ViewUserInfo();
            viewUserInfo.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
                @Override
                public void OnRequestSuc() {
                    if (dialogAction != null)
                        dialogAction.dismiss();
                    startActivityFinish(HomeActivity.class);
                }

                @Override
                public void OnRequestFail(Throwable e) {
                    e.printStackTrace();
                    if (dialogAction != null)
                        dialogAction.dismiss();
                    toast(R.string.Login_failed);
                }
            });
            // Only OnRequestSuc leads to HomeActivity; on failure the token stays saved but the
            // user remains on this screen.
            viewUserInfo.getUserInfo(mContext, userService, subUserService, dialogAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * WeChat stops with a toast only when the API object exists and reports the app is missing; if
     * mWxApi is null the request is skipped with no message. The Facebook tap does nothing, and
     * the Google tap runs only while googleserviceFlag is true.
     */
    @OnClick({R.id.img_wechat, R.id.img_facebook, R.id.img_google})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wechat:
                if (MyApp.mWxApi != null) {
                    if (!MyApp.mWxApi.isWXAppInstalled()) {
                        toast("您还未安装微信客户端");
                        return;
                    }
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "drarebex_wx_login";
                if (MyApp.mWxApi != null) {
                    MyApp.mWxApi.sendReq(req);
                }
                break;
            case R.id.img_facebook:
                break;
            case R.id.img_google:
                if (googleserviceFlag) {
                    googleSgin();
                }
                break;
        }
    }

    /**
     * Matched in onActivityResult to pick out the Google sign-in reply.
     */
    private final int RC_SIGN_IN = 1;

    /**
     * Builds the intent from mGoogleApiClient, which initGoogle must have assigned before this
     * runs.
     */
    private void googleSgin() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the base handling.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // A failed sign-in is dropped without any message. On success the server auth code goes to
        // GoogleLoginUrl, the dialog shows on subscribe, and the reply reuses next().
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            userService.GoogleLoginUrl(acct.getServerAuthCode())
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {

                        @Override
                        public void onNext(Object object) {
                            LoginFragment.this.next(object);
                        }
                    });
        }
    }

    /**
     * Requests email, an ID token and a server auth code for MyApp.GID. enableAutoManage ties the
     * client's connect and disconnect to the host activity's lifecycle.
     */
    private void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(MyApp.GID)
                .requestServerAuthCode(MyApp.GID)
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(getConnectionCallbacks())
                .addOnConnectionFailedListener(getOnConnectionFailedListener())
                .enableAutoManage(getActivity(), getOnConnectionFailedListener())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


    }

    /**
     * The failure listener only logs the result; it neither notifies the user nor changes
     * googleserviceFlag.
     */
    private GoogleApiClient.OnConnectionFailedListener getOnConnectionFailedListener() {
        return connectionResult -> {
            Log.i(TAG, connectionResult.getErrorMessage() + connectionResult.isSuccess());
        };
    }

    private GoogleApiClient.ConnectionCallbacks getConnectionCallbacks() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {

            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        };
    }

    /**
     * Single-mode layout: hides the password row, the forget and register links and the social
     * icons, then locks both fields. The account field shows the customer label instead of a saved
     * account.
     */
    private void hideView() {
        view2.setVisibility(View.GONE);
        ivPassword.setVisibility(View.GONE);
        etPassword.setVisibility(View.GONE);
        imgEye.setVisibility(View.GONE);
        tvForget.setVisibility(View.GONE);
        tvRegister.setVisibility(View.GONE);
        imgFacebook.setVisibility(View.GONE);
        imgGoogle.setVisibility(View.GONE);
        etAccount.setEnabled(false);
        etPassword.setEnabled(false);
        etAccount.setText(getString(R.string.customer));

        // Slides the login button from 0 to 150 dp upward over 200 ms, then records that offset
        // for showView.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvLogin, "TranslationY", 0, -DensityUtil.dip2px(getActivity(), 150));
        objectAnimator.setDuration(200);
        objectAnimator.start();
        translationY = -DensityUtil.dip2px(getActivity(), 150);
    }

    /**
     * Online-mode layout: re-enables both fields and reloads the saved account, which replaces the
     * customer label. The social icons stay GONE in this mode too.
     */
    private void showView() {
        etAccount.setEnabled(true);
        etPassword.setEnabled(true);
        account = (String) PreferencesUtils.readConfig(mContext, "member", "ACCOUNT", null,
                5);
        etAccount.setText(account);
        view2.setVisibility(View.VISIBLE);
        ivPassword.setVisibility(View.VISIBLE);
        etPassword.setVisibility(View.VISIBLE);
        imgEye.setVisibility(View.VISIBLE);
        tvForget.setVisibility(View.VISIBLE);
        tvRegister.setVisibility(View.VISIBLE);
        imgFacebook.setVisibility(View.GONE);
        imgGoogle.setVisibility(View.GONE);
        // Animates only when the button sits above its rest position. For example, if dip2px gives
        // 300 for 150 dp, it runs from -300 back to 0.
        if (tvLogin.getTranslationY() < 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvLogin, "TranslationY", translationY, 0);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }
    }
//FaceBook

    private void initFaceBook() {


    }

}
