/*
 * Drives a password-reset screen for a phone-number account, where the user enters the number, a
 * new password twice and an SMS code, then confirms. Sending a code takes two chained requests.
 * The number is first checked for an existing account, and only on success is a code requested
 * with a timestamp and MD5 signature. Confirming runs local checks in order and stops at the first
 * failure with a toast, then posts the code, number and hashed password. On success it saves the
 * number and pops the screen. View fields are filled by the binding in onCreateView and cleared in
 * onDestroyView.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.CountdownView;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.utils.LengthFilter;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.DrawableEditView;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import com.util.MD5.Base64;
import com.drarebex.senssuncloudv3.MD5.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class ForgetFragment extends MyLazyFragment {
    TitleBar tbTitle;
    DrawableEditView etAccount;
    DrawableEditView etPassword;
    ImageView imgEye;
    DrawableEditView etPasswordConfirm;
    DrawableEditView etCode;
    CountdownView tvSend;
    TextView btnConfirm;
    LinearLayout flContent;
    Unbinder unbinder;
    /**
     * True while both password fields show plain text. It starts false, so the first tap on the
     * eye reveals the text, and each tap flips it together with the icon.
     */
    boolean eye_open;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding fills every view field and wires the eye and send click handlers to
        // onViewClicked, so those fields are only usable after this line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, every view field is null, so any listener that can still fire must
        // check them before use.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget;
    }

    public static ForgetFragment newInstance() {
        return new ForgetFragment();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        super.initView();
        etAccount.setHint("手机号码");
        // The filter is given 11, the same length that the confirm and send checks require of the
        // number.
        etAccount.setFilters(new InputFilter[]{new LengthFilter(11)});


        // The checks run in a fixed order and return at the first failure, so the user sees one
        // toast at a time. The reset request is sent only when all of them pass. For example, a
        // 10-character number fails the first check even if every other field is empty.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etAccount.getText().toString()) || etAccount.getText().length() < 11) {
                    ToastUtils.show("请输入正确手机号码");
                    return;
                }
                // A password shorter than 6 characters is rejected here, before the emptiness and
                // match checks run.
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
                // This is an exact, untrimmed string comparison, so differing spaces count as a
                // mismatch.
                if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.pwdNotEqual));
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.errcode612));
                    return;
                }

                resetPassword();
            }
        });
        // On losing focus, this warns when the password is under 6 characters. It only warns;
        // confirming repeats the length check itself.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && etPassword != null && etPassword.getText().length() < 6) {
                    toast(R.string.pwdLengthShort);
                }

            }
        });
        etPasswordConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // This warns only when focus leaves the confirm field and the two raw texts
                // differ. The null checks cover focus events that arrive after unbind.
                if (!b && etPasswordConfirm != null && etPassword != null && !etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    toast(getResources().getString(R.string.pwdNotEqual));
                }

            }
        });
    }

    /**
     * First step of sending a code. It rejects a number shorter than 11 characters, then asks the
     * server whether the number has an account. The loading dialog is triggered on subscribe
     * through dialogAction, and the same action goes to the subscriber.
     */
    private void sendSmsCode() {
        if (TextUtils.isEmpty(etAccount.getText().toString()) || etAccount.getText().length() < 11) {
            ToastUtils.show("请输入正确手机号码");
            return;
        }

        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("phone", etAccount.getText().toString().trim());
        userService.getCheckExist(paraMap)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {

                    @Override
                    public void onNext(Object o) {
                        try {
                            // The response is round-tripped through fastjson so it can be read as
                            // a JSONObject whatever its deserialized type.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(o).toString());
                            boolean success = false;
                            try {
                                // If the success flag is missing or unreadable, the exception is
                                // swallowed and success stays false, which is reported as an
                                // unregistered account.
                                success = jsonObject.getBoolean("success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (success) {
                                // A code is requested only for a number the server reports as
                                // existing.
                                getPhoneCodeUrl();
                            } else {
                                toast(R.string.accountUnregistered);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast(R.string.authCodeGetFail);
                    }
                });
    }


    /**
     * Shared click target for the eye and send views, wired by the binding class; the view id
     * selects the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_eye:
                if (eye_open) {
                    eye_open = false;
                    imgEye.setImageResource(R.mipmap.iv_eye_close);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // Both fields switch together, so the password and its confirmation are always
                    // shown or masked alike.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eye_open = true;
                    imgEye.setImageResource(R.mipmap.ic_eye_open);
                }
                break;
            case R.id.tv_send:
                // An empty number still resets and starts the countdown, then shows an input
                // error. Any non-empty number goes to sendSmsCode, which applies the 11-character
                // check.
                if (etAccount.getText().toString().length() == 0) {
                    tvSend.resetState();
                    tvSend.startRun();
                    toast(getResources().getString(R.string.phone_input_error));
                } else {
                    sendSmsCode();
                }
                break;
        }
    }


    /**
     * Requests the SMS code. The sign value is the MD5 of the trimmed number followed directly by
     * the millisecond timestamp, and the same timestamp is sent as creTime. For example, number
     * 13800000000 at time 1000 signs the string 138000000001000.
     */
    private void getPhoneCodeUrl() {
        long creTime = System.currentTimeMillis();
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("phone", etAccount.getText().toString().trim());
        paraMap.put("creTime", creTime + "");
        paraMap.put("sign", MD5.Md5(etAccount.getText().toString().trim() + creTime));

        userService.sendVerifyCode(paraMap)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object s) {
                        // The countdown starts only once the server has accepted the request.
                        tvSend.startRun();
                        toast(getResources().getString(R.string.authCodeGetSucc));
                    }

                    @Override
                    public void onError(ResponseMessage responseMessage) {
                        super.onError(responseMessage);
                        toast(R.string.authCodeGetFail);
                    }
                });
    }

    /**
     * Requests an emailed code for the entered text, with the same dialog handling and countdown
     * on success as the SMS path.
     */
    private void sendEmailCodeUrl() {
        userService.sendEmailCodeUrl(etAccount.getText().toString().trim())
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object s) {
                        tvSend.startRun();
                        toast(getResources().getString(R.string.authCodeGetSucc));
                    }
                });
    }


    private void resetPassword() {
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("authcode", etCode.getText().toString().trim());
        paraMap.put("phone", etAccount.getText().toString().trim());
        // The password is trimmed, its bytes in the platform default charset are Base64-encoded,
        // and the result is MD5-hashed, so only that hash is sent.
        paraMap.put("newPassword", MD5.Md5(Base64.encode(etPassword.getText().toString().trim().getBytes())));

        userService.resetPassword(paraMap)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            // The success toast appears before the response is parsed. If parsing
                            // throws, a failure toast follows and the screen stays open.
                            toast(mContext.getResources().getString(R.string.pwdRevised));
                            JSON.parseObject(JSON.toJSON(o).toString());
                            // Stores the trimmed number under USERID in the member config, then
                            // returns to the previous screen.
                            PreferencesUtils.saveConfig(mContext, "member", "USERID", etAccount.getText().toString().trim(), 5, true);
                            pop();
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast(mContext.getResources().getString(R.string.password_reset_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast(mContext.getResources().getString(R.string.password_reset_fail));
                    }
                });
    }


    public boolean isPhone(String phone) {
        // This matches only a string of exactly 11 ASCII digits, and the pattern is compiled again
        // on every call.
        Pattern pattern = Pattern.compile("^[0-9]{11}$");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // Sets the shared region flag from the device first, then has the app select its server.
        GlobalV3.isChina = CalendarToDate.isChina(getActivity());
        MyApp.myApp.autoSelectServer();
    }
}
