/*
 * Shows a list of sports the user can log, lets the user search it, and records a sport session
 * for the current day through a numeric pop-up. Extras from the starting intent fix the plan date
 * and the last day used for server queries. initView wires the list, the pop-up and scroll paging,
 * and initData then fills the list from local storage before asking the server for the user's
 * sport records. Tapping a row opens the pop-up, whose confirm callback calls save. save builds a
 * plan record, sends it to the insert or update service, and stores it locally only when the reply
 * carries errorCode "0". The page counter and the isLoadMore flag are shared by search and scroll
 * paging.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.MealsSportBeanInfo;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.EntityComparator;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.db.repository.MealsSportItemRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.adapter.EditSportPlanAdapter;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv2.utils.mealplan.MealPlanUtils;
import com.drarebex.senssuncloudv3.bean.SportPlanData;
import com.drarebex.senssuncloudv3.bean.SportUserData;
import com.drarebex.shealth.R;
import com.util.LOG;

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

import razerdp.basepopup.BasePopupWindow;

import rx.android.schedulers.AndroidSchedulers;

public class PlanSportListActivity extends MyActivity {

    private static final String TAG = "PlanSportListActivity";
    /**
     * These three view fields are filled by the generated view binding during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    TitleBar tbTitle;


    EditText etFind;
    RecyclerView recyclerView;
    private EditSportPlanAdapter adapter;

    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItemPosition = 0;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;

    /**
     * Created once in initView; the first row tap builds popUpWinSport on top of it, and later
     * taps reuse that instance.
     */
    private BasePopUpWin popUpWin;
    private PopUpWinSport popUpWinSport;
    private String classifyId = "";
    /**
     * Plan date from the intent, in the MyApp.default1DF format; it must be present, since row
     * taps call date.equals on it.
     */
    private String date;
    /**
     * Page number sent with searches and with server record queries; it starts at 1 and only
     * grows, through the scroll listener.
     */
    int page = 1;

    /**
     * Optional time from the intent; 0 means absent and leaves calendar at the current time.
     */
    private long timeStamp;
    /**
     * True only after a search returned a full page; the scroll listener clears it before loading,
     * so one full page allows exactly one more load.
     */
    private boolean isLoadMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Inverts the base class setting, so whatever MyActivity enables by default is turned off
     * here.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_meal_plan_v2;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }


    /**
     * getExtraData must run first, because date is handed to the adapter and timeStamp moves
     * calendar before any server request.
     */
    @Override
    protected void initView() {
        getExtraData();
        if(timeStamp!=0){
            calendar.setTimeInMillis(timeStamp);
        }
        tbTitle.setTitle("添加运动");
        popUpWin = new BasePopUpWin(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new EditSportPlanAdapter(mContext,date);
        adapter.setOnMyItemClickListener(new EditSportPlanAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, SportPlanData.DataBean bean,MealAndSportPlan mealAndSportPlan, int position) {
                // Rows can be opened only when the plan date equals today in the MyApp.default1DF
                // format; for any other date a toast is shown and no pop-up opens.
                if (!date.equals(Utils.getFormatDate(MyApp.default1DF,new Date()))){
                    toast("不可修改非当天数据");
                    return;
                }
                popUpWin.setPopupGravity(Gravity.CENTER);
                popUpWin.showPopupWindow();
                // The pop-up content is built and wired once; later taps only refill its title,
                // rate and fields through initPopUpWinText, keeping the same listener.
                if (popUpWinSport == null){
                    popUpWinSport = new PopUpWinSport(popUpWin,bean,mealAndSportPlan);
                    popUpWinSport.initPopUpWin();
                    popUpWinSport.setOnItemClickListener(new PopUpWinSport.MyItemClickListener() {
                        @Override
                        public void onSureClick(SportPlanData.DataBean bean,String count,String kcal,float kcalRate,MealAndSportPlan myData) {
                            // Passes the sport, the minute text, the kcal text and the existing
                            // record (null when adding) to save; the pop-up closes without waiting
                            // for the network reply.
                            save(bean,count,kcal, myData);
                            popUpWin.dismiss();
                        }

                        @Override
                        public void onCancleClick() {
                            popUpWin.dismiss();
                        }
                    });
                }else{
                    popUpWinSport.initPopUpWinText(bean,mealAndSportPlan);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy > 0 means the list moved toward its end. Example: with 50 items, 8 on screen
                // and item 41 last visible, 41 + 8 = 49 reaches 50 - 1, so another page is
                // requested if isLoadMore allows it.
                if (dy > 0) {
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition(); //lastVisibleItemPosition listview最后一个被看见的Item（注意不是Item的编号）
                    visibleItemCount = linearLayoutManager.getChildCount(); //visibleItemCount listview正在显示的Item数
                    totalItemCount = linearLayoutManager.getItemCount();    //totalItemCount listview的Item总数
                    //已经滑动到底部，dy>0表示向下滑动
                    if ((lastVisibleItemPosition + visibleItemCount >= totalItemCount - 1) && isLoadMore){
                        //isLoadMore 为false 就不走了
                        isLoadMore = false;
                        // isLoadMore has just been cleared, so later scroll events don't start
                        // duplicate loads; page is raised before getServerData reads it, and
                        // getData appends the local list again.
                        page++;
                        getData();
                        getServerData();
                       
                    }
                }
            }
        });

        addSportSearchListener();
    }

    //文本搜索
    private void addSportSearchListener(){
        // Only the keyboard's search action runs a query; other editor actions return false and
        // get the default handling.
        etFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString().trim();
                    doSearch(key);
                    return true;
                }
                return false;

            }
        });

    }


    /**
     * 调用接口搜索
     */
    private void doSearch(String key) {
        // The current page number is sent as it stands, so after scroll paging a search starts
        // from that later page; the name is trimmed text and may be empty.
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(page));
        params.put("pageSize", String.valueOf(50));
        params.put("name", key);
        userService.getSportsClassifyDetail(params)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<SportPlanData>(dialogAction, mContext) {
                    @Override
                    public void onNext(SportPlanData data) {
                        try{
                            // More is expected only when the result fills a page of 50. 49
                            // results gives false and 50 gives true.
                            if (data.data.size() < 50) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                           // Search results replace the list rather than append to it; a missing
                           // data list throws at the size check, before clearData, so the list
                           // stays as it was.
                           adapter.clearData();
                            adapter.addData(data.data);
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

    private void getExtraData() {
        classifyId = getIntent().getStringExtra("classifyId");
        date = getIntent().getStringExtra("date");
        timeStamp = getIntent().getLongExtra("timeStamp",0);
    }

    /**
     * Builds a sport plan record stamped with the current time, places it in a plan period, then
     * either updates an existing server entry (info not null) or inserts a new one. Any exception
     * while building the record ends the method with only a stack trace and nothing sent.
     */
    private void save(SportPlanData.DataBean bean,String consumeCount, String kcal, MealAndSportPlan info) {
        LOG.e(TAG, "save: " + new Gson().toJson(bean));
        try {
            Date date = new Date();
            MealAndSportPlan data = new MealAndSportPlan();
            data.itemType = MealAndSportPlan.SPORT;
            data.itemId = bean.sportId;
            data.itemName = bean.name;
            data.timeStamp = date.getTime();
            data.date = new SimpleDateFormat(MyApp.default1DF).format(date);
            data.count = String.valueOf(consumeCount);
            data.kcal = kcal;
            data.classifyName=bean.classifyName;
            //根据日期去判断是否属于当前的时间轴 本地数据
            MealAndSportPlan localLastDateItem = MealAndSportPlanRepository.getNewestItem(mContext);
            UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(mContext);
            List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordForCloumnRecordType(mContext, "02", 1, false);
            Collections.sort(scaleRecords, EntityComparator.ScaleRecordComp2);//降序排列获取历史称重数据列表
            //把所有满足有效体重的数据放到map
            LinkedHashMap<String, ScaleRecord> all = new LinkedHashMap<String, ScaleRecord>();
            for (ScaleRecord scaleData : scaleRecords) {
                // Records whose weight value is not above zero are skipped; a value BigDecimal
                // can't parse throws and ends save through the outer catch.
                if (!(new BigDecimal(RecordControl.getValue(scaleData, "02")).floatValue() > 0)) {
                    continue;
                }
                // Keyed by day, so when several records share a day, the one met last in the
                // sorted order replaces the others, while the day keeps the position where it was
                // first put.
                all.put(new SimpleDateFormat(MyApp.default1DF).format(new Date(scaleData.getTimestamp())), scaleData);
            }

            //从map中提取升序排列的有效体重数据列表
            List<ScaleRecord> scaleRecordsasc = new ArrayList<ScaleRecord>();
            Object[] key = all.keySet().toArray();
            // Walks the day keys from last to first, inserting each at index 0, so at most the
            // last seven days are kept, in map order. Example: for days D1 to D10 the list ends as
            // D4 to D10.
            for (int i = key.length - 1; i > -1; i--) {
                scaleRecordsasc.add(0, all.get(key[i]));
                if (scaleRecordsasc.size() >= 7) {
                    break;
                }
            }
            String startWeightval = "";
            if (scaleRecordsasc.size() != 0) {
                // The start weight comes from the last element, which is the last day in the map's
                // order; with no valid weights it stays an empty string.
                ScaleRecord lastBean = scaleRecordsasc.get(scaleRecordsasc.size() - 1);
                startWeightval = RecordControl.getValue(lastBean, "02");
            }
            // A period is still open while the newest record's endTime is later than now; in that
            // case its start, end and start weights are inherited unchanged.
            if (localLastDateItem != null) {
                //不为空 判断本地最后的条目是否超过本地时间

                if (localLastDateItem.endTime > date.getTime()) {
                    //表示在时间段内,那么不用更新startTime
                    data.startTime = localLastDateItem.startTime;
                    data.endTime = localLastDateItem.endTime;
                    data.startWeight = localLastDateItem.startWeight;
                    data.startWeightTarget = localLastDateItem.startWeightTarget;
                    // If no sport items are summed for the period's start date, the new record is
                    // filed under that start date instead of today.
                    Map<String, String> sumAllItems = MealAndSportPlanRepository.getSumAllSportItemByDate(mContext, Utils.getFormatDate(MyApp.default1DF,new Date(localLastDateItem.startTime)));
                    if (sumAllItems.size() == 0) {
                        data.date = new SimpleDateFormat(MyApp.default1DF).format(new Date(localLastDateItem.startTime));
                    }
                } else {
                    //超出开始时间 更新所有的startTime 和endTime targetWeight startWeight
                    data.startTime = date.getTime();
                    // A new period starts now and ends 27 days later at the same clock time, e.g.
                    // 10:00 on day 1 to 10:00 on day 28. userTarget must exist here; a null one
                    // throws and ends save through the outer catch.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 27);
                    data.endTime =  calendar.getTimeInMillis();
                    data.startWeightTarget = userTarget.getTargetWeight();
                    data.startWeight = startWeightval;

                }
            } else {
                //为空表示从来没有添加过
                data.startTime = date.getTime();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 27);
                data.endTime = calendar.getTimeInMillis();
                data.startWeightTarget = userTarget.getTargetWeight();
                data.startWeight = startWeightval;
            }

            if (info != null) {
                //表示修改 修改本地的数据
                if (info != null) {
                    // Copies the existing infoId, so the stored record keeps the server id of the
                    // entry being changed.
                    data.infoId = info.infoId;
                }
                final Map<String, String> map = new HashMap<>();
                map.put("infoId", info.infoId);
                // Only the duration is sent for a change; kcal and the other fields are kept only
                // in the local record.
                map.put("duration", consumeCount);
            
                userService.updateSport(map)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    //反序列化
                                    JSONObject jsonObject = JSON.parseObject(JSON.toJSON(o).toString());
                                    String errorCode = jsonObject.getString("errorCode");
                                    if (errorCode.equals("0")) {
                                        adapter.notifyDataSetChanged();
                                        MealAndSportPlanRepository.insertOrUpdate(mContext, data);
                                        toast("修改成功");
                                    }else{
                                        toast("修改失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toast("修改失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                toast("修改失败");
                            }
                        });
            } else {
                //添加运动 上传接口返回一个infoid
                final Map<String, String> map = new HashMap<>();
                map.put("sportId", data.itemId);
                //时分秒
                SimpleDateFormat format = new SimpleDateFormat(MyApp.default1DFTIME);
                map.put("recordDate", format.format(new Date()));
                map.put("duration", consumeCount);
                userService.insertSport(map)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(JSON.toJSON(o).toString());
                                    String errorCode = jsonObject.getString("errorCode");
                                    if (errorCode.equals("0")) {
                                        // On success the server's new infoId is read from the
                                        // nested data object and set on the record before it is
                                        // stored, so local records carry the server id.
                                        JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("data"));
                                        data.infoId = jsonObject2.getString("infoId");
                                        MealAndSportPlanRepository.insertOrUpdate(mContext, data);
                                        toast("添加成功");
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        toast("添加失败");
                                    }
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
            e.printStackTrace();
        }
    }

    // 本地与网络结合
    @Override
    protected void initData() {
        // 调用本地接口
        getData();
        //调接口
        getServerData();
    }
    /**
     * Created by the instance initializer when the activity is constructed, so it holds the
     * current time unless initView moves it to the intent's timeStamp.
     */
    private Calendar calendar;
    {
        calendar = Calendar.getInstance();
    }
    //接口数据请求
    private void getServerData() {
        // The query runs from a fixed start day up to the day held by calendar, so the intent's
        // timeStamp sets the last day fetched; page and a page size of 50 go with it.
        final Map<String, String> map = new HashMap<>();
        map.put("s_recordDate", "2019-05-01");
        map.put("e_recordDate", Utils.getFormatDate(MyApp.default1DF,calendar.getTime()));
        map.put("pageNumber", String.valueOf(page));
        map.put("pageSize", String.valueOf(50));
        userService.getMySports(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<SportUserData>(dialogAction, mContext) {
                    @Override
                    public void onNext(SportUserData data) {
                        try {
                            // The adapter's own list is not changed here; notifyDataSetChanged
                            // only redraws rows after MealPlanUtils.insertNetSportData has taken
                            // the server records.
                            MealPlanUtils.insertNetSportData(data.data,mContext);
                            adapter.notifyDataSetChanged();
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

    //本地数据
    private void getData() {
        // Reads up to 50 stored sport items and appends them to the adapter, before any server
        // reply arrives.
        List<MealsSportBeanInfo> list = MealsSportItemRepository.getList(this, 50, true);
        Gson gson = new Gson();
        List<SportPlanData.DataBean> dataBeans = new ArrayList<>();
        for (MealsSportBeanInfo info : list) {
            // Each local item is serialized with Gson and parsed back as a DataBean, so fields are
            // matched by their JSON names, and any field without a counterpart is left at its
            // default.
            SportPlanData.DataBean bean = gson.fromJson(gson.toJson(info), SportPlanData.DataBean.class);
            dataBeans.add(bean);
        }
        adapter.addData(dataBeans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * An inner class, so it holds a reference to the activity; its content is the
     * dialog_edit_sport layout, whose views PopUpWinSport looks up by id.
     */
    public class BasePopUpWin extends BasePopupWindow {

        public BasePopUpWin(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.dialog_edit_sport);
        }
 
    }
}
