/*
 * Shows the outcome of a weight plan: its date range and a message that compares the starting,
 * target and final weights. The plan comes from one of three paths. With a planId it is read from
 * the local store. Without one, the latest plan is used. If that plan has ended and has no final
 * weight yet, the final weight is taken from recent scale records, uploaded, and saved locally.
 * Otherwise the plan's details are fetched from the server. Each path ends in updateUI, which
 * reads the shared lastWeightPlan field.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.dbgreendao.util.EntityComparator;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.servermodel.PlanResponse;
import com.drarebex.senssuncloudv2.http.service.PlanService;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PlanReportActivity extends MyActivity {

  private static final String TAG = "PlanReportActivity";
  String planId;
  PlanService planService;
  /**
   * Set by whichever loading path runs, then read by updateUI. It must be non-null before updateUI
   * is called.
   */
  WeightPlan lastWeightPlan;

  @BindView(R.id.tb_title)
  TitleBar tbTitle;
  @BindView(R.id.imageView27)
  ImageView imageView27;
  @BindView(R.id.tv_1)
  TextView tv1;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_2)
  TextView tv2;
  @BindView(R.id.tv_activity_result)
  TextView tvActivityResult;
  @BindView(R.id.tv_3)
  TextView tv3;
  @BindView(R.id.tv_suggest)
  TextView tvSuggest;
  @BindView(R.id.imageView28)
  ImageView imageView28;
  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.mealplanreport;
  }

  @Override
  protected int getTitleBarId() {
    return R.id.tb_title;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    planId = getIntent().getStringExtra("planId");
    planService = new RetrofitManager().create(PlanService.class);
    // An explicit plan id means only the local record is used, with no network call.
    if (!TextUtils.isEmpty(planId)) {
      WeightPlanRepository.getAllPlan(this);
      lastWeightPlan = WeightPlanRepository.lastWeightPlanByPlanId(this, planId);
      // If no stored plan matches, the screen keeps its layout defaults.
      if (lastWeightPlan != null) {
        updateUI();
      }
    } else {
      lastWeightPlan = WeightPlanRepository.lastWeightPlan(getActivity());

      // Auto-closing applies only to a plan whose end time has passed and whose final weight is
      // still zero or below.
      if (lastWeightPlan != null && System.currentTimeMillis() > lastWeightPlan
          .getEndTime() && lastWeightPlan.getFinalWeight() <= 0) {
        //自动结束减重计划
        //获取最新的最后记录
        List<ScaleRecord> list = ScaleRecordRepository
            .getScaleRecordForCloumnRecordType(mContext, "02", 1, false);
        Collections.sort(list, EntityComparator.ScaleRecordComp2);
        //整理过后的数据
        LinkedHashMap<String, ScaleRecord> mapScaleRecord = new LinkedHashMap<>();
        //每天只保存一条数据
        for (ScaleRecord entity : list) {
          BigDecimal b = new BigDecimal(RecordControl.getValue(entity, "02"));
          if (b.floatValue() > 0) {
            mapScaleRecord.put(new SimpleDateFormat(MyApp.default1DF)
                .format(new Date(entity.getTimestamp())), entity);
          }
        }
        List<ScaleRecord> lastScaleRecord = new ArrayList<>();
        //转换后的数据
        Object[] objects = mapScaleRecord.keySet().toArray();
        //获取前7条天数（升序）
        for (int i = objects.length - 1; i > -1; i--) {
          lastScaleRecord.add(0, mapScaleRecord.get(objects[i]));
          if (lastScaleRecord.size() >= 7) {
            break;
          }
        }
        if (lastScaleRecord.size() > 0) {
          MetricalData metricalData;
          // Both branches pick the last entry: with one record, index 0 is also size - 1.
          if (lastScaleRecord.size() >= 2){
            metricalData = new MetricalData(
                MyApp.getCurrentUser(this), lastScaleRecord.get(lastScaleRecord.size() - 1));
          }else {
            metricalData = new MetricalData(
                MyApp.getCurrentUser(this), lastScaleRecord.get(0));
          }
          //获取最新的减重记录
          lastWeightPlan.setFinalWeight(Float.valueOf(metricalData.getWeightKG()));

          // The local record and the screen are updated only after the server accepts the upload.
          // On failure neither changes.
          planService
              .mealPlanUpload(lastWeightPlan.getPlanId(), metricalData.getWeightKG())
              .doOnSubscribe(dialogAction)
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  new CustomSubscriber<Object>(dialogAction, this) {
                    @Override
                    public void onNext(Object o) {
                      //更新数据库
                      WeightPlanRepository.insertOrUpdate(PlanReportActivity.this, lastWeightPlan);
                      updateUI();
                    }
                  });
        }
      }else if (lastWeightPlan != null) {
        // An unfinished or already closed plan is refreshed from the server before it is shown.
        planService
            .detailPlan(lastWeightPlan.getPlanId())
            .doOnSubscribe(dialogAction)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new CustomSubscriber<PlanResponse>(dialogAction, this) {
                  @Override
                  public void onNext(PlanResponse planResponse) {
                    Gson gson = new Gson();
                    // A JSON round trip converts the response data into a WeightPlan by matching
                    // field names.
                    String json = gson.toJson(planResponse.getData());
                    lastWeightPlan = gson.fromJson(json, WeightPlan.class);
                    updateUI();
                  }
                });
      }
    }
  }

  /**
   * Fills the date range and picks one result message from the plan's starting weight, target and
   * final weight.
   */
  void updateUI(){
    LOG.e(TAG, "updateUI: "+ new Gson().toJson(lastWeightPlan));
    tvTime.setText(simpleDateFormat.format(new Date(lastWeightPlan.getStartTime()))
        + "-"
        + simpleDateFormat
        .format(new Date(lastWeightPlan.getEndTime())));
    tvSuggest.setText(R.string.plan_result_tip1);
    //加减重判断
    if (lastWeightPlan.getTargetWeight() > lastWeightPlan.getWeight()) {
      if (lastWeightPlan.getFinalWeight() < lastWeightPlan.getTargetWeight()) {
        tvActivityResult.setText(R.string.plan_result3_fail_add);
      } else {
        // The change is rounded to one decimal: start 60, final 62.34 gives 23.4, which rounds to
        // 23, so 2.3.
        float result =
            Math.round(
                Math
                    .abs(lastWeightPlan.getFinalWeight() -
                        lastWeightPlan.getWeight()) * 10)
                / 10f;
        String s = String.format(
            getString(R.string.plan_result_success2),
            UnitUtilsV3.getStrWeightByUnit("" + result, 0));
        tvActivityResult.setText(s);
      }
    }

    // Weight-loss plan. Example: start 70, target 65, final 67 is above the target, so fail_add is
    // shown.
    if (lastWeightPlan.getTargetWeight() < lastWeightPlan.getWeight()) {
      if (lastWeightPlan.getFinalWeight() > lastWeightPlan.getWeight()) {
        tvActivityResult.setText(R.string.plan_result4_fail_reduce);
      } else if (lastWeightPlan.getFinalWeight() > lastWeightPlan.getTargetWeight()) {
        tvActivityResult.setText(R.string.plan_result3_fail_add);
      }

      // Example: start 70, target 65, final 64.96 gives 5.04 → 50.4 → 50 → 5.0 in the success
      // text.
      if (lastWeightPlan.getFinalWeight() <= lastWeightPlan.getTargetWeight()) {
        float result =
            Math.round(
                Math.
                    abs(lastWeightPlan.getFinalWeight() -
                        lastWeightPlan.getWeight()) * 10)
                / 10f;
        String s = String.format(
            getString(R.string.plan_result_success),
            UnitUtilsV3.getStrWeightByUnit("" + result, 0));
        tvActivityResult.setText(s);
      }
    }

    // Checked last, so it overrides the message above: start 70, target 65, final 70 first selects
    // fail_add, then shows keep. When the target equals the start weight, only this check can set
    // the text.
    if (lastWeightPlan.getFinalWeight() == lastWeightPlan.getWeight()) {
      tvActivityResult.setText(R.string.plan_result2_keep);
    }
    tvSuggest.setText(R.string.plan_result_tip1);
  }
}
