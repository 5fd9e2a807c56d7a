/*
 * Changes the user's weight unit. setUnit checks a one-time preference flag and, while it is
 * false, shows a dialog whose click continues the change; setUnitPrivate then applies it locally
 * and uploads it. The local state is written before the network request: the database UserSet row,
 * the GlobalV3 unit globals and a broadcast. So the app shows the new unit even if the upload
 * fails, and nothing is rolled back. Every call also resets the distance unit to 0.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.event.UnitEvent;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class SUserUtils {

    /**
     * 设置单位
     *
     * @param context
     * @param isKg
     */
    public static void setUnit(Context context, boolean isKg) {
        // Reads the flag from the "member" preference group with a default of false. Nothing in
        // this class writes it, so while it stays false the unit changes only when the dialog's
        // click callback runs.
        boolean hasShowUnitTip = (boolean) PreferencesUtils.readConfig(context, "member",
                "UNIT_SELECT_TIP", false, 2);
        if (hasShowUnitTip) {
            setUnitPrivate(context, isKg);
        } else {
            PopWindow_Option.showUnitDialog(context, v -> {
                setUnitPrivate(context, isKg);
            });
        }
    }

    private static void setUnitPrivate(Context context, boolean isKg) {
        UserSet userSet = UserSetRepository.getUserSetForUserId(context);
        // KG gives index 0 and Jin gives 3; LB is never chosen here. For example, isKg=false
        // stores 3, which UnitUtilsV3 shows as double the kilograms with the 斤 suffix.
        int unit = isKg ? UnitUtilsV3.UnitType.KG.index : UnitUtilsV3.UnitType.Jin.index;
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("settingKey", "WeightUnit");
        jsonObj.put("settingValue", String.valueOf(unit));
        JSONObject jsonObj1 = new JSONObject();
        jsonObj1.put("settingKey", "DistanceUnit");
        jsonObj1.put("settingValue", String.valueOf(0));
        // The request body is one "data" parameter holding a JSON array, e.g.
        // [{"settingKey":"WeightUnit","settingValue":"3"},{"settingKey":"DistanceUnit","settingValue":"0"}].
        JSONArray data = new JSONArray();
        data.add(jsonObj);
        data.add(jsonObj1);
        Map<String, String> params = new HashMap<>();
        params.put("data", data.toString());
        userSet.setWeightUnit(unit);
        userSet.setDistanceUnit(0);
        UserSetRepository.insertOrUpdate(context, userSet);
        // UnitUtilsV3 formatters read these globals, so views display the new unit from now on.
        GlobalV3.sysUnit = unit;
        GlobalV3.sysHeightUnit = 0;
        BroadCast.Update(context, "com.supra_elektronik.BodyMonitor.ACTION_DATA_UNIT_CHANGE", "");//广播通知单位改变
        RetrofitManager retrofitManager = new RetrofitManager();
        UserService service = retrofitManager.create(UserService.class);
        // Subscribes and observes on the main thread. On success it shows a toast and posts
        // UnitEvent for listeners to refresh. On failure it shows a toast and then defers to
        // CustomSubscriber's own error handling.
        service.settingsUrlPost(params).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                ToastUtils.show(R.string.settingSucc);
                EventBus.getDefault().post(new UnitEvent());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.fail_to_edit);
                super.onError(e);
            }
        });
    }
}
