/*
 * Lists weight plans that are not currently running. initView sets up a vertical list whose rows
 * show each plan's start and end dates, and a tap opens PlanReportActivity for that plan's id.
 * initData fetches page 1 with a page size of 50 and saves every returned plan to the local
 * WeightPlan store. It then removes the plans that are in progress and appends the rest to the
 * list. onCreate binds the view fields with ButterKnife after the base onCreate.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.servermodel.PlanDataBean;
import com.drarebex.senssuncloudv2.http.service.PlanService;
import com.drarebex.shealth.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;

public class PlanHistoryActivity extends MyActivity
{

    private static final String TAG = "PlanHistoryActivity";
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Not changed anywhere in this class, so the request always asks for page 1.
     */
    int pageNumber = 1;

    PlanService planService;
    BaseQuickAdapter adapter;

    @Override
    protected void initView()
    {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Each row formats startTime and endTime, both in epoch milliseconds, with the
        // MyApp.default1DF pattern and joins them with a hyphen.
        adapter = new BaseQuickAdapter<PlanDataBean.DataBean, BaseViewHolder>(R.layout.meal_rv_litem)
        {
            @Override
            protected void convert(BaseViewHolder helper, PlanDataBean.DataBean item)
            {
                SimpleDateFormat sf = new SimpleDateFormat(MyApp.default1DF);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(item.getStartTime());
                String time1 = sf.format(calendar.getTime());
                calendar.setTimeInMillis(item.getEndTime());
                String time2 = sf.format(calendar.getTime());

                helper.setText(R.id.tv_time, time1 + "-" + time2);

            }
        };
        rvList.setAdapter(adapter);
        // The cast assumes the adapter holds only PlanDataBean.DataBean items. The clicked plan's
        // planId is sent as the "planId" extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {

                PlanDataBean.DataBean planDataBean = (PlanDataBean.DataBean) adapter.getItem(position);
                Intent intent = new Intent(PlanHistoryActivity.this, PlanReportActivity.class);
                intent.putExtra("planId", planDataBean.getPlanId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData()
    {
        planService = new RetrofitManager().create(PlanService.class);

        // Page number and page size go to the service as strings, here "1" and "50".
        planService.getPlanList("" + pageNumber, "50")
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<PlanDataBean>(dialogAction, this)
                {
                    @Override
                    public void onNext(PlanDataBean responseBody)
                    {


                        if (!responseBody.getData().isEmpty())
                        {
                            //保存数据

                            for (int i = 0; i < responseBody.getData().size(); i++)
                            {
                                // Every plan in the reply is copied field by field into a
                                // WeightPlan and upserted, including plans the loop below hides.
                                // The local store therefore receives the whole page.
                                PlanDataBean.DataBean dataBean = responseBody.getData().get(i);
                                WeightPlan weightPlan = new WeightPlan();
                                weightPlan.setPlanId(dataBean.getPlanId());
                                weightPlan.set_id(dataBean.get_id());
                                weightPlan.setCreateTime(dataBean.getCreateTime());
                                weightPlan.setEndTime(dataBean.getEndTime());
                                weightPlan.setStartTime(dataBean.getStartTime());
                                weightPlan.setUserId(dataBean.getUserId());
                                weightPlan.setTitle(dataBean.getTitle());
                                weightPlan.setWeight(dataBean.getWeight());
                                weightPlan.setFinalWeight(dataBean.getFinalWeight());
                                weightPlan.setTargetWeight(dataBean.getTargetWeight());
                                WeightPlanRepository.insertOrUpdate(PlanHistoryActivity.this, weightPlan);
                            }

                            for (int i = 0; i < responseBody.getData().size(); i++)
                            {
                                PlanDataBean.DataBean dataBean = responseBody.getData().get(i);


                                // A plan is hidden when it has started and ends later than 24
                                // hours before now. For example, with now at 100,000,000 ms the
                                // cutoff is 13,600,000. A plan from 50,000,000 to 200,000,000 is
                                // removed, and one ending at 10,000,000 stays. A plan that has not
                                // started yet also stays.
                                if (dataBean.getStartTime() <= System.currentTimeMillis() && dataBean.getEndTime() > System.currentTimeMillis() - 24 * 60 * 60 * 1000)
                                {
                                    // Removing an item shifts the later ones down by one, so i--
                                    // makes the next pass check the item now sitting at index i.
                                    // The reply's own list is edited in place.
                                    responseBody.getData().remove(i);
                                    i--;
                                }
                            }
                            // addData appends to whatever the adapter already holds instead of
                            // replacing it.
                            adapter.addData(responseBody.getData());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the activity's content view.
        ButterKnife.bind(this);

    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.mealplanhistory;
    }

    @Override
    protected int getTitleBarId()
    {
        return R.id.tb_title;
    }


}
