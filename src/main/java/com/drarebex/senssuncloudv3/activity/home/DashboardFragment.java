/*
 * Builds the home dashboard. Each refresh goes through updateUI, which hands runRX a SimpleRX: its
 * onCall loads the record lists from the local repositories, and its onNext builds the cards from
 * those lists. initScaleView picks a base or super-scale card from the device of the latest
 * record, initBandView adds band, heart and sleep cards for the host user, and sameAgeView and the
 * advert calls fetch server data through userService. The lists, the cached card views and the
 * lastType, currType and isRemove flags are shared between updateUI, the card builders and their
 * click listeners. EventBus events, visibility changes and pull-to-refresh all lead back to
 * updateUI, and the registration made in initData is undone in onDestroy.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.EntityComparator;
import com.drarebex.movinglife.activity.home.DeviceLocationActivity;
import com.drarebex.movinglife.activity.home.data.WeightExtendDataManager;
import com.drarebex.permission.Utils;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.service.wifiScale.WifiScaleBindInstance;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.common.MeasurePreFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.activity.device.ConfigFragment;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.device.addwifi.UnclaimActivity;
import com.drarebex.senssuncloudv3.activity.smartband.HeartRateActivity;
import com.drarebex.senssuncloudv3.activity.smartband.SleepActivity;
import com.drarebex.senssuncloudv3.activity.smartband.SportActivity;
import com.drarebex.senssuncloudv3.bean.AdvertBean;
import com.drarebex.senssuncloudv3.bean.AgeReportBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.bean.SameAgeStandard;
import com.drarebex.senssuncloudv3.customview.AdvertView;
import com.drarebex.senssuncloudv3.customview.DashBoardSupScaleView;
import com.drarebex.senssuncloudv3.customview.DashboardBandView;
import com.drarebex.senssuncloudv3.customview.DashboardEmptyView;
import com.drarebex.senssuncloudv3.customview.DashboardHeartView;
import com.drarebex.senssuncloudv3.customview.DashboardItemView;
import com.drarebex.senssuncloudv3.customview.DashboardScaleView;
import com.drarebex.senssuncloudv3.customview.DashboardSleepView;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.SameAgeComparisonView;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.senssuncloudv3.event.UnitEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssuncloudv3.utils.BandCoreUtils;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.senssuncloudv3.utils.GlobalUtils;
import com.drarebex.senssuncloudv3.utils.SActivitiesManager;
import com.drarebex.senssuncloudv3.utils.SCriticizeManager;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;

public class DashboardFragment extends MyLazyFragment {
    private final static String TAG = "DashboardFragment";
    /**
     * Holds at most the newest record for mode "02". It is replaced by the repository result on
     * each refresh, and its size is what every card and listener treats as "a scale measurement
     * exists".
     */
    List<ScaleRecord> scaleRecords = new ArrayList<>();
    /**
     * Rebuilt on each refresh as a copy of bmiRecords. It is the history passed to the weight
     * card.
     */
    List<ScaleRecord> scaleRecords2 = new ArrayList<>();
    /**
     * Moisture, muscle and bone histories are each cleared and refilled from fatRecords on every
     * refresh, so all three hold the same daily records in the same order.
     */
    List<ScaleRecord> moistureRecords = new ArrayList<>();
    List<ScaleRecord> muscleRecords = new ArrayList<>();
    List<ScaleRecord> boneRecords = new ArrayList<>();
    /**
     * Filled in place by findData with mode "02", type 1: up to seven records, one per day, newest
     * day first.
     */
    List<ScaleRecord> bmiRecords = new ArrayList<>();
    List<ScaleRecord> fatRecords = new ArrayList<>();
    /**
     * Replaced on each refresh by the repository's single latest record for mode "07", type 2.
     * initDashBandView shows its first element.
     */
    List<ScaleRecord> bandRecords = new ArrayList<>();
    /**
     * Heart and sleep histories are filled by findData with type 2, unlike the type 1 used for the
     * scale lists.
     */
    List<ScaleRecord> heartRecords = new ArrayList<>();
    List<ScaleRecord> sleepRecords = new ArrayList<>();
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_wifi)
    DrawableTextView tvWifi;
    /**
     * Passed to runRX on every refresh. It is true until the first onNext has built the cards, and
     * false for every later refresh.
     */
    boolean isShowProcess = true;
    DashboardBandView dashboardBandView;
    DashboardScaleView dashboardScaleView;
    DashboardHeartView heartView;
    DashBoardSupScaleView dashBoardSupScaleView;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    /**
     * Controls whether showNormalScale may open the arrow screen. It is loaded in initData and
     * cleared, and persisted, the first time that screen opens.
     */
    boolean isArrow;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    DashboardItemView weightView;
    DashboardItemView bmiView;
    DashboardItemView bodyFatView;
    DashboardItemView muscleView;
    DashboardItemView boneView;
    DashboardItemView moistureView;
    DashboardSleepView sleepView;
    /**
     * Created once on the first updateUI and reused, so its callbacks always read and write this
     * fragment's list fields.
     */
    SimpleRX simpleRX;
    /**
     * Set to the head of scaleRecords whenever records exist, and set to null when they vanish.
     * Detail taps, the unit handler and sameAgeView all read it at the time they run.
     */
    ScaleRecord currentScaleRecord;
    ViewGroup testView;
    SameAgeComparisonView sameAgeComparisonView;
    /**
     * 1 = 未绑定或者未有数据
     * 2 = 底座称
     * 3 = super_fat_Scale2
     * 4 = super_fat_Scale3
     */
    private int lastType = -1;
    /**
     * 1 = 未绑定或者未有数据
     * 2 = 底座称
     * 3 = super_fat_Scale2
     * 4 = super_fat_Scale3
     */
    private int currType = -2;
    /**
     * Cached after the first successful age-report fetch. sameAgeView sends that request only
     * while this is null.
     */
    private AgeReportBean ageReportBean;
    /**
     * Last advert list fetched for the "bottom" slot. Only its first entry is ever shown or
     * reported.
     */
    private AdvertBean advertBean;
    private AdvertView advertView;
    private UserService userService;
    /**
     * Starts true, so the first scale build clears llContent and drops the base scale card. It is
     * set again when the user changes or when the last scale record disappears.
     */
    private boolean isRemove = true;

    @Override
    protected void initView() {
        // Pull-to-refresh starts a scale sync, then waits 1000 ms before deciding whether to sync
        // a band. When a band sync starts, it receives the refresh layout and callback and the
        // method returns early, leaving the spinner to that sync; otherwise the spinner is stopped
        // at the end of the delayed block.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            ScaleCoreUtils.getInstance(getActivity()).syncData();
            new Handler().postDelayed(() -> {
                // A band sync is tried only for the host user, and only when a SportScale-type
                // sensor exists whose device id maps to one of the band modes listed below.
                if (MyApp.currentIsHostUser()) {
                    DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
                    if (null != deviceSensor) {
                        DeviceSensor.DeviceTypeMode mode = DeviceSensor.GetDevice(deviceSensor.getDeviceId());
                        switch (mode) {
                            case CZ_BLE_Band:
                            case YC_BLE_Band:
                                // Each band family checks its own protocol's connection. If the
                                // device is not connected, the case breaks and falls through to
                                // stopping the spinner.
                                if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                                    BandCoreUtils.getInstance().JeckSyncData(swipeRefreshLayout, false, getBandCallback());
                                    return;
                                }
                                break;
                            case YC_BLE_Band_3:
                            case YC_BLE_Band_2:
                            case BLE_Band_Scale:
                                if (YCProtocolUtils.getInstance().isConnDevice()) {
                                    BandCoreUtils.getInstance().NewYcSyncData(swipeRefreshLayout, getBandCallback());
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }
                // This runs 1000 ms after the gesture, so the view may already be unbound by
                // onDestroyView, which clears ButterKnife-bound fields to null.
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);

        });
    }

    /**
     * Builds a new callback on every call. Only completion matters: it reloads the dashboard so
     * the freshly synced band data appears.
     */
    private BandCoreUtils.Callback getBandCallback() {
        return new BandCoreUtils.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                updateUI();
            }
        };
    }

    @Override
    protected void initData() {
        // Registering here is what lets the @Subscribe handlers below receive events. onDestroy
        // removes the registration.
        EventBus.getDefault().register(this);
        BandCoreUtils.init(getActivity());
        // userService must exist before updateAdvert on the next line uses it, and before any
        // later uploadEvent or sameAgeView call.
        userService = new RetrofitManager().create(UserService.class);
        updateAdvert();

        // Reads the persisted arrow flag and defaults to true when it has never been saved.
        // showNormalScale writes false back after the first display.
        isArrow = (Boolean) PreferencesUtils.readConfig(getActivity(), "member", "arrow_default", true, 2);
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view that the base class inflated from getLayoutId.
        // Every use of llContent, tvWifi, clContent or swipeRefreshLayout depends on this.
        unbinder = ButterKnife.bind(this, v);

        if (MyApp.mHandler != null) {
            // Removes any pending guide runnable before posting it again, so recreating the view
            // does not queue duplicates. The guide check then runs 1000 ms later.
            MyApp.mHandler.removeCallbacks(runnable);
            MyApp.mHandler.postDelayed(runnable, 1000);

        }


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound view references. After this the bound fields are null, which the
        // delayed refresh block checks for.
        unbinder.unbind();
    }

    @Override
    public void updateUI() {
        // Each refresh first syncs the WiFi-scale helper with the stored sensors: with no sensors
        // it is unbound.
        List<DeviceSensor> list = DeviceSensorRepository.getAllDeviceSensors(mContext);
        if (list.isEmpty() || list == null) {
            WifiScaleBindInstance.getInstance().onUnbind();
        }
        // The WiFi entry is hidden first and shown again only if some sensor is a WiFi fat scale.
        // Bind is called once for each such sensor.
        tvWifi.setVisibility(View.GONE);
        for (final DeviceSensor deviceSensor : list) {
            if (deviceSensor.getDeviceType() == BleDevice.DeviceType.WiFiFatScale.TypeIndex) {
                tvWifi.setVisibility(View.VISIBLE);
                WifiScaleBindInstance.getInstance().Bind(getActivity());
            }
        }
        // The listener is set again on every refresh. Tapping the WiFi entry opens
        // UnclaimActivity.
        tvWifi.setOnClickListener(v -> {
            startActivity(UnclaimActivity.class);
        });

        if (simpleRX == null) {
            simpleRX = new SimpleRX() {
                @Override
                public void onCall() {
                    scaleRecords.clear();
                    scaleRecords = ScaleRecordRepository.getScaleRecordLast(getActivity(), "02", 1, 1);
                    bandRecords = ScaleRecordRepository.getScaleRecordLast(getActivity(), "07", 2, 1);
                    // findData clears and refills the passed list itself, so bmiRecords and
                    // fatRecords keep their identity. The copies below depend on them being filled
                    // first.
                    findData("02", bmiRecords, 1);
                    findData("03", fatRecords, 1);
                    moistureRecords.clear();
                    boneRecords.clear();
                    muscleRecords.clear();
                    scaleRecords2.clear();
                    // Example: if fatRecords ends up with 5 daily records, the moisture, bone and
                    // muscle lists each receive those same 5 records, and scaleRecords2 mirrors
                    // bmiRecords in the same way.
                    scaleRecords2.addAll(bmiRecords);
                    moistureRecords.addAll(fatRecords);
                    boneRecords.addAll(fatRecords);
                    muscleRecords.addAll(fatRecords);
                    findData("17", heartRecords, 2);
                    findData("23", sleepRecords, 2);

                }

                @Override
                public void onNext() {
                    // The scale card is built first because initScaleView may call removeAllViews
                    // on llContent. The band group is then added back after any clear, since its
                    // views have no parent by then. The advert lives in its own layout.
                    initScaleView();
                    initBandView();
                    addAdvertView();
                    // Turned off only after the first full render, so only the first refresh
                    // passes true to runRX.
                    isShowProcess = false;
                }
            };
        }
        runRX(simpleRX, isShowProcess);

        // Runs on every updateUI, right after runRX is started, whatever the outcome of the record
        // loading.
        WeightExtendDataManager.getInstance().fillDbData();
    }

    private void initBandView() {
        // Band, heart and sleep cards are only ever shown for the host user.
        if (!MyApp.currentIsHostUser()) {
            return;
        }
        // The group appears when a band is known or any band, heart or sleep data exists. All
        // three cards are created or updated together.
        if (GlobalV3.isHasBand || bandRecords.size() > 0 || heartRecords.size() > 0 || sleepRecords.size() > 0) {
            initDashBandView();
            initHeartView();
            initSleepView();
            // The three cards are added as a unit, checked only through the band card's parent.
            // This relies on them being removed together, as removeAllViews does.
            if (dashboardBandView.getParent() == null) {
                llContent.addView(dashboardBandView);
                llContent.addView(heartView);
                llContent.addView(sleepView);
            }
        }

    }

    private void initDashBandView() {
        // The card is created once. Its tap opens SportActivity only when band records exist, and
        // the check reads the list at tap time.
        if (dashboardBandView == null) {
            dashboardBandView = new DashboardBandView(getActivity());
            dashboardBandView.setOnClickListener(v -> {
                if (null == bandRecords || bandRecords.isEmpty()) {
                    return;
                }
                startActivity(SportActivity.class);
            });
        }
        // Shows the newest band record, or null when there is none.
        dashboardBandView.setScaleRecord(bandRecords.size() > 0 ? bandRecords.get(0) : null);

    }

    private void initSleepView() {
        // The sleep card is created once with its logo, name and a tap that needs at least one
        // sleep record. Later calls only refresh its records for mode "23" and redraw it.
        if (sleepView == null) {
            sleepView = new DashboardSleepView(getActivity());
            sleepView.setLogo(R.mipmap.ic_sleep_logo);
            sleepView.setName(getString(R.string.sleep));
            sleepView.setOnClickListener(v -> {
                if (null == sleepRecords || sleepRecords.isEmpty()) {
                    return;
                }

                startActivity(SleepActivity.class);
            });
        }
        sleepView.setRecords(sleepRecords, "23");
        sleepView.updateUI();

    }

    private void initHeartView() {
        // The heart card is created once and opens HeartRateActivity only when heartRecords is
        // non-empty at tap time. Each call pushes the current records for mode "17" and redraws
        // it.
        if (heartView == null) {
            heartView = new DashboardHeartView(getActivity());
            heartView.setLogo(R.mipmap.ic_heart_logo);
            heartView.setName(getString(R.string.heartRate));
            heartView.setOnClickListener(v -> {
                if (heartRecords.isEmpty()) {
                    return;
                }
                startActivity(HeartRateActivity.class);
            });
        }
        heartView.setRecords(heartRecords, "17");
        heartView.updateUI();
    }


    private void addAdvertView() {
        Log.e(TAG, "-------addAdvertView: ");
        // The advert view is created and added to adver_layout only once. Later calls just reapply
        // the current advert state.
        if (advertView == null) {
            advertView = new AdvertView(getActivity());
            LinearLayout layout = (LinearLayout) findViewById(R.id.adver_layout);
            layout.addView(advertView);
        }
        showAdvert();
    }

    private void showAdvert() {
        // Does nothing before addAdvertView has created the view. An advert that loads earlier
        // stays in advertBean and is applied when addAdvertView runs.
        if (advertView == null) {
            return;
        }
        // Only the first list entry is used. The view is hidden when there is no advert, the list
        // is empty or that entry is marked not to show.
        if (advertBean != null && advertBean.getList().size() > 0) {
            AdvertBean.ListBean listBean = (AdvertBean.ListBean) advertBean.getList().get(0);
            if (listBean.isShow()) {
                // The image URL is APIConstant.imageUrl followed by the entry's image name. A tap
                // opens WebActivity on the entry's link with a fixed title and reports event code
                // 1.
                advertView.show(APIConstant.imageUrl + listBean.getImageName(), v -> {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("webUrl", listBean.getLinkUrl());
                    intent.putExtra("title", "京东小家");
                    getContext().startActivity(intent);
                    uploadEvent(1);
                });
            } else {
                advertView.hide();
            }
        } else {
            advertView.hide();
        }
    }

    private void uploadEvent(int even) {
        // Reports only for an advert that is actually shown, meaning its first entry has isShow
        // true. Event code 0 comes from visibility and advert loading, and code 1 comes from a
        // tap.
        if (advertBean == null || advertBean.getList().size() <= 0) {
            return;
        }
        AdvertBean.ListBean listBean = (AdvertBean.ListBean) advertBean.getList().get(0);
        if (!listBean.isShow()) {
            return;
        }
        // Sends the banner id and event code. The response and errors are only logged, and nothing
        // in the fragment changes on either.
        userService.uploadEvent(listBean.getBannerId(), even)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        Log.e(TAG, "updateAdvert, onNext: " + o);
                    }

                    @Override
                    public void onError(ResponseMessage message) {
                        super.onError(message);
                        Log.e(TAG, "updateAdvert, onError: " + message);
                    }
                });
    }

    private void initScaleView() {
        // Empty state: no scale sensor, no scale record and no band. The layout is cleared,
        // lastType becomes 1 and the empty view's add action opens DeviceActivity. currType is
        // left unchanged here, and since it is only ever set to 2, 3 or 4, the next non-empty
        // build always finds lastType different and clears the layout again.
        if (GlobalV3.hasNoScale(getActivity()) && scaleRecords.isEmpty() && !GlobalV3.isHasBand) {
            llContent.removeAllViews();
            lastType = 1;
            DashboardEmptyView emptyView = new DashboardEmptyView(getActivity());
            llContent.addView(emptyView);
            emptyView.setAddRun(() -> startActivity(DeviceActivity.class));
        } else {
            // The card type comes from the device of the newest record: a Super_fat_Scale3 device
            // gives 4, a Super_fat_Scale2 device gives 3, and anything else gives 2.
            if (null != scaleRecords && !scaleRecords.isEmpty()) {
                currentScaleRecord = scaleRecords.get(0);
                if (DeviceSensor.GetDevice(currentScaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    currType = 4;
                } else if (DeviceSensor.GetDevice(currentScaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                    currType = 3;
                } else {
                    currType = 2;
                }
            } else {
                // With no record the base card (type 2) is used. If a record was shown before,
                // isRemove forces that card to be rebuilt from scratch.
                currType = 2;
                if (currentScaleRecord != null) {
                    isRemove = true;
                }
                currentScaleRecord = null;
            }

            // A change of card type clears the layout. Cached card views then have no parent and
            // are added again by the builders below.
            if (lastType != currType) {
                llContent.removeAllViews();
            }
            // Dropping dashboardScaleView makes initBleScaleDataView construct a new one. The flag
            // is consumed so the rebuild happens only once per trigger.
            if (isRemove) {
                dashboardScaleView = null;
                llContent.removeAllViews();
                isRemove = false;
            }
            // The fragment must be hosted inside a HomeFragment. That parent both switches the
            // eight-unit display and opens charts and fragments for the cards.
            HomeFragment homeFragment = (HomeFragment) getParentFragment();

            if (currType == 2) {
                initBleScaleDataView();
                homeFragment.showEightUnit(false);
            } else if (currType == 3) {
                // Types 3 and 4 are reached only when scaleRecords is non-empty, so
                // currentScaleRecord is non-null for both super-scale builders.
                initSupperScaleDataView(currentScaleRecord);
                homeFragment.showEightUnit(true);
            } else if (currType == 4) {
                initSupperScaleDataViewBIA(currentScaleRecord);
                homeFragment.showEightUnit(true);
            }

            // Remembering the type lets the next refresh skip the clear when the card kind has not
            // changed.
            lastType = currType;

        }

        // Runs after both branches. sameAgeView returns early when there are no scale records.
        sameAgeView(currentScaleRecord);

    }

    private void sameAgeView(ScaleRecord scaleRecord) {
        // Without scale records the comparison card is removed and no request is made. Otherwise
        // initScaleView has just set currentScaleRecord to the head of scaleRecords, so
        // scaleRecord is non-null below.
        if (scaleRecords == null || scaleRecords.isEmpty()) {
            // hide report view
            if (sameAgeComparisonView != null && sameAgeComparisonView.getParent() != null) {
                llContent.removeView(sameAgeComparisonView);
            }
            return;
        }
        Log.e(TAG, "sameAgeView: " + scaleRecord.scaleRecordExtend);
        UserVo userVo = MyApp.getCurrentUser(getActivity());
        Log.e(TAG, "sameAgeView: userInfo:" + userVo.getDistanceAge() + "," + userVo.getSex());

        // Requests the standard values for the current user's age and sex. The comparison card
        // exists and is attached only after this succeeds.
        userService.sameAgeStandard(userVo.getDistanceAge(), userVo.getSex())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<SameAgeStandard>(mContext) {
                    @Override
                    public void onNext(SameAgeStandard sameAgeStandard) {
                        Log.e(TAG, "sameAgeStandard, onNext: " + sameAgeStandard);
                        // The card is created once and added only if it is detached. The show
                        // statistic counts only those additions, not every refresh.
                        if (sameAgeComparisonView == null) {
                            sameAgeComparisonView = new SameAgeComparisonView(getActivity());
                        }
                        if (sameAgeComparisonView.getParent() == null) {
                            llContent.addView(sameAgeComparisonView);
                            SStatisticsManage.getInstance().sameAgeShow();
                        }

                        UserVo userVo = MyApp.getCurrentUser(getContext());
                        // Combines the user profile with the record, then applies the BMI,
                        // body-fat and muscle standards from the response. The cached age report
                        // is applied when it already exists.
                        sameAgeComparisonView.setScaleRecord(SWeightUserUtils.getUserInfo(scaleRecord, userVo), scaleRecord);
                        sameAgeComparisonView.setStandard(sameAgeStandard.getBmi(), sameAgeStandard.getBodyFat(), sameAgeStandard.getBodyMuscle());
                        if (ageReportBean != null) {
                            sameAgeComparisonView.setAgeReport(ageReportBean.getTitle(), ageReportBean.getUrl());
                        }
                    }

                    @Override
                    public void onError(ResponseMessage responseMessage) {
                        super.onError(responseMessage);
                        Log.e(TAG, "sameAgeStandard, onError: " + responseMessage);

                        // A failed standard request removes the card, so no comparison is shown
                        // without standards.
                        if (sameAgeComparisonView != null && sameAgeComparisonView.getParent() != null) {
                            llContent.removeView(sameAgeComparisonView);
                        }
                    }
                });
        // The age report is fetched only while not cached, and it runs independently of the
        // standard request. Whichever finishes last fills in the report link: this callback
        // updates an existing card, and the standard callback applies the cached bean.
        if (ageReportBean == null) {
            userService.ageReport()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<AgeReportBean>(mContext) {
                        @Override
                        public void onNext(AgeReportBean ageReportBean) {
                            Log.e(TAG, "ageReport, onNext: " + ageReportBean);
                            DashboardFragment.this.ageReportBean = ageReportBean;
                            if (sameAgeComparisonView != null) {
                                sameAgeComparisonView.setAgeReport(ageReportBean.getTitle(), ageReportBean.getUrl());
                            }
                        }

                        @Override
                        public void onError(ResponseMessage responseMessage) {
                            super.onError(responseMessage);
                            Log.e(TAG, "ageReport, onError: " + responseMessage);
                        }
                    });
        }

    }

    private void findData(String mode, List records, int type) {
        // The caller's list is cleared and refilled. The result is at most seven records, one per
        // calendar day as formatted with MyApp.default1DF.
        if (records == null) {
            records = new ArrayList<>();
        } else {
            records.clear();
        }
        List<ScaleRecord> tmpRecords = ScaleRecordRepository.getScaleRecordForZero(mContext, mode, type, true);

        Collections.sort(tmpRecords, EntityComparator.ScaleRecordComp2);
        // one record per day, keyed by formatted date
        LinkedHashMap map = new LinkedHashMap();
        for (ScaleRecord scaleRecord : tmpRecords) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DF);
            String dat = simpleDateFormat.format(new Date(scaleRecord.getTimestamp()));
            map.put(dat, scaleRecord);

        }
        Object[] dates = map.keySet().toArray();
        // Takes at most the last seven day keys, in reverse. Example: for ten days d0..d9,
        // initCount is 7 and records become d9, d8, down to d3. With three days they become d2,
        // d1, d0, and with no records nothing is added.
        int initCount = 7;
        if (dates.length < 7) {
            initCount = dates.length;
        }
        for (int i = 0; i < initCount; i++) {
            records.add(i, map.get(dates[dates.length - i - 1]));

        }
    }


    private void initSupperScaleDataView(ScaleRecord scaleRecord) {
        // Builds nothing without a record. The super-scale card is shared with the BIA variant,
        // and each call replaces its detail listener, so the variant built last decides which
        // report fragment opens.
        if (scaleRecord != null) {
            if (dashBoardSupScaleView == null) {
                dashBoardSupScaleView = new DashBoardSupScaleView(getContext());
            }
            dashBoardSupScaleView.setOnDetailClickListener(v -> {
                // Metric rows open the parent's chart for their mode code. Any other view id opens
                // WeightReportSupFragment for currentScaleRecord as read at tap time, not the
                // captured parameter.
                switch (v.getId()) {
                    case R.id.ll_weight:
                        ((HomeFragment) getParentFragment()).openChart("02");
                        break;
                    case R.id.ll_bmi:
                        ((HomeFragment) getParentFragment()).openChart("06");
                        break;
                    case R.id.ll_fat:

                        ((HomeFragment) getParentFragment()).openChart("03");
                        break;
                    case R.id.ll_moisture:

                        ((HomeFragment) getParentFragment()).openChart("04");
                        break;
                    case R.id.muscle:

                        ((HomeFragment) getParentFragment()).openChart("11");
                        break;
                    case R.id.bone:

                        ((HomeFragment) getParentFragment()).openChart("12");
                        break;
                    default:
                        WeightReportSupFragment fragment10 = WeightReportSupFragment.newInstance();
                        fragment10.setScaleRecord(currentScaleRecord);
                        ((HomeFragment) getParentFragment()).startBrotherFragment(fragment10);
                        return;
                }

            });
            dashBoardSupScaleView.setScaleRecord(scaleRecord);
            // The card is attached only when detached, so repeated refreshes rebind data without
            // adding duplicates.
            if (dashBoardSupScaleView.getParent() == null) {
                llContent.addView(dashBoardSupScaleView);
            }

        }

    }

    private void initSupperScaleDataViewBIA(ScaleRecord scaleRecord) {
        // Mirrors initSupperScaleDataView but binds the record with setScaleRecordBIA and opens
        // WeightReportSupBIAFragment for non-metric taps.
        if (scaleRecord != null) {
            if (dashBoardSupScaleView == null) {
                dashBoardSupScaleView = new DashBoardSupScaleView(getContext());
            }
            dashBoardSupScaleView.setOnDetailClickListener(v -> {
                switch (v.getId()) {
                    case R.id.ll_weight:
                        ((HomeFragment) getParentFragment()).openChart("02");
                        break;
                    case R.id.ll_bmi:
                        ((HomeFragment) getParentFragment()).openChart("06");
                        break;
                    case R.id.ll_fat:

                        ((HomeFragment) getParentFragment()).openChart("03");
                        break;
                    case R.id.ll_moisture:

                        ((HomeFragment) getParentFragment()).openChart("04");
                        break;
                    case R.id.muscle:

                        ((HomeFragment) getParentFragment()).openChart("11");
                        break;
                    case R.id.bone:

                        ((HomeFragment) getParentFragment()).openChart("12");
                        break;
                    default:
                        WeightReportSupBIAFragment fragment10 = WeightReportSupBIAFragment.newInstance();
                        fragment10.setScaleRecord(currentScaleRecord);
                        ((HomeFragment) getParentFragment()).startBrotherFragment(fragment10);
                        return;
                }

            });
            dashBoardSupScaleView.setScaleRecordBIA(scaleRecord);
            if (dashBoardSupScaleView.getParent() == null) {
                llContent.addView(dashBoardSupScaleView);
            }

        }

    }

    private void initBleScaleDataView() {
        // The base scale card and its listener are created once per instance. isRemove or
        // resetScaleView forces a new instance by nulling the field.
        if (dashboardScaleView == null) {

            dashboardScaleView = new DashboardScaleView(getContext());
            dashboardScaleView.setOnClickListener(v -> {
                // The first switch ignores taps on metrics without data: weight needs
                // scaleRecords, BMI needs bmiRecords, and fat, moisture, muscle and bone all need
                // fatRecords. The second switch then dispatches.
                switch (v.getId()) {
                    case R.id.ll_weight:
                        if (scaleRecords.size() == 0) {
                            return;
                        }
                        break;
                    case R.id.ll_bmi:
                        if (bmiRecords.size() == 0) {
                            return;
                        }
                        break;
                    case R.id.ll_fat:
                    case R.id.ll_moisture:
                    case R.id.muscle:
                    case R.id.bone:
                        if (fatRecords.size() == 0) {
                            return;
                        }
                        break;
                    default:
                        break;
                }
                switch (v.getId()) {
                    case R.id.ll_weight:
                        ((HomeFragment) getParentFragment()).openChart("02");
                        break;
                    case R.id.ll_bmi:
                        ((HomeFragment) getParentFragment()).openChart("06");
                        break;
                    case R.id.ll_fat:

                        ((HomeFragment) getParentFragment()).openChart("03");
                        break;
                    case R.id.ll_moisture:

                        ((HomeFragment) getParentFragment()).openChart("04");
                        break;
                    case R.id.muscle:

                        ((HomeFragment) getParentFragment()).openChart("11");
                        break;
                    case R.id.bone:

                        ((HomeFragment) getParentFragment()).openChart("12");
                        break;
                    case R.id.tv_scale_measure:
                        ((HomeFragment) getParentFragment()).startBrotherFragment(MeasurePreFragment.newInstance());
                        break;
                    // The detail report needs a current record, and the tap does nothing while
                    // none is set.
                    case R.id.tv_details:
                        if (null == currentScaleRecord) {
                            return;
                        }
                        WeightReportFragment fragment10 = WeightReportFragment.newInstance();
                        fragment10.setScaleRecord(currentScaleRecord);
                        ((HomeFragment) getParentFragment()).startBrotherFragment(fragment10);
                        break;
                    // Any other id, including the card itself, starts a measurement. Without a
                    // CloudScale sensor it first goes either to DeviceLocationActivity or to
                    // ConfigFragment with type 1, chosen by the location-permission check. With
                    // such a sensor it opens MeasurePreFragment directly.
                    default:
                        if (DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex) == null) {
                            if (GlobalUtils.isShowLocationPermission(Utils.getApp())) {
                                Intent intent = new Intent(mActivity, DeviceLocationActivity.class);
                                mActivity.startActivity(intent);
                            } else {
                                ConfigFragment fragment1 = ConfigFragment.newInstance();
                                fragment1.setType(1);
                                ((HomeFragment) getParentFragment()).startBrotherFragment(fragment1);
                            }
                        } else {
                            ((HomeFragment) getParentFragment()).startBrotherFragment(MeasurePreFragment.newInstance());
                        }
                        break;
                }

            });
        }
        // Binds the newest record, or null so the card shows its no-data state.
        if (scaleRecords.size() > 0) {
            dashboardScaleView.setScaleRecord(scaleRecords.get(0));
        } else {
            dashboardScaleView.setScaleRecord(null);
        }
        if (dashboardScaleView.getParent() == null) {
            llContent.addView(dashboardScaleView);
        }


    }

    private void initBodyFat() {
        // Created once with a tap that opens chart "03" only when fat history exists. Records are
        // pushed only while a scale record exists, but the card redraws on every call.
        if (bodyFatView == null) {
            bodyFatView = new DashboardItemView(getContext());
            bodyFatView.setLogo(R.mipmap.ic_fat_logo);
            bodyFatView.setOnClickListener(v -> {
                if (fatRecords.size() > 0) {
                    ((HomeFragment) getParentFragment()).openChart("03");

                }
            });
            bodyFatView.setName(getString(R.string.bodyFatRate));
        }
        if (scaleRecords.size() > 0) {
            bodyFatView.setRecords(fatRecords, scaleRecords.get(0), "03", CountMetricalData.Mode.FAT);
        }
        bodyFatView.updateUI();
    }

    private void initBmiView() {
        // Same pattern for BMI: the tap opens chart "06" only with BMI history, and the newest
        // scale record is passed as the reference record.
        if (bmiView == null) {
            bmiView = new DashboardItemView(getContext());
            bmiView.setOnClickListener(v -> {
                if (bmiRecords.size() > 0) {
                    ((HomeFragment) getParentFragment()).openChart("06");

                }
            });
            bmiView.setLogo(R.mipmap.ic_bmi);
            bmiView.setName("BMI");
        }
        if (scaleRecords.size() > 0) {
            bmiView.setRecords(bmiRecords, scaleRecords.get(0), "06", CountMetricalData.Mode.BMI);
        }
        bmiView.updateUI();
    }

    private void initWeightView() {
        // The weight card is flagged as weight and uses scaleRecords2, which is the copy of
        // bmiRecords, as its history under mode "02".
        if (weightView == null) {
            weightView = new DashboardItemView(getContext());
            weightView.setLogo(R.mipmap.ic_weight_index_logo);
            weightView.setWeight(true);
            weightView.setName(getString(R.string.profile_bodyMass));
            weightView.setOnClickListener(v -> {
                if (scaleRecords.size() > 0) {
                    ((HomeFragment) getParentFragment()).openChart("02");
                }
            });
        }
        if (scaleRecords.size() > 0) {
            weightView.setRecords(scaleRecords2, scaleRecords.get(0), "02", CountMetricalData.Mode.WEIGHT);
        }
        weightView.updateUI();
    }

    private void initMoisture() {
        // Moisture, muscle and bone cards all gate their taps on fatRecords, since their histories
        // are copies of it made in onCall.
        if (moistureView == null) {
            moistureView = new DashboardItemView(getContext());
            moistureView.setName(getString(R.string.bodyMoistureRate));
            moistureView.setLogo(R.mipmap.ic_moisture_index_logo);
            moistureView.setOnClickListener(v -> {
                if (fatRecords.size() > 0) {
                    ((HomeFragment) getParentFragment()).openChart("04");

                }
            });
        }
        if (scaleRecords.size() > 0) {
            moistureView.setRecords(moistureRecords, scaleRecords.get(0), "04", CountMetricalData.Mode.MOISTURE);
        }
        moistureView.updateUI();
    }

    private void initMuscle() {
        if (muscleView == null) {
            muscleView = new DashboardItemView(getContext());
            muscleView.setName(getString(R.string.bodyMuscleRate));
            muscleView.setLogo(R.mipmap.ic_muscle_index_logo);
            muscleView.setOnClickListener(v -> {
                if (fatRecords.size() > 0) {
                    ((HomeFragment) getParentFragment()).openChart("11");

                }
            });
        }
        if (scaleRecords.size() > 0) {
            muscleView.setRecords(muscleRecords, scaleRecords.get(0), "11", CountMetricalData.Mode.MUSCLE);
        }
        muscleView.updateUI();
    }


    private void initBone() {
        if (boneView == null) {
            boneView = new DashboardItemView(getContext());
            boneView.setName(getString(R.string.bodyBoneRate));
            boneView.setLogo(R.mipmap.ic_bone_index_logo);
            boneView.setOnClickListener(v -> {
                if (fatRecords.size() > 0) {
                    ((HomeFragment) getParentFragment()).openChart("12");
                }
            });
        }
        if (scaleRecords.size() > 0) {
            boneView.setRecords(boneRecords, scaleRecords.get(0), "12", CountMetricalData.Mode.BONE);
        }
        boneView.updateUI();
    }

    /**
     * Shows the chart guide. It is posted on MyApp.mHandler 1000 ms after view creation,
     * visibility and device binding, and it is cancelled when the fragment becomes invisible or
     * clear is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            showGuild();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceBindEvent deviceBindEvent) {
        updateUI();
        if (MyApp.mHandler != null) {
            MyApp.mHandler.postDelayed(runnable, 1000);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent userChangeEvent) {
        // The flags are set before updateUI so the rebuild for the new user starts from fresh
        // scale cards and a cleared layout.
        isRemove = true;
        resetScaleView();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSync(DataSysnCompleteEvent dataSysnCompleteEvent) {
        LOG.e(TAG, "onDataSync: ");
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(UnitEvent unitEvent) {
        if (currentScaleRecord == null) {
            if (null != dashboardScaleView) {
                dashboardScaleView.updateUI();
            }
            return;
        }
        DeviceSensor.DeviceTypeMode mode = DeviceSensor.GetDevice(currentScaleRecord.getDeviceId());
        switch (mode) {
            case SS_BLE_Super_fat_Scale2:
                if (null != dashBoardSupScaleView) {
                    dashBoardSupScaleView.setScaleRecord(currentScaleRecord);
                }
                break;
            case SS_BLE_Super_fat_Scale3:
                if (null != dashBoardSupScaleView) {
                    dashBoardSupScaleView.setScaleRecordBIA(currentScaleRecord);
                }
                break;
            default:
                if (null != dashboardScaleView) {
                    dashboardScaleView.updateUI();
                }
                break;
        }

    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops any spinner left by a pending band sync and cancels the queued guide before ending
        // the Home page statistics.
        swipeRefreshLayout.setRefreshing(false);
        if (MyApp.mHandler != null) {
            MyApp.mHandler.removeCallbacks(runnable);

        }

        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.Home);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.e(TAG, "onDestroy: ");
        // Undoes the registration from initData and releases the WiFi-scale binding made in
        // updateUI.
        EventBus.getDefault().unregister(this);
        WifiScaleBindInstance.getInstance().onUnbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Becoming visible rechecks device status, clears ScaleService.isForbid and reloads the
        // dashboard. It then reschedules the guide after removing any pending copy, reports advert
        // event 0 and shows the two manager dialogs.
        DeviceScanUtils.getInstance(getActivity()).checkDeviceStatus();
        ScaleService.isForbid = false;
        updateUI();
        if (MyApp.mHandler != null) {
            MyApp.mHandler.removeCallbacks(runnable);
            MyApp.mHandler.postDelayed(runnable, 1000);

        }
        uploadEvent(0);

        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.Home);
        SCriticizeManager.getInstance().showDialog(getActivity());
        SActivitiesManager.getInstance().showDialog(getActivity());


    }

    public void clear() {
        // Cancels a pending guide runnable. MyApp.mHandler is dereferenced directly here, so it
        // must be non-null.
        MyApp.mHandler.removeCallbacks(runnable);

    }

    private void showNormalScale() {
        // Stores the host activity's height in GlobalV3.tranY when hosted in HomeActivity. The
        // arrow screen opens at most once: only when a normal scale is flagged and isArrow is
        // still true, after which the flag is cleared and saved.
        if (getActivity() instanceof HomeActivity) {
            GlobalV3.tranY = ((HomeActivity) getActivity()).getHeight();
        }
        if (GlobalV3.isHasNormalScale && isArrow) {
            startActivity(ArrowActivity.class);
            isArrow = false;
            PreferencesUtils.saveConfig(mContext, "member", "arrow_default", false, 2, true);
        }

    }


    private boolean showGuild() {
        // The chart guide is shown while GUIDE_CHART is unset or true. Its callback saves false
        // and only then calls showNormalScale, so the arrow screen always follows the guide. The
        // cast requires a HomeActivity host.
        boolean show = (boolean) PreferencesUtils.readConfig(getActivity(), "member", "GUIDE_CHART", true, 2);

        if (show) {
            ((HomeActivity) getActivity()).showChartGuild(v -> {

                PreferencesUtils.saveConfig(mContext, "member", "GUIDE_CHART", false, 2, true);
                showNormalScale();
            });
        }
        return show;
    }

    private void resetScaleView() {
        // Drops the cached base and metric card views so they are rebuilt on the next refresh. It
        // does not detach them, since the layout clear driven by isRemove does that.
        dashboardScaleView = null;
        boneView = null;
        muscleView = null;
        moistureView = null;
        weightView = null;
        bmiView = null;
        bodyFatView = null;
    }

    private void updateAdvert() {
        // Fetches the "bottom" advert, stores it, applies it and reports event 0. showAdvert does
        // nothing until addAdvertView has created the view. On error advertBean keeps its previous
        // value and is only logged.
        userService.getAdvert("bottom")
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<AdvertBean>(mContext) {
                    @Override
                    public void onNext(AdvertBean o) {
                        Log.e(TAG, "updateAdvert, onNext: " + o);
                        advertBean = o;
                        showAdvert();
                        uploadEvent(0);
                    }

                    @Override
                    public void onError(ResponseMessage message) {
                        super.onError(message);
                        Log.e(TAG, "updateAdvert, onError: " + message);
                    }
                });
    }
}
