/*
 * Base RxJava 1 subscriber for network calls that ties an optional DialogAction loading dialog to
 * the stream's lifecycle and turns failures into user-facing toasts. Each instance registers
 * itself with the shared CompositeSubscriptionUtils when it is constructed. onNext, onCompleted,
 * noData and onError(Throwable) all dismiss the dialog. onError(Throwable) also classifies the
 * exception, reads the server's JSON error body for HTTP failures and maps its errcode to a string
 * resource. It then hands a ResponseMessage to the overridable onError(ResponseMessage) hook, so
 * subclasses supply item handling and may react to specific errors there.
 */
package com.drarebex.senssuncloudv2.http.rxandroid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.utils.CompositeSubscriptionUtils;
import com.drarebex.senssuncloudv2.utils.NetWorkUtils;
import com.drarebex.senssuncloudv2.utils.StringUtils;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.util.LOG;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Abstract so each call site supplies its own item handling; T is the type of item emitted by the
 * observable this subscriber is attached to.
 */
public abstract class CustomSubscriber<T> extends Subscriber<T> {

    /**
     * Key names of the JSON error body fields, matching the message and errcode fields that
     * onError reads from ResponseMessage.
     */
    public static final String ERR_KEY_MESSAGE = "message";//对应返回异常的KEY名-错误信息
    public static final String ERRCODE_KEY_NAME = "errcode";//对应返回异常的KEY名-错误代码

    public static final int ERR_STATUS_CODE = 999;

    /**
     * Numeric server error codes. onError(Throwable) compares errcode as a string, so these values
     * appear there as literals, e.g. 612 as "612". Several codes (-1, 302, 501, 502, 507, 607,
     * 623) show no toast there.
     */
    public static final int UNKNOW = -1;
    public static final int SUCCESS = 0;
    public static final int PARAM_EMPTY = 201;
    public static final int PARAM_UNFORMAT = 202;
    public static final int DATA_DUPLICATE = 301;
    public static final int DATA_UNEXIST = 302;
    public static final int CAS_SERVER_ERROR = 401;
    public static final int TOKEN_INVALID = 402;
    public static final int DEVICE_INEXIST = 501;
    public static final int DEVICE_DUPLICATE = 502;
    public static final int SENSOR_INEXIST = 503;
    public static final int SENSOR_DUPLICATE = 504;
    public static final int DATAPOINT_INEXIST = 505;
    public static final int DATAPOINT_DUPLICATE = 506;
    public static final int SENSOR_TYPE_INEXIST = 507;
    public static final int SUPPLIER_INEXIST = 601;
    public static final int PHONE_EXIST = 602;
    public static final int EMAIL_EXIST = 603;
    public static final int LOGIN_FAIL = 604;
    public static final int PRODUCT_INEXIST = 605;
    public static final int DEVICE_IS_BLACK = 606;
    public static final int BIND_DEVICE_DUPLICATE = 607;
    public static final int BINDED_BY_OTHERS = 608;
    public static final int SMS_SEND_FAIL = 609;
    public static final int USER_INEXITS = 610;
    public static final int WRONG_PASSWORD = 611;       // 密码错误
    public static final int AUTHCODE_INCORRECT = 612;   // 验证码错误
    public static final int AUTHCODE_EXPIRED = 613;     // 验证码已过期
    public static final int USER_TARGET_KEY_NOT_NULL = 614;
    public static final int SEND_EMAIL_FAIL = 615;      // 发送邮件失败
    public static final int USER_INACTIVATION = 616;
    public static final int THIRD_TYPE_INEXIST = 617;   //第三方帐号类型不存在
    public static final int FOOD_IS_NOT_FOUND = 618;    //搜索不到结果
    public static final int FOOD_PARAMETERS_NOT_ALL = 619;//参数不对
    public static final int OVER_BIND = 620;            //用户绑定已到最大值，不能绑定更多设备
    public static final int FOOD_CODE_IS_EXIST = 621;
    public static final int FOOD_VERIFYSTATUS_TRUE = 622;
    public static final int APPVSERSION_IS_NOT_FOUND = 623;
    public static final int QQ_OPENID_GET_FAIL = 624;
    public static final int QQ_OPENID_ADN_USER_MIMATCH = 625;
    public static final int MIX6_PASSWORD = 626;//混合密码
    public static final int DATE_OVERFLOW = 627;//日期溢出

    public static final int APIKEY_INVALID = 701;       //APIKEY 有误
    public static final int DEVELOPER_INEXIST = 702;
    public static final int SENSORID_UNFORMAT = 703;//检测提交的SENSOR编号是否符合编号规范

    public static final String OUT_MAX_PAGE_SIZE = "每页记录条数不能超过200条";
    private static final String TAG = "ezg_exception";
    /**
     * Optional: it stays null when built with the Context-only constructor or with a null dialog,
     * and every dismiss call below checks for that.
     */
    private DialogAction dialogAction;

    /**
     * Parses HTTP error bodies into ResponseMessage in onError.
     */
    private Gson mGson;
    /**
     * Source of string resources and the network check in onError; the 402 branch also needs it to
     * be an Activity to log out.
     */
    protected Context mContext;

    /**
     * Singleton fetched once per instance; both constructors add this subscriber to it.
     */
    private CompositeSubscriptionUtils subscriptionUtils = CompositeSubscriptionUtils.getInstance();


    /**
     * Registration happens here, so every subscriber created is added to the shared collection
     * before it is ever subscribed.
     */
    public CustomSubscriber(Context context) {
        mContext = context;
        mGson = new Gson();
        subscriptionUtils.addSubscription(this);
    }

    /**
     * A null mDialogAction leaves dialogAction null, so the subscriber runs without any loading
     * dialog.
     */
    public CustomSubscriber(DialogAction mDialogAction, Context context) {
        if (mDialogAction != null) {
            dialogAction = mDialogAction;
        }
        mGson = new Gson();
        mContext = context;
        subscriptionUtils.addSubscription(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
        // Unsubscribes first so the subscriber is released from its upstream, then hides the
        // dialog.
        unsubscribe();
        if (null != dialogAction) {
            dialogAction.dismiss();
        }
    }

    @SuppressWarnings({"unchecked", "JniMissingFunction"})
    @Override
    public void onNext(T t) {
        // The default only hides the dialog; subclasses override this to consume t, and an
        // override that skips super leaves the dialog up until onCompleted or onError.
        if (null != dialogAction) {
            dialogAction.dismiss();
        }
    }

    /**
     * Lets a subclass hide the dialog when a response carries nothing to show; unlike the other
     * paths, it also requires mContext to be non-null.
     */
    public void noData() {
        if (null != dialogAction && mContext != null) {
            dialogAction.dismiss();
        }
    }


    /**
     * Every path, including the early returns, runs the finally block, so the dialog is always
     * dismissed and onError(ResponseMessage) is always called.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Stays null unless an HTTP error body is parsed; the finally block substitutes a
        // fallback.
        ResponseMessage msg = null;
        try {
            if (dialogAction != null) {
                dialogAction.dismiss();
            }
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            String json;
            // Checked before the exception type, so with no network every error shows the same
            // toast and reaches the hook with the fallback message.
            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.show(mContext.getResources().getString(R.string.noOpenForWifi));
                return;
            }
            // Connection refused or DNS failure shows the same no-network toast.
            if (e instanceof ConnectException || e instanceof UnknownHostException) {
                ToastUtils.show(mContext.getResources().getString(R.string.noOpenForWifi));
                return;
            } else if (e instanceof HttpException) {
                // The error body is read as a string and expected to be JSON with errcode and
                // message fields, which Gson maps onto ResponseMessage.
                json = ((HttpException) e).response().errorBody().string();
                msg = mGson.fromJson(json, ResponseMessage.class);
                LOG.e("CustomSubscriber", msg.toString());
                // errcode is compared as a string. For example, a body with errcode "612" shows
                // errcode612, and the parsed msg then goes to onError(ResponseMessage). Codes with
                // a bare break show nothing here and are left to the hook, and any code not listed
                // falls to default.
                if (msg.errcode != null) {
                    switch (msg.errcode) {
                        case "0":
                            ToastUtils.show(R.string.errcode0);
                            break;
                        case "-1":
                            break;
                        case "201":
                            ToastUtils.show(R.string.error_201);
                            break;
                        case "202":
                            ToastUtils.show(R.string.error_202);
                            break;
                        case "301":
                            ToastUtils.show(R.string.error_301);
                            break;
                        case "302":
                            break;
                        case "402":
                            // Logs out only when not already logged out, not in single-vision mode
                            // and when mContext is an Activity; otherwise a 402 shows nothing
                            // here.
                            if(!GlobalV3.isLogout && !GlobalV3.isSingleVision && mContext instanceof Activity) {
                                // Caught locally so a failing logout is logged with its own
                                // message instead of falling to the outer catch.
                                try {
                                    GlobalV3.logout((Activity)mContext);
                                    ToastUtils.show(R.string.errcode402);
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                    LOG.e(TAG, "onError: GlobalV3.logout fail");
                                }
                            }
                            break;
                        case "403":
                            ToastUtils.show(R.string.error_401);
                            break;
                        // 404 and 401 share one message.
                        case "404":
                        case "401":
                            ToastUtils.show(R.string.errcode404);
                            break;
                        case "501":
                            break;
                        case "502":
                            break;
                        case "503":
                            ToastUtils.show(R.string.error_503);
                            break;
                        case "504":
                            ToastUtils.show(R.string.error_504);
                            break;
                        case "505":
                            ToastUtils.show(R.string.error_505);
                            break;
                        case "506":
                            ToastUtils.show(R.string.error_506);
                            break;
                        case "507":
                            break;
                        case "601":
                            ToastUtils.show(R.string.errcode601);
                            break;
                        case "602":
                            ToastUtils.show(R.string.error_602);
                            break;
                        case "603":
                            ToastUtils.show(R.string.errcode603);
                            break;
                        case "604":
                            ToastUtils.show(R.string.errcode604);
                            break;
                        case "605":
                            ToastUtils.show(R.string.error_605);
                            break;
                        case "606":
                            ToastUtils.show(R.string.errcode606);
                            break;
                        case "607":
                            break;
                        case "608":
                            ToastUtils.show(R.string.error_608);
                            break;
                        case "609":
                            ToastUtils.show(R.string.str_errcode_609);
                            break;
                        case "610":
                            ToastUtils.show(R.string.errcode610);
                            break;
                        case "611":
                            ToastUtils.show(R.string.errcode611);
                            break;
                        case "612":
                            ToastUtils.show(R.string.errcode612);
                            break;
                        case "613":
                            ToastUtils.show(R.string.error_613);
                            break;
                        case "614":
                            ToastUtils.show(R.string.error_614);
                            break;
                        case "615":
                            ToastUtils.show(R.string.errcode615);
                            break;
                        case "616":
                            ToastUtils.show(R.string.error_616);
                            break;
                        case "617":
                            ToastUtils.show(R.string.error_617);
                            break;
                        case "618":
                            ToastUtils.show(R.string.error_618);
                            break;
                        case "619":
                            ToastUtils.show(R.string.error_619);
                            break;
                        case "620":
                            ToastUtils.show(R.string.str_errcode_620);
                            break;
                        case "621":
                            ToastUtils.show(R.string.error_621);
                            break;
                        case "622":
                            ToastUtils.show(R.string.error_622);
                            break;
                        case "623":
                            break;
                        case "624":
                            ToastUtils.show(R.string.error_624);
                            break;
                        case "625":
                            ToastUtils.show(R.string.error_625);
                            break;
                        case "626":
                            ToastUtils.show(R.string.error_626);
                            break;
                        case "627":
                            ToastUtils.show(R.string.error_627);
                            break;
                        case "701":
                            ToastUtils.show(R.string.error_701);
                            break;
                        case "702":
                            ToastUtils.show(R.string.error_702);
                            break;
                        case "703":
                            ToastUtils.show(R.string.error_703);
                            break;
                        // Unlisted codes get the no-network toast.
                        default:
                            ToastUtils.show(R.string.noOpenForWifi);
                            break;
                    }
                } else if (msg.message != null) {
                    ToastUtils.show(R.string.unhandled_error);
                    return;
                }
            } else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
                ToastUtils.show(R.string.noOpenForWifi);
                return;
            } else if (e.getMessage() != null && StringUtils.isContainChinese(e.getMessage())) {//异常信息只能是汉语
                ToastUtils.show(e.getMessage());
                return;
            }
        } catch (Exception e1) {
            LOG.e(TAG, "CustomSubscriber onError: ", e1);
            if (dialogAction != null) {
                dialogAction.dismiss();
            }
        } finally {
            if (dialogAction != null) {
                dialogAction.dismiss();
            }
            // Fallback: a fresh ResponseMessage whose errcode holds the localized unhandled_error
            // text rather than a numeric code, or stays unset when mContext is null.
            if (msg == null) {
                msg = new ResponseMessage();
                if (mContext != null) {
                    msg.errcode = mContext.getString(R.string.unhandled_error);
                }
            }
            // Runs even after the returns above, so subclasses always get a callback.
            onError(msg);
        }
    }

    /**
     * Hook for subclasses; the default only logs. When called from onError(Throwable), the
     * argument is never null.
     */
    public void onError(ResponseMessage message) {
        Log.e(TAG, "onError: "+message);
    }

    /**
     * Exposes the dialog; since DialogAction is an Action0, callers can run it as an RxJava
     * callback to show the dialog.
     */
    public DialogAction getDialogAction() {
        return dialogAction;
    }
}
