/*
 * An Android screen that shows a weight-loss plan's meal and sport entries for one selected day,
 * and in one mode creates that plan. The "type" intent extra picks the mode. With 1, it builds a
 * new WeightPlan running from now to 27 days ahead, fills the starting and target weights from
 * local records, and lets the title bar's right action post the plan to the server. With any other
 * value, it shows MyApp.currWeightPlan, and the arrow buttons step the selected day. On initData
 * and on every onResume, it requests the meal and sport classification lists. It builds item views
 * from the first responses, downloads the user's entries per class into the local database, and
 * calls refreshPlanView. That method redraws the item views and, in view mode, the calorie totals.
 * The calendar field is the selected day shared by every request, view, total, copied row and
 * intent.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.dbgreendao.util.EntityComparator;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.servermodel.PlanResponse;
import com.drarebex.senssuncloudv2.http.service.PlanService;
import com.drarebex.senssuncloudv2.ui.customview.MealPlanItemView;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv2.utils.mealplan.MealPlanUtils;
import com.drarebex.senssuncloudv2.widget.HorizontalProgressBarNoNumber;
import com.drarebex.senssuncloudv3.bean.MealPlanClassify;
import com.drarebex.senssuncloudv3.bean.MealUserData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.SportPlanClassify;
import com.drarebex.senssuncloudv3.bean.SportUserData;
import com.drarebex.senssuncloudv3.customview.CurveType;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ButterKnife binds the fields below in onCreate. userService, subUserService, dialogAction,
 * mContext, toast and the title bar are not declared here, so they come from MyActivity.
 */
public class PlanInfoActivity extends MyActivity {
    private static final String TAG = "PlanInfoActivity";
    @BindView(R.id.target_weight)
    TextView targetWeight;
    @BindView(R.id.view13)
    View view13;
    @BindView(R.id.or_weight)
    TextView orWeight;
    @BindView(R.id.textView29)
    TextView textView29;
    @BindView(R.id.textView47)
    TextView textView47;
    @BindView(R.id.view25)
    View view25;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.imageView20)
    ImageView imageView20;
    @BindView(R.id.textView28)
    TextView textView28;
    @BindView(R.id.cl_weight)
    ConstraintLayout clWeight;
    @BindView(R.id.textView30)
    TextView textView30;
    @BindView(R.id.view24)
    View view24;
    @BindView(R.id.textView27)
    TextView textView27;
    @BindView(R.id.cl_other)
    ConstraintLayout clOther;
    @BindView(R.id.img_plan_write)
    ImageView imgPlanWrite;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.llMealPlan)
    LinearLayout llMealPlan;
    @BindView(R.id.mealPlanView)
    HorizontalProgressBarNoNumber mealPlanView;
    @BindView(R.id.tvCarbohydrate)
    TextView tvCarbohydrate;
    @BindView(R.id.tvProtein)
    TextView tvProtein;
    @BindView(R.id.tvFat)
    TextView tvFat;
    @BindView(R.id.tvCanEat)
    TextView tvCanEat;
    @BindView(R.id.tvEatPercent)
    TextView tvEatPercent;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvFinishPercent)
    TextView tvFinishPercent;
    @BindView(R.id.pbCost)
    HorizontalProgressBarNoNumber pbCost;
    @BindView(R.id.tvOtherCarbohydrate)
    TextView tvOtherCarbohydrate;
    @BindView(R.id.tvOtherProtein)
    TextView tvOtherProtein;
    @BindView(R.id.tvOtherFat)
    TextView tvOtherFat;
    @BindView(R.id.llSportPlan)
    LinearLayout llSportPlan;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.cl_date)
    ConstraintLayout clDate;
    @BindView(R.id.view8)
    View view8;
    @BindView(R.id.view9)
    View view9;
    @BindView(R.id.view10)
    View view10;
    @BindView(R.id.view23)
    View view23;
    @BindView(R.id.tv_or_unit)
    TextView tvOrUnit;
    @BindView(R.id.tv_target_unit)
    TextView tvTargetUnit;
    MealAndSportPlan currentMealPlan;
    /**
     * Mode from the "type" extra, with a default of 0. Only the value 1 means create mode;
     * checkIfNewPlan, onResume and refreshPlanView branch on it.
     */
    int type;
    /**
     * Page number sent with every list request, together with a page size of 50. Nothing in this
     * class changes it, so it stays 1.
     */
    int page = 1;
    /**
     * Selected day, starting at the moment the activity was built. The arrows shift it by whole
     * days, so its time of day never changes, and getTimeInMillis is not midnight.
     */
    private Calendar calendar  = Calendar.getInstance();
    /**
     * In create mode, a fresh plan that is also stored as MyApp.currWeightPlan. Otherwise it is
     * read from MyApp.currWeightPlan and may be null; refreshPlanView and the left arrow stop
     * early in that case.
     */
    WeightPlan weightPlan;
    /**
     * Created only in create mode, and used only by onRightClick to post the new plan.
     */
    PlanService planService;
    /**
     * Last meal classification response. addMealView reads its data list, so it must be assigned
     * before that call.
     */
    private MealPlanClassify mealPlanClassfy;
    private SportPlanClassify sportPlanClassify;
    /**
     * Reloaded on each refreshPlanView. The day of its startTime is the template day whose sums
     * act as targets in getSumDate and whose rows doCopy duplicates.
     */
    private MealAndSportPlan newestItem;
    /**
     * One view per meal class, built once. A non-empty list tells later responses to refresh the
     * views rather than add more.
     */
    private List<MealPlanItemView> mealPlanViews = new ArrayList<>();

    /**
     * Holds at most the single sport view that addSportView creates.
     */
    private List<MealPlanItemView> sportPlanViews = new ArrayList<>();



    @Override
    protected void initData() {
        // Runs first because it sets type and weightPlan, which refreshPlanView reads when the two
        // asynchronous responses arrive, in either order.
        checkIfNewPlan();
        getMealsClassify();
        getSportClassify();
    }

    private void checkIfNewPlan() {
        // Any value other than 1, including a missing extra, selects view mode.
        type = getIntent().getIntExtra("type",0);
        if(type == 1){
            weightPlan = new WeightPlan();
            Calendar calendar = Calendar.getInstance();
            // Adding 27 days and setting 23:59 makes the end fall on the 28th calendar day
            // counting today. Seconds and milliseconds keep the current values. Example: created
            // on day 1 at 10:15:30, the plan ends on day 28 at 23:59:30.
            calendar.add(Calendar.DATE,27);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            // The start is the current instant, not midnight. The left arrow and refreshPlanView
            // compare against this exact time.
            weightPlan.setStartTime(new Date().getTime());
            weightPlan.setEndTime(calendar.getTime().getTime());
            setWeight();
            // Published before any server call. onRightClick's response handler updates whatever
            // object MyApp.currWeightPlan holds, which at that point is this one.
            MyApp.currWeightPlan = weightPlan;
            planService = new RetrofitManager().create(PlanService.class);
            clWeight.setVisibility(View.VISIBLE);
            // The edit icon opens a goal popup for the weight curve and passes orWeight as the
            // view to show the chosen goal. onResume calls setWeight again, which re-reads
            // UserTarget.
            imgPlanWrite.setOnClickListener(
                    v -> PopWindow_Option.ShowGoalWindow(getActivity(),CurveType.WeightType,userService,subUserService,orWeight,null));
            // Create mode has no date bar, so the calendar stays on today.
            clDate.setVisibility(View.GONE);
        }else {
            weightPlan = MyApp.currWeightPlan;
            LOG.e(TAG, "checkIfNewPlan: "+new Gson().toJson(weightPlan));
            clWeight.setVisibility(View.GONE);
            getTitleBar().getRightView().setVisibility(View.GONE);
            clDate.setVisibility(View.VISIBLE);
        }

    }

    private void setWeight() {
        // Target weight comes from UserTarget and may be null, in which case target text and plan
        // target are left unset. The current weight comes from scale records with the "02" value.
        UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(mContext);

        List<ScaleRecord> list = ScaleRecordRepository.getScaleRecordForCloumnRecordType(mContext,
                "02", 1, false);

        // The order after this sort decides which record wins for each day and which day counts as
        // the last one below.
        Collections.sort(list, EntityComparator.ScaleRecordComp2);

        LinkedHashMap<String, ScaleRecord> currentTestDayItem = new LinkedHashMap<>();
        for (ScaleRecord item : list) {
            String currWeight = RecordControl.getValue(item, "02");
            // A value that BigDecimal cannot parse throws out of setWeight, because nothing here
            // catches it.
            BigDecimal b = new BigDecimal(currWeight);
            if (b.floatValue() > 0) {
                // Days are keyed by their formatted date. A later record for the same day replaces
                // the value but keeps the day's first position. Example: records A on day 1, B on
                // day 2 and C on day 1 give keys day 1 and day 2, mapped to C and B.
                currentTestDayItem.put(new SimpleDateFormat(MyApp.default1DF).format(new Date(item.getTimestamp())), item);
            }
        }

        List<ScaleRecord> listSave = new ArrayList<ScaleRecord>();
        Object[] key = currentTestDayItem.keySet().toArray();
        // Walks the day keys from last to first and inserts each at the front. listSave keeps key
        // order and holds at most the last seven days, so its last element is the record of the
        // last key. Example: with ten days it holds days 4 to 10 and uses day 10.
        for (int i = key.length - 1; i > -1; i--)
        {
            listSave.add(0, currentTestDayItem.get(key[i]));
            if (listSave.size() >= 7)
            {
                break;
            }
        }

        // The record used is the last one of the filtered days; with none, only the target is
        // shown.
        if (listSave.isEmpty()) {
            if(userTarget!=null){
                orWeight.setText(UnitUtilsV3.getStrWeightByUnit(userTarget.getTargetWeight(), 0));
                weightPlan.setTargetWeight(userTarget.getTargetWeight());
            }
            return;
        }
        // MetricalData combines the current user with that record. Only its kilogram weight is
        // used.
        MetricalData metricalData = new MetricalData(MyApp.getCurrentUser(getActivity()), listSave.get(listSave.size() - 1));
        if(userTarget!=null){
            orWeight.setText(UnitUtilsV3.getStrWeightByUnit(userTarget.getTargetWeight(), 0));
        }
        // The bound field named targetWeight displays the current weight, while orWeight displays
        // the target.
        targetWeight.setText(UnitUtilsV3.getStrWeightByUnit(metricalData.getWeightKG(),0));
        if(userTarget!=null){
            weightPlan.setTargetWeight(userTarget.getTargetWeight());
        }
        // The starting weight is set only when a usable record exists. With none, the early return
        // above leaves it at whatever WeightPlan defaults to.
        weightPlan.setWeight(metricalData.getWeightKG());

    }




    /**
     * Requests the sport classes with the stored member token. dialogAction runs on subscribe, the
     * work runs on the computation scheduler, and the result is delivered on the main thread.
     */
    private void getSportClassify() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(page));
        params.put("pageSize", String.valueOf(50));
        params.put("token", (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", null, 5));
        userService.getSportsClassifyList(params)
                .doOnSubscribe(dialogAction).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<SportPlanClassify>(dialogAction, mContext) {
            public void onNext(SportPlanClassify sportPlanClassify) {
                LOG.i(TAG, "onNext: ");
                try {
                    PlanInfoActivity.this.sportPlanClassify = sportPlanClassify;
                    // Only the first response builds the sport view. Later responses, after a
                    // resume or a day change, reuse it.
                    if (sportPlanViews.isEmpty()) {
                        PlanInfoActivity.this.addSportView(sportPlanClassify);
                    }
                    // Starts the per-class downloads for the selected day, then refreshes at once
                    // from what is already stored locally. Each download that returns data
                    // refreshes again.
                    PlanInfoActivity.this.getMySport(sportPlanClassify);
                    PlanInfoActivity.this.refreshPlanView();
                } catch (Exception e) {
                    // Any exception while handling the response is only printed, so the screen
                    // keeps its previous content.
                    e.printStackTrace();
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    private void addSportView(SportPlanClassify sportPlanClassify) {
        // A single view is built no matter how many sport classes came back. Its click opens the
        // sport list with a fixed label, an empty class id and mode 1.
        MealPlanItemView mealPlanItemView = new MealPlanItemView(this);
        mealPlanItemView.setSport( calendar);
        mealPlanItemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanInfoActivity.this.checkAndGo("运动", "", 1);
            }
        });
        llSportPlan.addView(mealPlanItemView);
        sportPlanViews.add(mealPlanItemView);
    }

    /**
     * Same request pattern as getSportClassify, for the meal classes.
     */
    private void getMealsClassify() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(this.page));
        params.put("pageSize", String.valueOf(50));
        params.put("token", (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", null, 5));
        userService.getMealsClassifyList(params).doOnSubscribe(this.dialogAction).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<MealPlanClassify>(this.dialogAction, this.mContext) {
            public void onNext(MealPlanClassify mealPlanClassify) {
                try {
                    PlanInfoActivity.this.mealPlanClassfy = mealPlanClassify;
                    // Views are built from the first classification list only. Later responses
                    // with a different list refresh the existing views but add none.
                    if (PlanInfoActivity.this.mealPlanViews.isEmpty()) {
                        PlanInfoActivity.this.addMealView();
                    }
                    PlanInfoActivity.this.getMyMeals(mealPlanClassify);
                    PlanInfoActivity.this.refreshPlanView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void addMealView() {
        // Iterates the stored mealPlanClassfy field rather than a parameter. Each bean's name and
        // classifyId are captured in its own click listener.
        for (MealPlanClassify.DataBean bean : this.mealPlanClassfy.data) {
            MealPlanItemView mealPlanItemView = new MealPlanItemView(this);
            mealPlanItemView.setData(bean,  this.calendar);
            mealPlanItemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PlanInfoActivity.this.checkAndGo(bean.name, bean.classifyId, 0);
                }
            });
            this.mealPlanViews.add(mealPlanItemView);
            this.llMealPlan.addView(mealPlanItemView);
        }
    }

    public boolean isSupportSwipeBack() {
        // Returns the inverse of whatever the base class reports.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meal_plan2;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound view fields are usable only after this call.
        ButterKnife.bind(this);

    }


    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched again each time the screen becomes visible, so changes made while
        // it was hidden show up.
        getMealsClassify();
        getSportClassify();
        if(type == 1){
            // In create mode, re-reads records and target so the weights and the plan stay current
            // after returning from other screens.
            setWeight();
        }

    }

    protected void onDestroy() {
        super.onDestroy();
    }


    private void refreshPlanView() {
        // Placeholders are written first, so a day without data never keeps figures from the
        // previously shown day. This method runs once per classification response and once per
        // download that returns data.
        resetViewDate();
        refreshMeal();
        refreshSport();
        // Queried on every pass, so rows inserted by downloads or by doCopy are seen.
        newestItem = MealAndSportPlanRepository.getNewestItem(mContext);
        // Totals are only shown for an existing plan whose range covers the selected day


            if(type!= 1){
                if((weightPlan == null)){
                    return;
                }
                // The selected time must be on or after the plan's start instant, and one day
                // earlier than the selected time must still be before the end. Example: day 29 at
                // 10:00 minus one day is day 28 at 10:00, which is before an end of day 28 at
                // 23:59, so the totals still show.
                if((weightPlan.getEndTime()>(calendar.getTimeInMillis()-24*60*60*1000) &&(weightPlan.getStartTime() <= calendar.getTimeInMillis()))){
                    getSumDate();
                }else {
                    toast("该日期不在当前轻减肥计划内");
                }
            }



    }

    private void refreshSport() {
        if (!sportPlanViews.isEmpty()) {
            for (MealPlanItemView mealPlanItemView : sportPlanViews) {
                mealPlanItemView.refreshSport( calendar);
            }
        }
    }

    private void refreshMeal() {
        if (!mealPlanViews.isEmpty()) {
            for (MealPlanItemView mealPlanItemView : mealPlanViews) {
                mealPlanItemView.refreshMeal( calendar);
            }
        }
    }

    private void resetViewDate() {
        tvCanEat.setText("- -");
        tvEatPercent.setText("- -%");
        // A progress of 1 against a maximum of ten million makes both bars look empty until
        // getSumDate sets real limits.
        mealPlanView.setMax(10000000);
        mealPlanView.setProgress(1);
        pbCost.setMax(10000000);
        pbCost.setProgress(1);
        tvCost.setText("- -");
        tvFinishPercent.setText("已完成" + "- -%");
        tvOtherCarbohydrate.setText("- - g");
        tvOtherFat.setText("- - g");
        tvOtherProtein.setText("- - g");
    }

    @Override
    public void onRightClick(View v) {

        // Opening a plan first requires entries for the two named meal classes, and then passes
        // checkPlanFillType with 4. Either failure shows the same toast and stops.
        boolean isHadMeal = MealAndSportPlanRepository.checkPlanFillClass(this, "早餐", "午餐");
        if (!isHadMeal) {
           toast("请为每一项制定计划后再开启！");
           return;
        }
        boolean allHad = MealAndSportPlanRepository.checkPlanFillType(this, 4);
        if (!allHad) {
           toast("请为每一项制定计划后再开启！");
           return;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DF);
        // Start and end are formatted with MyApp.default1DF. Both weights are sent as strings
        // built by concatenation, so an unset weight is sent as its default.
        planService.insertPlan(simpleDateFormat.format(weightPlan.getStartTime()),simpleDateFormat.format(weightPlan.getEndTime()),weightPlan.getWeight()+"",weightPlan.getTargetWeight()+"")
                .doOnSubscribe(this.dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<PlanResponse>(dialogAction,getActivity()){
            @Override
            public void onNext(PlanResponse planResponse) {
                try{
                    PlanResponse.DataBean response = planResponse.getData();
                    PlanInfoActivity.this.toast("轻减肥计划添加成功！");
                    // Server values overwrite the object held in MyApp.currWeightPlan. In create
                    // mode that is the same object as the weightPlan field. It is then persisted
                    // and the screen closes.
                    WeightPlan weightPlan = MyApp.currWeightPlan;
                    weightPlan.set_id(response.get_id());
                    weightPlan.setCreateTime(response.getCreateTime());
                    weightPlan.setEndTime(response.getEndTime());
                    weightPlan.setStartTime(response.getStartTime());
                    weightPlan.setUserId(response.getUserId());
                    weightPlan.setTitle(response.getTitle());
                    weightPlan.setWeight(response.getWeight());
                    weightPlan.setFinalWeight(response.getFinalWeight());
                    weightPlan.setTargetWeight(response.getTargetWeight());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
                    LOG.e("MealPlanUtils", "PlanInfoActivitystartTime: "+simpleDateFormat.format(new Date(weightPlan.getStartTime())));
                    LOG.e("MealPlanUtils", "PlanInfoActivitygetCreateTime: "+simpleDateFormat.format(new Date(weightPlan.getCreateTime())));
                    LOG.e("MealPlanUtils", "PlanInfoActivityendTime: "+simpleDateFormat.format(new Date(weightPlan.getEndTime())));

                    WeightPlanRepository.insertOrUpdate(PlanInfoActivity.this,weightPlan);
                    MyApp.currWeightPlan = weightPlan;
                    PlanInfoActivity.this.finish();
                    SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.other_setWeightLossGoals);
                }catch (Exception e){
                    e.printStackTrace();
                    PlanInfoActivity.this.finish();
                }
            }


        });
    }

    private void getSumDate() {
        // Without a newest stored item there is no template day, and all totals keep the
        // placeholders.
        if(newestItem ==null)return;
        try{
            HashMap<String, String> sumMeals = MealAndSportPlanRepository.getSumAllMealItemByDate(mContext, Utils.getFormatDate(MyApp.default1DF,new Date(newestItem.startTime)));
            HashMap<String, String> selectDayMeal = MealAndSportPlanRepository.getSumAllMealItemByDate(mContext, Utils.getFormatDate(MyApp.default1DF,calendar.getTime()));
            if(sumMeals.size()>0){
                // Template-day meal calories are the target. A missing sumKcal entry or an
                // unparsable value throws, and the catch at the end handles it, leaving whatever
                // was drawn so far.
                float sumTargetKcal = Float.valueOf(sumMeals.get(MealAndSportPlanRepository.sumKcal));

                float sumCanMobkcal = 0f;
                if(selectDayMeal.size()>0){
                    sumCanMobkcal = Float.valueOf(selectDayMeal.get(MealAndSportPlanRepository.sumKcal));
                    tvCanEat.setText(String.valueOf(sumCanMobkcal));
                    // The percentage is truncated toward zero. Example: 900 of 1800 kcal shows 50,
                    // and 1799 of 1800 shows 99. With a zero target the float division gives
                    // Infinity, or NaN for 0/0, which the cast turns into Integer.MAX_VALUE or 0.
                    int percent = (int) (sumCanMobkcal/sumTargetKcal*100);
                    tvEatPercent.setText("已摄入" + percent + "%");
                }else {
                    tvCanEat.setText("- -");
                    tvEatPercent.setText("已摄入" + "- -%");
                }
                // The bar limit is the target truncated to an int. When the selected day has no
                // meals, the progress stays 0.
                mealPlanView.setMax((int) sumTargetKcal);
                mealPlanView.setProgress((int) sumCanMobkcal);
            }

            // A past day without a plan gets a copy of the newest plan's day; today is left alone
            if(selectDayMeal.size() ==0){
                LOG.e("膳食计划===","当天没有计划 需要拿目标值当天设置计划，除了今天不设置");
            // Compares formatted day strings to exclude today, then compares instants so days
            // after now are also skipped.
            if(!Utils.getFormatDate(MyApp.default1DF,calendar.getTime()).equals(Utils.getFormatDate(MyApp.default1DF,new Date()))){
                if(calendar.getTimeInMillis() < new Date().getTime()) {
                        doCopy(Utils.getFormatDate(MyApp.default1DF, new Date(newestItem.startTime)));
                        // This pass runs again so the totals are read from the rows doCopy just
                        // inserted, but only when meal rows now exist for the selected day.
                        if (MealAndSportPlanRepository.getSumAllMealItemByDate(mContext, Utils.getFormatDate(MyApp.default1DF,calendar.getTime())).size() > 0) {
                            // Without this check, a day whose copy adds no meal rows would reach
                            // this branch again and copy without end. After a successful copy, the
                            // nested pass takes the non-empty branch. This pass then continues and
                            // writes the sport and other totals again.
                            refreshPlanView();
                        }
                    }
            }
            }


            // Sport totals follow the meal scheme. The template day's sport calories are the
            // target, and the selected day's sum is the completed amount.
            HashMap<String, String> sumSport = MealAndSportPlanRepository.getSumAllSportItemByDate(mContext, Utils.getFormatDate(MyApp.default1DF,new Date(newestItem.startTime)));
            HashMap<String, String> selectDaySport = MealAndSportPlanRepository.getSumAllSportItemByDate(mContext, Utils.getFormatDate(MyApp.default1DF,calendar.getTime()));
            if(sumSport.size()>0){
                float sumTargetKcal = Float.valueOf(sumSport.get(MealAndSportPlanRepository.sumKcal));
                float sumCanMobkcal = 0f;
                if(selectDaySport.size()>0){
                    sumCanMobkcal = Float.valueOf(selectDaySport.get(MealAndSportPlanRepository.sumKcal));
                    float selectkcal = Float.valueOf(selectDaySport.get(MealAndSportPlanRepository.sumKcal));
                    tvCost.setText(selectkcal+"");
                    int percent = (int) (sumCanMobkcal/sumTargetKcal*100);
                    tvFinishPercent.setText("已完成"+percent+"%");
                }else {
                    tvCost.setText("- -");
                    tvFinishPercent.setText("已完成" + "- -%");
                }
                // If the selected day has no sport rows, the progress is set to 0 against the
                // target.
                pbCost.setMax((int) sumTargetKcal);
                pbCost.setProgress((int) sumCanMobkcal);
            }
            // Macronutrient sums of the selected day's meal rows of type MealAndSportPlan.OTHER
            // fill the three "other" labels. Without such rows they keep the placeholders from
            // resetViewDate.
            HashMap<String, String> selectSportClassify = MealAndSportPlanRepository.getSumAllMealItemByDateAndType(mContext, Utils.getFormatDate(MyApp.default1DF,calendar.getTime()), MealAndSportPlan.OTHER);
            if(selectSportClassify.size()>0){
               float tvOtherCarbohydrate = Float.valueOf(selectSportClassify.get(MealAndSportPlanRepository.sumCarbohydrate));
                float tvOtherFat = Float.valueOf(selectSportClassify.get(MealAndSportPlanRepository.sumFat));
                float tvOtherProtein = Float.valueOf(selectSportClassify.get(MealAndSportPlanRepository.sumProtein));
                this.tvOtherCarbohydrate.setText(tvOtherCarbohydrate+"g");
                this.tvOtherFat.setText(tvOtherFat+"g");
                this.tvOtherProtein.setText(tvOtherProtein+"g");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void doCopy(String startdate) {

        // Every row of the given day is duplicated. Each copy is re-dated to the selected day's
        // date string and timestamp, then written with insertOrUpdate.
        List<MealAndSportPlan> list = MealAndSportPlanRepository.getAllItemByDay(mContext,startdate);
        for(MealAndSportPlan mealAndSportPlan:list){
            MealAndSportPlan userPlan = MealAndSportPlan.copyData(mealAndSportPlan);
            userPlan.date = Utils.getFormatDate(MyApp.default1DF,calendar.getTime());
            userPlan.timeStamp = calendar.getTimeInMillis();
            MealAndSportPlanRepository.insertOrUpdate(mContext,userPlan);
        }

    }
    private void checkAndGo(String mealName, String classifyId, int i) {
        // Mode 0 opens the meal list for one class and passes its classifyId. Any other mode opens
        // the sport list without a class id. Both pass the selected day as a formatted string and
        // as the calendar's exact millisecond time.
        if (i == 0) {
            Intent intent = new Intent(mContext, PlanMealListActivity.class);
            intent.putExtra("classifyName", mealName);
            intent.putExtra("classifyId", classifyId);
            intent.putExtra("date",  new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()));
            intent.putExtra("timeStamp",  calendar.getTimeInMillis());
            intent.putExtra("title", mealName);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, PlanSportListActivity.class);
            intent.putExtra("classifyName", mealName);
            intent.putExtra("date",  new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()));
            intent.putExtra("timeStamp", calendar.getTimeInMillis());
            intent.putExtra("title", mealName);
            startActivity(intent);
        }
    }

    private void getMyMeals(final MealPlanClassify mealPlanClassify) {
        // With no meal classes, the user gets a toast and nothing is downloaded.
        if (mealPlanClassify.data.isEmpty()) {
            toast("当前没有饮食计划,请先添加饮食计划");
            return;
        }
        // Sends one request per class. Each response with data is stored through MealPlanUtils and
        // triggers its own refreshPlanView, so n classes can cause up to n extra refreshes.
        for (MealPlanClassify.DataBean bean : mealPlanClassify.data) {
            Map<String, String> params = new HashMap<>();
            params.put("classifyId", bean.classifyId);
            // The range runs from a fixed start date up to the selected day, so each call fetches
            // every entry recorded before the selected day.
            params.put("s_recordDate", "2019-05-01");
            params.put("e_recordDate", Utils.getFormatDate(MyApp.default1DF,calendar.getTime()));
            params.put("pageNumber", String.valueOf(page));
            params.put("pageSize", String.valueOf(50));
            userService.getMyMeals(params).doOnSubscribe(dialogAction).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<MealUserData>(dialogAction, mContext) {
                public void onNext(MealUserData mealUserData) {
                    if (!mealUserData.data.isEmpty()) {
                        MealPlanUtils.insertNetMealData(mealUserData.data, PlanInfoActivity.this.mContext);
                        PlanInfoActivity.this.refreshPlanView();
                    }
                }
            });
        }
    }


    private void getMySport(SportPlanClassify sportPlanClassify) {

        // Unlike getMyMeals, an empty class list returns without a message.
        if (sportPlanClassify.data.isEmpty()) {
            return;
        }
        for (SportPlanClassify.DataBean bean : sportPlanClassify.data) {
            Map<String, String> params = new HashMap<>();
            params.put("classifyId", bean.classifyId);
            // Start and end are both the selected day, so only that day's sport entries are
            // fetched.
            params.put("s_recordDate", Utils.getFormatDate(MyApp.default1DF,calendar.getTime()));
            params.put("e_recordDate", Utils.getFormatDate(MyApp.default1DF,calendar.getTime()));

            params.put("pageNumber", String.valueOf(page));
            params.put("pageSize", String.valueOf(50));
            userService.getMySports(params).doOnSubscribe(dialogAction).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<SportUserData>(dialogAction, mContext) {
                public void onNext(SportUserData sportUserData) {
                    try {
                        if (!sportUserData.data.isEmpty()) {
                            MealPlanUtils.insertNetSportData(sportUserData.data, PlanInfoActivity.this.mContext);
                            PlanInfoActivity.this.refreshPlanView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }


    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Steps back one day, then undoes the step if the new time is before the plan's
                // start instant. Example: a plan started today allows no step back from today.
                calendar.add(Calendar.DATE,-1);
                Long time = calendar.getTime().getTime();
                if(weightPlan == null)return;
                Long startTime = new Date(weightPlan.getStartTime()).getTime();
                if(startTime<=time){
                    // Today's date shows a fixed label instead of the formatted date. Any other
                    // day shows its formatted date.
                    if(new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()).equals(new SimpleDateFormat(MyApp.default1DF).format(new Date()))){
                        tvDate.setText("今天");
                    }else {
                        tvDate.setText(new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()));
                    }
                    // Both lists are reloaded for the new day. Their responses refresh the item
                    // views and totals.
                    getMealsClassify();
                    getSportClassify();
                }else {
                    calendar.add(Calendar.DATE,1);
                }
                break;
            case R.id.iv_right:
                // Steps forward one day and undoes it if the result is later than now. Because the
                // calendar keeps its time of day, tomorrow always ends up later than now and is
                // rejected.
                calendar.add(Calendar.DATE,1);
                long time1 = new Date().getTime();
                if(calendar.getTime().getTime() <= time1){
                    if(new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()).equals(new SimpleDateFormat(MyApp.default1DF).format(new Date()))){
                        tvDate.setText("今天");
                    }else {
                        tvDate.setText(new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()));
                    }
                    getMealsClassify();
                    getSportClassify();
                }else {
                    calendar.add(Calendar.DATE,-1);
                }
                break;
        }
    }
}
