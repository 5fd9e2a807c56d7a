/*
 * Runs when confirm is tapped, checking the three fields in a fixed order and showing a toast for
 * the first check that fails: all filled, new password at least 6 characters, confirmation equal.
 * Only when all pass does updatePassword hash both passwords and send them through
 * userService.updatePasswordUrl, with dialogAction shown while the request runs. On a reply it
 * toasts success and pops this fragment.
 */
package com.drarebex.senssuncloudv3.activity.login;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.drarebex.shealth.R;
import com.util.MD5.Base64;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Changes the signed-in account's password (opened from the "me" page): the old password, the
 * new one twice; the passwords go to the server hashed as at login, MD5(Base64(password)).
 */
public class ChangePassWordFragment extends MyLazyFragment {

    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etPasswordConfirm;

    public static ChangePassWordFragment newInstance() {
        return new ChangePassWordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        etOldPassword = findViewById(R.id.et_old_password);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> {
            // Values are trimmed, so an entry of only spaces counts as empty, and outer spaces
            // never become part of a password.
            String old = etOldPassword.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(old) || TextUtils.isEmpty(password)
                    || TextUtils.isEmpty(etPasswordConfirm.getText().toString().trim())) {
                ToastUtils.show(getResources().getString(R.string.pwdNeed));
            } else if (password.length() < 6) {
                ToastUtils.show(getResources().getString(R.string.error_626));
            } else if (!password.equals(etPasswordConfirm.getText().toString().trim())) {
                ToastUtils.show(getResources().getString(R.string.pwdNotEqual));
            } else {
                updatePassword(old, password);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void updatePassword(String old, String password) {
        Map<String, String> map = new HashMap<>();
        // getBytes uses the platform default charset; the bytes are Base64-encoded and then
        // MD5-hashed, the same way for old and new.
        map.put("oldPassword", MD5.Md5(Base64.encode(old.getBytes())));
        map.put("newPassword", MD5.Md5(Base64.encode(password.getBytes())));
        // dialogAction runs on subscribe to show progress. Only onNext is overridden, so failures
        // are left to CustomSubscriber's own handling.
        userService.updatePasswordUrl(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        toast(R.string.pwdRevised);
                        // Closing the fragment happens only after a successful reply; a failure
                        // leaves the form open for another try.
                        pop();
                    }
                });
    }
}
