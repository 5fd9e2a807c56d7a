/*
 * Binds the locally stored cloud scale to the signed-in account, then makes the scale's own user
 * list match the server's bind list. onHandleIntent loads the device record and calls bindScale,
 * which posts the bind request, saves each returned user-to-PIN pair and, for the current user,
 * stores the PIN and sets the device's online flag before calling getBinds. getBinds fetches the
 * server binds, registers two Bluetooth callbacks and asks the scale for its users. onAllUsers and
 * onUserInfoStatus then delete, one at a time, each scale user whose PIN the server lacks, and
 * once none remain they unregister and add the current user to the scale.
 */
package com.drarebex.senssuncloudv2.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.DeviceUser;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.DeviceUserRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.servermodel.BindInfoBean;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.SysUserInfo;

public class ScaleBindService extends IntentService {
    private static final String TAG = "ScaleBindService";
    private ScaleService scaleService;
    private DialogAction dialogAction;
    DeviceSensor deviceSensor;
    /**
     * Queue of scale users still to delete; the head is deleted first and leaves the queue only
     * after the scale confirms it.
     */
    List<SysUserInfo> delUserInfos = new ArrayList<>();
    List<BindInfoBean> serverBindInfos = new ArrayList<>();
    /**
     * The user whose delete request is waiting for a reply; onUserInfoStatus compares the reply's
     * PIN against it.
     */
    SysUserInfo delUserInfo;
    int maxBind;

    public ScaleBindService() {
        super("ScaleBindService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        scaleService = new RetrofitManager().create(ScaleService.class);
        // If no cloud scale record exists this is null, and bindScale then does nothing.
        deviceSensor = DeviceSensorRepository.getDeviceSensorByType(this, BleDevice.DeviceType.CloudScale.TypeIndex);
        LOG.d(TAG, "onHandleIntent: 绑定秤体");
        bindScale();
    }

    private void getBinds() {
        // Both subscription and delivery use the main thread, so onNext and the Bluetooth calls it
        // makes run there.
        scaleService.getBinds(deviceSensor.getDeviceId()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<List<BindInfoBean>>(null, this) {

            @Override
            public void onNext(List<BindInfoBean> list) {
                // Replacing rather than appending keeps PINs from an earlier run from sparing
                // scale users that the server no longer binds.
                serverBindInfos.clear();
                serverBindInfos.addAll(list);
                // With the account's PINs known, the scale's users are listed (onAllUsers).
                BleCloudProtocolUtils.getInstance().setOnAllUsers(onAllUsers);
                BleCloudProtocolUtils.getInstance().setOnUserInfoStatus(onUserInfoStatus);
                // The scale answers through onAllUsers, registered just above.
                BleCloudProtocolUtils.getInstance().QueryAllUserInfo();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    BleCloudProtocolUtils.OnAllUsers onAllUsers = new BleCloudProtocolUtils.OnAllUsers() {
        @Override
        public void OnShow(ArrayList<SysUserInfo> users, boolean bIsLock, int nMax) {

            maxBind = nMax;
            // A null list ends the flow here: nothing is deleted and the current user is not
            // added.
            if (users != null) {
                delUserInfos.clear();
                List<SysUserInfo> serverPins = new ArrayList<>();
                for (BindInfoBean bindInfoBean : serverBindInfos) {
                    SysUserInfo sysUserInfo = new SysUserInfo();
                    sysUserInfo.setPIN(bindInfoBean.getPin());
                    serverPins.add(sysUserInfo);
                }
                // removeAll matches with SysUserInfo.equals against objects that carry only a PIN;
                // if equals compares PINs, scale users A1, B2, C3 with server PIN A1 leave B2 and
                // C3 to delete.
                users.removeAll(serverPins);
                delUserInfos = users;
                DelUserInfo();
            }
        }
    };

    /**
     * Sends at most one delete per call; onUserInfoStatus calls this again after each reply, so
     * deletions run in sequence. When isConnect() is not 2 nothing is sent and the sequence stops.
     */
    public void DelUserInfo() {
        LOG.e("Pin", "删除数量：" + delUserInfos.size());
        if (BleCloudProtocolUtils.getInstance().isConnect() == 2) {
            if (delUserInfos.size() > 0) {
                delUserInfo = delUserInfos.get(0);
                BleCloudProtocolUtils.getInstance().DelUserInfo(delUserInfo.getPIN());
                LOG.e("Pin", "删除：" + delUserInfo.getPIN());
            } else {
                // Unregistering first keeps the reply to the add from reaching onUserInfoStatus,
                // which would call this again and, with an empty queue, add the user a second
                // time.
                BleCloudProtocolUtils.getInstance().RemoveOnAllUsers(onAllUsers);
                BleCloudProtocolUtils.getInstance().RemoveOnUserInfoStatus(onUserInfoStatus);
                addUserInfo(MyApp.getCurrentUser(this));
            }
        }
    }

    BleCloudProtocolUtils.OnUserInfoStatus onUserInfoStatus = new BleCloudProtocolUtils.OnUserInfoStatus() {
        @Override
        public void OnListener(int bType, String strPIN) {

            // Replies of any other type are ignored and do not advance the delete sequence.
            if (bType == 0x02) {
                LOG.e("Pin", "收到响应>>>");

                // This model confirms a delete with "FFFF", the others with "0000"; either that
                // value or the pending PIN removes the pending user. Any other PIN leaves it
                // queued, so the next call resends the same delete.
                if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    if (delUserInfo != null) {
                        if (strPIN.equals("FFFF")) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo);
                        } else if (strPIN.equals(delUserInfo.getPIN())) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo.getPIN() + delUserInfo);
                        }
                    }
                } else {
                    if (delUserInfo != null) {
                        if (strPIN.equals("0000")) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo);
                        } else if (strPIN.equals(delUserInfo.getPIN())) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo.getPIN() + delUserInfo);
                        }
                    }
                }
                DelUserInfo();
            }
        }
    };

    private void bindScale() {
        LOG.d(TAG, "bindScale: bindDevice");

        if (deviceSensor != null) {
            scaleService.bindDevice(deviceSensor.getDeviceId(), "7").subscribeOn(Schedulers.io()).
                    observeOn(Schedulers.io()).subscribe(new CustomSubscriber<Object>(this) {

                @Override
                public void onNext(Object o) {
                    // The reply is turned into a JSON object whose keys are user ids and values
                    // their PINs; e.g. {"u1":"0A1B"} stores one DeviceUser with PIN 0A1B.
                    JSONObject bindSucBean = JSONObject.parseObject(new Gson().toJson(o));
                    LOG.e(TAG, "bindScale: 绑定成功" + bindSucBean.toJSONString());
                    Set<String> userIds = bindSucBean.keySet();
                    UserVo currentUser = MyApp.getCurrentUser(ScaleBindService.this);
                    for (String userId : userIds) {
                        String pin = bindSucBean.getString(userId);
                        LOG.e(TAG, "onNext:userId " + userId + " pin: " + pin);

                        DeviceUser deviceUser = new DeviceUser();
                        deviceUser.setDeviceId(deviceSensor.getDeviceId());
                        deviceUser.setPin(pin);
                        deviceUser.setUserId(userId);
                        DeviceUserRepository.insertOrUpdate(ScaleBindService.this, deviceUser);

                        if (currentUser.getUserId().equals(userId)) {
                            //绑定当前用户 就更新pin和配对状态
                            deviceSensor.setPin(pin);
                            currentUser.setPin(pin);
                            deviceSensor.setIsOnLine(1);
                            DeviceSensorRepository.insertOrUpdate(ScaleBindService.this, deviceSensor);
                            LOG.d(TAG, "onNext: insertOrUpdate DeviceSensorRepository");
                        }
                    }
                    // Then the scale's users are brought in step with the account's (getBinds).
                    getBinds();

                }
            });
        }

    }


    /**
     * Adds the account to the scale under the PIN saved in bindScale. Sex 2 is sent as 0 and any
     * other value as 1; a weight of "65.8" is truncated to 65. A height that is not an integer
     * string, such as "170.5", throws inside Integer.valueOf and is caught, so no user is added.
     */
    private void addUserInfo(UserVo accountBean) {
        try {
            float weightFloat = Float.valueOf(accountBean.getWeightNoNull());
            int weight = (int) weightFloat;

            BleCloudProtocolUtils.getInstance().AddUserInfo(deviceSensor.getPin(), accountBean.getSex() == 2 ? 0 : 1, Integer.valueOf(accountBean.getHeightNoNull()), accountBean.getDistanceAge(), accountBean.getActivity(), GlobalV3.sysUnit, weight);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
