/*
 * Shows the live weight from the scale during a measurement and sends each reading on to the right
 * result screen or popup. Readings arrive as ScaleDataEvent over EventBus while the page is
 * visible, and a local broadcast reports a new user. Each reading restarts a 25-second timer,
 * closeRun, on MyApp.mHandler. If it fires, the page is left when there is no positive weight;
 * otherwise the no-fat result flow starts. The static flags ScaleService.isForbid and isShow are
 * shared with other code: isForbid is set once a popup or result page takes over, and it is
 * cleared when this page becomes visible or the fail popup is dismissed. The broadcast receiver
 * lives from initData to onDestroyView, and the EventBus registration lives from onSupportVisible
 * to onSupportInvisible.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.hjq.image.ImageLoader;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv2.service.scalemeasure.ReportActivity;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.ui.customview.CustomWeightRoundView;
import com.drarebex.senssuncloudv2.ui.customview.PopFailWeightView;
import com.drarebex.senssuncloudv2.ui.customview.PopOverFatView;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.weight.WeightBroadcastClaimFragment;
import com.drarebex.senssuncloudv3.activity.weight.WeightEightNotFatFragment;
import com.drarebex.senssuncloudv3.activity.weight.WeightFourNotFatFragment;
import com.drarebex.senssuncloudv3.activity.weight.WeightOtherClaimFragment;
import com.drarebex.senssuncloudv3.customview.NewUserWeightView;
import com.drarebex.senssuncloudv3.event.BackHomeEvent;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.utils.SActivitiesManager;
import com.drarebex.senssuncloudv3.utils.SCriticizeManager;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import drarebex.blelib.utils.DivisionUtil;

public class MeasureFragment extends MyLazyFragment {
    private static final String TAG = "MeasureFragment";
    public static Handler handler = new Handler(Looper.getMainLooper());
    CustomWeightRoundView roundview;
    Unbinder unbinder;
    ImageView imgBg;
    TitleBar tbTitle;
    private PopOverFatView popOverFatView;
    private NewUserWeightView newUserWeightView;
    PopFailWeightView popFailWeightView;
    boolean first = true;
    WeightBean data;
    String temp;
    boolean isNewUser;
    private WeightBean overFatBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_measure;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        ImageLoader.loadImage(imgBg, R.mipmap.ic_measure_bg);
    }

    /**
     * Builds the three popups once per view, replays the last event the scale service holds so a
     * reading that came in before this page opened is shown, and then registers for the new-user
     * broadcast.
     */
    @Override
    protected void initData() {
        //如果体脂超限
        popOverFatView = new PopOverFatView(getActivity());
        popOverFatView.setPopupGravity(Gravity.CENTER);
        //设置关闭页面监听
        popOverFatView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getActivity().onBackPressed();
            }
        });
        // On confirm, the held over-fat reading is posted before the dismiss, and the dismiss then
        // triggers the back navigation above.
        popOverFatView.setOnClickViewListener((dialog,yes) -> {
            if(yes){
                ScaleCoreUtils.getInstance(getActivity()).postFatScaleData(overFatBean);
            }
            dialog.dismiss();
        });
        newUserWeightView = new NewUserWeightView(getActivity());
        newUserWeightView.setPopupGravity(Gravity.CENTER);
        newUserWeightView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getActivity().onBackPressed();
            }
        });
        // The dismiss comes first here, so its back navigation starts before the broadcast data is
        // saved and posted on confirm.
        newUserWeightView.setOnClickViewListener((dialog,yes) -> {
            dialog.dismiss();
            if(yes){
                ScaleCoreUtils.getInstance(getActivity()).saveBroadcastData();
                ScaleCoreUtils.getInstance(getActivity()).postScaleData();
            }
        });
        popFailWeightView = new PopFailWeightView(getActivity());
        popFailWeightView.setPopupGravity(Gravity.CENTER);
        // Dismissing the fail popup is the only place in this page that clears isForbid after
        // weightFail set it, which lets later readings be handled again.
        popFailWeightView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScaleService.isForbid = false;
            }
        });
        popFailWeightView.setOnClickViewListener((dialog,yes) -> {
            dialog.dismiss();
            // A null roundview means the view is already unbound, so the page is not touched any
            // more.
            if (roundview == null) {
                return;
            }
            if (yes) {
                // Only the confirm path saves the weight; both paths then leave the page.
                ScaleCoreUtils.getInstance(getActivity()).saveWeight(data);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // The guard keeps the replay from running when the service or its last event is absent.
        if (HomeActivity.scaleService != null && HomeActivity.scaleService.event != null) {
            onMsg(HomeActivity.scaleService.event);
        }
        getActivity().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * Only the new-user action is matched, so the receiver's switch never sees any other action
     * from this filter.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drarebex.senssunlife.ACTION_DATA_NEW_USER");

        return intentFilter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        GlobalV3.measureVisible = false;
    }

    /**
     * The fail popup is dismissed before teardown so that its dismiss listener resets isForbid.
     * The receiver is unregistered here to match the registration in initData.
     */
    @Override
    public void onDestroyView() {
        if (popFailWeightView != null && popFailWeightView.isShowing()) {
            popFailWeightView.dismiss();
        }
        super.onDestroyView();
        ScaleService.isShow = false;
        unbinder.unbind();
        getActivity().unregisterReceiver(mGattUpdateReceiver);
    }

    public static MeasureFragment newInstance() {
        return new MeasureFragment();
    }

    /**
     * Each time the page becomes visible, the forbid flag is cleared, EventBus registration starts
     * and the 25-second timeout is armed. Even if no reading arrives, closeRun still fires and
     * leaves the page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ScaleService.isShow = true;
        ScaleService.isForbid = false;
        EventBus.getDefault().register(this);
        MyApp.mHandler.postDelayed(closeRun, 25000);
        ScaleCoreUtils.getInstance(getActivity()).setShowDialog(true);
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.Measuring);
    }

    @Override
    public void onSupportInvisible() {
        EventBus.getDefault().unregister(this);
        super.onSupportInvisible();
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.Measuring);
    }

    /**
     * Runs 25 seconds after the last reading. Example: with no reading or a weight of 0 kg it goes
     * back; with 63.2 kg it takes the not-fat path through weightFail(false).
     */
    Runnable closeRun = new Runnable() {
        @Override
        public void run() {
            MyApp.mHandler.removeCallbacks(closeRun);
            if (data == null || data.getWeightKG() <= 0) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return;
            }
            if (data.getWeightKG() > 0) {
                weightFail(false);
            }
            return;
        }
    };

    /**
     * Routes one reading. A claim opens the claim page. A show-dialog reading with no fat shows
     * the fail popup or the no-fat page. An over-fat reading opens the over-fat popup and stops. A
     * reading with a ScaleRecord opens the report once. A 0 kg reading leaves the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ScaleDataEvent msg) {
        data = (WeightBean) msg.obj;
        // Every reading restarts the timeout, even one that is dropped below because of a null
        // view or isForbid.
        MyApp.mHandler.removeCallbacks(closeRun);
        MyApp.mHandler.postDelayed(closeRun, 25000);
        if (roundview == null) {
            return;
        }
        // Once a popup or result page has set isForbid, later readings only reset the timer.
        if (ScaleService.isForbid) {
            return;
        }
        if (data.isClaim()) {
            weightClaim();
        }
        // A claim reading falls through to the else branch, so the round view still shows its
        // weight.
        if (data.isShowDialog() && !data.isOverFat() && !data.isClaim()) {
            if (data.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                // On this scale type a stored height above 220 shows the fail popup with a height
                // limit instead of the no-fat page. Example: a height of "225" becomes 225, which
                // is over 220, so weightFail(true) runs. A weight unit of 0 gets the centimetre
                // limit text, and any other value gets the feet-and-inches text.
                int userSetForUserId = Integer.valueOf(MyApp.getCurrentUser(getContext()).getHeight());
                if (userSetForUserId > 220) {
                    String reinputheight;
                    int weightUnit = Integer.valueOf(UserSetRepository.getUserSetForUserId(getContext()).getWeightUnit());
                    if (weightUnit == 0) {
                        reinputheight = getContext().getString(R.string.promptErrorInfo) + getContext().getString(R.string.profile_height) + "<= 220cm";
                    } else {
                        reinputheight = getContext().getString(R.string.promptErrorInfo) + getContext().getString(R.string.profile_height) + "<= 7ft2.5in";
                    }
                    popFailWeightView.setText(reinputheight);
                    weightFail(true);
                } else {
                    String str2 = getContext().getString(R.string.no_fat_is_measured);
                    popFailWeightView.setText(str2);
                    weightFail(false);
                }
            } else {
                String str2 = getContext().getString(R.string.no_fat_is_measured);
                popFailWeightView.setText(str2);
                weightFail(false);
            }
        } else {
            roundview.setWeight(data.getWeightKG(), data.getWeightLB(), data.getDivision());
            roundview.overLoad(data.isOverLoad());
        }

        // The same height check runs for over-fat readings, and the reading is held in overFatBean
        // so the popup's confirm button can post it later.
        if (data.isOverFat()) {
            if (data.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                int userSetForUserId = Integer.valueOf(MyApp.getCurrentUser(getContext()).getHeight());
                if (userSetForUserId > 220) {
                    String reinputheight;
                    int weightUnit = Integer.valueOf(UserSetRepository.getUserSetForUserId(getContext()).getWeightUnit());
                    if (weightUnit == 0) {
                        reinputheight = getContext().getString(R.string.promptErrorInfo) + getContext().getString(R.string.profile_height) + "<= 220cm";
                    } else {
                        reinputheight = getContext().getString(R.string.promptErrorInfo) + getContext().getString(R.string.profile_height) + "<= 7ft2.5in";
                    }
                    popFailWeightView.setText(reinputheight);
                    weightFail(true);
                } else {
                    overFatBean = data;
                    overFat();
                }
            } else {
                overFatBean = data;
                overFat();
            }
            return;
        }
        LOG.e(TAG, "onMsg: " + data.getWeightKG() + "");
        if (data.getScaleRecord() != null) {
            // msg.obj2 identifies the record, and temp keeps the last one reported, so a repeated
            // event opens ReportActivity only once. Example: the first "X" gives temp null, so it
            // proceeds and temp becomes "X"; a second "X" returns here.
            String obj2 = (String) msg.obj2;
            if (obj2.equals(temp)) {
                return;
            }
            temp = obj2;

            Intent intent = new Intent(getActivity(), ReportActivity.class);
            intent.putExtra("ScaleRecord", (Serializable) data.getScaleRecord());
            SCriticizeManager.getInstance().addScaleRecord(data.getScaleRecord());
            SActivitiesManager.getInstance().addScaleRecord(data.getScaleRecord());

            SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_measureSuccess);

            // The report gets a mode code: 2 for Scale3, 0 for Scale2 and 1 for every other type.
            if (data.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                intent.putExtra("DeviceTypeMode", 2);
            } else if (data.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                intent.putExtra("DeviceTypeMode", 0);
            } else {
                intent.putExtra("DeviceTypeMode", 1);
            }
            startActivityFinish(intent);
            ScaleService.isShow = false;
        }
        // A 0 kg reading ends the measurement. This also runs after the report opens when the
        // record's weight is 0.
        if (data.getWeightKG() == 0 && getActivity() != null) {
            getActivity().onBackPressed();
            ScaleService.isShow = false;
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Setting isForbid first stops onMsg from handling readings while the popup is up, and the
     * isShowing check keeps it from opening twice.
     */
    private void overFat() {
        ScaleService.isForbid = true;
        if (popOverFatView != null && !popOverFatView.isShowing()) {
            popOverFatView.showPopupWindow();
        }
    }

    /**
     * isForbid is set even when an early return follows. No page opens while the fail or over-fat
     * popup is showing, or after the new-user popup has appeared. is2 picks the fail popup over
     * the no-fat page, but only for Scale2 and Scale3.
     */
    private void weightFail(boolean is2) {
        ScaleService.isForbid = true;
        LOG.e("ScaleCoreUtils", "weightFail: " + "popFailWeightView");
        if (getActivity() == null) {
            return;
        }
        if (popFailWeightView == null || popFailWeightView.isShowing() || popOverFatView.isShowing() || isNewUser) {
            return;
        }

        // The weight is formatted with the system division and then parsed back as a float, so the
        // formatted string has to be numeric.
        String weight = DivisionUtil.getWeightByDivision(GlobalV3.sysDivision, data.getWeightKG());
        switch (data.getDeviceTypeMode()) {
            case SS_BLE_Super_fat_Scale2:
            case SS_BLE_Super_fat_Scale3:
                if (is2) {
                    popFailWeightView.showPopupWindow();
                } else {
                    startWithPop(WeightEightNotFatFragment.newInstance(Float.parseFloat(weight), data));
                }
                break;
            default:
                startWithPop(WeightFourNotFatFragment.newInstance(Float.parseFloat(weight), data));
                break;
        }
        // The timeout is cancelled because a result page or popup now owns the flow, and
        // BackHomeEvent lets the pre-measure page unwind.
        MyApp.mHandler.removeCallbacks(closeRun);
        EventBus.getDefault().post(new BackHomeEvent());
    }

    /**
     * Does nothing more when a WeightOtherClaimFragment is already on top. The three broadcast
     * scale types get the broadcast claim page, and every other type gets the generic claim page.
     */
    private void weightClaim() {
        ScaleService.isForbid = true;
        LOG.e("ScaleCoreUtils", "weightFail: " + "popFailWeightView");
        if (getTopFragment() instanceof WeightOtherClaimFragment) {
            return;
        }
        String weight = DivisionUtil.getWeightByDivision(GlobalV3.sysDivision, data.getWeightKG());
        switch (data.getDeviceTypeMode()) {
            case SS_BroadCast_Scale_AC:
            case SS_BroadCast_Scale_DC:
            case SS_BroadCast_Scale_NO_Fat:
                startWithPop(WeightBroadcastClaimFragment.newInstance(Float.parseFloat(weight), data));
                break;
            default:
                startWithPop(WeightOtherClaimFragment.newInstance(Float.parseFloat(weight), data));
                break;
        }
        MyApp.mHandler.removeCallbacks(closeRun);
        EventBus.getDefault().post(new BackHomeEvent());
    }

    /**
     * Pairs with setShowDialog(true) in onSupportVisible and cancels any pending timeout so it
     * cannot run after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        ScaleCoreUtils.getInstance(getActivity()).setShowDialog(false);
        super.onDestroy();
        ScaleService.isShow = false;
        MyApp.mHandler.removeCallbacks(closeRun);
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.drarebex.senssunlife.ACTION_DATA_NEW_USER":
                    // Shows the new-user popup only once. isNewUser then blocks weightFail from
                    // opening any other result.
                    if (newUserWeightView != null && !newUserWeightView.isShowing()) {
                        newUserWeightView.showPopupWindow();
                        isNewUser = true;
                        EventBus.getDefault().post(new BackHomeEvent());
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
