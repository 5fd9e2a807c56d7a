/*
 * Drives the phone-number sign-up screen. It validates the form when the confirm button is tapped,
 * then sends the trimmed phone, the encoded password and the verification code to userService. The
 * send-code button first asks the server whether the phone exists, requests an SMS code only when
 * the reply's success flag is not true, and starts the countdown once that request succeeds. A
 * successful registration reply goes to registerUrl, which saves the token, account and user id,
 * records the host user, fetches the profile and opens HomeActivity. ButterKnife fills the view
 * fields in onCreateView and clears them in onDestroyView, so they are usable only in between.
 */
package com.drarebex.senssuncloudv3.activity.register;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.CountdownView;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.utils.LengthFilter;
import com.drarebex.senssuncloudv2.utils.ViewUserInfo;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.DrawableEditView;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.MD5Utils;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import com.util.MD5.Base64;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.util.Toast.SnackbarUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterFragment extends MyLazyFragment {
    private static final String TAG = "RegisterFragment";

    String mes= "{\"token\":\"TOKEN_PLACEHOLDER\",\"userId\":\"USER_ID_PLACEHOLDER\"}";

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.et_account)
    DrawableEditView etAccount;
    @BindView(R.id.et_password)
    DrawableEditView etPassword;
    @BindView(R.id.et_password_confirm)
    DrawableEditView etPasswordConfirm;
    @BindView(R.id.et_code)
    DrawableEditView etCode;
    @BindView(R.id.tv_send)
    CountdownView tvSend;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.img_eye)
    ImageView imgEye;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.radio_private)
    CheckBox radioPrivate;
    /**
     * Records whether the password fields currently show plain text; it starts false and is
     * flipped only by the img_eye branch of onViewClicked.
     */
    boolean eye_open;
    /**
     * Set from ButterKnife.bind in onCreateView and unbound in onDestroyView, so it must be
     * assigned before the view is torn down.
     */
    Unbinder unbinder;

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }




    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The confirm handler and sendSmsCode both reject an account shorter than 11 characters,
        // so this 11 and those checks must be changed together.
        etAccount.setFilters(new InputFilter[]{new LengthFilter(11)});
        etAccount.setHint("手机号码");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure with a single toast;
                // for example, an empty account with a 3-character password reports only the phone
                // message.
                if (TextUtils.isEmpty(etAccount.getText().toString()) || etAccount.getText().length() < 11) {
                    ToastUtils.show("请输入正确手机号码");
                    return;
                }
                // An empty password has length 0, so it is caught here with error_626 before the
                // emptiness check below is reached.
                if (etPassword.getText().length() < 6) {
                    ToastUtils.show(getResources().getString(R.string.error_626));
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.pwdNeed));
                    return;
                }
                if (TextUtils.isEmpty(etPasswordConfirm.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.pwdNeed));
                    return;
                }
                // Compares the raw, untrimmed strings, while registerPhone sends the trimmed
                // password, so "abc123 " and "abc123" count as different here.
                if (!etPasswordConfirm.getText().toString().equals(etPassword.getText().toString()) ) {
                    ToastUtils.show(getResources().getString(R.string.pwdNotEqual));
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.errcode612));
                    return;
                }
                // Registration proceeds only once the privacy checkbox is ticked; the protocol
                // link below opens PrivateActivity.
                if (!radioPrivate.isChecked()) {
                    ToastUtils.show(R.string.acceptPlease);
                    return;
                }

                registerPhone();
            }
        });

        tvProtocol.setOnClickListener(view -> startActivity(PrivateActivity.class));
        etPassword.setOnFocusChangeListener((view, hasFocus) -> {
        });
        // On losing focus this only warns through the snackbar toast; it does not block the
        // confirm button, which repeats the comparison itself.
        etPasswordConfirm.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // The binding's unbind sets these fields to null, so the null checks keep a late
                // focus change from throwing.
                if (etPasswordConfirm != null && etPassword != null
                        && !etPasswordConfirm
                        .getText()
                        .toString()
                        .equals(etPassword                        .getText()
                                .toString())) {
                    toast(getResources().getString(R.string.pwdNotEqual));
                }
            }
        });

        etAccount.setOnFocusChangeListener((view, hasFocus) ->
        {
        });

    }

    @Override
    protected void selectServer() {
        // Sets GlobalV3.isChina from CalendarToDate.isChina before MyApp.autoSelectServer runs, so
        // the flag is updated before the server is chosen.
        GlobalV3.isChina = CalendarToDate.isChina(getActivity());
        MyApp.myApp.autoSelectServer();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Every @BindView field stays null until this line runs on the view the base class
        // inflated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; the binding's unbind throws IllegalStateException if it
        // is called a second time.
        unbinder.unbind();
    }
    /**
     * Returns false for null or empty input; otherwise the whole string must be word characters
     * joined by -, + or ., then @, then a domain with at least one dot and suffix, so "a@b" fails.
     */
    public static boolean isEmail(String email) {
        if (null == email || "".equals(email)) return false;
        String regEx1 = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regEx1);
        Matcher m = p.matcher(email);
        return m.matches();
    }



    /**
     * Accepts exactly 11 ASCII digits: ten digits, or eleven characters that include a space,
     * fail. A null argument makes pattern.matcher throw NullPointerException.
     */
    public boolean isPhone(String phone) {
        Pattern pattern = Pattern.compile("^[0-9]{11}$");
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the same five-field map as registerPhone but posts it through
     * userService.registerByPhone; a success reply also ends in registerUrl.
     */
    private void registerByPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("classifyName", etAccount.getText().toString().trim());
        // The bytes of the trimmed password are Base64-encoded and the result is passed to
        // MD5.Md5, so the map carries that derived string rather than the typed text.
        map.put("password", MD5.Md5(Base64.encode(etPassword.getText().toString().trim().getBytes())));
        map.put("phone", etAccount.getText().toString().trim());
        map.put("name", etAccount.getText().toString().trim());
        map.put("authcode", etCode.getText().toString().trim());
        // dialogAction runs on subscription and is also handed to CustomSubscriber; subscribing
        // and observing both happen on the main thread, so onNext can touch views directly.
        userService.registerByPhone(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object user) {
                        registerUrl(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * Called only from the confirm handler after validation; classifyName, phone and name all
     * carry the same trimmed account, and authcode carries the trimmed code.
     */
    private void registerPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("classifyName", etAccount.getText().toString().trim());
        map.put("password", MD5.Md5(Base64.encode(etPassword.getText().toString().trim().getBytes())));
        map.put("phone", etAccount.getText().toString().trim());
        map.put("name", etAccount.getText().toString().trim());
        map.put("authcode", etCode.getText().toString().trim());
        // A success reply goes to registerUrl; errors get only CustomSubscriber's base onError
        // handling.
        userService.registerUrl(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object user) {
                        registerUrl(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * Handles any successful registration reply: it converts the response object to JSON with
     * fastjson, reads userId and token, and stores them with the account in the "member"
     * preferences before fetching the full profile.
     */
    private void registerUrl(Object user) {
        // The success toast is shown before parsing, so it appears even if the reply lacks fields
        // or parsing throws into the catch below.
        toast(mContext.getResources().getString(R.string.register_success));
        try {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(user).toString());
            UserVo userVo = new UserVo();
            String userId = jsonObject.getString("userId");
            String token = jsonObject.getString("token");
            // If the reply has no "token" or "userId" key, getString returns null and that null is
            // what gets saved.
            PreferencesUtils.saveConfig(mContext, "member", "TOKEN", token, 5,
                    true);
            PreferencesUtils.saveConfig(mContext, "member", "ACCOUNT", etAccount.getText().toString().trim(), 5,
                    true);
            PreferencesUtils.saveConfig(mContext, "member", "USERID", userId, 5,
                    true);
            // Only a non-null userId becomes the host user and the local database row; the profile
            // request below runs either way.
            if (userId != null) {
                userVo.setUserId(userId);
                MyApp.setHostUser(userVo);
                UserRepository.insertOrUpdate(mContext, userVo);
            }
            ViewUserInfo viewUserInfo = new ViewUserInfo();
            // On profile success the screen is replaced by HomeActivity; on failure it stays here
            // with a Login_failed toast, even though the token is already saved.
            viewUserInfo.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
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
            viewUserInfo.getUserInfo(mContext, userService, subUserService, dialogAction);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Email variant of registration. The password goes through Base64 and then
     * MD5.Md5ForMovingLife, the map uses the keys email, password and code, and failures fall to
     * CustomSubscriber's default onError.
     */
    private void registerByEmail() {
        String matchstr = Base64.encode(etPassword.getText().toString().trim().getBytes());

        String password_md5 = MD5.Md5ForMovingLife(matchstr);
        Map<String, String> parms = new HashMap<>();
        parms.put("email", etAccount.getText().toString().trim());
        parms.put("password", password_md5);
        parms.put("code", etCode.getText().toString().trim());
        userService.registerByEmailUrl( parms)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object user) {
                       registerUrl(user);
                    }
                });
    }

    /**
     * Repeats the 11-character account check, then asks getCheckExist about the phone before any
     * code is requested.
     */
    private void sendSmsCode() {
        if (TextUtils.isEmpty(etAccount.getText().toString()) || etAccount.getText().length() < 11) {
            ToastUtils.show("请输入正确手机号码");
            return;
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("phone", etAccount.getText().toString().trim());
        userService.getCheckExist(parms)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object user) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(user).toString());
                            boolean running = false;
                            try {
                                // A missing "success" key makes getBoolean return null, and
                                // unboxing it throws into the catch, so running stays false and
                                // the code request still goes ahead.
                                running = jsonObject.getBoolean("success");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A success value of false leads to getPhoneCodeUrl; true shows
                            // accountRegistered and sends nothing.
                            if (!running) {
                                getPhoneCodeUrl();

                            } else {
                                toast(getResources().getString(R.string.accountRegistered));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    private void getPhoneCodeUrl() {
        // The time is read once, so creTime and sign use the same value. Phone 12345678901 at
        // creTime 1000 gives sign = MD5Utils.Md5("123456789011000").
        long creTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("phone", etAccount.getText().toString().trim());
        params.put("creTime",  ""+ creTime);
        params.put("sign", MD5Utils.Md5(etAccount.getText().toString().trim()+ creTime));
        // Unlike the other requests, this call does not use dialogAction. The countdown starts
        // only after the server accepts the request.
        userService.sendVerifyCode(params)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object user) {
                        tvSend.startRun();
                        toast(getResources().getString(R.string.authCodeGetSucc));
                    }
                    @Override
                    public void onError(ResponseMessage e) {
                        super.onError(e);
                        if (e != null)
                            toast(e.errcode);
                    }
                });
    }

    // 发送邮箱验证码
    private void sendEmailCodeUrl() {
        // A success reply starts the same countdown and message as the SMS path.
        userService.sendEmailCodeUrl( etAccount.getText().toString().trim())
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object user) {

                        tvSend.startRun();
                        toast(getResources().getString(R.string.authCodeGetSucc));

                    }
                });

    }

    /**
     * Handles the two views that RegisterFragment_ViewBinding wires through debouncing listeners;
     * the confirm button uses its own listener set in initView.
     */
    @OnClick({R.id.tv_send, R.id.img_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // With an empty account the countdown is reset and started anyway, the
                // phone_input_error message shows, and no request is sent. A non-empty but short
                // account falls through to sendSmsCode, which rejects it.
                if (etAccount.getText().toString().length() == 0) {
                    tvSend.resetState();
                    tvSend.startRun();
                    toast(getResources().getString(R.string.phone_input_error));
                    return;
                }
                sendSmsCode();
                break;
            case R.id.img_eye:
                // Both password fields are switched together so they always share one state:
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it.
                if (eye_open) {
                    eye_open = false;
                    imgEye.setImageResource(R.mipmap.iv_eye_close);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eye_open = true;
                    imgEye.setImageResource(R.mipmap.ic_eye_open);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows the message as a snackbar on the activity's root view in btn_blue_main, unlike the
     * validation errors, which use ToastUtils.
     */
    public void toast(String error) {
        SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main,
                error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always leaves for LoginActivity, and returning true keeps the default back handling
        // from also running.
        startActivityFinish(LoginActivity.class);
        return true;
    }

}
