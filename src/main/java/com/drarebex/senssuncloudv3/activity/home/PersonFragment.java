/*
 * The "Me" page of the home screen shows the current user's avatar, name, phone, four goal values
 * and one row per stored device, and links to settings, sub users, baby, password and profile
 * screens. onSupportVisible reloads the user, goals and device rows from MyApp and the
 * repositories each time the page becomes visible; updateDevice rebuilds the device rows. onMsg,
 * registered on EventBus in initData and unregistered in onDestroyView, updates each row's
 * connection state from DeviceStatusEvent. Views are bound in onCreateView and unbound in
 * onDestroyView, so methods that can run outside that window check llDevice for null first.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.image.ImageLoader;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv3.activity.baby.BabyActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.device.addwifi.DevWifiScaleInfoActivity;
import com.drarebex.senssuncloudv3.activity.device.deviceinfo.ScaleInfoFragment;
import com.drarebex.senssuncloudv3.activity.login.ChangePassWordFragment;
import com.drarebex.senssuncloudv3.activity.setting.SettingActivity;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandForJeckInfoActivity;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandForNewYcInfoActivity;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandInfoForIdoActivity;
import com.drarebex.senssuncloudv3.activity.subuser.SubProfileFragment;
import com.drarebex.senssuncloudv3.activity.subuser.SubuserActivty;
import com.drarebex.senssuncloudv3.customview.CurveType;
import com.drarebex.senssuncloudv3.customview.DeviceItemView;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.event.DeviceStatusEvent;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.model.BleDevice;

/**
 * Several screens are opened as sibling fragments through the parent, so the page must sit inside
 * a HomeFragment; otherwise the casts in the click handlers throw ClassCastException.
 */
public class PersonFragment extends MyLazyFragment {
    private static final String TAG = "PersonFragment";

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.tv_add_device)
    DrawableTextView tvAddDevice;

    @BindView(R.id.tv_target_weight)
    DrawableTextView tvTargetWeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.tv_target_fat)
    DrawableTextView tvTargetFat;
    @BindView(R.id.ll_fat)
    LinearLayout llFat;
    @BindView(R.id.tv_target_bmi)
    DrawableTextView tvTargetBmi;
    @BindView(R.id.ll_bmi)
    LinearLayout llBmi;
    @BindView(R.id.tv_target_step)
    DrawableTextView tvTargetStep;
    @BindView(R.id.ll_step)
    LinearLayout llStep;

    @BindView(R.id.tv_password)
    DrawableTextView tvPassword;
    @BindView(R.id.tv_manager_user)
    DrawableTextView tvManagerUser;
    @BindView(R.id.tv_baby)
    DrawableTextView tvBaby;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    /**
     * Set in onCreateView and released in onDestroyView; after release every bound field is null.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_input)
    ImageView tvInput;
    @BindView(R.id.line_password)
    View linePassword;

    //加载TileBar
    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person2;

    }

    @Override
    protected void initView() {
        // One listener is shared by the avatar and the input icon, and both open the profile
        // editor through the parent HomeFragment.
        View.OnClickListener click=view -> {
            ((HomeFragment) getParentFragment()).startBrotherFragment(SubProfileFragment.newInstance());
        };

        tvInput.setOnClickListener(click);
        ivHead.setOnClickListener(click);

        tvAddDevice.setOnClickListener(view -> startActivity(DeviceActivity.class));

        llSetting.setOnClickListener(view -> startActivity(SettingActivity.class));

        // The four goal rows differ only in the CurveType and the target text view they pass to
        // the goal popup.
        llBmi.setOnClickListener(view -> PopWindow_Option.ShowGoalWindow(getActivity(), CurveType.BmiType,userService,subUserService, tvTargetBmi, null));

        llStep.setOnClickListener(view -> PopWindow_Option.ShowGoalWindow(getActivity(), CurveType.StepType,userService,subUserService, tvTargetStep, null));

        llWeight.setOnClickListener(view -> PopWindow_Option.ShowGoalWindow(getActivity(), CurveType.WeightType,userService,subUserService, tvTargetWeight, null));

        llFat.setOnClickListener(view -> PopWindow_Option.ShowGoalWindow(getActivity(), CurveType.FatType,userService,subUserService, tvTargetFat, null));

        tvBaby.setOnClickListener(view -> startActivity(BabyActivity.class));

        tvPassword.setOnClickListener(view -> {
            // The change-password screen opens only while the fragment has a parent.
            if(getParentFragment()!=null){
                ((HomeFragment) getParentFragment()).startBrotherFragment(ChangePassWordFragment.newInstance());
            }
        });
        tvManagerUser.setOnClickListener(view -> startActivity(SubuserActivty.class));
        // In single-vision mode the password entry and its divider are both hidden, so no stray
        // divider remains.
        if(GlobalV3.isSingleVision){
            tvPassword.setVisibility(View.GONE);
            linePassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroyView; onMsg receives events only between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshed on every onSupportVisible rather than kept from creation.
     */
    UserVo userVo = null;
    UserTarget userTarget = null;

    @Override
    public void onSupportVisible() {

        super.onSupportVisible();
        // The current user is read again on each visit, so a switch made in UserSelectFragment,
        // which calls MyApp.setCurrentUser and then goes back, shows up here.
        userVo = MyApp.getCurrentUser(getActivity());
        String imgPath = null;

        if (GlobalV3.isSingleVision) {
            if (userVo != null)
                imgPath = userVo.getLocalImage();
        } else {
            if (userVo != null)
                imgPath = userVo.getLocalImage();
        }
        // When there is no current user, imgPath stays null and is still passed to the loader.
        ImageLoader.loadCircleImage(getActivity(), ivHead, imgPath);

        // The name and account are shown only when there is a current user.
        if (userVo != null) {
            tvName.setText(userVo.getName());
            tvAccount.setText(userVo.getPhone());
        }

        // Goal values come back as strings; checkIsZero turns an unset "0" into a dash
        // placeholder, e.g. steps "0" shows "- - " plus the unit, while "8000" shows "8000 " plus
        // the unit.
        userTarget = UserTargetRepository.getUserTargetForUserId(getActivity());

        tvTargetStep.setText(checkIsZero(userTarget.getTargetSteps()) + " " + getString(R.string.unit_step) );
        // Weight is formatted through UnitUtilsV3 rather than shown raw, unlike the other three
        // goals.
        tvTargetWeight.setText(UnitUtilsV3.getStrWeightByUnit(checkIsZero(userTarget.getTargetWeight()),0));
        tvTargetBmi.setText(checkIsZero(userTarget.getTargetBmi()));
        tvTargetFat.setText(checkIsZero(userTarget.getTargetFat()) + "%");
        updateDevice();

        // The step goal row is shown only for the host user and hidden for sub users.
        if (MyApp.currentIsHostUser()) {
            llStep.setVisibility(View.VISIBLE);
        } else {
            llStep.setVisibility(View.GONE);
        }
        // Paired with onPageEnd in onSupportInvisible, so each visible period is recorded as one
        // page visit.
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.Me);
    }

    /**
     * Only the exact string "0" is replaced; "0.0", an empty string or null are returned
     * unchanged.
     */
    private String checkIsZero(String str) {
        if ("0".equals(str)) {
            str = "- -";
            return str;
        }
        return str;
    }

    public static PersonFragment newInstance() {
        PersonFragment fragment = new PersonFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because it needs the inflated view; the returned
        // unbinder is used in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls llDevice, which is why onMsg and updateDevice return early when it is
        // null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceStatusEvent msg) {
        // An event that arrives while the views are unbound is dropped.
        if (llDevice == null) return;

        // Rows are matched by their which number, and the divider views between rows are skipped
        // by the instanceof check. For example, an event with which 1 updates only the CloudScale
        // row.
        for (int i = 0; i < llDevice.getChildCount(); i++) {
            if (llDevice.getChildAt(i) instanceof DeviceItemView) {
                DeviceItemView dvi = (DeviceItemView) llDevice.getChildAt(i);
                if (msg.which == dvi.getWhich()) {
                    dvi.setState(msg.isConnect);
                }
            }
        }

    }

    /**
     * Clears llDevice, then adds one DeviceItemView and one 1dp divider for each stored sensor, so
     * the container holds twice as many children as there are sensors.
     */
    public void updateDevice() {
        LOG.e(TAG, "updateDevice: removeAllViews");
        if (llDevice == null) return;
        llDevice.removeAllViews();

        List<DeviceSensor> list = DeviceSensorRepository.getAllDeviceSensors(mContext);

        for (DeviceSensor bd : list) {
            DeviceItemView childView = null;
            // The flag is cleared once for each sensor; with no sensors stored it is left
            // unchanged.
            GlobalV3.isAddDeviceLogoShow=false;
            childView = new DeviceItemView(getActivity());
            // The which numbers set here (SportScale 2, CloudScale 1, WiFiFatScale 3) are the
            // values onMsg compares with DeviceStatusEvent.which; other device types get no which
            // value here.
            if (bd.getDeviceType() == BleDevice.DeviceType.SportScale.TypeIndex) {
                childView.setWhich(2);
            }
            if (bd.getDeviceType() == BleDevice.DeviceType.CloudScale.TypeIndex) {
                childView.setWhich(1);//体脂秤
            }
            if (bd.getDeviceType() == BleDevice.DeviceType.WiFiFatScale.TypeIndex) {
                childView.setWhich(3);
            }

            childView.setTvName(bd.getName());
            childView.upState();
            // The click target depends on the device type, and the three type checks are
            // independent, so each stored type opens its own screen.
            childView.setOnClickListener(view -> {
                if (bd.getDeviceType() == BleDevice.DeviceType.SportScale.TypeIndex) {

                    // Three phone permissions are requested first, and the band info screen opens
                    // only after the request emits.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_CONTACTS)
                            .subscribe(permission -> {
                                Intent mIntent = new Intent();
                                // The band sensor is loaded again by type instead of using bd, and
                                // its device model picks the activity: IDO goes to the Ido screen,
                                // CZ and YC to the Jeck screen, YC 2, YC 3 and BLE_Band_Scale to
                                // the NewYc screen, and any other model opens nothing.
                                DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
                                mIntent.putExtra("DeviceSensor", deviceSensor);
                                switch (deviceSensor.getDevice()) {
                                    case IDO_BLE_Band:
                                        mIntent.setClass(mContext, DevSmartBandInfoForIdoActivity.class);
                                        startActivity(mIntent);
                                        break;
                                    case CZ_BLE_Band:
                                    case YC_BLE_Band:
                                        mIntent.setClass(mContext, DevSmartBandForJeckInfoActivity.class);
                                        startActivity(mIntent);
                                        break;
                                    case YC_BLE_Band_2:
                                    case YC_BLE_Band_3:
                                    case BLE_Band_Scale:
                                        mIntent.setClass(mContext, DevSmartBandForNewYcInfoActivity.class);
                                        startActivity(mIntent);
                                        break;
                                    default:
                                        break;
                                }
                            });
                }
                //智能体脂秤
                if (bd.getDeviceType() == BleDevice.DeviceType.CloudScale.TypeIndex) {
                    //跳转设备详细页面
                    ScaleInfoFragment scaleInfoFragment = ScaleInfoFragment.newInstance();
                    // The cloud scale passes this row's own sensor to the detail fragment, which
                    // opens as a sibling through HomeFragment.
                    scaleInfoFragment.setDeviceSensor(bd);
                    ((HomeFragment) getParentFragment()).startBrotherFragment(scaleInfoFragment);
                }
                if (bd.getDeviceType() == BleDevice.DeviceType.WiFiFatScale.TypeIndex) {
                    // The WiFi scale sensor is looked up by type and passed under the same
                    // "DeviceSensor" extra key that the band screens use.
                    DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.WiFiFatScale.TypeIndex);
                    Intent mIntent = new Intent(mContext, DevWifiScaleInfoActivity.class);
                    mIntent.putExtra("DeviceSensor", deviceSensor);
                    startActivity(mIntent);
                }
            });

            llDevice.addView(childView);

            View l = new View(getActivity());
            // The divider is 1dp high, converted to pixels for the current screen density.
            l.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 1)));
            l.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.linecolor));
            llDevice.addView(l);
        }

        // The add-device entry is hidden once three or more sensors are stored, e.g. it shows with
        // 2 and hides with 3.
        if(list.size()>=3){
            tvAddDevice.setVisibility(View.GONE);
        }else{
            tvAddDevice.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Closes the page visit opened in onSupportVisible.
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.Me);
    }
}
