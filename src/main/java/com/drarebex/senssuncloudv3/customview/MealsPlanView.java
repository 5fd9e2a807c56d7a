/*
 * Builds and refreshes a meal-and-sport plan card: the constructor inflates the meals_plan layout,
 * binds its child views through ButterKnife and hides the cover. Each updateUI call runs
 * checkPlan, which picks the latest weight plan if it is active and then shows either the content
 * panel or the cover. With an active plan, initTopView fills the weight figures, day counter and
 * plan progress bar from the newest scale record. getSumDate fills the carbohydrate, fat, protein
 * and sport bars by comparing a plan item's target sums with the sums for the stored calendar
 * date. Set and history click listeners come from outside, and each is attached to two views.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv2.widget.HorizontalProgressBarNoNumber;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps an inflated view rather than extending View; callers place getView() in their own layout
 * and call updateUI whenever plan or record data may have changed.
 */
public class MealsPlanView {

    private final static String TAG = "MealsPlanView";
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_sum_day)
    TextView tvSumDay;
    @BindView(R.id.tv_old_weight)
    TextView tvOldWeight;
    @BindView(R.id.tv_old_unit)
    TextView tvOldUnit;
    @BindView(R.id.tv_new_weight)
    TextView tvNewWeight;
    @BindView(R.id.tv_new_unit)
    TextView tvNewUnit;
    @BindView(R.id.tv_target_weight)
    TextView tvTargetWeight;
    @BindView(R.id.tv_target_unit)
    TextView tvTargetUnit;
    /**
     * Inflated with no parent, so the root's XML layout params are not applied until whoever adds
     * it supplies its own.
     */
    View rootView;
    @BindView(R.id.img_plan_progress)
    ImageView imgPlanProgress;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.textView22)
    TextView textView22;
    @BindView(R.id.tv_target_carbohydrate)
    TextView tvTargetCarbohydrate;
    @BindView(R.id.tv_target_carbohydrate_unit)
    TextView tvTargetCarbohydrateUnit;
    @BindView(R.id.pb_target_carbohydrate)
    HorizontalProgressBarNoNumber pbTargetCarbohydrate;
    @BindView(R.id.tv_eat_carbohydrate)
    TextView tvEatCarbohydrate;
    @BindView(R.id.cl_carbohydrate)
    ConstraintLayout clCarbohydrate;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.textView23)
    TextView textView23;
    @BindView(R.id.tv_target_fat)
    TextView tvTargetFat;
    @BindView(R.id.tv_target_fat_unit)
    TextView tvTargetFatUnit;
    @BindView(R.id.pb_target_fat)
    HorizontalProgressBarNoNumber pbTargetFat;
    @BindView(R.id.tv_eat_fat)
    TextView tvEatFat;
    @BindView(R.id.cl_fat)
    ConstraintLayout clFat;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.textView24)
    TextView textView24;
    @BindView(R.id.tv_target_protein)
    TextView tvTargetProtein;
    @BindView(R.id.tv_target_protein_unit)
    TextView tvTargetProteinUnit;
    @BindView(R.id.pb_target_protein)
    HorizontalProgressBarNoNumber pbTargetProtein;
    @BindView(R.id.tv_eat_protein)
    TextView tvEatProtein;
    @BindView(R.id.cl_protein)
    ConstraintLayout clProtein;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.textView25)
    TextView textView25;
    @BindView(R.id.tv_target_sport)
    TextView tvTargetSport;
    @BindView(R.id.tv_target_sport_unit)
    TextView tvTargetSportUnit;
    @BindView(R.id.pb_target_sport)
    HorizontalProgressBarNoNumber pbTargetSport;
    @BindView(R.id.tv_eat_sport)
    TextView tvEatSport;
    @BindView(R.id.cl_sport)
    ConstraintLayout clSport;
    /**
     * Kept from the constructor and passed to every repository query and host-user lookup.
     */
    Context mContext;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.ll_cover)
    LinearLayout llCover;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    /**
     * Primary progress follows elapsed plan days and secondary progress follows the actual weight
     * change, both on a scale of 10 per weight unit.
     */
    @BindView(R.id.progress_bar)
    PlanProgressBar progressBar;
    /**
     * 历史记录
     */
    View.OnClickListener clickHistory;
    /**
     * 设置食谱
     */
    View.OnClickListener clickSet;
    /**
     * Holds the moment this view was constructed; nothing here moves it forward, and both the
     * recency check in checkPlan and the date of the intake and burn sums in getSumDate read from
     * it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Plan item nearest the active plan's start time; its date selects the target sums in
     * getSumDate.
     */
    private MealAndSportPlan newestItem;
    /**
     * Assigned only when an active plan is found. A later updateUI that finds none clears it, so
     * the cover is shown instead.
     */
    WeightPlan weightPlan;

    public MealsPlanView(Context context) {
        // The tree must be fully inflated before binding, because every lookup in the binding is
        // required and fails on a missing id.
        rootView = LayoutInflater.from(context).inflate(R.layout.meals_plan, null);
        ButterKnife.bind(this, rootView);
        mContext = context;
        // The cover starts hidden; only checkPlan makes it visible, when no active plan is found.
        init();
    }

    /**
     * The plan progress image and the history text share one listener; passing null removes it
     * from both.
     */
    public void setClickHistory(View.OnClickListener clickHistory) {
        this.clickHistory = clickHistory;
        imgPlanProgress.setOnClickListener(clickHistory);
        tvHistory.setOnClickListener(clickHistory);
    }

    public View getView() {
        return rootView;
    }

    /**
     * tvSet and tvStart share one listener; passing null removes it from both.
     */
    public void setClickSet(View.OnClickListener clickSet) {
        this.clickSet = clickSet;
        tvSet.setOnClickListener(clickSet);
        tvStart.setOnClickListener(clickSet);
    }


    private void init() {
        llCover.setVisibility(View.GONE);
    }


    /**
     * ui显示
     */
    public void updateUI() {
        checkPlan();

    }

    /**
     * Filled by checkPlan; initTopView reads only element 0 and is called only when the list is
     * non-empty.
     */
    List<ScaleRecord> scaleRecords;

    private void checkPlan() {

        // Cleared first so that a plan found active on an earlier call does not survive a call
        // that finds none.
        weightPlan = null;
        WeightPlan weightPlan1 = WeightPlanRepository.lastWeightPlan(mContext);
        if (weightPlan1 != null) {
            long createTime = weightPlan1.getCreateTime();
            long startTime = weightPlan1.getStartTime();
            long endTime = weightPlan1.getEndTime();

            // Active means started and ended less than 24 hours ago, or not yet ended. Example:
            // end at 12:00 yesterday and now 11:00 today gives 23 hours, so the plan still counts.
            if (System.currentTimeMillis() >= startTime
                    && System.currentTimeMillis() - endTime < 1000 * 60 * 60 * 24) {
                weightPlan = weightPlan1;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        }

        if (weightPlan != null) {

            //顶部数据
            scaleRecords = ScaleRecordRepository.getScaleRecordLast(mContext,
                    MyApp.getHostUser(mContext), "02", 1, 1, true);
            // Without a record the weight views keep whatever text an earlier call left.
            if (scaleRecords != null && !scaleRecords.isEmpty()) {
                initTopView();
            }
            // Publishes the active plan through the static MyApp.currWeightPlan field.
            MyApp.currWeightPlan = weightPlan;
            // Sums are refreshed only if this item ends after one day before the stored calendar
            // time. Example: item ending 10:00 today with calendar at 09:00 today passes, since
            // 10:00 today is later than 09:00 yesterday.
            newestItem = MealAndSportPlanRepository
                    .getPlanItemNearbyTime(mContext, weightPlan.getStartTime());
            //最近
            if (newestItem != null && newestItem.endTime > (calendar.getTimeInMillis() - 1000 * 60 * 60 * 24)) {
                // When skipped, the bars and labels keep values from any earlier update.
                getSumDate();
            }
            llCover.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);

        } else {
            llCover.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            //未创建计划,//引导制定计划
        }
    }

    /**
     * Requires weightPlan to be non-null and scaleRecords to be non-empty; checkPlan ensures both
     * before calling.
     */
    private void initTopView() {
        //上次
        WeightDataBean weightDataBean = RecordControl
                .getWeightBean(scaleRecords.get(0), MyApp.getHostUser(mContext));

        // The current weight is the bean's display string, while start and target go through
        // UnitUtilsV3 from the plan's stored values.
        tvNewWeight.setText(weightDataBean.getWeight());
        tvOldWeight.setText(UnitUtilsV3.getStrWeightByUnit(weightPlan.getWeight() + "", 0));
        tvTargetWeight.setText(UnitUtilsV3.getStrWeightByUnit(weightPlan.getTargetWeight() + "", 0));
        //几天
        Calendar calendar = Calendar.getInstance();
        // Day-of-year is compared, adding the days of each year passed since the start. Example: a
        // start on day 100 and today on day 104 give day 5, shown as "05".
        int date = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(weightPlan.getStartTime());
        int startDate = calendar.get(Calendar.DAY_OF_YEAR);
        // Each pass adds the length of the start's year, 365 or 366, until the current year is
        // reached. Example: a start on day 364 of a 365-day year and today on day 2 give date 367
        // and day 4.
        while (calendar.get(Calendar.YEAR) < year) {
            date += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            calendar.add(Calendar.YEAR, 1);
        }

        int day = date - startDate + 1;//第几天
        // checkPlan already ensured the start is not in the future, so day is at least 1; values
        // of 10 and above are shown unpadded.
        if (day < 10) {
            tvDay.setText("0" + day);
        } else {
            tvDay.setText(day + "");
        }

        // getWeightKG must hold a plain number; Float.valueOf throws otherwise, and nothing in
        // this method catches it.
        float nowWeight = Float.valueOf(weightDataBean.getWeightKG());
        float targetWeight = weightPlan.getTargetWeight();
        boolean isAdd = weightPlan.getTargetWeight() > weightPlan.getWeight() ? true : false;
        // The bar max is the planned change times 10, and rate spreads it over 28 days. Example:
        // start 70, target 65 gives max 50 and rate about 1.79, so day 14 gives primary progress
        // 25, half the bar.
        float targetValue = Math.abs(weightPlan.getTargetWeight() - weightPlan.getWeight()) * 10;
        float rate = targetValue / 28;
        progressBar.setMax(targetValue);
        // Gain plan: secondary is 0 until weight rises above the start, then 10 per unit gained,
        // full once the target is reached. Example: start 60, target 65, now 62 gives 20 of 50.
        if (isAdd) {
            progressBar.setProgress(day * rate);
            if (nowWeight <= weightPlan.getWeight()) {
                progressBar.setSecondaryProgress(0);
            } else {
                if (nowWeight < targetWeight) {
                    progressBar.setSecondaryProgress(10 * (nowWeight - weightPlan.getWeight()));
                } else {
                    progressBar.setSecondaryProgress(targetValue);
                }
            }
        } else {
            // Loss plan: secondary is 0 at or above the start, full below the target, else 10 per
            // unit lost. Example: start 70, target 65, now 68 gives 20 of 50, and exactly 65 gives
            // 50.
            progressBar.setProgress(day * rate);
            if (nowWeight >= weightPlan.getWeight()) {
                progressBar.setSecondaryProgress(0);
            } else {
                if (nowWeight < targetWeight) {
                    progressBar.setSecondaryProgress(targetValue);
                } else {
                    progressBar.setSecondaryProgress(10 * (weightPlan.getWeight() - nowWeight));
                }

            }
        }
    }


    /**
     * Targets come from the sums for newestItem.date; intake and burn come from the sums for the
     * calendar's date formatted with MyApp.default1DF. Any exception, such as an unparsable sum,
     * is logged and stops the remaining updates, leaving the later views as they were.
     */
    private void getSumDate() {
        try {
            String date = newestItem.date;
            HashMap<String, String> sumAllMealItemByDate = MealAndSportPlanRepository
                    .getSumAllMealItemByDate(mContext, date);
            LOG.e(TAG, "sumTargetData: " + new Gson().toJson(sumAllMealItemByDate));

            // A key that is missing or exactly "0" sets max 0; any other value is parsed and
            // truncated, so "45.8" gives max 45 while the label shows "45.8". In the zero case the
            // carbohydrate label is left as it was, while fat and protein show the raw value.
            if (sumAllMealItemByDate.size() > 0) {
                //目标

                if (sumAllMealItemByDate
                        .get(MealAndSportPlanRepository.sumCarbohydrate) != null
                        && !sumAllMealItemByDate.get(MealAndSportPlanRepository.sumCarbohydrate)
                        .equals("0")) {
                    pbTargetCarbohydrate
                            .setMax(Float.valueOf(sumAllMealItemByDate
                                    .get(MealAndSportPlanRepository.sumCarbohydrate)).intValue());
                    tvTargetCarbohydrate.setText(sumAllMealItemByDate
                            .get(MealAndSportPlanRepository.sumCarbohydrate));
                } else {
                    pbTargetCarbohydrate.setMax(0);
                }

                if (sumAllMealItemByDate.get(MealAndSportPlanRepository.sumFat) != null
                        && !sumAllMealItemByDate.get(MealAndSportPlanRepository.sumFat).equals("0")) {
                    pbTargetFat.setMax(Float.valueOf(sumAllMealItemByDate
                            .get(MealAndSportPlanRepository.sumFat)).intValue());
                    tvTargetFat.setText(sumAllMealItemByDate
                            .get(MealAndSportPlanRepository.sumFat));
                } else {
                    pbTargetFat.setMax(0);
                    tvTargetFat.setText(sumAllMealItemByDate
                            .get(MealAndSportPlanRepository.sumFat));
                }
                if (sumAllMealItemByDate
                        .get(MealAndSportPlanRepository.sumProtein) != null
                        && !sumAllMealItemByDate.get(MealAndSportPlanRepository.sumProtein).equals("0")) {
                    pbTargetProtein
                            .setMax(Float.valueOf(sumAllMealItemByDate
                                    .get(MealAndSportPlanRepository.sumProtein)).intValue());
                    tvTargetProtein.setText(sumAllMealItemByDate
                            .get(MealAndSportPlanRepository.sumProtein));
                } else {
                    pbTargetProtein.setMax(0);
                    tvTargetProtein.setText(sumAllMealItemByDate
                            .get(MealAndSportPlanRepository.sumProtein));
                }
            }

            //摄入
            date = Utils.getFormatDate(MyApp.default1DF, calendar.getTime());

            HashMap<String, String> sumAllMealItemByDate2 = MealAndSportPlanRepository
                    .getSumAllMealItemByDate(mContext, date);
            LOG.e(TAG, "sumCurData: " + new Gson().toJson(sumAllMealItemByDate2));

            // The labels show the raw sum strings; setProgress then rescales each bar from the max
            // set above, so the targets must be applied first.
            if (sumAllMealItemByDate2.size() > 0) {
                tvEatCarbohydrate.setText("已摄入：" + sumAllMealItemByDate2.get(
                        MealAndSportPlanRepository.sumCarbohydrate) + "克");
                tvEatFat.setText("已摄入：" + sumAllMealItemByDate2.get(MealAndSportPlanRepository.sumFat) + "克");
                tvEatProtein.setText("已摄入：" + sumAllMealItemByDate2.get(
                        MealAndSportPlanRepository.sumProtein) + "克");

                setProgress(pbTargetCarbohydrate, Float
                        .valueOf(sumAllMealItemByDate2.get(MealAndSportPlanRepository.sumCarbohydrate)));
                setProgress(pbTargetFat, Float
                        .valueOf(sumAllMealItemByDate2.get(MealAndSportPlanRepository.sumFat)));
                setProgress(pbTargetProtein, Float
                        .valueOf(sumAllMealItemByDate2.get(MealAndSportPlanRepository.sumProtein)));

                if (sumAllMealItemByDate.get(MealAndSportPlanRepository.sumKcal) != null
                        && sumAllMealItemByDate2.get(MealAndSportPlanRepository.sumKcal) != null) {
                    float targetKcal = Float.valueOf(sumAllMealItemByDate.get(
                            MealAndSportPlanRepository.sumKcal));
                    float realKcal = Float.valueOf(sumAllMealItemByDate2.get(
                            MealAndSportPlanRepository.sumKcal));

                }
            } else {
                // No intake recorded: progress drops to 0, but the max set from the targets stays.
                pbTargetCarbohydrate.setProgress(0);
                pbTargetFat.setProgress(0);
                pbTargetProtein.setProgress(0);
                tvEatCarbohydrate.setText("已摄入：0 克");
                tvEatFat.setText("已摄入：0 克");
                tvEatProtein.setText("已摄入：0 克");
            }

            //运动
            date = newestItem.date;
            HashMap<String, String> sumAllSportItemByDate = MealAndSportPlanRepository
                    .getSumAllSportItemByDate(mContext, date);
            LOG.e(TAG, "sumSportTargetData: " + new Gson().toJson(sumAllSportItemByDate));

            // A sport target sets the max. If that date has no recorded burn the max is reset to
            // 0, and if there is no target the bar, target label and burned label are all zeroed.
            if (sumAllSportItemByDate.size() > 0) {

                //摄入
                float targetSport = Float.valueOf(sumAllSportItemByDate
                        .get(MealAndSportPlanRepository.sumKcal));
                pbTargetSport.setMax((int) targetSport);
                tvTargetSport.setText(targetSport + "");

                date = Utils.getFormatDate(MyApp.default1DF, calendar.getTime());
                HashMap<String, String> sumAllSportItemByDate2 = MealAndSportPlanRepository
                        .getSumAllSportItemByDate(mContext, date);
                if (sumAllSportItemByDate2.size() > 0) {
                    float realSport = Float.valueOf(sumAllSportItemByDate2
                            .get(MealAndSportPlanRepository.sumKcal));
                    setProgress(pbTargetSport, realSport);
                    tvEatSport.setText("已消耗：" + realSport + "大卡");
                } else {
                    pbTargetSport.setMax(0);
                    tvEatSport.setText("已消耗：0大卡");
                }

            } else {
                pbTargetSport.setMax(0);
                tvTargetSport.setText("0");
                tvEatSport.setText("已消耗：0大卡");
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            LOG.e(TAG, "getSumDate: getSumDate");
        }

    }

    /**
     * Scales max and value by 100 to keep two decimal places on an int bar. Example: max 50 and
     * value 12.5 become max 5000 and progress 1250. Any value at or above max fills the bar as 100
     * of 100, so with max 0 even a value of 0 shows full.
     */
    private void setProgress(HorizontalProgressBarNoNumber horizontalProgressBarNoNumber, float myNumber) {
        int max = horizontalProgressBarNoNumber.getMax();
        if (myNumber >= max) {
            horizontalProgressBarNoNumber.setMax(100);
            horizontalProgressBarNoNumber.setProgress(100);
        } else {
            horizontalProgressBarNoNumber.setMax(max * 100);
            horizontalProgressBarNoNumber.setProgress((int) (myNumber * 100));
        }
    }


}
