/*
 * Shows a paged list of sport videos in the RecyclerView found inside the given view, and starts
 * SportVideoActivity for the tapped video. The constructor sets up the adapter and the request
 * parameters, loads the first page, and then attaches a scroll listener that loads further pages.
 * The response handler and the scroll listener share the page, params and isLoadMore fields. The
 * response sets isLoadMore only when a full page of 50 arrives, and the listener clears it before
 * each new request, which keeps next-page requests one at a time.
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
import com.drarebex.senssuncloudv2.ui.activity.webtab.SportVideoActivity;
import com.drarebex.senssuncloudv2.ui.adapter.SportVideoAdapter;
import com.drarebex.senssuncloudv3.bean.SportVideoBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class SportVideoView {


    private final SportVideoAdapter adapter;
    private OtherService otherService;
    private DialogAction dialogAction;
    private Context mContext;


    /**
     * Current page number, sent as pageNumber. It starts at 1 and increases only when the scroll
     * listener asks for another page.
     */
    int page = 1;
    /**
     * Parameter map shared by all requests. pageSize is fixed at 50, and pageNumber is replaced
     * before each load-more call.
     */
    private Map<String, String> params;
    private int lastVisibleItemPosition = 0, visibleItemCount = 0, totalItemCount = 0;
    /**
     * False until a response holds a full page, so the list cannot page ahead of the first load.
     */
    private boolean isLoadMore = false;

    public SportVideoView(View view, OtherService otherService, DialogAction dialogAction, Context context) {
        this.otherService = otherService;
        this.dialogAction = dialogAction;
        this.mContext = context;
        RecyclerView mRecyclerView = (RecyclerView)view.findViewById(R.id.list_item_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        List<SportVideoBean.DataBean> data = new ArrayList<>();

        params = new HashMap<>();
        params.put("pageNumber", String.valueOf(page));
        params.put("pageSize", String.valueOf(50));

        adapter = new SportVideoAdapter(mContext, data);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The video player's default cache is cleared before the player screen opens.
                GSYVideoManager.instance().clearAllDefaultCache(mContext);
                Intent intent = new Intent(mContext, SportVideoActivity.class);
                // The whole clicked item travels to SportVideoActivity as a JSON string under the
                // jsonData extra, rather than as an object.
                String jsonStr = new Gson().toJson(adapter.getData().get(position));
                intent.putExtra("jsonData", jsonStr);
                mContext.startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        getVideoData();

        //下拉加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only positive dy, a downward scroll, is checked for loading more.
                if (dy > 0) {
                    lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    // Fires when the last visible position plus the on-screen child count reaches
                    // one less than the item count. For example, 100 items with 6 on screen fires
                    // once the last visible position is at least 93, and only if the previous page
                    // was full.
                    if ((lastVisibleItemPosition + visibleItemCount >= totalItemCount - 1) && isLoadMore) {
                        // Reset first, so repeated scroll callbacks before the response arrives do
                        // not request the same page again.
                        isLoadMore = false;
                        page++;
                        params.put("pageNumber", String.valueOf(page));
                        getVideoData();
                    }
                }
            }
        });

    }


    /**
     * 获取运动视频数据
     */
    private void getVideoData(){
        // Both the subscription and the delivery run on the main thread, which lets onNext update
        // the adapter. dialogAction is invoked on subscribe and is passed to the subscriber as
        // well.
        otherService.getSportVideo(params)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<SportVideoBean>(dialogAction, mContext) {
                    @Override
                    public void onNext(SportVideoBean listBean) {
                        try {
                            // Another page is allowed only when the response holds a full page of
                            // 50 items.
                            if (listBean.data.size() < 50) {
                                // Fewer than 50 videos ends paging. A null data list throws inside
                                // the try and is only printed, leaving the flag false and the list
                                // unchanged.
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // New videos are appended after those already shown.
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
