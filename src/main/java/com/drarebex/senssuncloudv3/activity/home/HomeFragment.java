/*
 * Runs the home screen. Four child fragments share one container and a bottom navigation bar
 * switches between them, while a drawer on the end side lists the host user, their sub-users and a
 * trailing add entry. Each time the screen becomes visible it checks the host's phone and the
 * current user's profile, then refreshes the header and device indicators. In the networked build
 * (GlobalV3.isSingleVision false) it also syncs sub-users, PINs and the weight unit, and uploads
 * new and edited scale records. EventBus events for device binding, connection state and user
 * change update the same views, between registration in initData and unregistration in
 * onDestroyView. Shared state is the mFragments array, currentFragment, the drawer's userVoList
 * and global flags in GlobalV3 and ScaleService.isForbid.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.image.ImageLoader;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.DeviceUser;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.Sensor;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.MDashboardFragment;
import com.drarebex.movinglife.activity.home.MHistoryFragment;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.DeviceUserRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.service.history.SysSubHistoryService;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.common.MeasurePreFragment;
import com.drarebex.senssuncloudv3.activity.detail.DataDetailFragment;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.device.deviceinfo.ScaleInfoFragment;
import com.drarebex.senssuncloudv3.activity.register.PhoneLoginABindFragment;
import com.drarebex.senssuncloudv3.activity.setting.UnitFragment;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandForJeckInfoActivity;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandForNewYcInfoActivity;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandInfoForIdoActivity;
import com.drarebex.senssuncloudv3.activity.subuser.SubProfileFragment;
import com.drarebex.senssuncloudv3.adapter.UserListAdapter;
import com.drarebex.senssuncloudv3.customview.BandStatusView;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.ScaleStatusView;
import com.drarebex.senssuncloudv3.customview.UnitButton;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.senssuncloudv3.event.DeviceStatusEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.SUserUtils;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.drarebex.senssuncloudv2.utils.NetWorkUtils;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;
import com.util.String.StrZip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.schedulers.Schedulers;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.utils.PermissionUtils;
import drarebex.blelib.utils.Utils;

/**
 * Listens to the bottom navigation bar itself, so every tab change arrives in
 * onNavigationItemSelected; the bound views come from fragment_home4 through ButterKnife in
 * onCreateView.
 */
public class HomeFragment extends MyLazyFragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final static String TAG = "HomeFragment";
    private final static int REQ_MSG = 10;
    /**
     * Time of the last back press that showed the quit toast; onBackPressedSupport compares the
     * next press against it.
     */
    private long TOUCH_TIME = 0;
    /**
     * Window in milliseconds in which a second back press closes the activity.
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Backing list for the drawer, rebuilt by setSubUsers as host, sub-users, then an "add"
     * placeholder; the drawer click handler relies on that order.
     */
    private List<UserVo> userVoList=new ArrayList<>();

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.dw)
    DrawerLayout dw;
    @BindView(R.id.recycler_users)
    RecyclerView recUsers;
    @BindView(R.id.img_scale_status)
    ScaleStatusView imgScaleStatus;
    @BindView(R.id.img_band_status)
    BandStatusView imgBandStatus;
    @BindView(R.id.unit_button)
    UnitButton unitButton;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_device)
    DrawableTextView tvDevice;
    @BindView(R.id.tv_device_eight)
    DrawableTextView tvDeviceEight;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.bvHomeNavigation)
    BottomNavigationView bvHomeNavigation;
    @BindView(R.id.dw_content)
    ConstraintLayout  dwContent;
    @BindView(R.id.co_main)
    ConstraintLayout  coMain;

    @BindView(R.id.device_status)
    LinearLayout  deviceStatus;



    private SupportFragment currentFragment;
    /**
     * Holds the four tab fragments, indexed by FIRST to FOUR, which is the order
     * onNavigationItemSelected uses rather than the order they are loaded into the container.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;

    Unbinder unbinder;
    /**
     * Unsubscribed in onDestroyView when it is not null.
     */
    private Subscription subscription;
    private UserListAdapter userListAdapter;
    boolean isRegister = true;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home4;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        //修改drawerlayout中的内容往右边展开
        dw.setScrimColor(Color.TRANSPARENT);
        // A transparent scrim means nothing dims; instead the main layout moves together with the
        // drawer as it slides.
        dw.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Scrolls the main content by the drawer content's width scaled by how far the
                // drawer is open; with a 300 px drawer half open (0.5) the content scrolls to x =
                // 150.
                coMain.setPivotX(coMain.getMeasuredWidth());
                coMain.scrollTo((int) (dwContent.getMeasuredWidth() * slideOffset), 0);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Reloads the user list on every open so newly added or edited sub-users appear.
                setSubUsers();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        //drawerLayout 抽屉列表
        recUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        userListAdapter = new UserListAdapter(getActivity());
        recUsers.setAdapter(userListAdapter);
        userListAdapter.setOnItemClickListener(new UserListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean select) {
                // The last position is always the "add" placeholder appended by setSubUsers, so a
                // tap there means adding a user.
                if (position == userVoList.size() - 1) {
                    // The list holds the host and the placeholder besides the sub-users, so a size
                    // of 12 means 10 sub-users and adding is still allowed; with 11 sub-users the
                    // size is 13 and the toast is shown.
                    if (userVoList.size() <= 12) {//添加用户
                        SubProfileFragment subProfileFragment=SubProfileFragment.newInstance();
                        Bundle bundle=new Bundle();
                        // The placeholder UserVo (id "add", empty name) is passed with isAdd true
                        // so SubProfileFragment opens in add mode.
                        bundle.putSerializable("userVo",userVoList.get(position));
                        bundle.putBoolean("isAdd",true);
                        subProfileFragment.setArguments(bundle);
                        start(subProfileFragment);
                    } else {
                        toast(R.string.no_more_family_members);
                    }
                    // The drawer is closed one second later, after SubProfileFragment has started.
                    new Handler().postDelayed(() -> dw.closeDrawer(Gravity.END), 1000);
                } else {//切换用户
                    UserVo userVo = userVoList.get(position);
                    // The chosen id is written to preferences and to MyApp, so the selection
                    // survives a restart and any later MyApp.getCurrentUser call returns it.
                    PreferencesUtils.saveConfig(mContext, "member", "CURRENT_USERID", userVo.getUserId(), 5, true);
                    MyApp.setCurrentUser(userVo);
                    setHead(userVo);
                    tvName.setText("Hi!"+MyApp.getCurrentUser(getActivity()).getName());
                    setSubUsers();//重新取数据,标记选择用户
                    // Other screens react to this event; this fragment also receives it in
                    // onUserChange, which refreshes the head image and list again.
                    EventBus.getDefault().post(new UserChangeEvent());
                    dw.closeDrawer(Gravity.END);
                    // Only the networked build fetches the new user's PINs and starts
                    // SysSubHistoryService to download that user's history.
                    if (!GlobalV3.isSingleVision) {
                        getAllPin();
                        //下载数据
                        Intent intent = new Intent(mContext, SysSubHistoryService.class);
                        getActivity().startService(intent);
                    }
                }
            }
        });
        tvDevice.setOnClickListener((View v) -> {
            startActivity(DeviceActivity.class);
        });

        tvDeviceEight.setOnClickListener(v -> {
            startActivity(DeviceActivity.class);
        });

        // Starts a ScaleInfoFragment for each stored device of the cloud-scale type; with no such
        // device the click does nothing.
        imgScaleStatus.setOnClickListener(v -> {
            List<DeviceSensor> allDeviceSensors = DeviceSensorRepository.getAllDeviceSensors(getActivity());
            for (DeviceSensor deviceSensor : allDeviceSensors) {
                if (deviceSensor.getDeviceType() == BleDevice.DeviceType.CloudScale.TypeIndex) {
                    ScaleInfoFragment scaleInfoFragment = ScaleInfoFragment.newInstance();
                    scaleInfoFragment.setDeviceSensor(deviceSensor);
                    startBrotherFragment(scaleInfoFragment);
                }
            }

        });
        imgBandStatus.setOnClickListener(v -> {
            List<DeviceSensor> allDeviceSensors = DeviceSensorRepository.getAllDeviceSensors(getActivity());
            for (DeviceSensor deviceSensor : allDeviceSensors) {
                if (deviceSensor.getDeviceType() == BleDevice.DeviceType.SportScale.TypeIndex) {
                    // The result callback runs whether or not the phone, call log and contacts
                    // permissions were granted, since granted is not checked.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)//权限请求列表
                            .subscribe(granted -> {
                                //权限申请返回
                                Intent intent = new Intent();
                                // Re-reads the band by type rather than using the loop's device;
                                // with none stored it returns before any activity starts.
                                DeviceSensor currentDevice = DeviceSensorRepository.getDeviceSensorByType(mContext,BleDevice.DeviceType.SportScale.TypeIndex);
                                intent.putExtra("DeviceSensor",currentDevice);
                                if (currentDevice == null) {
                                    return;
                                }
                                // Each band model opens its own info activity; models not listed
                                // here start nothing.
                                switch (currentDevice.getDevice()) {
                                    case IDO_BLE_Band:
                                        intent.setClass(mContext, DevSmartBandInfoForIdoActivity.class);
                                        startActivity(intent);
                                        break;
                                    case CZ_BLE_Band:
                                    case YC_BLE_Band:
                                        intent.setClass(mContext, DevSmartBandForJeckInfoActivity.class);
                                        startActivity(intent);
                                        break;
                                    case BLE_Band_Scale:
                                    case YC_BLE_Band_2:
                                    case YC_BLE_Band_3:
                                        intent.setClass(mContext, DevSmartBandForNewYcInfoActivity.class);
                                        startActivity(intent);
                                        break;
                                }
                            });
                }
            }

        });
        bvHomeNavigation.setSelectedItemId(R.id.menu_home);
        // Gray background images for the whole button and each selected half, with light gray text
        // that turns white when selected.
        unitButton.setBackground(R.mipmap.unit_button_gray_bg).setLeftSelectBackground(R.mipmap.unit_button_gray_bg_left).
                setRightSelectBackground(R.mipmap.unit_button_gray_bg_right).
                setLeftTextColor(Color.parseColor("#BFC2D3"), getContext().getResources().getColor(com.hjq.base.R.color.white))
                .setRightTextColor(Color.parseColor("#BFC2D3"), getContext().getResources().getColor(com.hjq.base.R.color.white));

        unitButton.setOnUnitListener(new UnitButton.onUnitListener() {
            @Override
            public void onChangeKg() {
                // Stores the unit choice through SUserUtils, redraws through updateUI, and logs a
                // statistics event; the jin case below does the same with false.
                SUserUtils.setUnit(getContext(), true);
                updateUI();
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.home_unitSwitch);
            }

            @Override
            public void onChangeJin() {
                SUserUtils.setUnit(getContext(), false);
                updateUI();
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.home_unitSwitch);
            }
        });
    }

    @Override
    protected void initData() {

        // A null tint list keeps the menu icons in their own colors instead of tinting them.
        bvHomeNavigation.setItemIconTintList(null);
        bvHomeNavigation.setOnNavigationItemSelectedListener(this);
        // Builds or restores the tab fragments before EventBus registration, so event handlers
        // find mFragments filled.
        getDrarebexCloudFragment();

        // Paired with unregister in onDestroyView; registering twice without it would make
        // EventBus throw.
        EventBus.getDefault().register(this);


    }



    private void getDrarebexCloudFragment() {
        // After the fragment is recreated the children already exist, so finding a
        // DashboardFragment means the existing instances are reused instead of adding duplicates
        // to the container.
        SupportFragment dashboardFragment = findChildFragment(DashboardFragment.class);
        if (dashboardFragment == null) {
            mFragments[FIRST] = DashboardFragment.newInstance();
            mFragments[SECOND] = new DataDetailFragment();
            mFragments[THIRD] = PersonFragment.newInstance();
            mFragments[FOUR] = FoundFragment.newInstance();
            // Loads all four into fl_container and shows the one at position FIRST, the dashboard.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[FOUR],
                    mFragments[THIRD]);
        } else {
            mFragments[FIRST] = dashboardFragment;
            mFragments[SECOND] = findChildFragment(DataDetailFragment.class);
            mFragments[FOUR] = findChildFragment(FoundFragment.class);
            mFragments[THIRD] = findChildFragment(PersonFragment.class);
            showHideFragment(dashboardFragment);
            // After 100 ms the first menu item is selected again, so onNavigationItemSelected sets
            // currentFragment and the header for the restored tabs.
            bvHomeNavigation.postDelayed(()-> bvHomeNavigation.setSelectedItemId(bvHomeNavigation.getMenu().getItem(0).getItemId()), 100);
        }
    }

    /**
     * Same restore-or-create logic as getDrarebexCloudFragment, but with MDashboardFragment and
     * MHistoryFragment for the first two tabs.
     */
    private void getMovinglifeFragment() {
        SupportFragment dashboardFragment = findChildFragment(MDashboardFragment.class);
        if (dashboardFragment == null) {
            mFragments[FIRST] = MDashboardFragment.newInstance();
            mFragments[SECOND] = MHistoryFragment.newInstance();
            mFragments[THIRD] = PersonFragment.newInstance();
            mFragments[FOUR] = FoundFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[FOUR],
                    mFragments[THIRD]);
            LOG.e(TAG, "initData:1 ");
        } else {
            mFragments[FIRST] = dashboardFragment;
            mFragments[SECOND] = findChildFragment(MHistoryFragment.class);
            mFragments[FOUR] = findChildFragment(FoundFragment.class);
            mFragments[THIRD] = findChildFragment(PersonFragment.class);
            showHideFragment(dashboardFragment);
            bvHomeNavigation.postDelayed(()-> bvHomeNavigation.setSelectedItemId(bvHomeNavigation.getMenu().getItem(0).getItemId()), 100);
            LOG.e(TAG, "initData:2 ");
        }
    }

    private void getSubusersListUrl() {
        // The request and its callback both run on the computation scheduler, so onNext must not
        // touch views.
        subUserService.getSubusersListUrl()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new CustomSubscriber<List<UserVo>>(mContext) {
                    @Override
                    public void onNext(List<UserVo> userVos) {
                        // Locally stored sub-users of the host, used to keep images already saved
                        // on the device.
                        List<UserVo> userlist = UserRepository.getAllUserVoSubser(mContext, MyApp.getHostUser(mContext).getUserId());
                        for (UserVo userVo : userVos) {
                            // Each server record is tied to the host's id and creation time before
                            // it is stored.
                            userVo.setMainUserId(MyApp.getHostUser(getActivity()).getUserId());
                            userVo.setCreateTime(MyApp.getHostUser(getActivity()).getCreateTime());
                            for (UserVo userVo2 : userlist) {
                                // When a local copy exists its local image wins; otherwise the
                                // image URL is built from APIConstant.imageUrl and the server's
                                // image name. Without a local copy the image field stays as the
                                // server sent it.
                                if (userVo2.getUserId().equals(userVo.getUserId())) {
                                    if (!TextUtils.isEmpty(userVo2.getLocalImage())) {
                                        userVo.setLocalImage(userVo2.getLocalImage());
                                    } else {
                                        userVo.setLocalImage(APIConstant.imageUrl + userVo.getImageName());
                                    }
                                }
                            }
                            // Inserts or updates each sub-user, so re-running the sync does not
                            // duplicate rows.
                            UserRepository.insertOrUpdateSub(getActivity(), userVo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * The checks run in this order: a cloud host without a phone goes to the bind screen, and an
     * incomplete profile (sex not 1 or 2, or a missing name, birthday or height) clears the
     * dashboard and opens UnitFragment in register mode. The rest below runs in every case.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // May be null; the null case falls into the empty branch below, so no profile screen opens
        // and the rest of the method is skipped.
        UserVo userVo = MyApp.getCurrentUser(getActivity());
        // the offline version has no server to bind a phone with: its user goes on to the profile
        if (!GlobalV3.isSingleVision && TextUtils.isEmpty(MyApp.getHostUser(getActivity()).getPhone())) {
            start(PhoneLoginABindFragment.newInstance());
        } else if (userVo == null || (userVo.getSex() == 2 || userVo.getSex() == 1) && !TextUtils.isEmpty(userVo.getName()) &&
            !TextUtils.isEmpty(userVo.getBirthday()) && !TextUtils.isEmpty(userVo.getHeight())) {

        } else {
            // Only the cloud dashboard has clear(); the other dashboard type is left untouched.
            if (mFragments[FIRST] instanceof DashboardFragment) {
                ((DashboardFragment) mFragments[FIRST]).clear();
            }
            UnitFragment unitFragment= UnitFragment.newInstance();
            // Register mode makes UnitFragment act as the step that completes a new profile.
            unitFragment.setRegister(true);
            start(unitFragment);
        }
        if (userVo != null) {
            // The string "null" is treated like a missing image so the loader is not asked for it.
            if (!TextUtils.isEmpty(userVo.getLocalImage()) && !"null".equals(userVo.getLocalImage())) {
                setHead(userVo);
            }
            tvName.setText(userVo.getName());
            PersonFragment fragment = findChildFragment(PersonFragment.class);
            if (fragment != null) {
                // Refreshes the device list on the person tab when that fragment exists.
                fragment.updateDevice();
            }
            // Starts the device status check here; onSupportInvisible stops the scale scan when
            // the screen hides.
            DeviceScanUtils.getInstance(getActivity()).checkDeviceStatus();
            if (GlobalV3.isSingleVision) {
                // In the offline build the stored weight unit is only brought in line with
                // GlobalV3.sysUnit locally, with no server call.
                UserSet userSet = UserSetRepository.getUserSetForUserId(mContext);
                if (GlobalV3.sysUnit != userSet.getWeightUnit()) {
                    userSet.setWeightUnit(GlobalV3.sysUnit);
                    UserSetRepository.insertOrUpdate(mContext, userSet);
                }
            } else {
                // These calls each subscribe asynchronously, so they are issued in this order but
                // may finish in any order.
                getSubusersListUrl();
                changeDataToServer();
                postDataToServer();
                updateUnit();
                getAllPin();
            }
            // Runs after the user checks so the device indicators match the stored devices.
            deviceStatus();
        }
    }

    private void lambdaRequestPermission() {
        requestPermission();
    }


    //获取userid pin纪录本地
    private void getAllPin() {
        // A PIN lookup needs a stored cloud scale and a current user, and is skipped once the user
        // already has a PIN.
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext,BleDevice.DeviceType.CloudScale.TypeIndex);
        final UserVo userVo = MyApp.getCurrentUser(getActivity());
        if (deviceSensor == null || userVo == null || !TextUtils.isEmpty(userVo.getPin())) {
            return;
        }
        userService.getAllPin(deviceSensor.getDeviceId())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        // The response object goes through Gson to JSON text and back as a
                        // fastjson object whose keys are user ids and whose values are PINs.
                        JSONObject jsonObject = JSONObject.parseObject(new Gson().toJson(o));
                        Set<String> keys = jsonObject.keySet();
                        // Read when the response arrives, so a user switch made while the request
                        // was pending is reflected here.
                        UserVo user = MyApp.getCurrentUser(getActivity());
                        for (String key : keys) {
                            String pin = jsonObject.getString(key);
                            LOG.e(TAG, "onNext:userId " + key + " pin: " + pin);
                            //存于本地
                            DeviceUser deviceUser = new DeviceUser();
                            deviceUser.setDeviceId(deviceSensor.getDeviceId());
                            deviceUser.setPin(pin);
                            deviceUser.setUserId(key);
                            // Every user id and PIN pair is stored for this scale, not only the
                            // current user's.
                            DeviceUserRepository.insertOrUpdate(getActivity(), deviceUser);
                            // For the current user the PIN goes onto the UserVo from MyApp and the
                            // scale is saved as online with that PIN; the UserVo itself is not
                            // written to a repository here.
                            if (user.getUserId().equals(key)) {
                                user.setPin(pin);
                                deviceSensor.setPin(pin);
                                deviceSensor.setIsOnLine(1);
                                DeviceSensorRepository.insertOrUpdate(getActivity(), deviceSensor);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceBindEvent event) {
        // A bind always returns to the home tab; which == 1 then opens the pre-measure screen on
        // top.
        bvHomeNavigation.setSelectedItemId(R.id.menu_home);
        if (event.which == 1) {
            start(MeasurePreFragment.newInstance());
        }
    }

    //打开对应的图表数据
    public void openChart(String sensorType) {
        // Only the cloud layout's second tab is a DataDetailFragment, so with the other layout
        // nothing happens.
        if(mFragments[SECOND] instanceof DataDetailFragment){
            DataDetailFragment dataDetailFragment= (DataDetailFragment) mFragments[SECOND];
            dataDetailFragment.setSensorType(sensorType);
            // initView is called again so the new sensor type is shown before the tab switch below
            // triggers onNavigationItemSelected.
            dataDetailFragment.initView();
            bvHomeNavigation.setSelectedItemId(R.id.home_history);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceStatusEvent event) {
        // which 1 is the scale, whose state is also kept in GlobalV3.isScaleConnect; which 2 is
        // the band, which only updates its view; other values are ignored.
        if (event.which == 1) {
            if (event.isConnect) {
                GlobalV3.isScaleConnect = true;
                imgScaleStatus.connect();
            } else {
                GlobalV3.isScaleConnect = false;
                imgScaleStatus.disConnect();
            }
        } else if (event.which == 2) {

            if (event.isConnect) {
                imgBandStatus.connect();
            } else {
                imgBandStatus.disConnect();
            }

        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the scale scan whenever home is hidden; onSupportVisible starts a new status check
        // when it returns.
        DeviceScanUtils.getInstance(getActivity()).stopScaleScan();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class inflates the layout; onDestroyView releases the binding
        // through unbinder.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every tab starts with the header shown and the drawer locked closed; the cases below
        // hide the header where needed.
        setHeadVisible(true);
        dw.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        switch (item.getItemId()) {
            // Found and me hide the device widgets and set ScaleService.isForbid to true; history
            // and home set it back to false.
            case R.id.home_found:
                DeviceVisible();
                ScaleService.isForbid=true;
                dw.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Shows the new tab and hides the previous one; on the first selection
                // currentFragment is still null.
                showHideFragment(mFragments[FOUR], currentFragment);
                currentFragment = mFragments[FOUR];
                break;
            case R.id.home_me:
                setHeadVisible(false);
                DeviceVisible();
                ScaleService.isForbid=true;
                showHideFragment(mFragments[THIRD], currentFragment);
                currentFragment = mFragments[THIRD];
                LOG.e(TAG, "onNavigationItemSelected: ");
                break;
            case R.id.home_history:
                setHeadVisible(false);
                DeviceVisible();
                ScaleService.isForbid=false;
                showHideFragment(mFragments[SECOND], currentFragment);
                currentFragment = mFragments[SECOND];
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_chart);
                // History hides the whole device status bar; the home case makes it visible again.
                deviceStatus.setVisibility(View.GONE);
                break;
            case R.id.menu_home:
                ScaleService.isForbid=false;
                // The flags are reset before deviceStatus recomputes them from the stored devices.
                GlobalV3.isHasScale = false;
                GlobalV3.isHasBand = false;
                showHideFragment(mFragments[FIRST], currentFragment);
                currentFragment = mFragments[FIRST];
                deviceStatus();
                deviceStatus.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The found tab shows the host user in the header, the other tabs show the current user.
        if (currentFragment == mFragments[FOUR]) {
            //发现页
            if (MyApp.getHostUser(getActivity()) != null) {
                setHead(MyApp.getHostUser(getActivity()));
                tvName.setText(MyApp.getHostUser(getActivity()).getName());
            }
        } else {
            if (MyApp.getCurrentUser(getActivity()) != null) {
                UserVo userVo = MyApp.getCurrentUser(getActivity());
                setHead(userVo);
                tvName.setText(userVo.getName());
            }
        }
        // Returning true marks the tapped item as selected.
        return true;
    }

    /**
     * Hides both device indicators, both device texts and the unit button together.
     */
    private void DeviceVisible() {
        imgScaleStatus.setVisibility(View.GONE);
        imgBandStatus.setVisibility(View.GONE);
        tvDevice.setVisibility(View.GONE);
        tvDeviceEight.setVisibility(View.GONE);
        unitButton.setVisibility(View.GONE);
    }

    private void setHead(UserVo userVo) {
        String url;
        if (GlobalV3.isSingleVision) {
            // The head image comes from the user's local image field; a null user passes a null
            // URL to the loader.
            url = userVo != null ? userVo.getLocalImage() : null;
        } else {
            url = userVo != null ? userVo.getLocalImage() : null;
        }
        ImageLoader.loadCircleImage(ivHead, url);
    }

    private void deviceStatus() {
        List<DeviceSensor> allDeviceSensor = DeviceSensorRepository.getAllDeviceSensors(getActivity());
        // With no stored devices the indicators and unit button hide, and on the home tab the
        // device text that opens DeviceActivity is shown.
        if (allDeviceSensor.size() == 0) {
            imgBandStatus.setVisibility(View.GONE);
            imgScaleStatus.setVisibility(View.GONE);
            unitButton.setVisibility(View.GONE);
            if (currentFragment == mFragments[FIRST]) {
                if (unitButton.getVisibility() == View.VISIBLE) {
                    tvDeviceEight.setVisibility(View.VISIBLE);
                } else {
                    tvDevice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Both indicators start hidden, then each device turns on its own indicator only while
            // home is the current tab.
            imgScaleStatus.setVisibility(View.GONE);
            imgBandStatus.setVisibility(View.GONE);
            for (DeviceSensor deviceSensor : allDeviceSensor) {
                if (deviceSensor.getDeviceType() == BleDevice.DeviceType.CloudScale.TypeIndex) {
                    if (currentFragment == mFragments[FIRST]) {
                        imgScaleStatus.setVisibility(View.VISIBLE);
                    }
                    // The flags stay set even when another tab is current, so other screens can
                    // check them.
                    GlobalV3.isHasScale = true;
                    // Any cloud scale other than the super fat scale 2 and 3 models also sets
                    // GlobalV3.isHasNormalScale.
                    if (deviceSensor.getDevice() != DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2 &&
                            deviceSensor.getDevice() != DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                        GlobalV3.isHasNormalScale = true;
                    }
                } else {
                    tvDevice.setVisibility(View.GONE);
                    tvDeviceEight.setVisibility(View.GONE);
                }
                if (deviceSensor.getDeviceType() == BleDevice.DeviceType.SportScale.TypeIndex) {
                    GlobalV3.isHasBand = true;
                    // The band indicator is shown only when the current user is the host.
                    if (MyApp.currentIsHostUser() && currentFragment == mFragments[FIRST]) {
                        imgBandStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvDevice.setVisibility(View.GONE);
                    tvDeviceEight.setVisibility(View.GONE);
                }

            }
        }
    }

    void setHeadVisible(boolean visable) {
        if (visable) {
            ivHead.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
        } else {
            ivHead.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }
    }

    /**
     * A visible tvDevice is swapped for tvDeviceEight, and the unit button takes its state from
     * GlobalV3.sysUnit: 0 calls setUnit(true), 3 calls setUnit(false), and any other value leaves
     * it unchanged.
     */
    public void showEightUnit(boolean isScale) {
        if (isScale) {
            if (tvDevice.getVisibility() == View.VISIBLE) {
                tvDevice.setVisibility(View.GONE);
                tvDeviceEight.setVisibility(View.VISIBLE);
            }
            unitButton.setVisibility(View.VISIBLE);
            switch (GlobalV3.sysUnit) {
                case 0:
                    unitButton.setUnit(true);
                    break;
                case 3:
                    unitButton.setUnit(false);
                    break;
            }
        } else {
            unitButton.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // On the found tab the avatar belongs to the host, so tapping it does not open the
                // user picker; elsewhere it opens UserSelectActivity with no transition animation.
                if (currentFragment != mFragments[FOUR]) {
                    getActivity().startActivity(new Intent(getActivity(),UserSelectActivity.class));
                    getActivity().overridePendingTransition(0,0);
                }
                break;

        }
    }

    private void setSubUsers() {
        if (userVoList != null) {
            userVoList.clear();
        }
        // Replaces the list with the host's sub-users from the repository; if that returns null
        // the list stays null and nothing is added.
        userVoList = UserRepository.getAllUserVoSubser(getActivity(),MyApp.getHostUser(getActivity()).getUserId());
        if (userVoList != null) {
            // The host goes first and the "add" placeholder last; with two sub-users the list is
            // host, sub 1, sub 2, add, so position 3 is the add entry.
            userVoList.add(0,MyApp.getHostUser(getActivity()));
            UserVo userVo = new UserVo();
            userVo.setName("");
            userVo.setUserId("add");
            userVoList.add(userVo);
        }
    }
    /**
     * 跳转到  HomeFragment 的兄弟 fragment 下
     */
    public void startBrotherFragment(SupportFragment startFragment){
        start(startFragment);
    }


    @Override
    public boolean onBackPressedSupport() {
        // The first press records the time and shows the quit toast; a second press within 2000 ms
        // finishes the activity. A press 1500 ms later quits, while one 2500 ms later shows the
        // toast again and restarts the window.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, getString(R.string.quit), Toast.LENGTH_SHORT).show();
        }
        // Always true, so back presses never reach the parent.
        return true;
    }

    //上传数据到服务器
    public void postDataToServer() {
        // Uploads need a network and a current user; without either nothing is read or sent.
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        if (MyApp.getCurrentUser(mContext) == null) {
            return;
        }
        List<ScaleRecord> scaleRecordList = null;
        // Each scale type is queried and posted as its own batch with its own device id and record
        // list.
        for (int scaletype : ScaleRecord.ScaleTypes) {
            Calendar startDate = Calendar.getInstance();
            // The cutoff is 23:59:59 of the previous day, with the milliseconds left from the
            // current time; a run at 10:15 passes the end of yesterday.
            startDate.add(Calendar.DAY_OF_MONTH, -1);
            startDate.set(Calendar.HOUR_OF_DAY, 23);
            startDate.set(Calendar.MINUTE, 59);
            startDate.set(Calendar.SECOND, 59);
            long time = startDate.getTimeInMillis();
            // Type 1 takes every unsent record, while other types pass the cutoff time to the
            // repository as well.
            if (scaletype == 1) {
                scaleRecordList = ScaleRecordRepository.getScaleRecordByIsSendForScaleType(mContext, ScaleRecord.IsSendType.UnUP.Value(), scaletype);
            } else {
                scaleRecordList = ScaleRecordRepository.getScaleRecordByIsSendForScaleType(mContext, ScaleRecord.IsSendType.UnUP.Value(), scaletype, time);
            }
            if (scaleRecordList.size() > 0) {
                LOG.i("HomeFragment", "postDataToServer: " + scaleRecordList.size());
                JSONArray jsonArray = new JSONArray();
                String deviceId = null;
                for (int i = 0; i < scaleRecordList.size(); i++) {
                    ScaleRecord scaleRecord = scaleRecordList.get(i);
                    List<Sensor> sensors = null;
                    // A record already tied to a device keeps its own sensor list if it has one,
                    // or else takes the device's current sensors.
                    if (scaleRecord.getDeviceId() != null) { //适配 有些已经有关联上的device id的 记录（供应不同的体脂称）
                        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorForDeviceId(mContext, scaleRecord.getDeviceId());
                        if (deviceSensor != null) {
                            if (scaleRecord.getSensors() != null) {
                                sensors = scaleRecord.getSensorList(); // 之前的 sensors
                            } else {
                                sensors = deviceSensor.getSensorList(); //之前没有过sensor id 则取最新的sensor id ,避免又增加了新的health id
                            }
                        }
                    } else {
                        DeviceSensor deviceSensor = null;
                        // A record without a device id is tied to the stored band, or to the cloud
                        // scale for type 1, and takes that device's id and sensors in memory.
                        if (scaleRecord.getScaleType() != 1) {
                            deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
                        } else {
                            deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);
                        }
                        if (deviceSensor != null) {
                            scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                            scaleRecord.setSensors(deviceSensor.getSensors());
                            sensors = deviceSensor.getSensorList();
                        }
                    }
                    // Records with no sensors resolved are left out of the batch and stay unsent.
                    if (sensors != null) {
                        // The batch is sent under the device id of the last record that had
                        // sensors.
                        deviceId = scaleRecord.getDeviceId();
                        JSONObject json = new JSONObject();
                        JSONArray sensorsJson = new JSONArray();// 设备序列化对象
                        for (Sensor sensor : sensors) {
                            // Only sensors with a non-null value for this record become entries,
                            // each holding a sensor id and a value.
                            if (RecordControl.getValue(scaleRecord, sensor.getSensorType()) != null) {
                                JSONObject sensorJson = new JSONObject(); // 传感器序列化成测量对象
                                sensorJson.put("sensor_id", sensor.getSensorId());
                                sensorJson.put("value", RecordControl.getValue(scaleRecord, sensor.getSensorType()));
                                sensorsJson.add(sensorJson);
                            }
                        }
                        // The sensor array is stored as a JSON string, not a nested array, beside
                        // a formatted creation time that the response is later matched on.
                        json.put("sensors", sensorsJson.toString());
                        json.put("valueCreateTime", CalendarToDate.utcToDataFormat(scaleRecord.getTimestamp()));
                        jsonArray.add(json);
                    }
                }
                if (jsonArray.size() > 0) {
                    LOG.i("HomeFragment", "postDataToServer: " + jsonArray.toString());
                    Map<String, String> map = new HashMap<>();
                    // The whole array is gzipped by StrZip, and isgzip tells the server to expect
                    // that.
                    map.put("data", StrZip.gzip(jsonArray.toString()));
                    map.put("isgzip", "true");
                    // The host's records go to the host endpoint; a sub-user's go to the sub-user
                    // endpoint under the current user's id.
                    if (MyApp.currentIsHostUser()) {
                        hostDataPointsbatchsUrl(scaleRecordList, deviceId, map);
                    } else {
                        LOG.d("HomeFragment", "postDataToServer: subUserDataPointsbatchsTimeSubuserUrl");
                        subUserDataPointsbatchsTimeSubuserUrl(scaleRecordList, deviceId, map);
                    }
                }
            }

        }

    }

    private void subUserDataPointsbatchsTimeSubuserUrl(List<ScaleRecord> scaleRecordList, String deviceId, Map<String, String> map) {
        // The current user is read again when the request is built, and the response is handled
        // off the main thread.
        subUserService.dataPointsbatchsTimeSubuserUrl(MyApp.getCurrentUser(getActivity()).getUserId(), deviceId, map)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            LOG.d("HomeFragment", "postDataToServer: subUserDataPointsbatchsTimeSubuserUrl:onNext success");

                            // The response holds a batchId array of objects, each with a
                            // valueCreateTime and a batchId.
                            JSONArray jsonArray = JSON.parseObject(JSON.toJSON(o).toString()).getJSONArray("batchId");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                for (int j = 0; j < scaleRecordList.size(); j++) {
                                    ScaleRecord scaleRecord = scaleRecordList.get(j);
                                    // A record is matched by its formatted timestamp; the first
                                    // match gets the batch id and Finish state and is saved, and
                                    // the inner loop stops.
                                    if (CalendarToDate.utcToDataFormat(scaleRecord.getTimestamp())
                                            .equals(jsonObject.getString("valueCreateTime"))) {
                                        scaleRecord.setBatchId(jsonObject.getString("batchId"));
                                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Finish.Value());
                                        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 纪录上传是否成功
     */
    private void hostDataPointsbatchsUrl(List<ScaleRecord> scaleRecordList, String deviceId, Map<String, String> map) {
        userService.dataPointsbatchsUrl(deviceId, map)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object object) {
                        try {
                            // Same matching as the sub-user callback: formatted timestamp to
                            // valueCreateTime, first match marked Finish with its batch id.
                            JSONArray jsonArray = JSON.parseObject(JSON.toJSON(object).toString()).getJSONArray("batchId");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                for (int j = 0; j < scaleRecordList.size(); j++) {
                                    ScaleRecord scaleRecord = scaleRecordList.get(j);
                                    if (CalendarToDate.utcToDataFormat(scaleRecord.getTimestamp())
                                            .equals(jsonObject.getString("valueCreateTime"))) {
                                        scaleRecord.setBatchId(jsonObject.getString("batchId"));
                                        scaleRecord.setIsSend(ScaleRecord.IsSendType.Finish.Value());
                                        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    //单位同步
    private void updateUnit() {
        // Runs only when GlobalV3.autoUnit is set.
        if (!GlobalV3.autoUnit) {
            return;
        }
        UserSet userSet = UserSetRepository.getUserSetForUserId(mContext);
        // The local setting is saved before the request, so it holds GlobalV3.sysUnit even if the
        // post fails.
        userSet.setWeightUnit(GlobalV3.sysUnit);

        JSONObject jsonObject = new JSONObject();
        // The server takes a list of key and value pairs; here a single WeightUnit entry carrying
        // sysUnit.
        jsonObject.put("settingKey", "WeightUnit");
        jsonObject.put("settingValue", GlobalV3.sysUnit);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(jsonObject);

        Map<String, String> map = new HashMap<>();
        map.put("data", jsonArray.toJSONString());
        //更新本地
        UserSetRepository.insertOrUpdate(mContext,userSet);
        userService.settingsUrlPost(map)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object object) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }



    private void changeDataToServer() {
        // Loads records in the Edit state, meaning records changed after upload.
        List<ScaleRecord> scaleRecordList = ScaleRecordRepository.getScaleRecordByIsSend(mContext, ScaleRecord.IsSendType.Edit.Value(), 5);
        if (scaleRecordList == null) return;
        for (int i = 0; i < scaleRecordList.size(); i++) {
            ScaleRecord scaleRecord = scaleRecordList.get(i);
            // The edit endpoint is addressed by batch id, which only a finished upload sets, so
            // records without one are skipped.
            if (scaleRecord.getBatchId() == null) continue;
            List<Sensor> sensors = null;
            // Sensors are resolved the same way as in postDataToServer.
            if (scaleRecord.getDeviceId() != null) {//适配 有些已经有关联上的device id的 记录（供应不同的体脂称）
                DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorForDeviceId(mContext, scaleRecord.getDeviceId());
                if (deviceSensor != null) {
                    if (scaleRecord.getSensors() != null) {
                        sensors = scaleRecord.getSensorList(); // 之前的 sensors
                    } else {
                        sensors = deviceSensor.getSensorList(); //之前没有过sensor id 则取最新的sensor id ,避免又增加了新的health id
                    }
                }

            } else {
                DeviceSensor deviceSensor = null;
                if (scaleRecord.getScaleType() != 1) {
                    deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
                } else {
                    deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);
                }
                if (deviceSensor != null) {
                    scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                    scaleRecord.setSensors(deviceSensor.getSensors());
                    sensors = deviceSensor.getSensorList();
                }
            }
            if (sensors != null) {
                JSONArray jsonArray = new JSONArray();
                for (Sensor sensor : sensors) {
                    if (RecordControl.getValue(scaleRecord, sensor.getSensorType()) != null) { //值不为空 才会被上传到服务器
                        JSONObject json = new JSONObject();
                        json.put("sensor_id", sensor.getSensorId());
                        json.put("value", RecordControl.getValue(scaleRecord, sensor.getSensorType()));
                        jsonArray.add(json);
                    }
                }
                // Unlike the first upload this payload is a plain, ungzipped array, and one
                // request is sent per record.
                Map<String, String> map = new HashMap<>();
                map.put("data", jsonArray.toString());
                userService.EditDataPointsUrl(scaleRecord.getBatchId(), map)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.computation())
                        .subscribe(new CustomSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    // Success moves the record back to Finish so it is not sent
                                    // again.
                                    scaleRecord.setIsSend(ScaleRecord.IsSendType.Finish.Value());
                                    ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // The REQUEST_LOCATION flag is saved before asking, so the location prompt runs at most
        // once even if it is denied.
        boolean request = (boolean) PreferencesUtils.readConfig(mContext, "member", "REQUEST_LOCATION", false, 2);
        if (request) {
            return;
        }
        PreferencesUtils.saveConfig(getContext(), "member", "REQUEST_LOCATION", true, 2, true);
        PermissionUtils.permission(Manifest.permission_group.LOCATION).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // The grant is recorded only in GlobalV3.isGrant.
                GlobalV3.isGrant = true;
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // A toast explains the location permission when anything was denied, once or for
                // good.
                if (permissionsDeniedForever.size() > 0 || permissionsDenied.size() > 0) {
                    Toast.makeText(Utils.getApp(), getString(R.string.location_permission), Toast.LENGTH_LONG).show();
                }
            }
        }).request();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent event) {
        setHead(MyApp.getCurrentUser(getActivity()));
        setSubUsers();
    }

}
