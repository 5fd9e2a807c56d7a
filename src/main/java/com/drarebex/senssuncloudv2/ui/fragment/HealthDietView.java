/*
 * Shows a paged list of health-diet entries in the RecyclerView found inside the given view, and
 * opens a web detail page for the tapped entry. The constructor builds the adapter and the request
 * parameters, fires the first request, and then installs a scroll listener. Each downward scroll
 * near the end of the list asks for the next page, using the same shared params map. The
 * isLoadMore flag links the two sides. The response handler sets it from the size of the page it
 * received, and the scroll listener clears it before asking again, so at most one next-page
 * request is pending.
 */
package com.drarebex.senssuncloudv2.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.hjq.base.BaseRecyclerViewAdapter;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.OtherService;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv2.ui.adapter.HealthDietAdapter;
import com.drarebex.senssuncloudv3.bean.FoundHealthDietBean;
import com.util.LocalConfig.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class HealthDietView {


    private final HealthDietAdapter adapter;
    private OtherService otherService;
    private DialogAction dialogAction;
    private Context mContext;


    /**
     * Page number sent as pageNumber. It starts at 1 and grows by one for each load-more request;
     * it is never reset.
     */
    int page = 1;
    /**
     * One map is reused by every request. pageSize stays 50, while pageNumber is overwritten
     * before each next-page request.
     */
    private Map<String, String> params;
    private int lastVisibleItemPosition = 0, visibleItemCount = 0, totalItemCount = 0;
    /**
     * Starts false, so no scroll can request page 2 before the first response has reported a full
     * page.
     */
    private boolean isLoadMore = false;

    public HealthDietView(View view, OtherService otherService, DialogAction dialogAction, Context context) {
        this.otherService = otherService;
        this.dialogAction = dialogAction;
        this.mContext = context;
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.list_item_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        List<FoundHealthDietBean.DataBean> data = new ArrayList<>();

        params = new HashMap<>();
        params.put("pageNumber", String.valueOf(page));
        params.put("pageSize", String.valueOf(50));

        adapter = new HealthDietAdapter(mContext, data);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The clicked item is written to JSON and read back as a DataBean, whatever type
                // the adapter holds it as, so that its dietId can be read.
                String jsonStr = new Gson().toJson(adapter.getData().get(position));
                FoundHealthDietBean.DataBean dataBean = new Gson().fromJson(jsonStr, FoundHealthDietBean.DataBean.class);
                Intent intent = new Intent(mContext, WebActivity.class);
                // Token saved under the member preferences; an empty string is used when none is
                // stored.
                String token = (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", "", 5);
                // The detail page is opened in WebActivity, with the item's dietId and the token
                // passed as query parameters.
                intent.putExtra("webUrl", "https://www.scale-vendor.example/healthyDiet/detail.htm?id=" + dataBean.dietId + "&token=" + token);
                intent.putExtra("title", "健康饮食");
                mContext.startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        getHealthDietData();

        //下拉加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (positive dy) can trigger loading; upward scrolls and
                // layout passes with dy of 0 are ignored.
                if (dy > 0) {
                    lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    // Near-end test. With 50 items loaded, 8 children on screen and the last
                    // visible item at position 41, 41 + 8 = 49 >= 49, so page 2 is requested; at
                    // position 40 it waits.
                    if ((lastVisibleItemPosition + visibleItemCount >= totalItemCount - 1) && isLoadMore) {
                        // Cleared before the request, so further scroll events cannot start a
                        // second request for the same page while this one is pending.
                        isLoadMore = false;
                        page++;
                        params.put("pageNumber", String.valueOf(page));
                        getHealthDietData();
                    }
                }
            }
        });

    }


    /**
     * 获取健康饮食数据
     */
    private void getHealthDietData(){
        // Subscribes on the main thread and delivers on it too, so onNext can change the adapter
        // directly. dialogAction runs when the subscription starts, and it is also handed to
        // CustomSubscriber.
        otherService.getHealthDiet(params)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<FoundHealthDietBean>(dialogAction, mContext) {
                    @Override
                    public void onNext(FoundHealthDietBean listBean) {
                        try {
                            // Another page is allowed only when the response holds a full page of
                            // 50 items.
                            if (listBean.data.size() < 50) {
                                // A short page, e.g. 37 items, marks the end of the list. If data
                                // is null, the size call throws, the catch prints the error,
                                // nothing is added, and isLoadMore stays false as set before the
                                // request.
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // Appends rather than replaces, so pages build up in the order their
                            // responses arrive.
                            adapter.addData(listBean.data);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
