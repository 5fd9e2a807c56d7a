/*
 * Walks the user through deleting their account. A tips panel is shown first, and the next button
 * swaps it for a form showing the masked phone number. The send button requests an SMS code for
 * that phone, and confirm submits the typed code. initData must run before any click, because it
 * fills phone and builds the wait dialog that both requests show. Both requests subscribe and
 * observe on the main thread, so their callbacks can touch views directly.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.CountdownView;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.DrawableEditView;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.MD5.MD5;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>desc  : 注销账号
 */
public class CancelAccountActivity extends MyActivity {

    /**
     * Assigned by the generated binder when ButterKnife.bind runs; null before that and again
     * after unbind.
     */
    DrawableEditView etCode;
    CountdownView tvSend;
    TextView numberView;
    LinearLayout contentTipsLayout;
    LinearLayout contentLayout;

    /**
     * Filled from the host user in initData and reused as the target of the code request.
     */
    private String phone = "";

    /**
     * One wait dialog shared by both requests; each success or error path decides whether to
     * dismiss it.
     */
    private BaseDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {
        phone = MyApp.getHostUser(getActivity()).getPhone();
        // Masks only values of at least 11 characters, keeping the first three and last four, so
        // 12345678901 becomes 123****8901; shorter or empty values leave the view's text as it
        // was.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            numberView.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
        dialog = new WaitDialog.Builder(getActivity()).setMessage(R.string.refreshBar_loading).create();
    }

    @Override
    protected void initView() {

    }

    /**
     * Receives the clicks wired by the generated binder; the send view is a countdown widget that
     * starts only after the code request succeeds.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                getPhoneCodeUrl();
                break;
            case R.id.cancel_account_next:
                contentTipsLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_account_confirm:
                cancelAccount();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getPhoneCodeUrl() {
        dialog.show();
        // The sign is the MD5 of the phone followed by the same millisecond value sent as creTime,
        // e.g. 12345678901 and 1700000000000 hash the string 123456789011700000000000, so both
        // fields must use this one currentTime.
        long currentTime = System.currentTimeMillis();
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("creTime", "" + currentTime);
        body.put("sign", MD5.Md5(phone + currentTime));
        userService.sendVerifyCode(body).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                dialog.dismiss();
                // The countdown starts only on success, so a failed request leaves the send button
                // ready for another try.
                tvSend.startRun();
                toast(getResources().getString(R.string.authCodeGetSucc));
            }

            @Override
            public void onError(ResponseMessage error) {
                super.onError(error);
                dialog.dismiss();
                toast(R.string.authCodeGetFail);
            }
        });
    }

    private void cancelAccount() {
        // Trimmed so a code of only spaces counts as empty and is rejected before any dialog or
        // request.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getResources().getString(R.string.errcode612));
            return;
        }
        dialog.show();
        userService.cancelAccount(code).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                toast(getResources().getString(R.string.menu_cancel_account_success));
                // On success the local session is ended through GlobalV3.logout, and then the
                // cancellation statistics event is sent.
                GlobalV3.logout(getActivity());
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_accountCancellation);
            }

            @Override
            public void onError(ResponseMessage error) {
                super.onError(error);
                dialog.dismiss();
            }
        });
    }

    private void init() {

    }

}
