/*
 * Shows one food item passed in as JSON, lets the user pick a gram amount on a ruler, and saves
 * that amount as a meal entry through a remote call followed by a local store write. initView
 * reads the intent extras (the food, a date string and an optional existing entry) and fills the
 * views. initData draws the nutrient pie chart and sets the right title-bar action only when the
 * date is today. Tapping that action runs save. The ruler callback keeps curValue current, and
 * save rounds it to whole grams. With an existing entry, save updates it by its infoId; otherwise
 * it inserts a new entry and stores the infoId from the response.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.EntityComparator;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv3.bean.MealPlanData;
import com.util.LOG;
import com.util.Ruler.BooheeRuler;
import com.util.Ruler.KgNumberLayout;
import com.util.Ruler.RulerCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

import drarebex.blelib.R;

public class PlanMealDetailActivity extends MyActivity {
    private static final String TAG = "EditMealPlanDetailActiv";
    private float carbohydrateRate = 0;
    private float proteinRate = 0;
    private float fatRate = 0;
    private MealPlanData.DataBean dataBean;
    /**
     * Latest ruler reading. It is written only by the ruler callback and read by save, so it stays
     * 0 until that callback fires.
     */
    private float curValue = 0f;
    TitleBar tbTitle;
    Guideline guideline10;
    Guideline guideline7;
    Guideline guideline8;
    Guideline guideline9;
    TextView tvTitle;
    TextView tvDetail;
    ImageView imageView23;
    View view1;
    TextView textView37;
    PieChart chart;
    View view14;
    TextView tvCarbohydratePercent;
    TextView textView43;
    View view15;
    TextView tvFatPercent;
    TextView textView44;
    View view16;
    TextView tvProteinPercent;
    TextView textView45;
    View view17;
    TextView tvOtherPercent;
    KgNumberLayout numLayout;
    BooheeRuler ruler;
    Guideline guideline6;

    @Override
    protected int getLayoutId() {
        return com.drarebex.shealth.R.layout.activity_edit_meal_plan_detail2;
    }

    @Override
    protected int getTitleBarId() {
        return com.drarebex.shealth.R.id.tb_title;
    }

    /**
     * Date string from the intent. initData compares it with today formatted with
     * MyApp.default1DF, so it must be present and use that same format.
     */
    private String date;
    /**
     * Existing entry, non-null only when the "haveDataJson" extra is non-empty. It picks the
     * ruler's starting value and makes save update rather than insert.
     */
    private MealAndSportPlan myDataBean;
    @Override
    protected void initView() {
        // The "jsonData" extra must hold a MealPlanData.DataBean, because every step below reads
        // fields of dataBean directly.
        String data = getIntent().getStringExtra("jsonData");
        date = getIntent().getStringExtra("date");
        dataBean = new Gson().fromJson(data, MealPlanData.DataBean.class);
        LOG.i(TAG, "initView: "+new Gson().toJson(dataBean));
        String haveDataJson = getIntent().getStringExtra("haveDataJson");
        if (!TextUtils.isEmpty(haveDataJson)) {
             myDataBean = new Gson().fromJson(haveDataJson, MealAndSportPlan.class);

        }
        carbohydrateRate = dataBean.carbon;
        proteinRate = dataBean.protein;
        fatRate = dataBean.fat;
        tvTitle.setText(dataBean.name);

        numLayout.setmScaleTextColor(mContext.getResources().getColor(R.color.skyblue));
        ruler.setmCursorDrawable(R.drawable.cursor_shape_curve1);
        numLayout.init(mContext);
        numLayout.setUnitText("g1");
        ruler.setUnit(0);
        ruler.setCount(10);
        numLayout.bindRuler(ruler);
        // The callback only records the value; nothing else on screen is recalculated while the
        // ruler moves.
        numLayout.setRulerCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float v) {
                curValue = v;
            }
        });
        // The starting scale is set once, after the first layout pass; the listener removes itself
        // first so later layouts don't reset the user's choice. An existing entry's count is a
        // string parsed with Float.valueOf, which throws if it is not numeric; without one, the
        // food's default weight is used.
        ruler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ruler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (myDataBean != null) {
                    ruler.setCurrentScale(Float.valueOf(myDataBean.count));
                }else {
                    ruler.setCurrentScale(dataBean.weight);
                }
            }
        });
        tvCarbohydratePercent.setText(dataBean.carbon+"%");
        tvFatPercent.setText(dataBean.fat+"%");
        tvProteinPercent.setText(dataBean.protein+"%");
        tvOtherPercent.setText(dataBean.other+"%");
        // Calorie value followed by "大卡" (kcal), then weight followed by "克" (grams), with no
        // separator between them.
        tvDetail.setText(dataBean.calorie+"大卡"+dataBean.weight+"克");
    }

    @Override
    protected void initData() {
        setPieChar();
        // The add label on the right of the title bar is set only when the passed date equals
        // today's date in MyActivity's default format; any other date gets a toast instead.
        if (!date.equals(Utils.getFormatDate(MyApp.default1DF, new Date()))) {
            toast("不可修改非当天数据");
        }else {
            getTitleBar().setRightTitle("添加");
        }
        // Title is "添加" (add) followed by the food's category name, shown whatever the date.
        getTitleBar().setTitle("添加"+dataBean.classifyName);
    }




    /**
     * Styles a donut chart with the legend and entry labels turned off, so the slices show only
     * proportions, then fills it through setChartData.
     */
    private void setPieChar() {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // animate calls invalidate()...
        chart.animateY(1400, Easing.EaseInOutQuad);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
        chart.setDrawEntryLabels(false);
        chart.setDrawRoundedSlices(true);//是否显示圆弧
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        setChartData();
    }

    /**
     * Builds four slices in a fixed order: carbon, fat, protein, other. The slices use the *_v
     * fields, while the text views show the percent fields. Because initView set percent mode on,
     * each slice is its share of the sum; for example 50, 20, 20 and 10 give 50%, 20%, 20% and
     * 10%.
     */
    private void setChartData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(dataBean.carbon_v,"", getResources().getDrawable(com.drarebex.shealth.R.drawable.star)));
        entries.add(new PieEntry(dataBean.fat_v,"", getResources().getDrawable(com.drarebex.shealth.R.drawable.star)));
        entries.add(new PieEntry(dataBean.protein_v,"", getResources().getDrawable(com.drarebex.shealth.R.drawable.star)));
        entries.add(new PieEntry(dataBean.other_v,"", getResources().getDrawable(com.drarebex.shealth.R.drawable.star)));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Colours map to entries by index: blue for carbon, red for fat, yellow for protein, grey
        // for other. Keep this list in step with the entry order.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(mContext.getResources().getColor(R.color.btn_blue_main));

        colors.add(mContext.getResources().getColor(com.hjq.base.R.color.red));
        colors.add(mContext.getResources().getColor(com.hjq.base.R.color.yellow));
        colors.add(Color.parseColor("#BDC1D3"));
        dataSet.setColors(colors);

        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the inverse of MyActivity's setting, so this screen always does the opposite of
        // the base default.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields declared above through the matching _ViewBinding class, using this
        // activity's window as the root.
        ButterKnife.bind(this);
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        save();
    }



    private void save() {
        // Any exception while building the entry or reading the stores (for example a null user
        // target or a non-numeric value) ends in the add-failure toast. Network errors are handled
        // by the subscribers below.
        try {
            // Holds the most recent weight reading as a string; it stays "" when no usable scale
            // record exists.
            final String[] old_weight = {""};
            // Rounds to one decimal with HALF_UP, then intValue drops the fraction: 152.96 becomes
            // 153.0 and then 153, while 152.44 becomes 152.4 and then 152.
            int weight = new BigDecimal(curValue).setScale(1, RoundingMode.HALF_UP).intValue();
            // Grams per kilocalorie of this food; for example a weight of 100 and a calorie value
            // of 50 give 2.
            float imp = Float.valueOf(dataBean.weight)/Float.valueOf(dataBean.calorie);
            Date date = new Date();
            final MealAndSportPlan item = new MealAndSportPlan();
            item.classifyName = dataBean.classifyName;
            item.itemType = MealAndSportPlan.MEALS;
            item.itemId = dataBean.classifyId;
            item.itemName = dataBean.name;//项目名称
            item.timeStamp = date.getTime();
            item.date = new SimpleDateFormat(MyApp.default1DF).format(date);
            item.count = String.valueOf( weight);
            // Kilocalories for the chosen grams, rounded the same way as weight: 150 g at 2 g/kcal
            // gives 75.
            item.kcal = String.valueOf(new BigDecimal(weight / imp).setScale(1, RoundingMode.HALF_UP).intValue());
            item.carbohydratePercent = String.valueOf(dataBean.carbon);
            item.fatPercent = String.valueOf(dataBean.fat);
            item.proteinPercent = String.valueOf(dataBean.protein);
            item.carbohydrate = String.valueOf(dataBean.carbon);
            item.fat = String.valueOf( dataBean.fat);
            item.protein = String.valueOf( dataBean.protein);
            LOG.i(TAG, "save: "+new Gson().toJson(item));
            MealAndSportPlan newestItem = MealAndSportPlanRepository.getNewestItem(mContext);
            UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(mContext);
            // Fetches scale records of type "02", sorts them with ScaleRecordComp2, and keys them
            // by day string. A later record for the same day replaces an earlier one, so each day
            // keeps the last record in sorted order. Only records with a value above zero are
            // kept. The LinkedHashMap keeps days in the order each was first inserted.
            List<ScaleRecord> scaleRecordForCloumnRecordType = ScaleRecordRepository.getScaleRecordForCloumnRecordType(mContext, "02", 1, false);
            Collections.sort(scaleRecordForCloumnRecordType, EntityComparator.ScaleRecordComp2);
            Map<String, ScaleRecord> ScaleRecordMap = new LinkedHashMap<>();
            for (ScaleRecord scaleRecord : scaleRecordForCloumnRecordType) {
                if (new BigDecimal(RecordControl.getValue(scaleRecord, "02")).floatValue() > 0) {
                    String format = new SimpleDateFormat(MyApp.default1DF).format(new Date(scaleRecord.getTimestamp()));
                    ScaleRecordMap.put(format, scaleRecord);
                }
            }
            List<ScaleRecord> otherScaleRecord = new ArrayList<>();
            Object[] objects = ScaleRecordMap.keySet().toArray();
            // Walks the days from last to first and inserts each at the front, so the list keeps
            // map order and holds at most the last seven days. The start weight then comes from
            // the final element, which is the last day in the map.
            for (int i = objects.length - 1; i > -1; i--) {
                otherScaleRecord.add(0, ScaleRecordMap.get(objects[i]));
                if (otherScaleRecord.size() >= 7) {
                    break;
                }
            }
            if (otherScaleRecord.size() != 0) {
                old_weight[0] = RecordControl.getValue(otherScaleRecord.get(otherScaleRecord.size() - 1), "02");
            }
            // If the newest stored entry's period has not ended yet, the new entry joins that
            // period by copying its start, end and starting weights. Otherwise a new period starts
            // now, ends 27 days later, and takes the user's current target weight and the latest
            // recorded weight.
            if (newestItem != null) {
                if (newestItem.endTime > date.getTime()) {
                    item.startTime = newestItem.startTime;
                    item.endTime = newestItem.endTime;
                    item.startWeight = newestItem.startWeight;
                    item.startWeightTarget = newestItem.startWeightTarget;
                } else {
                    item.startTime = date.getTime();
                    Calendar calendar = Calendar.getInstance();//获取当前日期
                    calendar.add(Calendar.DAY_OF_MONTH, 27);
                    item.endTime = calendar.getTimeInMillis();
                    item.startWeightTarget = userTarget.getTargetWeight();//开始目标体重
                    item.startWeight = old_weight[0];//开始体重
                }
            }else {
                item.startTime = date.getTime();
                Calendar calendar = Calendar.getInstance();//获取当前日期
                calendar.add(Calendar.DAY_OF_MONTH, 27);
                item.endTime = calendar.getTimeInMillis();
                item.startWeightTarget = userTarget.getTargetWeight();//开始目标体重
                item.startWeight = old_weight[0];//开始体重
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
            LOG.e("MealPlanUtils", "startTime: " + simpleDateFormat.format(new Date(item.startTime)));
            LOG.e("MealPlanUtils", "getTimeStamp: " + simpleDateFormat.format(new Date(item.getTimeStamp())));
            LOG.e("MealPlanUtils", "endTime: " + simpleDateFormat.format(new Date(item.endTime)));
           // Update path: sends the existing infoId and the new weight. Only this path passes
           // dialogAction to doOnSubscribe and to the subscriber.
           if (myDataBean != null) {
            item.infoId = myDataBean.infoId;
                Map<String,String> map = new HashMap<>();
                map.put("infoId",myDataBean.infoId);
                map.put("weight", String.valueOf(weight));
                userService.updateMeal(map).doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction,mContext) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    JSONObject o1 = JSON.parseObject(JSON.toJSON(o).toString());
                                    // On errorCode "0", the item is saved locally under the same
                                    // infoId, so insertOrUpdate replaces the stored entry. Any
                                    // other code shows a failure toast. The screen closes in both
                                    // cases, but an exception while parsing leaves it open.
                                    if (o1.getString("errorCode").equals("0")) {
                                        MealAndSportPlanRepository.insertOrUpdate(mContext, item);
                                        toast("更新成功");
                                    }else {
                                        toast("更新失败");
                                    }
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toast("更新失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                toast("更新失败");
                            }
                        });
            }else {
                // Insert path: sends the food's mealsId and classifyId with the weight; the local
                // record gets its infoId from the response.
                Map<String,String> map = new HashMap<>();
                map.put("mealsId",dataBean.mealsId);
                map.put("classifyId",dataBean.classifyId);
                map.put("weight",String.valueOf(weight));
                userService.insertMeal(map)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    JSONObject o1 = JSON.parseObject(JSON.toJSON(o).toString());
                                    if (o1.getString("errorCode").equals("0")) {
                                        // The "data" field is read as a string and parsed again as
                                        // its own JSON object to get infoId.
                                        JSONObject data = JSON.parseObject(o1.getString("data"));
                                        item.infoId = data.getString("infoId");
                                        MealAndSportPlanRepository.insertOrUpdate(mContext, item);
                                        toast("添加成功");
                                    }else {
                                        toast("添加失败");
                                    }
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toast("添加失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                toast("添加失败");
                            }
                        });
            }

        } catch (Exception e) {
            // This toast is the add-failure message even when the update path was taken.
            e.printStackTrace();
            toast("添加失败");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
