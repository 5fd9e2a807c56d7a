/*
 * Hosts the home screen. It loads HomeFragment into the container, binds ScaleService, relays
 * Bluetooth adapter state changes on EventBus, and keeps a TipViewManager strip of Bluetooth,
 * location, permission and network prompts whose visibility shifts the top margin of llLayout.
 * initView does the view setup and exits early through GlobalV3.logout when there is no current
 * user. initData registers on EventBus, loads unit settings and, unless GlobalV3.isSingleVision,
 * starts the history and notification services after short delays. onResume reapplies the prompt
 * checks and margin rule, and onDestroy releases the EventBus registration, the receiver and the
 * service binding.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.event.LogoutOutEvent;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.service.NotiService;
import com.drarebex.senssuncloudv2.service.history.SyncHistory;
import com.drarebex.senssuncloudv2.service.history.SysPlanHistoryService;
import com.drarebex.senssuncloudv2.service.history.SysSubHistoryService;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.event.BluetoothEvent;
import com.drarebex.senssuncloudv3.event.UpgradeEvent;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;
import com.sensun.baseutil.TipViewManager;
import com.sensun.baseutil.tipview.ui.TipView;
import com.drarebex.senssuncloudv2.utils.NetWorkUtils;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class HomeActivity extends MyActivity {

    private static final String TAG = "HomeActivity";

    /**
     * Static so the instance obtained on connection is reachable without a reference to this
     * activity; it stays null until onServiceConnected runs, and onServiceDisconnected leaves the
     * last value in place.
     */
    public static ScaleService scaleService;

    /**
     * Created in initTipView, which initView calls first; onResume and every margin callback
     * dereference it.
     */
    public TipViewManager tipViewManager;

    /**
     * Registered in initView through mContext with makeFilter and unregistered in onDestroy.
     */
    private BluetoothListenerReceiver receiver = new BluetoothListenerReceiver();

    /**
     * Maps each adapter state broadcast to a BluetoothEvent.which code (1 turning on, 2 on, 3
     * turning off, 4 off) and posts it; unlisted states and other actions still post an event,
     * with which left unset.
     */
    public class BluetoothListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothEvent event = new BluetoothEvent();

            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The raw values 10 to 13 are BluetoothAdapter's STATE_OFF, STATE_TURNING_ON,
                    // STATE_ON and STATE_TURNING_OFF, as the log texts say; a missing extra reads
                    // as 0 and matches no case.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        // On STATE_ON any running scale scan is stopped before checkDeviceStatus
                        // re-checks devices against the enabled adapter.
                        case 12:
                            LOG.e(TAG, "onReceive---------蓝牙已经打开");
                            event.which = 2;
                            DeviceScanUtils.getInstance(getActivity()).stopScaleScan();
                            DeviceScanUtils.getInstance(getActivity()).checkDeviceStatus();
                            break;
                        // While turning off, scanning is stopped, status re-checked and
                        // DeviceScanUtils closed, before the adapter reaches state 10, which only
                        // posts the event.
                        case 13:
                            LOG.e(TAG, "onReceive---------蓝牙正在关闭中");
                            DeviceScanUtils.getInstance(getActivity()).stopScaleScan();
                            DeviceScanUtils.getInstance(getActivity()).checkDeviceStatus();
                            DeviceScanUtils.getInstance(getActivity()).close();
                            event.which = 3;
                            break;
                        case 10:
                            event.which = 4;
                            LOG.e(TAG, "onReceive---------蓝牙已经关闭");
                            break;
                        case 11:
                            LOG.e(TAG, "onReceive---------蓝牙正在打开中");
                            event.which = 1;
                            break;
                    }
                    break;
            }

            // Posted on every broadcast, including ones that matched no case.
            EventBus.getDefault().post(event);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home2;
    }

    /**
     * Passed to bindService in initView and unbindService in onDestroy; its job here is to capture
     * the ScaleService instance from the LocalBinder.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only if the bound service returns a ScaleService.LocalBinder from
            // onBind.
            scaleService = ((ScaleService.LocalBinder) service).getService();
            LOG.e(TAG, "onServiceConnected: " + name);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.e(TAG, "onServiceDisconnected: " + name);
        }
    };

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        initTipView();

        // Registered before the current-user check, so it is in place even when initView exits
        // through logout; onDestroy unregisters it on both paths.
        mContext.registerReceiver(receiver, makeFilter());

        HomeFragment homeFragment = HomeFragment.newInstance();
        // Without a current user the activity hands off to GlobalV3.logout and skips fragment
        // loading, service binding and layout setup, leaving layoutParams null, which is why every
        // margin callback checks it first.
        if (MyApp.getCurrentUser(this) == null) {
            GlobalV3.logout(this);
            return;
        }

        // Skips loading when a HomeFragment is already present, so a second copy is not stacked
        // into fl_container.
        if (findFragment(HomeFragment.class) == null) {
            loadRootFragment(R.id.fl_container, homeFragment);
        }

        // 扫描设备服务
        Intent intent = new Intent(this, ScaleService.class);
        // BIND_AUTO_CREATE creates ScaleService if needed; scaleService is set later in
        // onServiceConnected, not by the time this call returns.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

        // Keeps the same LayoutParams object that later margin changes mutate and reapply; initTop
        // is the baseline those changes add to.
        layoutParams = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
        // remember the layout's original top margin
        initTop = layoutParams.topMargin;

        // Each callback applies one rule, using its own fresh isChecked in place of the matching
        // getter: llLayout sits at initTop only when Bluetooth, location and permission checks are
        // all true and isMove is false; otherwise it is pushed down by the status bar height. For
        // example, with initTop 0 and a 72 px status bar, turning Bluetooth off sets the margin to
        // 72, and turning it back on with the other checks true and the network up returns it to
        // 0.
        tipViewManager.setTipViewCallback(new TipViewManager.TipViewCallback() {
            @Override
            public void onBlue(boolean isChecked) {
                if (layoutParams == null || llLayout == null) {
                    return;
                }
                if (isChecked && tipViewManager.getLocationView()
                        && tipViewManager.getPermissionView() && !isMove) {
                    layoutParams.topMargin = initTop;
                    llLayout.setLayoutParams(layoutParams);
                } else {
                    layoutParams.topMargin = initTop + getStatusBarHeight(HomeActivity.this);
                    llLayout.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPermission(boolean isChecked) {
                if (layoutParams == null || llLayout == null) {
                    return;
                }
                if (tipViewManager.getBlueView() && tipViewManager.getLocationView()
                        && isChecked && !isMove) {
                    layoutParams.topMargin = initTop;
                    llLayout.setLayoutParams(layoutParams);
                } else {
                    layoutParams.topMargin = initTop + getStatusBarHeight(HomeActivity.this);
                    llLayout.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onLocation(boolean isChecked) {
                if (layoutParams == null || llLayout == null) {
                    return;
                }
                if (tipViewManager.getBlueView() && isChecked
                        && tipViewManager.getPermissionView() && !isMove) {
                    layoutParams.topMargin = initTop;
                    llLayout.setLayoutParams(layoutParams);
                } else {
                    layoutParams.topMargin = initTop + getStatusBarHeight(HomeActivity.this);
                    llLayout.setLayoutParams(layoutParams);
                }
            }
        });

        // Reads false by default, so the first run sends no home_firstStartUp event; the flag is
        // then stored as true, so the event fires on each later run of initView.
        boolean isFirstStartUp = (boolean) PreferencesUtils.readConfig(mContext, "member", "HOME_FIRST_START_UP", false, 2);
        if (isFirstStartUp) {
            SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.home_firstStartUp);
        }
        PreferencesUtils.saveConfig(mContext, "member", "HOME_FIRST_START_UP", true, 2, true);
        // Sent on every initView that gets past the current-user check.
        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.home_show);
    }

    /**
     * Fetches a server time setting into MyApp.ACFatNormalOnLineTime; both subscription and
     * delivery run on the main thread.
     */
    private void getAcFatStandardSTime() {
        userService.getAcFatStandardSTime().subscribeOn(AndroidSchedulers.mainThread()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                // Round-trips the untyped result through JSON to read appMeasureTime, which is
                // parsed as a long timestamp and formatted by CalendarToDate.utcToDataFormatDF; a
                // missing or non-numeric field makes Long.valueOf throw.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSON(o).toString());
                MyApp.ACFatNormalOnLineTime = CalendarToDate.utcToDataFormatDF(Long.valueOf(jsonObject.getString("appMeasureTime")));
            }

            @Override
            public void onError(Throwable e) {
                // On failure a fixed fallback date string is stored before the base subscriber's
                // error handling runs, so the field still gets a value when the request fails.
                MyApp.ACFatNormalOnLineTime = "2021-12-01";
                super.onError(e);
            }
        });
    }

    @Override
    protected void initData() {
        // Only an already authorized Fitbit session gets its token refreshed.
        if (JRFitbitSDK.getInstance().isAuthorized()) {
            JRFitbitSDK.getInstance().refreshToken();
        }
        getAcFatStandardSTime();
        // Enables onMsg and onUpgradeEvent; a pending sticky LogoutOutEvent is delivered right at
        // registration.
        EventBus.getDefault().register(this);
        // V3
        GlobalV3.autoUnit = (Boolean) PreferencesUtils.readConfig(mContext, "member", "SynAutoUnit", false, 2);
        GlobalV3.sysDivision = (int) PreferencesUtils.readConfig(mContext, "member", "SynDivision", 0, 1);

        ScaleCoreUtils.getInstance(this);
        if (!GlobalV3.isSingleVision) {
            // The delayed starts run on MyApp.mHandler after initData returns: plan history after
            // 2000 ms, user history after 1500 ms, where the host user syncs through SyncHistory
            // and any other user through SysSubHistoryService.
            MyApp.mHandler.postDelayed(() -> startService(new Intent(mContext, SysPlanHistoryService.class)), 2000);
            try {
                // A failure to start NotiService is only printed, so the remaining startup
                // continues.
                startService(new Intent(mContext, NotiService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApp.mHandler.postDelayed(() -> {

                if (MyApp.currentIsHostUser()) {
                    SyncHistory.INSTANCE.getHistoryFromServer();
                } else {
                    Intent intent = new Intent(mContext, SysSubHistoryService.class);
                    getActivity().startService(intent);
                }

            }, 1500);
        }

        try {
            // Units come from the current user's settings, falling back to the host user's; if
            // neither exists the GlobalV3 units keep their previous values, and any exception,
            // such as from a null user, is logged and swallowed.
            userSet = UserSetRepository.getUserSet(this, MyApp.getCurrentUser(this).getUserId());
            if (userSet == null) {// fall back to the host user's settings
                userSet = UserSetRepository.getUserSet(this, MyApp.getHostUser(this).getUserId());
            }
            if (userSet != null) {
                GlobalV3.sysUnit = userSet.getWeightUnit();
                GlobalV3.sysHeightUnit = userSet.getDistanceUnit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOG.e(TAG, "initData: " + e.getMessage());
        }

    }

    UserSet userSet;

    @Override
    public void onBackPressedSupport() {
        LOG.e(TAG, "onBackPressedSupport: " + getSupportFragmentManager().getBackStackEntryCount());
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // If super.onDestroy throws, the catch block does the same cleanup and then calls finish,
        // so the EventBus registration, receiver and binding are released on both paths.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();

            EventBus.getDefault().unregister(this);
            unregisterReceiver(receiver);
            // Unbinds only when GlobalV3.isBind is set, a flag this class never changes.
            if (mServiceConnection != null && GlobalV3.isBind) {
                unbindService(mServiceConnection);
            }
            this.finish();
            return;

        }

        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        if (mServiceConnection != null && GlobalV3.isBind) {
            unbindService(mServiceConnection);
        }
    }

    /**
     * ACTION_STATE_CHANGED is the one action the receiver handles.
     */
    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields llLayout and flContainer after the base onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Drives isMove, which the margin rule reads: true while the network tip is showing, false
     * once it is dismissed.
     */
    private void checkNetwork(TipView tipView) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            tipView.dismiss();
            isMove = false;
        } else {
            isMove = true;
            tipView.show();
        }
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//GPS定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);//WLAN或者是移动网络定位
        if (gps || network) {//任意一种打开，判断为已经打开
            return true;
        }
        return false;
    }

    /**
     * Adds the Bluetooth, location and permission tips, plus a network tip keyed by
     * CONNECTIVITY_ACTION unless in single-version mode, and attaches them to the head of
     * ll_layout.
     */
    private void initTipView() {
        tipViewManager = TipViewManager.newInstance(this);
        tipViewManager
                .addBlue(getString(R.string.blue_promt), getString(R.string.btn_str))
                .addLocation(getString(R.string.location_promt), getString(R.string.btn_str))
                .addPermission(getString(R.string.permission_promt), getString(R.string.btn_str));
        if (!GlobalV3.isSingleVision) {
            tipViewManager.buildTip(ConnectivityManager.CONNECTIVITY_ACTION, getString(R.string.network_unavailable), getString(R.string.btn_str), new TipView.OnTipViewListener() {
                @Override
                public void onClick(TipView tipView) {
                    Intent intent;
                    // SDK_INT above 10 opens wireless settings by action; older versions target
                    // the settings component directly.
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    startActivity(intent);
                }

                @Override
                public void onTipStatus(TipView tipView) {
                    // checkNetwork must update isMove before the margin rule below reads it.
                    checkNetwork(tipView);
                    if (layoutParams == null || llLayout == null) {
                        return;
                    }
                    if (tipViewManager.getBlueView() && tipViewManager.getLocationView() &&
                            tipViewManager.getPermissionView() && !isMove && layoutParams != null) {
                        layoutParams.topMargin = initTop;
                        llLayout.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.topMargin = initTop + getStatusBarHeight(HomeActivity.this);
                        llLayout.setLayoutParams(layoutParams);
                    }
                }
            });
        }
        // Attached after all tips are added; the three getter calls that follow refresh each tip
        // once, and their results are unused here.
        tipViewManager.attachToLayoutHead(R.id.ll_layout);

        // 初始页面
        tipViewManager.getBlueView();
        tipViewManager.getLocationView();
        tipViewManager.getPermissionView();

    }

    boolean isBackground;


    @Override
    protected void onPause() {
        super.onPause();
        isBackground = true;
    }

    @Override
    protected void onResume() {
        // On each return to the foreground, the network and the three tips are re-checked so
        // changes made in system settings show up, then the margin rule is reapplied; the getters
        // run twice, once to refresh and once for the rule.
        super.onResume();
        isBackground = false;
        if (!GlobalV3.isSingleVision) {
            // The network tip exists only outside single-version mode, matching initTipView.
            checkNetwork(tipViewManager.getTipView(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        tipViewManager.getBlueView();
        tipViewManager.getLocationView();
        tipViewManager.getPermissionView();

        GlobalV3.isLogout = false;

        if (layoutParams == null || llLayout == null) {
            return;
        }
        if (tipViewManager.getBlueView() && tipViewManager.getLocationView() &&
                tipViewManager.getPermissionView() && !isMove) {
            layoutParams.topMargin = initTop;
            llLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.topMargin = initTop + getStatusBarHeight(HomeActivity.this);
            llLayout.setLayoutParams(layoutParams);
        }
    }


    private void checkForUpdates() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            api.getErrorDialog(this, code, 2).show();
        }
    }

    int initTop;
    boolean isMove; // 是否有移动视图

    /**
     * Sticky, so a logout posted before this activity registered is still delivered; removing it
     * stops the next registration from receiving it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsg(LogoutOutEvent msg) {
        GlobalV3.logout(this);
        LOG.e(TAG, "onMsg: logout");
        EventBus.getDefault().removeStickyEvent(LogoutOutEvent.class);
    }

    /**
     * Returns the container's top offset in pixels, or 0 when flContainer is not bound.
     */
    public int getHeight() {
        if (flContainer != null) {
            return flContainer.getTop();
        } else {
            return 0;
        }
    }

    FrameLayout.LayoutParams layoutParams;

    /**
     * Looks up the platform dimen status_bar_height by name and returns it in pixels; it serves as
     * the extra top margin while any tip shows.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int dimensionPixelSize;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        dimensionPixelSize = resources.getDimensionPixelSize(resourceId);
        return dimensionPixelSize;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeEvent(UpgradeEvent event) {
        // Shows the upgrade dialog with the version stored under app_update/newVersion, which is
        // empty when none is saved.
        String newVersion = (String) PreferencesUtils.readConfig(this, "app_update", "newVersion", "", 5);
        PopWindow_Option.showUpgradeDialog(this, newVersion);
    }

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Shows the chart guide overlay; its know button hides it and then calls the optional
     * listener. The span colors characters 3 to 6 (end 7 is exclusive), and text shorter than 7
     * characters makes setSpan throw.
     */
    public void showChartGuild(View.OnClickListener onClickListener){
        View layout = findViewById(R.id.chart_guide_layout);
        // A null listener still marks the overlay clickable, so taps on it don't fall through to
        // the screen below.
        layout.setOnClickListener(null);
        layout.setVisibility(View.VISIBLE);
        layout.findViewById(R.id.chart_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setVisibility(View.GONE);
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        TextView content = layout.findViewById(R.id.chart_guide_content);
        // color
        SpannableStringBuilder builder = new SpannableStringBuilder(content.getText().toString());
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#60C2FE")), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
    }

    /**
     * Shows the history guide; dismissing it opens the target guide and passes the listener along,
     * so the listener runs only after the target guide is dismissed too.
     */
    public void showHistoryGuild(View.OnClickListener onClickListener){
        View layout = findViewById(R.id.history_guide_layout);
        layout.setOnClickListener(null);
        layout.setVisibility(View.VISIBLE);
        layout.findViewById(R.id.history_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setVisibility(View.GONE);
                showTargetGuild(onClickListener);
            }
        });
        TextView content = layout.findViewById(R.id.history_guide_content);
        // color
        SpannableStringBuilder builder = new SpannableStringBuilder(content.getText().toString());
        // Colors characters 8 to 13, with end 14 exclusive.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#60C2FE")), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
    }

    /**
     * Last step of the history chain; it uses the same 8 to 13 coloring range as the history
     * guide.
     */
    public void showTargetGuild(View.OnClickListener onClickListener){
        View layout = findViewById(R.id.target_guide_layout);
        layout.setOnClickListener(null);
        layout.setVisibility(View.VISIBLE);
        layout.findViewById(R.id.target_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setVisibility(View.GONE);
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        TextView content = layout.findViewById(R.id.target_guide_content);
        // color
        SpannableStringBuilder builder = new SpannableStringBuilder(content.getText().toString());
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#60C2FE")), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
    }
}
