/*
 * Runs a phone-number screen in two modes chosen by the isLogin argument: code-based login, or
 * binding a phone to the current account. initData reads the flag. initView sets the texts and
 * wires two TextWatchers that keep the confirm button enabled only while the phone passes isPhone
 * and a code is entered. The tv_send click path (onViewClicked to sendSmsCode to getPhoneCodeUrl)
 * requests an SMS code. Confirm calls loginByCode or bindPhoneByCode; both save TOKEN, ACCOUNT and
 * USERID under the "member" preferences and then fetch user info through ViewUserInfo. In bind
 * mode, back and the title-bar left button log out and finish the activity.
 */
package com.drarebex.senssuncloudv3.activity.register;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv2.utils.LengthFilter;
import com.drarebex.senssuncloudv2.utils.ViewUserInfo;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.MD5Utils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import me.iwf.photopicker.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class PhoneLoginABindFragment extends MyLazyFragment {
    private static final String TAG = "RegisterFragment";
    Unbinder unbinder;
    TitleBar tbTitle;
    TextView tvSubTitle;
    TextView tvTip;
    LinearLayout llTop;
    EditText etAccount;
    EditText etCode;
    CountdownView tvSend;
    CheckBox radioPrivate;
    TextView tvUserProtocol;
    TextView tvPrivate;
    TextView tvConfirm;
    LinearLayout ll_privacy;

    /**
     * Defaults to false, so without an isLogin argument the fragment runs in bind mode.
     */
    private boolean isLogin;

    String mes = "{\"token\":\"YOUR_TOKEN\",\"userId\":\"YOUR_USER_ID\"}";

    public static PhoneLoginABindFragment newInstance() {
        PhoneLoginABindFragment fragment = new PhoneLoginABindFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // EditText最大输入长度
        etAccount.setFilters(new InputFilter[]{new LengthFilter(11)});
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        tvUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPrivate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvUserProtocol.getPaint().setAntiAlias(true);//抗锯齿
        tvPrivate.getPaint().setAntiAlias(true);//抗锯齿

        tvPrivate.setOnClickListener(v -> startActivity(PrivateActivity.class));
        tvUserProtocol.setOnClickListener(v -> startActivity(UserProtocolActivity.class));

        // Subtitle, tip and button texts depend on isLogin, so the flag must already be read from
        // the arguments when this runs.
        if (isLogin) {
            tvSubTitle.setText("手机登陆");
            tvTip.setText("欢迎加入香山云");
            tvConfirm.setText("开始使用");
        } else {
            tvSubTitle.setText("绑定手机");
            tvTip.setText("为了能提供更好的服务，请绑定手机");
            tvConfirm.setText("绑定");
        }
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated on every edit: isPhone needs exactly 11 digits, so "1380000000" (10
                // digits) clears the flag and typing one more digit sets it.
                if (editable.length() > 0 && isPhone(editable.toString())) {
                    isWritePhone = true;
                } else {
                    isWritePhone = false;
                }
                // The button needs both flags; the same block sits in the code watcher so that an
                // edit to either field can enable or disable it.
                if (isWriteCode && isWritePhone) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_blue));
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray3));
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty code counts; its length and characters are not checked here.
                if (editable.length() > 0) {
                    isWriteCode = true;
                } else {
                    isWriteCode = false;
                }
                if (isWriteCode && isWritePhone) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_blue));
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray3));
                }
            }
        });
        // A phone saved by a successful login (see login's OnRequestSuc) prefills the field.
        // setText fires the watcher above, which sets isWritePhone from isPhone; the assignment
        // below then forces it true even if the stored value fails isPhone.
        String phone = (String) PreferencesUtils.readConfig(mContext, "member", "PHONE", "", 5);
        if (!TextUtils.isEmpty(phone)) {
            etAccount.setText(phone);
            isWritePhone = true;
        }
        // The checkbox gates both actions; each action validates the phone and code again itself
        // instead of trusting the button state.
        tvConfirm.setOnClickListener(v -> {
            if (radioPrivate.isChecked()) {
                if (isLogin) {
                    loginByCode();
                } else {
                    bindPhoneByCode();
                }
            } else {
                ToastUtil.showToast(getContext(), "请先阅读并勾选用户协议和隐私政策");
            }

        });
        // Runs after the prefill, so the button starts disabled whatever the prefill's watcher
        // call set; it turns on at the next edit that leaves both flags true.
        tvConfirm.setEnabled(false);
        tvConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray3));
        // In bind mode the box is pre-ticked and its row hidden, so the confirm click passes the
        // agreement check without user input; login mode requires the user to tick it.
        if (isLogin) {
            radioPrivate.setChecked(false);
        } else {
            radioPrivate.setChecked(true);
            ll_privacy.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Written by the two TextWatchers and the prefill, and read together to decide whether
     * tvConfirm is enabled.
     */
    private boolean isWriteCode, isWritePhone;

    @Override
    protected void initData() {
        // Without arguments isLogin keeps its current value.
        if (getArguments() != null)
            isLogin = getArguments().getBoolean("isLogin");
    }

    @Override
    protected void selectServer() {
        // The region flag is stored before autoSelectServer is called.
        GlobalV3.isChina = CalendarToDate.isChina(getActivity());
        MyApp.myApp.autoSelectServer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then fills the view fields from it
        // through PhoneLoginABindFragment_ViewBinding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields. The binding throws IllegalStateException if it is unbound twice,
        // so this must pair with exactly one bind in onCreateView.
        unbinder.unbind();
    }


    /**
     * 邮箱验证
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (strEmail == null || "".equals(strEmail))
            return false;
        else {
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            return m.matches();
        }
    }

    /**
     * 只能是数字以及11位
     */
    public boolean isPhone(String phone) {
        // Anchored to exactly 11 ASCII digits, so spaces, a leading + or a 12-digit value fail;
        // the leading digit is not checked.
        final Pattern p = Pattern.compile("^[0-9]{11}$"); // 验证手机号
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 登陆 手机号码 验证码登陆
     */
    private void login(Object o) {
        try {
            // The response is serialised back to JSON text and reparsed so token and userId can be
            // read by key; a missing key gives null.
            JSONObject j1 = JSON.parseObject(JSON.toJSON(o).toString());
            UserVo userVo = new UserVo();
            String userId = j1.getString("userId");
            String sessionId = j1.getString("token");
            // Credentials are saved before the user-info request starts; a null userId or token is
            // still written.
            PreferencesUtils.saveConfig(mContext, "member", "TOKEN", sessionId, 5, true);
            PreferencesUtils.saveConfig(mContext, "member", "ACCOUNT", etAccount.getText().toString().trim(), 5, true);
            PreferencesUtils.saveConfig(mContext, "member", "USERID", userId, 5, true);
            // Only a response with a userId becomes the host user and is stored locally through
            // UserRepository.
            if (userId != null) {
                userVo.setUserId(userId);
                MyApp.setHostUser(userVo);
                UserRepository.insertOrUpdate(mContext, userVo);
            }
            ViewUserInfo viewUserInfo = new ViewUserInfo();
            // Navigation to HomeActivity waits for the user-info result; PHONE is saved only on
            // success, and that value prefills etAccount in initView next time.
            viewUserInfo.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
                @Override
                public void OnRequestSuc() {
                    PreferencesUtils.saveConfig(mContext, "member", "PHONE", etAccount.getText().toString(), 5, true);
                    startActivityFinish(HomeActivity.class);
                }

                @Override
                public void OnRequestFail(Throwable e) {
                    e.printStackTrace();
                    toast(R.string.Login_failed);
                }
            });
            viewUserInfo.getUserInfo(mContext, userService, subUserService, dialogAction);
            // The statistics event is sent as soon as the request is started, not when it
            // succeeds.
            SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_loginAuthCode);
        } catch (Exception e) {
            // Parse or save errors are only printed, and the user stays on this screen without a
            // message.
            e.printStackTrace();
        }
    }

    //手机绑定验证码
    private void bindPhoneByCode() {
        // The phone is validated again here; an empty code shows errcode612 and stops before any
        // request is made.
        if (!TextUtils.isEmpty(etAccount.getText().toString()) && isPhone(etAccount.getText().toString())) {
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.show(getResources().getString(R.string.errcode612));
                return;
            }
            // The bind request carries the fixed channel "weixin_web", the same value
            // checkPhoneIsBind uses in sendSmsCode; dialogAction runs on subscribe and is also
            // handed to CustomSubscriber.
            userService.bindPhone(etAccount.getText().toString(), etCode.getText().toString(), "weixin_web")
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                        @Override
                        public void onNext(Object o) {
                            // The in-memory host user's phone changes before the response is
                            // parsed, so it is updated even if parsing fails.
                            MyApp.getHostUser(getActivity()).setPhone(etAccount.getText().toString());
                            try {
                                JSONObject j1 = JSON.parseObject(JSON.toJSON(o).toString());
                                String userId = j1.getString("userId");
                                String sessionId = j1.getString("token");
                                // Binding returns a token and userId that overwrite the saved
                                // ones, with the same keys login() uses.
                                PreferencesUtils.saveConfig(mContext, "member", "TOKEN", sessionId, 5, true);
                                PreferencesUtils.saveConfig(mContext, "member", "ACCOUNT", etAccount.getText().toString().trim(), 5, true);
                                PreferencesUtils.saveConfig(mContext, "member", "USERID", userId, 5, true);
                                getUserInfo(); // 获取信息
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ResponseMessage responseMessage) {
                            super.onError(responseMessage);

                        }
                    });
        } else {
            ToastUtils.show("请输入正确手机号码");
        }
    }

    /**
     * The success toast and pop() run right after the user-info request is started, not inside its
     * callbacks, so the fragment closes whatever that request returns.
     */
    private void getUserInfo() {
        ViewUserInfo info = new ViewUserInfo();
        info.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
            @Override
            public void OnRequestSuc() {
            }

            @Override
            public void OnRequestFail(Throwable e) {
                e.printStackTrace();
            }

        });
        info.getUserInfo(mContext, userService, subUserService, dialogAction);
        ToastUtil.showToast(getActivity(), "绑定成功");
        pop();
    }

    //手机登陆快捷登陆直接登陆
    private void loginByCode() {
        if (!TextUtils.isEmpty(etAccount.getText().toString()) && isPhone(etAccount.getText().toString())) {
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.show(getResources().getString(R.string.errcode612));
                return;
            }

            // Same checks as bindPhoneByCode; the response goes to login(), which saves the
            // session and navigates.
            userService.loginByCode(etAccount.getText().toString(), etCode.getText().toString())
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                        @Override
                        public void onNext(Object o) {
                            login(o);
                        }

                        @Override
                        public void onError(ResponseMessage responseMessage) {
                            super.onError(responseMessage);
                        }
                    });
        } else {
            ToastUtils.show("请输入正确手机号码");
        }
    }

    //获取手机号验证码
    private void sendSmsCode() {
        // Login mode requests a code directly. Bind mode first asks whether the phone is already
        // bound, and only a number that is not bound gets a code.
        if (!TextUtils.isEmpty(etAccount.getText().toString()) && isPhone(etAccount.getText().toString())) {
            if (isLogin) {
                getPhoneCodeUrl();
            } else {
                userService.checkPhoneIsBind(etAccount.getText().toString().trim(), "weixin_web")
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    JSONObject j1 = JSON.parseObject(JSON.toJSON(o).toString());
                                    boolean isBind = false;
                                    try {
                                        // If "message" is missing, getBoolean yields null and
                                        // unboxing throws; the inner catch keeps isBind false, so
                                        // a code is still requested.
                                        isBind = j1.getBoolean("message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!isBind) {
                                        getPhoneCodeUrl();
                                    } else {
                                        toast("该号码已经绑定了微信");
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
        } else {
            ToastUtils.show("请输入正确手机号码");
        }
    }

    // 获取手机验证码
    private void getPhoneCodeUrl() {
        // sign is the MD5 of the trimmed phone followed by creTime in milliseconds. For example,
        // phone "13800000000" with creTime 12345 signs "1380000000012345". The same phone and
        // creTime are sent alongside it.
        long creTime = System.currentTimeMillis();
        Map<String, String> requestParameters = new HashMap<>();
        requestParameters.put("phone", etAccount.getText().toString().trim());
        requestParameters.put("creTime", creTime + "");
        requestParameters.put("sign", MD5Utils.Md5(etAccount.getText().toString().trim() + creTime));
        userService.sendVerifyCode(requestParameters)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        tvSend.startRun();
                        toast(getResources().getString(R.string.authCodeGetSucc));
                    }

                    @Override
                    public void onError(ResponseMessage responseMessage) {
                        super.onError(responseMessage);
                        // errcode is shown only when a ResponseMessage is present.
                        if (responseMessage != null)
                            toast(responseMessage.errcode);
                    }
                });
    }

    /**
     * Called from the debounced tv_send listener in the view binding. Empty input shows
     * phone_input_error and returns without a request; other input goes to sendSmsCode, which does
     * the full 11-digit check.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send://验证码
                if (etAccount.getText().toString().length() == 0) {
                    tvSend.resetState();
                    tvSend.startRun();
                    toast(getResources().getString(R.string.phone_input_error));
                    return;
                }
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    public void toast(String msg) {
        // Shows msg as a snackbar on the activity's root view, passing btn_blue_main from the
        // drarebex.blelib resources.
        SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main, msg);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Login mode returns false so the default back handling applies.
        if (isLogin) {
            return false;
        }
        GlobalV3.logout(getActivity());
        getActivity().finish();
        // handled: popping back to home would show the logged-out user's screen
        return true;
    }

    @Override
    public void onLeftClick(View view) {
        // Mirrors onBackPressedSupport: bind mode logs out and finishes the activity, and login
        // mode keeps the base behaviour.
        if (!isLogin) {
            GlobalV3.logout(getActivity());
            getActivity().finish();
        } else {
            super.onLeftClick(view);
        }
    }

}
