/*
 * Downloads the user's weight plans page by page and stores each one locally. Once the last page
 * arrives, it fetches meal and sport records for every stored plan's date range and saves them.
 * Separately, when the local food and sport catalogue query returns nothing, it downloads the
 * first page of both catalogues. onHandleIntent creates the two services before either chain
 * starts, and each chain then runs on Rx computation threads. planIndex is the only state carried
 * between the recursive page requests.
 */
package com.drarebex.senssuncloudv2.service.history;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.MealsSportBeanInfo;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.MealsSportItemRepository;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomObserver;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.servermodel.PlanDataBean;
import com.drarebex.senssuncloudv2.http.service.PlanService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv2.utils.mealplan.MealPlanUtils;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.MealPlanClassify;
import com.drarebex.senssuncloudv3.bean.MealUserData;
import com.drarebex.senssuncloudv3.bean.SportAndMealInfo;
import com.drarebex.senssuncloudv3.bean.SportUserData;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.util.LOG;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

/**
 * 同步计划历史数据
 */
public class SysPlanHistoryService extends IntentService {

    private static final String TAG = "SysPlanHistoryService";

    /**
     * Both services are assigned in onHandleIntent and must be set before any fetch method runs,
     * since every fetch dereferences them.
     */
    private PlanService planService;
    private UserService userService;
    /**
     * This is the 1-based page number sent to getPlanList. In this class it only changes by
     * advancing one step after each full page of 50.
     */
    int planIndex = 1;
    int tmallIndex = 1;

    public SysPlanHistoryService() {
        super("SysHistoryService");
    }

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "run: SysHistoryService:ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET");
            BroadCast.Update(SysPlanHistoryService.this, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1");
            EventBus.getDefault().post(new DataSysnCompleteEvent());
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        // The services are created here, before getPlanItemInfo and synPlanHistoryData, because
        // both use them immediately.
        userService = new RetrofitManager().create(UserService.class);
        planService = new RetrofitManager().create(PlanService.class);
        // Both calls only subscribe, and the requests complete on computation threads, so
        // onHandleIntent returns without waiting for any response.
        getPlanItemInfo();
        synPlanHistoryData();
    }

    /**
     * 获取历史计划
     */
    private void synPlanHistoryData() {
        // One page of up to 50 plans is requested, with the page number sent as a string; delivery
        // also stays on the computation scheduler, so the repository writes happen off the main
        // thread.
        planService.getPlanList("" + planIndex, "50").subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomObserver<PlanDataBean>(null, this){
            @Override
            public void onNext(PlanDataBean objectDataBean) {
                // A null data list ends the sync here: no further page is requested and no meal or
                // sport records are fetched.
                if (objectDataBean.getData() == null) {
                    return;
                }
                for (PlanDataBean.DataBean dataBean : objectDataBean.getData()) {
                    LOG.i(TAG, "onNext: " + new Gson().toJson(dataBean));
                    WeightPlan weightPlan = new WeightPlan();
                    weightPlan.set_id(dataBean.get_id());
                    weightPlan.setPlanId(dataBean.getPlanId());
                    weightPlan.setCreateTime(dataBean.getCreateTime());
                    weightPlan.setEndTime(dataBean.getEndTime());
                    weightPlan.setStartTime(dataBean.getStartTime());
                    weightPlan.setUserId(dataBean.getUserId());
                    weightPlan.setTitle(dataBean.getTitle());
                    weightPlan.setWeight(dataBean.getWeight());
                    weightPlan.setFinalWeight(dataBean.getFinalWeight());
                    weightPlan.setTargetWeight(dataBean.getTargetWeight());
                    WeightPlanRepository.insertOrUpdate(SysPlanHistoryService.this, weightPlan);
                }
                // Exactly 50 results means more may follow, so the next page is requested. For
                // example, with 120 plans, pages 1 and 2 are full and page 3 returns 20, which
                // falls into the else branch. With exactly 100 plans, page 3 comes back empty
                // (size 0) and also reaches the else branch.
                if (objectDataBean.getData().size() == 50) {
                    planIndex++;
                    synPlanHistoryData();
                } else {
                    // Every stored plan is used here, including plans saved by earlier runs, and
                    // each one gets its own meal and sport requests.
                    List<WeightPlan> weightPlans = WeightPlanRepository.getAllPlan(SysPlanHistoryService.this);
                    if (weightPlans != null && !weightPlans.isEmpty()) {
                        for (WeightPlan weightPlan : weightPlans) {
                            LOG.d(TAG, "weightPlans: " + new Gson().toJson(weightPlan));
                            getMealsClassify(weightPlan);
                            getMySport(weightPlan);
                        }
                        // The flag is set when the plan the repository returns as last has a final
                        // weight of zero or less and ended more than 86,400,000 ms (24 h) ago. For
                        // example, a plan that ended two days ago with a final weight of 0 sets
                        // isHasReport to true. This class only ever sets the flag to true.
                        WeightPlan weightPlan = WeightPlanRepository.lastWeightPlan(SysPlanHistoryService.this);
                        if (weightPlan.getFinalWeight() <= 0 && System.currentTimeMillis() - weightPlan.getEndTime() > 24 * 60 * 60 * 1000) {
                            GlobalV3.isHasReport = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the first page of up to 50 meal categories and passes them to getMyMeals with this
     * plan. The category list is requested again for each plan.
     */
    private void getMealsClassify(WeightPlan weightPlan) {
        Map<String, String> classifyMap = new HashMap<>();
        classifyMap.put("pageNumber", "1");
        classifyMap.put("pageSize", String.valueOf(50));
        userService.getMealsClassifyList(classifyMap).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<MealPlanClassify>(null, this) {
            @Override
            public void onNext(MealPlanClassify mealPlanClassify) {
                getMyMeals(mealPlanClassify, weightPlan);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * An empty category list produces no meal requests.
     */
    private void getMyMeals(MealPlanClassify mealPlanClassify, WeightPlan weightPlan) {
        if (mealPlanClassify.data.isEmpty()) {
            return;
        }
        for (MealPlanClassify.DataBean dataBean : mealPlanClassify.data) {
            Map<String, String> map = new HashMap<>();
            //分类id
            map.put("classifyId", dataBean.classifyId);
            //开始时间
            map.put("s_recordDate", Utils.getFormatDate(MyApp.default1DF, new Date(weightPlan.getStartTime())));
            //结束时间
            map.put("e_recordDate", Utils.getFormatDate(MyApp.default1DF, new Date(weightPlan.getEndTime())));
            //pageNumber	页码值
            map.put("pageNumber", "1");
            //pageSize	每页个数
            map.put("pageSize", String.valueOf(50));

            // One request is made per category, limited to the first 50 records within the plan's
            // start and end dates. Any non-empty result goes to MealPlanUtils.insertNetMealData.
            userService.getMyMeals(map).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<MealUserData>(null, this) {
                @Override
                public void onNext(MealUserData mealUserData) {
                    if (!mealUserData.data.isEmpty()) {
                        MealPlanUtils.insertNetMealData(mealUserData.data, SysPlanHistoryService.this);
                    }
                }
            });
        }
    }

    /**
     * 获取运动和吃的食物
     */
    private void getPlanItemInfo() {
        // The catalogue download happens only when this repository query returns null or an empty
        // list.
        List<MealsSportBeanInfo> meals = MealsSportItemRepository.getList(this, 10, true);
        if (meals == null || meals.isEmpty()) {
            // The same query map (page 1, size 50) is shared by both the meal and the sport
            // catalogue requests.
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", "1");
            map.put("pageSize", String.valueOf(50));
            // Meal and sport catalogue items are both written through
            // MealsSportItemRepository.insertOrUpdate. The two responses arrive independently, in
            // no fixed order.
            userService.getMealsList(map).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<SportAndMealInfo>(this) {
                @Override
                public void onNext(SportAndMealInfo sportAndMealInfo) {
                    if (sportAndMealInfo.data == null || sportAndMealInfo.data.isEmpty()) {
                        return;
                    }
                    for (MealsSportBeanInfo mealsSportBeanInfo : sportAndMealInfo.data) {
                        MealsSportItemRepository.insertOrUpdate(SysPlanHistoryService.this, mealsSportBeanInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });

            // The sport catalogue uses the same page parameters as the meal catalogue, and its
            // items go into the same repository.
            userService.getSportList(map).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<SportAndMealInfo>(this) {
                @Override
                public void onNext(SportAndMealInfo sportAndMealInfo) {
                    if (sportAndMealInfo.data == null || sportAndMealInfo.data.isEmpty()) {
                        return;
                    }
                    for (MealsSportBeanInfo mealsSportBeanInfo : sportAndMealInfo.data) {
                        MealsSportItemRepository.insertOrUpdate(SysPlanHistoryService.this, mealsSportBeanInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LOG.i(TAG, "onError: " + e.getMessage());
                    super.onError(e);
                }
            });
        }
    }

    /**
     * 查询我的运动
     */
    private void getMySport(WeightPlan weightPlan) {
        Map<String, String> sportMap = new HashMap<>();
        // The plan's start and end times in milliseconds are formatted with MyApp.default1DF to
        // bound the sport query.
        sportMap.put("s_recordDate", Utils.getFormatDate(MyApp.default1DF, new Date(weightPlan.getStartTime())));
        sportMap.put("e_recordDate", Utils.getFormatDate(MyApp.default1DF, new Date(weightPlan.getEndTime())));
        sportMap.put("pageNumber", "1");
        sportMap.put("pageSize", String.valueOf(50));
        userService.getMySports(sportMap).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<SportUserData>(null, this) {
            @Override
            public void onNext(SportUserData sportUserData) {
                // Any exception thrown while reading or storing the sport records is printed and
                // swallowed here.
                try {
                    if (!sportUserData.data.isEmpty()) {
                        MealPlanUtils.insertNetSportData(sportUserData.data, SysPlanHistoryService.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
