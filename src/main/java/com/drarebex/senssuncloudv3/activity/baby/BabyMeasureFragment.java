/*
 * Measures a baby's weight by difference on the scale. The first stable reading is taken as the
 * adult alone, and a later stable reading of the adult holding the baby, minus that weight, gives
 * the baby's weight. Readings arrive through EventBus on the main thread between initData and
 * onDestroyView, and the count and manWeight fields carry the cycle from one event to the next. A
 * popup shows the result. Its confirm button stores the value locally in single-version mode or
 * uploads it otherwise, then closes the popup and pops this fragment.
 */
package com.drarebex.senssuncloudv3.activity.baby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.BabyDataBean;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.BabyDataRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.customview.MyBabyPopWindow;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.utils.DivisionUtil;

public class BabyMeasureFragment extends MyLazyFragment {

    private static final String TAG = BabyMeasureFragment.class.getSimpleName();
    Unbinder unbinder;
    TitleBar tbTitle;
    TextView tvTip;
    WeightTextView tvWeight;
    ImageView imgLogo;

    /**
     * Counts stable readings in the current cycle: 0 means waiting for the adult, and 1 means
     * manWeight is set and the adult-plus-baby reading is awaited. It goes back to 0 after a popup
     * is shown, cancelled or overlapped, and back to 1 after a too-small difference.
     */
    int count = 0;
    MyBabyPopWindow myBabyPopWindow;
    float manWeight;
    /**
     * Holds the last computed difference in kg. The popup's confirm listener reads this field, not
     * a copy taken when the popup opened.
     */
    float babyWeight;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The only-measure flag on the shared ScaleCoreUtils instance stays on while this fragment
        // lives and is cleared in onDestroy.
        ScaleCoreUtils.getInstance(getContext()).setOnlyMeasure(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScaleCoreUtils.getInstance(getContext()).setOnlyMeasure(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is set again each time the fragment becomes visible, not only when it is first
        // created.
        ScaleCoreUtils.getInstance(getContext()).setOnlyMeasure(true);
    }

    public static BabyMeasureFragment newInstance() {

        return new BabyMeasureFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_measure;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register in initData. After unbind below, the view fields are null,
        // and onMsg would dereference them.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    String mStr;
    /**
     * obj must be a WeightBean and obj2 a non-null String. An event whose string equals the
     * previous one is dropped, so a repeated packet is not counted twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ScaleDataEvent eventCenter) {
        WeightBean weightBean = (WeightBean) eventCenter.obj;
        String str = (String) eventCenter.obj2;
        if (str.equals(mStr)) {
            return;
        }
        mStr = str;
        // The live value is shown for every new reading, stable or not.
        tvWeight.setValue("" + weightBean.getDivisionWeightKG());
        if (weightBean.isStable()) {

            count++;
            if (count == 1) {
                manWeight = weightBean.getWeightKG();
            }
            imgLogo.setImageResource(R.mipmap.ic_baby_logo2);
            tvTip.setText(getString(R.string.babyMassDesc2));

            if (count > 1) {
                // A stable reading while the result popup is open is ignored and restarts the
                // cycle, leaving the weight shown in the popup as it is. The next stable reading
                // then becomes the new adult weight.
                if (myBabyPopWindow != null && myBabyPopWindow.isShowing()) {
                    count = 0;
                    return;
                }
                babyWeight = weightBean.getWeightKG() - manWeight;
                // A difference of 1 kg or less is rejected, and count goes back to 1, so manWeight
                // is kept and the user can retry with the baby without weighing alone again.
                // Example: 60.0 then 60.8 gives 0.8 and a toast, and the next stable reading is
                // compared with 60.0 again, so 64.5 gives 4.5 and opens the popup.
                if (babyWeight <= 1) {
                    count = 1;
                    toast(R.string.babyWeightFail);
                    return;
                }
                myBabyPopWindow = new MyBabyPopWindow(getContext());
                myBabyPopWindow.setMessage(DivisionUtil.getWeightByDivision(weightBean.getDivision(), babyWeight));
                // Cancel puts the tip, weight text and logo back to their starting state, and
                // count 0 restarts from the adult reading.
                myBabyPopWindow.setOnCancel(v -> {
                    myBabyPopWindow.dismiss();
                    count = 0;
                    tvTip.setText(R.string.babyMassDesc1);
                    tvWeight.setText("0.0");
                    imgLogo.setImageResource(R.mipmap.ic_baby_logo1);

                });
                // weightBean here is the reading that opened the popup, and it supplies the
                // division used to format the uploaded value.
                myBabyPopWindow.setOnSuccess(v -> {
                    if (babyWeight >= 1) {
                        uploadBabyWeight(DivisionUtil.getWeightByDivision(weightBean.getDivision(), babyWeight), System.currentTimeMillis());
                    } else {
                        toast(R.string.babyWeightFail);
                    }

                });
                myBabyPopWindow.showPopupWindow();
                imgLogo.setImageResource(R.mipmap.ic_baby_logo1);
                count = 0;
            }
        }

    }

    /**
     * In single-version mode the record goes to the local repository, with all three times taken
     * from the clock at save. Otherwise the weight and the formatted measureTime are posted
     * through userService, and CustomSubscriber handles any failure.
     */
    private void uploadBabyWeight(String weight, long measureTime) {
        if (GlobalV3.isSingleVision) {

            BabyDataBean babyDataBean = new BabyDataBean();
            babyDataBean.setCreateTime(System.currentTimeMillis());
            babyDataBean.setMeasureTime(System.currentTimeMillis());
            babyDataBean.setRecordDate(System.currentTimeMillis());
            babyDataBean.setValue(weight);


            BabyDataRepository.insertOrUpdate(getActivity(), babyDataBean);

            if (myBabyPopWindow != null && myBabyPopWindow.isShowing()) {
                myBabyPopWindow.dismiss();
                pop();
            }

            return;
        }

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("weight", weight);
        maps.put("measureTime", CalendarToDate.utcToDataFormat(measureTime));
        userService.uploadBabyWeight(maps)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {

                        if (BabyMeasureFragment.this.myBabyPopWindow != null
                                && BabyMeasureFragment.this.myBabyPopWindow.isShowing()) {
                            BabyMeasureFragment.this.myBabyPopWindow.dismiss();
                            BabyMeasureFragment.this.pop();
                        }

                        // The statistic is sent on every successful upload, even when the popup
                        // was already closed.
                        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_holdBabyMeasureSuccess);

                    }
                });
    }

}
