/*
 * Shows one body-girth record taken from the starting Intent's "BodyRange" and "UserVo" extras. It
 * prints the date with the weekday, six measurements next to the user's standards, and a
 * waist-to-hip ratio band with advice text and a RangeView4 position. The help icon opens a text
 * popup. The delete item asks for confirmation and then calls the host or sub-user service,
 * depending on whether the shown user is the host user. On success it removes the local record and
 * closes the screen. The title bar's right button requests storage-write permission, then captures
 * llLayout into a bitmap on a background thread and shares the saved file.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.widget.RangeView4;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.utils.MyShareUtils;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.Bitmap.BitmapUtil;
import com.util.LOG;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both delete paths and the share path read the bodyRange and mUser fields, which initData fills
 * from the Intent.
 */
public class BodyRangeDetailActivity extends MyActivity {

    private static final String TAG = "BodyRangeDetailActivity";

    @BindView(value = R.id.tb_title)
    TitleBar tbTitle;
    @BindView(value = R.id.ll_layout)
    LinearLayout llLayout;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.range)
    RangeView4 range;
    @BindView(R.id.tv_waist_num)
    TextView waistNum;
    @BindView(R.id.tv_hip_num)
    TextView hipNum;
    @BindView(R.id.tv_bust_num)
    TextView bustNum;
    @BindView(R.id.tv_arm_num)
    TextView armNum;
    @BindView(R.id.tv_thigh_num)
    TextView thighNum;
    @BindView(R.id.tv_calf_num)
    TextView calfNum;

    @BindView(R.id.WaistStandard)
    TextView WaistStandard;
    @BindView(R.id.HipStandard)
    TextView HipStandard;
    @BindView(R.id.BustStandard)
    TextView BustStandard;
    @BindView(R.id.ArmStandard)
    TextView ArmStandard;
    @BindView(R.id.ThighStandard)
    TextView ThighStandard;
    @BindView(R.id.CalfStandard)
    TextView CalfStandard;

    @BindView(R.id.bodyRangeLevel)
    TextView bodyRangeLevel;
    @BindView(R.id.bodyRangeAnalyze)
    TextView bodyRangeAnalyze;
    @BindView(R.id.bodyRangePercent)
    TextView bodyRangePercent;
    @BindView(R.id.body_range_layout)
    LinearLayout bodyRangeLayout;

    @BindView(R.id.hrvHelp)
    ImageView hrvHelp;
    @BindView(R.id.hrvInfo)
    TextView hrvInfo;

    //删除
    @BindView(R.id.ll_delete_body_range)
    LinearLayout llDeleteBodyRange;

    /**
     * This is the record shown on screen and also the one deleted locally after the server
     * confirms a delete.
     */
    private BodyRange bodyRange;
    /**
     * This user's standards are printed, and its userId decides which delete endpoint is called.
     */
    UserVo mUser;

    /**
     * The popup is built once in initView and reused for every help click. onViewClicked resets
     * its gravity to CENTER, overriding the BOTTOM|CENTER_HORIZONTAL set here.
     */
    private HelpBasePopUpWin helpBasePopUpWin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_range_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        helpBasePopUpWin = new HelpBasePopUpWin(mContext);
        helpBasePopUpWin.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1f, 0, 500))
                .setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, -1f, 500));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both extras must be present. A missing one leaves the field null and fails at its first
        // use below.
        bodyRange = (BodyRange) intent.getSerializableExtra("BodyRange");
        mUser = (UserVo) intent.getSerializableExtra("UserVo");

        Calendar cal = Calendar.getInstance();
        // The record date is read as epoch milliseconds.
        cal.setTimeInMillis(bodyRange.getRecordDate());

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
        String currentTime = formatter.format(cal.getTime());
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. A Monday record at 09:05 on 3
        // March becomes "03/03", then the Monday string, then "09:05".
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                currentTime += " " + getString(R.string.week_sun);
                break;
            case 2:
                currentTime += " " + getString(R.string.week_mon);
                break;
            case 3:
                currentTime += " " + getString(R.string.week_tue);
                break;
            case 4:
                currentTime += " " + getString(R.string.week_wed);
                break;
            case 5:
                currentTime += " " + getString(R.string.week_thu);
                break;
            case 6:
                currentTime += " " + getString(R.string.week_fri);
                break;
            case 7:
                currentTime += " " + getString(R.string.week_sat);
                break;
        }
        formatter = new SimpleDateFormat("HH:mm");
        String currentHMTime = formatter.format(cal.getTime());
        currentTime += " " + currentHMTime;
        date.setText(currentTime);


        // Zero means the value was not measured and shows "--". Other values get one decimal, so
        // 70 becomes "70.0". Locale.CHINA keeps a dot as the decimal separator whatever the device
        // locale is.
        waistNum.setText(bodyRange.getWaist() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", bodyRange.getWaist()));
        hipNum.setText(bodyRange.getHip() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", bodyRange.getHip()));
        bustNum.setText(bodyRange.getBust() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", bodyRange.getBust()));
        armNum.setText(bodyRange.getArm() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", bodyRange.getArm()));
        thighNum.setText(bodyRange.getThigh() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", bodyRange.getThigh()));
        calfNum.setText(bodyRange.getCalf() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", bodyRange.getCalf()));

        // Each standard is placed after the label exactly as MessageFormat renders the returned
        // value.
        WaistStandard.setText(MessageFormat.format("标准：{0}", mUser.getWaistStandard()));
        HipStandard.setText(MessageFormat.format("标准：{0}", mUser.getHipStandard()));
        BustStandard.setText(MessageFormat.format("标准：{0}", mUser.getBustStandard()));
        ArmStandard.setText(MessageFormat.format("标准：{0}", mUser.getArmStandard()));
        ThighStandard.setText(MessageFormat.format("标准：{0}", mUser.getThighStandard()));
        CalfStandard.setText(MessageFormat.format("标准：{0}", mUser.getCalfStandard()));

        // The ratio needs both waist and hip, and a zero hip would be a divisor. In that case the
        // level and analysis are hidden and the range indicator is set to 0.
        if (bodyRange.getWaist() == 0 || bodyRange.getHip() == 0) {
            bodyRangeLevel.setVisibility(View.GONE);
            bodyRangeLayout.setVisibility(View.GONE);
            bodyRangePercent.setText("--");
            range.SetInfo(0, CountMetricalData.GetRange(CountMetricalData.Mode.BODYRANGE));
        } else {
            bodyRangeLevel.setVisibility(View.VISIBLE);
            bodyRangeLayout.setVisibility(View.VISIBLE);
            // The ratio is rounded to two places, half-up, before banding. Waist 68 and hip 86
            // give 0.7907, rounded to 0.79, which falls in the first band (below 0.8). Waist 69
            // and hip 85 give 0.8118, rounded to 0.81, which falls in the middle band (below
            // 0.85). Anything else lands in the last band.
            BigDecimal b = new BigDecimal((float) bodyRange.getWaist() / (float) bodyRange.getHip()).setScale(2, RoundingMode.HALF_UP);
            if (b.floatValue() < 0.8) {
                bodyRangeLevel.setText(getString(R.string.bodyParameterRange2));
                bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range5_radius_10);
                bodyRangeAnalyze.setText("您现在拥有完美的腰臀比例，不要掉以轻心，请继续保持哦！");
            } else if (b.floatValue() < 0.85) {
                bodyRangeLevel.setText("偏高");
                bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range9_radius_10);
                bodyRangeAnalyze.setText("您的腰臀比率偏高，腰腹的脂肪开始囤积咯！这是一个小警告，再不控制饮食，多加运动，不仅离完美身材越来越远，还有可能会被疾病缠身哦！腰部脂肪会破坏胰岛素系统，而且腰部脂肪的新陈代谢相当快，还会产生不同的激素，导致糖尿病、高血压、高血脂等病症。\\n" +
                        "建议：多转呼啦圈，少吃油腻、含糖量高的食物，减少饮酒，快些行动起来吧！");
            } else {
                bodyRangeLevel.setText(getString(R.string.state10));
                bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range6_radius_10);
                bodyRangeAnalyze.setText("您的腰臀比率过高啦，脂肪存在于腹部，是比较危险的信号咯！从对血管、血脂和动脉闭塞的影响来看，累积在腰部的脂肪，比大腿和臀部脂肪对健康的影响更大。腰部脂肪会破坏胰岛素系统，而且腰部脂肪的新陈代谢相当快，还会产生不同的激素，导致糖尿病、高血压、高血脂等病症。另外，腰部脂肪还会导致肝肥大，使它无法发挥正常功能。\\n" +
                        "建议：饭后起立，吃饭之后切忌窝在那里不动，这时候是最容易堆积脂肪的。站起来走走，做做家务，对身体也有好处。采用腹式呼吸，也就是吸气鼓肚子，呼气收肚子，不论站着或者坐着都要收紧小腹。多做仰卧起坐，多吃清肠的食物，减少饮酒。");
            }
            // The text shows the rounded value, such as "0.79", while the next line passes the
            // unrounded ratio to the range view.
            bodyRangePercent.setText(String.valueOf(b));
            range.SetInfo(bodyRange.getWaist() / (float) bodyRange.getHip(), CountMetricalData.GetRange(CountMetricalData.Mode.BODYRANGE));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // This returns the opposite of the base class's swipe-back setting.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @BindView fields and the @OnClick handler to this activity's inflated
        // views.
        ButterKnife.bind(BodyRangeDetailActivity.this);
    }

    @OnClick(value = {R.id.hrvHelp, R.id.ll_delete_body_range})
    public void onViewClicked(View view) {
        // Gravity is set before either branch, so the help popup always opens centred.
        helpBasePopUpWin.setPopupGravity(Gravity.CENTER);
        switch (view.getId()) {
            case R.id.hrvHelp:
                //简要
                helpBasePopUpWin.setDescribe(getResources().getString(R.string.BODYRANGEInfo));
                helpBasePopUpWin.showPopupWindow();
                break;
            case R.id.ll_delete_body_range:
                new MessageDialog.Builder(this)
                        .setTitle("")
                        .setMessage("是否删除该体围记录")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // The server identifies the record to delete by its girthId, sent
                                // as a string.
                                Map<String, String> map = new HashMap<>();
                                map.put("girthId", String.valueOf(bodyRange.getGirthId()));
                                // The host user from MyApp is compared by userId with the shown
                                // user. Equal ids use userService, otherwise subUserService is
                                // used.
                                boolean isHost = MyApp.getHostUser(BodyRangeDetailActivity.this).getUserId().equals(mUser.getUserId());
                                if (isHost) {
                                    delHostBodyRange(map);
                                } else {
                                    delSubBodyRange(mUser, map);
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
        }


    }

    private void delSubBodyRange(UserVo mUser, Map<String, String> map) {
        // Subscription and delivery both run on the main thread. dialogAction is passed to both
        // doOnSubscribe and CustomSubscriber.
        subUserService.subdeleteBody(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
            @Override
            public void onNext(Object bodyRange) {
                // The onNext parameter is the server's reply. The record serialised and deleted is
                // the activity's field, reached through BodyRangeDetailActivity.this.
                try {
                    Gson gson = new Gson();
                    String arrayDatasStr = gson.toJson(BodyRangeDetailActivity.this.bodyRange);
                    LOG.e(TAG, "onNext: " + arrayDatasStr);
                    // The local copy is deleted only after the server reports success, so a failed
                    // call leaves it in place.
                    BodyRangeRepository.deleteBodyRange(BodyRangeDetailActivity.this, BodyRangeDetailActivity.this.bodyRange);
                    toast("删除成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the screen still closes and the local record is kept. The base
                // class's error handling runs after finish().
                toast("删除失败");
                finish();
                super.onError(e);
            }
        });
    }

    private void delHostBodyRange(Map<String, String> map) {
        userService.delBodyRange(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
            @Override
            public void onNext(Object bodyRange) {
                try {
                    // As with the sub-user path, the local record is removed only inside onNext,
                    // after the server accepts the delete.
                    BodyRangeRepository.deleteBodyRange(BodyRangeDetailActivity.this, BodyRangeDetailActivity.this.bodyRange);
                    toast("删除成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                toast("删除失败");
                finish();
                super.onError(e);
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        sharePic();
    }

    void sharePic() {
        // A one-element array lets the anonymous consumer below set this flag.
        final boolean[] Permission = {false};
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // requestEach emits one Permission per requested name, and only one name is requested
        // here.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE

        )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Permission[0] = true;
                        }
                        // Sharing starts only when this emission is for the write-storage
                        // permission and it was granted. Both kinds of denial show the same toast.
                        if (permission.granted) {


                            if (Permission[0]) {
                                initShare();
                            }


                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            toast(R.string.permissions_refuse);
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            toast(R.string.permissions_refuse);

                        }
                    }
                });
    }

    /**
     * Returns null while the view has no size, for example before layout. Otherwise it draws the
     * view onto a white ARGB_8888 bitmap of the same size, so transparent areas come out white.
     */
    public Bitmap CaptureScreen(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#FFFFFF"));
        view.draw(canvas);
        return bitmap;
    }

    boolean isShare;
    /**
     * This is written on the computation thread in initShare and read and recycled on the main
     * thread in onNext.
     */
    Bitmap bitmapTotal = null;

    void initShare() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The capture runs on the computation scheduler, not the main thread. Its result
                // is handed over through the bitmapTotal field, not through the emitted value.
                bitmapTotal = CaptureScreen(llLayout);

                if (isShare) {
                    return;
                }
                isShare = true;
                isShare = false;

                // The emitted value is only a signal; onNext ignores it and reads bitmapTotal.
                subscriber.onNext(subscriber);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // The bitmap is saved only if the capture returned one that has not been
                        // recycled. It is recycled right after sharing, so every share captures
                        // again.
                        if (null != bitmapTotal && (bitmapTotal.isRecycled() == false)) {
                            String[] picInfo = BitmapUtil.SaveBitmapToSd(getActivity(), bitmapTotal);
                            // The first two entries returned by SaveBitmapToSd are passed
                            // unchanged to shareFile.
                            MyShareUtils.shareFile(getActivity(), picInfo[0], picInfo[1]);
                            bitmapTotal.recycle();
                        }
                    }
                });

    }

    /**
     * A popup that shows one block of text, inflated from popup_describe_help.
     */
    public class HelpBasePopUpWin extends BasePopupWindow {

        public HelpBasePopUpWin(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.popup_describe_help);
        }

        /**
         * The text view is looked up on each call and its text replaced. Call this before
         * showPopupWindow so the new text is displayed.
         */
        public void setDescribe(String describe) {
            ((TextView) findViewById(R.id.tv_describe)).setText(describe);
        }
    }
}
