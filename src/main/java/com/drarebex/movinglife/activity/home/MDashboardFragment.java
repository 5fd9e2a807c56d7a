/*
 * Shows the current user's dashboard. It shows an empty placeholder when there is no scale, no
 * weight record and no band; otherwise it shows a scale card chosen by the device type of the
 * newest weight record. Every refresh goes through updateUI, which reloads the latest records,
 * rebuilds the card inside llContent, sets name and avatar, and posts a delayed runnable that can
 * open a one-time arrow guide. updateUI runs when the fragment becomes visible and on bind,
 * user-change and sync-complete events from EventBus, which is registered in onCreateView and
 * unregistered in onDestroyView. lastType, currType and isRemove persist between calls and decide
 * when llContent must be cleared.
 */
package com.drarebex.movinglife.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.permission.Utils;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.common.MeasurePreFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.activity.device.ConfigFragment;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.home.ArrowActivity3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.activity.home.UserSelectActivity;
import com.drarebex.senssuncloudv3.customview.DashBoardMovingSupScaleView;
import com.drarebex.senssuncloudv3.customview.DashboardEmptyView;
import com.drarebex.senssuncloudv3.customview.MovingScaleView;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.senssuncloudv3.event.DeviceStatusEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssuncloudv3.utils.GlobalUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.model.BleDevice;

public class MDashboardFragment extends MyLazyFragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_input)
    ImageView tvInput;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.top_layout)
    ConstraintLayout topLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;

    //最近一次体重信息
    List<ScaleRecord> scaleRecords = new ArrayList<>();
    DashBoardMovingSupScaleView dashBoardSupScaleView;
    MovingScaleView movingScaleView;
    //用户信息
    UserVo userVo;

    /**
     * The two start with different values so the first card build always clears llContent; 1 marks
     * the empty placeholder, 2 the general chart, and 3 and 4 the two super-fat cards.
     */
    private int lastType = -1, currType = -2;
    /**
     * Starts true so the first non-empty build clears llContent; onUserChange sets it again so the
     * previous user's card is removed.
     */
    private boolean isRemove = true;
    /**
     * Newest record from the last updateUI, read by the detail click listeners at click time
     * rather than when they were created; null when there are no records.
     */
    ScaleRecord currentScaleRecord;


    @Override
    protected void initData() {
        // Reads the stored "arrow_default" flag (default true) that allows the arrow guide to be
        // shown; runnable clears it after the first launch.
        isArrow = (boolean) PreferencesUtils.readConfig(getActivity(), "member", "arrow_default", true, 2);

        // Pull to refresh starts a sync and hides the spinner after one second whether or not the
        // sync is done; the card is redrawn separately when onDataSync receives its event.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            ScaleCoreUtils.getInstance(getActivity()).syncData();
            new Handler().postDelayed(() -> {
                // The view may be unbound within that second, which nulls this field, so the check
                // avoids touching a cleared binding.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        });

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), UserSelectActivity.class));
                // Zero for both animations disables the enter and exit transitions.
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateUI();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Drops the pending runnable so the arrow guide is not launched while the dashboard is
        // hidden.
        MyApp.mHandler.removeCallbacks(runnable);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Replaces scaleRecords with the result of getScaleRecordLast; initScaleView treats
        // element 0 as the current record.
        scaleRecords = ScaleRecordRepository.getScaleRecordLast(getActivity(), "02", 1, 2);

        initScaleView();
        tvName.setText(MyApp.getCurrentUser(getActivity()).getName());

        setHead(MyApp.getCurrentUser(getActivity()));
        // The runnable is posted again on every call without removing earlier posts; once it has
        // run, isArrow is false, so later runs cannot launch the guide again.
        if (MyApp.mHandler != null) {
            MyApp.mHandler.postDelayed(runnable, 1000);
        }
    }


    /**
     * 设置头像
     */
    private void setHead(UserVo user) {
        // host stays null when user is null, and that null is still passed to loadCircleImage.
        String host = null;
        if (GlobalV3.isSingleVision) {
            if (user != null)
                host = user.getLocalImage();
        } else {
            if (user != null)
                host = user.getLocalImage();

        }

        ImageLoader.loadCircleImage(ivHead, host);
    }

    /**
     * 初始化体重界面
     */
    private void initScaleView() {
        //没体重没绑定
        if (GlobalV3.hasNoScale(getActivity()) && scaleRecords.isEmpty() && !GlobalV3.isHasBand) {
            // Placeholder case; lastType 1 never equals any currType set below, so the next build
            // with data clears this placeholder.
            llContent.removeAllViews();
            lastType = 1;
            DashboardEmptyView emptyView = new DashboardEmptyView(getActivity());
            llContent.addView(emptyView);
            emptyView.setAddRun(() -> {
                startActivity(DeviceActivity.class);
            });
        } else {
            if (scaleRecords != null && !scaleRecords.isEmpty()) {
                // The newest record's weight in kg is copied into the current user and saved, so
                // the stored profile follows the latest measurement.
                currentScaleRecord = scaleRecords.get(0);
                //更新用户的体重数据
                MyApp.getCurrentUser(getContext()).setWeight(RecordControl.getWeightBean(currentScaleRecord, MyApp.getCurrentUser(getActivity())).getWeightKG());
                UserRepository.insertOrUpdate(getActivity(), MyApp.getCurrentUser(getContext()));
                // The record's device type picks the card: Scale3 gives 4, Scale2 gives 3, and any
                // other device gives 2. For example, a record from a Scale2 device leads to
                // initSupperScaleDataView.
                if (DeviceSensor.GetDevice(currentScaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    //存在生物阻抗数据的新超脂
                    currType = 4;
                } else if (DeviceSensor.GetDevice(currentScaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                    currType = 3;
                } else {
                    //其他体脂秤显示
                    currType = 2;
                }
            } else {
                // Without records the general chart is still shown, and clearing
                // currentScaleRecord makes its detail click return early.
                currType = 2;
                currentScaleRecord = null;
            }


            // A type change, for example from 3 to 2, removes the old card; with the same type the
            // cached super-fat view stays attached and is only refreshed.
            if (lastType != currType) {
                llContent.removeAllViews();
            }
            // Forces one clear even when the type is unchanged, as after a user switch.
            if (isRemove) {
                llContent.removeAllViews();
                isRemove = false;
            }

            if (currType == 2) {
                initBleScaleDataView();

            } else if (currType == 3) {
                //旧超脂
                initSupperScaleDataView(currentScaleRecord);

            } else if (currType == 4) {
                //新超脂
                initSupperScaleDataViewBIA(currentScaleRecord);
            }

            lastType = currType;
        }


    }

    /**
     * Reuses one cached view; the getParent test re-adds it only after llContent was cleared, so
     * repeated updates of the same type never add it twice. A null record adds nothing.
     */
    private void initSupperScaleDataView(ScaleRecord record) {
        if (record != null) {
            if (dashBoardSupScaleView == null) {
                dashBoardSupScaleView = new DashBoardMovingSupScaleView(getContext());
            }
            dashBoardSupScaleView.setOnDetailClickListener(view -> {
                //弹出体重报告
                WeightReportSupFragment weightReportSupFragment = WeightReportSupFragment.newInstance();
                weightReportSupFragment.setScaleRecord(currentScaleRecord);
                ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportSupFragment);
            });

            dashBoardSupScaleView.setScaleRecord(record);
            if (dashBoardSupScaleView.getParent() == null)
                llContent.addView(dashBoardSupScaleView);
        }
    }

    /**
     * Shares the same cached view as the type-3 path but fills it through setScaleRecordBIA and
     * opens the BIA report on detail click.
     */
    private void initSupperScaleDataViewBIA(ScaleRecord record) {
        if (record != null) {
            if (dashBoardSupScaleView == null) {
                dashBoardSupScaleView = new DashBoardMovingSupScaleView(getContext());
            }
            dashBoardSupScaleView.setOnDetailClickListener(view -> {
                //弹出体重报告
                WeightReportSupBIAFragment weightReportSupBIAFragment = WeightReportSupBIAFragment.newInstance();
                weightReportSupBIAFragment.setScaleRecord(currentScaleRecord);
                ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportSupBIAFragment);
            });

            dashBoardSupScaleView.setScaleRecordBIA(record);
            if (dashBoardSupScaleView.getParent() == null)
                llContent.addView(dashBoardSupScaleView);
        }
    }


    /**
     * 初始化单个图表view
     */
    private void initBleScaleDataView() {
        // Unlike the super-fat paths, this path always clears llContent and re-adds the chart on
        // each update.
        llContent.removeAllViews();
        if (movingScaleView == null) {
            movingScaleView = new MovingScaleView(getActivity());
        }
        // The chart receives the whole record list, not only the current record.
        movingScaleView.setData(scaleRecords);
        // One listener serves every click: ll_detail opens the report picked by the same device
        // test as initScaleView, and any other view id starts the device flow.
        movingScaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ll_detail) {
                    if (currentScaleRecord == null) return;
                    if (DeviceSensor.GetDevice(currentScaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                        //弹出体重报告
                        WeightReportSupBIAFragment weightReportSupBIAFragment = WeightReportSupBIAFragment.newInstance();
                        weightReportSupBIAFragment.setScaleRecord(currentScaleRecord);
                        ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportSupBIAFragment);
                    } else if (DeviceSensor.GetDevice(currentScaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                        //弹出体重报告
                        WeightReportSupFragment weightReportSupFragment = WeightReportSupFragment.newInstance();
                        weightReportSupFragment.setScaleRecord(currentScaleRecord);
                        ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportSupFragment);
                    } else {
                        //弹出体重报告
                        WeightReportFragment weightReportFragment = WeightReportFragment.newInstance();
                        weightReportFragment.setScaleRecord(currentScaleRecord);
                        ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportFragment);
                    }
                } else {
                    //启动配网引导页
                    DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);
                    if (deviceSensor == null) {
                        //没有绑定，重新配网
                        if (GlobalUtils.isShowLocationPermission(Utils.getApp())) {
                            Intent intent1 = new Intent(mActivity, DeviceLocationActivity.class);
                            mActivity.startActivity(intent1);
                        } else {
                            ConfigFragment configFragment = ConfigFragment.newInstance();
                            configFragment.setType(1);
                            ((HomeFragment) getParentFragment()).startBrotherFragment(configFragment);
                        }
                    } else {
                        ((HomeFragment) getParentFragment()).startBrotherFragment(MeasurePreFragment.newInstance());
                    }
                }

            }
        });
        llContent.addView(movingScaleView);
    }

    public static MDashboardFragment newInstance() {
        return new MDashboardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moving_dashboard;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the view; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Registration follows the view's lifetime and is balanced in onDestroyView, so handlers
        // touching bound views only run while they exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After this, the bound view fields are null, which the delayed spinner callback checks.
        unbinder.unbind();
    }

    /**
     * Posted one second after updateUI or a bind event; stores the HomeActivity height in
     * GlobalV3.tranY, then launches ArrowActivity3 once when a normal scale is present, saving
     * false so the guide stays off after a restart.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() instanceof HomeActivity) {
                GlobalV3.tranY = ((HomeActivity) getActivity()).getHeight();
            }
            if (GlobalV3.isHasNormalScale && isArrow) {
                startActivity(ArrowActivity3.class);
                isArrow = false;
                PreferencesUtils.saveConfig(mContext, "member", "arrow_default", false, 2, true);
            }
        }
    };


    /**
     * Loaded in initData and cleared both in memory and in preferences by runnable.
     */
    boolean isArrow;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceBindEvent event) {
        // updateUI already posts runnable, so this posts it a second time; the isArrow check
        // limits the guide to one launch.
        updateUI();
        if (MyApp.mHandler != null) {
            MyApp.mHandler.postDelayed(runnable, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent event) {
        // Set before updating so the previous user's card is cleared even if the new user's card
        // type is the same.
        isRemove = true;
        updateUI();
    }

    //同步完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSync(DataSysnCompleteEvent event) {
        updateUI();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeviceStatusEvent event) {
        // Only events with which equal to 1 are handled; when no chart has been built yet,
        // GlobalV3.isScaleConnect is left unchanged as well.
        if (event.which == 1) {
            if (movingScaleView != null) {
                if (event.isConnect) {
                    GlobalV3.isScaleConnect = true;
                    movingScaleView.setStatus(true);
                } else {
                    GlobalV3.isScaleConnect = false;
                    movingScaleView.setStatus(false);
                }
            }

        }
    }


}
