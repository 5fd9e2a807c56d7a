/*
 * Shows a paired scale's name and MAC, lists the users bound to it, and lets the user unbind it
 * after a confirmation dialog. The host must pass the device through setDeviceSensor before the
 * view is set up, because initView, getBinds and deleteDevice all return early when it is null.
 * initData loads bound users from userService into the adapter unless single-vision mode is on.
 * Unbinding in single-vision mode clears a stored preference and tears down locally; otherwise
 * deleteDevice asks scaleService first and tears down from its callback. Teardown deletes stored
 * statistics, closes the broadcast protocol and, for non-broadcast scales, possibly the BLE link,
 * then leaves through onBackPressed.
 */
package com.drarebex.senssuncloudv3.activity.device.deviceinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.DeviceUserInfo;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.device.scale.cloudbroadcastlib.BroadCastCloudProtocolUtils;

public class ScaleInfoFragment extends MyLazyFragment {

    private static final String TAG = "ScaleInfoFragment";
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_unbind)
    TextView tvUnbind;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Supplied by setDeviceSensor; every action on this screen reads it.
     */
    DeviceSensor deviceSensor;
    /**
     * Stays null until initView runs, which is why getBinds checks it before pushing data.
     */
    BaseQuickAdapter adapter;
    /**
     * Last list returned by getBinds; kept even when the adapter does not exist yet.
     */
    List<DeviceUserInfo> data;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    /**
     * Builds the list, fills the header and wires the unbind button; with no device the whole
     * screen is left unfilled.
     */
    @Override
    protected void initView() {
        if (deviceSensor == null) {
            return;
        }
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the user's name in tv_age and a labelled weight in tv_weight.
        adapter = new BaseQuickAdapter<DeviceUserInfo, BaseViewHolder>(R.layout.custom_device_user_item) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceUserInfo item) {
                helper.setText(R.id.tv_age, item.getName());
                // The weight text is the localized body-mass label, a colon, then the weight
                // formatted by UnitUtilsV3 with 0 as its second argument.
                helper.setText(R.id.tv_weight, getString(R.string.profile_bodyMass) + ":" + UnitUtilsV3.getStrWeightByUnit(item.getWeight(),
                        0));
            }
        };
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        tvName.setText(deviceSensor.getName());
        tvMac.setText("MAC:" + deviceSensor.getMAC());
        // Unbinding only proceeds from onConfirm; onCancel just closes the dialog.
        tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗确认下
                new MessageDialog.Builder(getActivity())
                        .setMessage(R.string.ScaleUnBind)
                        .setConfirm(R.string.operation_confirm)
                        .setCancel(R.string.operation_cancel)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                // Single-vision mode makes no server call and removes the scale
                                // only on the device side.
                                if (GlobalV3.isSingleVision) {
                                    // Writes an empty string over the stored single-mode scale
                                    // entry.
                                    PreferencesUtils.saveMenberConfig("member", "Single_DEVICE_SCALE", "");
                                    if (deviceSensor != null) {
                                        // The three broadcast scale types only need the broadcast
                                        // protocol closed; every other type may also hold a BLE
                                        // session.
                                        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
                                            case SS_BroadCast_Scale_DC:
                                            case SS_BroadCast_Scale_AC:
                                            case SS_BroadCast_Scale_NO_Fat:
                                                DeviceSensorRepository.deleteSensorStatistics(mContext, deviceSensor);
                                                BroadCastCloudProtocolUtils.getInstance().Close();
                                                if (getActivity() != null) {
                                                    getActivity().onBackPressed();
                                                }
                                                break;
                                            // Leaves the screen first; the deviceSensor field is
                                            // still set, so getPin below still works.
                                            default:
                                                if (getActivity() != null) {
                                                    getActivity().onBackPressed();
                                                }
                                                BroadCastCloudProtocolUtils.getInstance().Close();
                                                DeviceSensorRepository.deleteSensorStatistics(mContext, deviceSensor);
                                                // DelUserInfo and the BLE close run only when
                                                // isConnect() returns 2; otherwise the BLE link is
                                                // not touched here.
                                                if (BleCloudProtocolUtils.getInstance().isConnect() == 2) {
                                                    BleCloudProtocolUtils.getInstance().DelUserInfo(deviceSensor.getPin());
                                                    // The close is posted 1000 ms later on a Handler for
                                                    // the current thread instead of running at once, so
                                                    // it follows the DelUserInfo command rather than
                                                    // racing it.
                                                    new Handler().postDelayed(()->{
                                                        BleCloudProtocolUtils.getInstance().Close();
                                                    },1000);
                                                }
                                        }
                                    }

                                } else {
                                    deleteDevice();
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        });

    }

    /**
     * Asks the server to delete the device, then clears pins, statistics and connections and
     * leaves the screen, on both success and error.
     */
    private void deleteDevice() {
        if (deviceSensor == null) {
            return;
        }
        // dialogAction runs on subscribe and is also passed to CustomSubscriber; results are
        // observed on the main thread, so callbacks may touch the activity.
        scaleService.delDevice(deviceSensor.getDeviceId())
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        // Clears the pin on each sub-user of the host user in the returned
                        // objects.
                        List<UserVo> userVoList = UserRepository.getAllUserVoSubser(mContext, MyApp.getHostUser(mContext).getUserId());
                        for (UserVo userVo : userVoList) {
                            userVo.setPin("");
                        }
                        // Statistics are removed before the device-specific teardown, so they are
                        // gone even if a later step throws.
                        DeviceSensorRepository.deleteSensorStatistics(mContext, deviceSensor);
//                删除成功
                        MyApp.getHostUser(getActivity()).setPin("");
                        // Resets the shared scale connection state to 0.
                        MyApp.scale_connectState = 0;
                        try {
                            // This step runs inside try, so if it throws, the stack trace is
                            // printed and the switch and back navigation below are skipped.
                            JSON.parseObject(JSON.toJSON(o).toString());
                            if (deviceSensor != null) {
                                switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
                                    case SS_BroadCast_Scale_DC:
                                    case SS_BroadCast_Scale_AC:
                                    case SS_BroadCast_Scale_NO_Fat:
                                        BroadCastCloudProtocolUtils.getInstance().Close();
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                        break;
                                    default:
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                        BroadCastCloudProtocolUtils.getInstance().Close();
                                        if (BleCloudProtocolUtils.getInstance().isConnect() == 2) {
                                            BleCloudProtocolUtils.getInstance().DelUserInfo(deviceSensor.getPin());
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BleCloudProtocolUtils.getInstance().Close();
                                                }
                                            }, 1000);
                                        }

                                }
                            } else {
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ResponseMessage e) {
                        "501".equals(e.errcode);
                        DeviceSensorRepository.deleteSensorStatistics(mContext, deviceSensor);
                        // Unlike onNext, the BLE link is closed at once with no connection check
                        // and no DelUserInfo.
                        BleCloudProtocolUtils.getInstance().Close();
                        BroadCastCloudProtocolUtils.getInstance().Close();
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public ScaleInfoFragment() {
    }

    @Override
    protected void initData() {
        // In single-vision mode bound users are never fetched, so the list stays empty.
        if (GlobalV3.isSingleVision) {
            return;
        }
        getBinds();
    }

    /**
     * Returns a fragment with no device; setDeviceSensor must be called before it is shown.
     */
    public static ScaleInfoFragment newInstance() {
        return (new ScaleInfoFragment());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_info;
    }


    /**
     * Lets the base class build the view, then binds the annotated fields to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Releases the bound view fields; unbinder is non-null only after onCreateView ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setDeviceSensor(DeviceSensor deviceSensor) {
        this.deviceSensor = deviceSensor;
    }

    /**
     * Fetches the users bound to this device and shows them in the list.
     */
    private void getBinds() {
        if (deviceSensor == null) {
            return;
        }
        userService.getBinds(deviceSensor.getDeviceId())
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<List<DeviceUserInfo>>(dialogAction, mContext) {
                    @Override
                    public void onNext(List<DeviceUserInfo> deviceUserInfos) {
                        // Stored first so the list survives if the adapter is still null.
                        data = deviceUserInfos;
                        if (adapter != null) {
                            adapter.setNewData(data);
                        }
                    }

                    // Leaves error handling to CustomSubscriber.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }
}
