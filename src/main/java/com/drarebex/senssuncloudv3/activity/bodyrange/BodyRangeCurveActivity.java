/*
 * Shows one body measurement (waist, hip, bust, arm, thigh or calf) as a line chart one month at a
 * time, lets the user step between months that have records, and can share a screenshot of the
 * content. Selecting a radio button calls ChangeTypeView, which rebuilds the list of distinct
 * "yyyy-MM" months from all records of that type and selects the last one. ChangeDateView then
 * loads that month's records, passes them to the chart and the scroll view, and switches between
 * the data views and the add prompt. dates and index are shared state, and index stays -1 or a
 * valid position in dates. Returning from the add screen with request code 5 reloads the current
 * type.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.widget.MyRadioButton;
import com.drarebex.senssuncloudv2.widget.RadioGroup;
import com.drarebex.senssuncloudv3.customview.BodyRangeLineChartView;
import com.drarebex.senssuncloudv3.customview.BodyRangeMHorizontalScrollView;
import com.drarebex.senssuncloudv3.utils.MyShareUtils;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.Bitmap.BitmapUtil;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BodyRangeCurveActivity extends MyActivity {


    TitleBar tbTitle;
    LinearLayout leftPoint;
    LinearLayout rightPoint;
    MyRadioButton waistRadio;
    MyRadioButton hipRadio;
    MyRadioButton bustRadio;
    MyRadioButton armRadio;
    MyRadioButton thighRadio;
    MyRadioButton calfRadio;
    LinearLayout llLayout;
    RadioGroup bodyRangeRadioGroup;
    BodyRangeLineChartView mLineChartView;
    RelativeLayout LineChartLayout;
    LinearLayout addBodyRange;
    TextView dateView;
    TextView dataDate;
    TextView minData;
    TextView maxData;
    TextView bodyRangeTrend;
    BodyRangeMHorizontalScrollView mScrollView;
    boolean isRefresh = false;
    /**
     * The measurement on screen; it starts at WAIST, is replaced by ChangeTypeView, and is reused
     * by month navigation and by the reload after the add screen.
     */
    CurveType currCurveType = CurveType.WAIST;

    /**
     * Read from the "UserVo" intent extra and passed on unchanged to the add screen.
     */
    UserVo userVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_range_curve;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        userVo = (UserVo) getIntent().getSerializableExtra("UserVo");
        // Listeners are registered before the first load, so the chart callbacks are in place when
        // ChangeTypeView draws.
        initListeners();
        bodyRangeRadioGroup.check(R.id.waistRadio);
        ChangeTypeView(currCurveType);
    }

    /**
     * Rebuilds dates for Type. Each record's time in milliseconds is formatted as "yyyy-MM" and
     * added only if absent, so two records in the same month give one entry, in the order the
     * repository returns them. index becomes the last entry, or -1 when there are no records, and
     * that month is shown.
     */
    private void ChangeTypeView(final CurveType Type){
        // The label is the fixed text "标准" and the type's string resource, joined by a full-width
        // colon.
        bodyRangeTrend.setText(MessageFormat.format("{0}：{1}","标准", getString(Type.StrRes())));
        currCurveType = Type;
        // Clearing the list keeps months of the previous type from staying in the navigation.
        dates.clear();
        List<BodyRange> bodyRanges = BodyRangeRepository.getAllBodyRangesByCurveType(this,currCurveType,false);
        for (BodyRange bodyRange : bodyRanges) {
            // Formats in the default time zone, like the Calendar in ChangeDateView, so a record's
            // month here matches the range that query builds.
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM");
            String time=mSimpleDateFormat.format( new Date(bodyRange.getRecordDate()));
            if(!dates.contains(time)){
                dates.add(time);
            }
        }
        index = dates.size()-1;
        ChangeDateView(index,currCurveType);
    }

    /**
     * When index is -1 the empty list is passed on, which clears the chart and scroll view and
     * shows the add prompt.
     */
    private void ChangeDateView(int index,CurveType bodyRange){
        List<BodyRange> bodyRangeList = new ArrayList<>();
        if(index != -1) {
            String  dateTemp = dates.get(index);
            Calendar cal = Calendar.getInstance();
            // The month in "yyyy-MM" is 1-based and Calendar months are 0-based, hence the -1. The
            // start is day 1 at 00:00:00.
            cal.set(Integer.valueOf(dateTemp.split("-")[0]),
                    Integer.valueOf(dateTemp.split("-")[1])-1,
                    1,0,0,0);
            // Calendar.getInstance keeps the current milliseconds, which set() does not clear, so
            // they are dropped here (for example, a remainder of 1234 ms becomes 1000).
            long start = cal.getTimeInMillis()/1000l*1000l;
            // Adding a month and then going back one day lands on the last day of the month
            // whatever its length, and the time is then set to 23:59:59.
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DATE, -1);
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            long end = (cal.getTimeInMillis()/1000)*1000;
            bodyRangeList = BodyRangeRepository.getBetweenTimeBodyRangesByCurveType(this,bodyRange,start,end,false);
        }
        mLineChartView.setInfo(bodyRangeList, bodyRange);
        mScrollView.setConfigure(mLineChartView,bodyRangeList);
        AlphaAnimation alphaDownAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        LineChartLayout.startAnimation(alphaDownAnimation);
        // The header shows the month text only when records were found, and "--" otherwise.
        if (bodyRangeList.size() > 0) {
            addBodyRange.setVisibility(View.INVISIBLE);
            dataDate.setVisibility(View.VISIBLE);
            dateView.setText(dates.get(index));
        } else {
            addBodyRange.setVisibility(View.VISIBLE);
            dataDate.setVisibility(View.INVISIBLE);
            dateView.setText("--");
        }
    }

    boolean isShare;
    /**
     * Left and right arrows move index within bounds and stop at either end without wrapping. Add
     * opens the add screen with request code 5, which onActivityResult matches.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftPoint:
                if(index > 0) {
                    index--;
                    ChangeDateView(index,currCurveType);
                }
                break;
            case R.id.rightPoint:
                if(index+1 < dates.size()) {
                    index++;
                    String date = dates.get(index);
                    ChangeDateView(index,currCurveType);
                }
                break;
            case R.id.addBodyRange:
                Intent intent5 = new Intent(getActivity(), AddBodyRangeActivity.class);
                intent5.putExtra("UserVo",userVo);
                startActivityForResult(intent5, 5);
                break;
        }
    }
    /**
     * Distinct months of the current type, as "yyyy-MM" strings.
     */
    List<String> dates = new ArrayList<>();
    /**
     * Position of the shown month in dates, or -1 when there is none.
     */
    int index = -1;
    private void initListeners() {
        // The chart reports Y positions: Points[0] places the min label and Points[1] places the
        // max label and the date label. Each label's height is subtracted so its bottom sits on
        // that Y. A value of -1 from the chart hides the label. "%.0f" rounds to a whole number,
        // so 71.6 shows as "72".
        mLineChartView.setOnPointslocationInfo(new BodyRangeLineChartView.OnPointslocationInfo() {
            @Override
            public void OnPoints(float[] Points) {
                if (mLineChartView.getMinYPoint()!= -1) {

                    minData.setVisibility(View.VISIBLE);
                    float minData = mLineChartView.getMinYPoint();
                    BodyRangeCurveActivity.this.minData.setText(String.format(Locale.CHINA,"%.0f", minData));
                    BodyRangeCurveActivity.this.minData.setY(Points[0] - BodyRangeCurveActivity.this.minData.getHeight());
                } else {
                    minData.setVisibility(View.GONE);
                }
                if (mLineChartView.getMaxYPoint()!= -1) {
                    BodyRangeCurveActivity.this.maxData.setVisibility(View.VISIBLE);
                    float maxData = mLineChartView.getMaxYPoint();
                    BodyRangeCurveActivity.this.maxData.setText(String.format(Locale.CHINA,"%.0f", maxData));
                    BodyRangeCurveActivity.this.maxData.setY(Points[1] - BodyRangeCurveActivity.this.maxData.getHeight());
                    BodyRangeCurveActivity.this.dataDate.setY(Points[1] - BodyRangeCurveActivity.this.maxData.getHeight());
                } else {
                    maxData.setVisibility(View.GONE);
                }
            }
        });
        mScrollView.setOnItemSelListener(new BodyRangeMHorizontalScrollView.OnItemSelListener() {
            @Override
            public void OnListener(BodyRange data) {
                // A null selection leaves the previous date text in place. Otherwise the record
                // time is shown as "MM-dd HH:mm".
                if(data!=null) {
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    String date = mSimpleDateFormat.format( new Date(data.getRecordDate()));
                    dataDate.setText(date);
                }
            }
        });
        bodyRangeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to one CurveType, and any other id is ignored.
                switch (checkedId) {
                    case R.id.waistRadio:
                        ChangeTypeView(CurveType.WAIST);
                        break;
                    case R.id.hipRadio:
                        ChangeTypeView(CurveType.HIP);
                        break;
                    case R.id.bustRadio:
                        ChangeTypeView(CurveType.BUST);
                        break;
                    case R.id.armRadio:
                        ChangeTypeView(CurveType.ARM);
                        break;
                    case R.id.thighRadio:
                        ChangeTypeView(CurveType.THIGH);
                        break;
                    case R.id.calfRadio:
                        ChangeTypeView(CurveType.CALF);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, so the data is refreshed even if the add screen was
        // left without saving.
        if (requestCode == 5) {
            ChangeTypeView(currCurveType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind fills the view fields and click routing through
        // BodyRangeCurveActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The title bar's right button starts the share flow.
        sharePic();
    }

    /**
     * Asks for the external-storage write permission. requestEach emits one result for the
     * permission, and the share runs only if that result is granted. Both denial branches show the
     * same toast.
     */
    void sharePic() {
        final boolean[] Permission = {false};
        new RxPermissions(getActivity()).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Permission[0] = true;
                        }
                        if (permission.granted) {
                            if (Permission[0]) {
                                initShare();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toast(R.string.permissions_refuse);
                        } else {
                            toast( R.string.permissions_refuse);
                        }
                    }
                });
    }

    /**
     * Draws view onto an ARGB_8888 bitmap of its size that is filled white first, so transparent
     * areas come out white. It returns null if the view has zero width or height, and callers must
     * check for that.
     */
    public Bitmap CaptureScreen(View view){
        Bitmap bitmapTotal;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmapTotal = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasTotal = new Canvas(bitmapTotal);
            canvasTotal.drawColor(Color.parseColor("#FFFFFF"));
            view.draw(canvasTotal);
        } else {
            bitmapTotal = null;
        }
        return bitmapTotal;
    }

    /**
     * The latest capture, which is recycled after saving and must not be drawn again.
     */
    Bitmap bitmapTotal = null;
    void initShare() {
        // A single item is emitted on the computation scheduler and observed on the main thread,
        // so the capture and the share run on the main thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext(subscriber);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        bitmapTotal = CaptureScreen(llLayout);
                        if(bitmapTotal != null && !bitmapTotal.isRecycled()) {
                            String[] str = BitmapUtil.SaveBitmapToSd(getActivity(), bitmapTotal);
                            MyShareUtils.shareFile(getActivity(),str[0],str[1]);
                            // Recycling frees the pixel memory once the file is saved, and the
                            // bitmap cannot be used after this.
                            bitmapTotal.recycle();
                        }
                        isShare = false;
                    }
                });

    }

    /**
     * Each measurement type carries a string resource id, used in the trend label, and the type
     * itself is passed to the repository queries.
     */
    public enum CurveType {
        WAIST(R.string.waist),
        HIP(R.string.hip),
        BUST(R.string.bust),
        ARM(R.string.arm),
        THIGH(R.string.thigh),
        CALF(R.string.calf);

        private final int strRes;

        public int StrRes(){
            return strRes;
        }

        CurveType(int strRes) {
            this.strRes = strRes;
        }

    }
}
