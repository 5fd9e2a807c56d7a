/*
 * Shows a paged list of meal catalogue items for one meal class and date, and lets the user search
 * that catalogue by name. The list starts with up to one batch of locally stored items from
 * readDB, then grows as the user scrolls down. Each scroll-triggered load asks the server for the
 * next catalogue page and for the user's meal records. The page counter and the isLoadMore flag
 * are shared between the search, paging and scroll code, and their responses decide whether
 * another page may be requested.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.MealsSportBeanInfo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.MealsSportItemRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.adapter.EditMealPlanAdapter;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv2.utils.mealplan.MealPlanUtils;
import com.drarebex.senssuncloudv3.bean.MealPlanData;
import com.drarebex.senssuncloudv3.bean.MealUserData;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class PlanMealListActivity extends MyActivity {

  private static final String TAG = "PlanMealListActivity";
  /**
   * Page number sent as pageNumber in every request here. Only the scroll listener changes it, by
   * incrementing it before a paged load.
   */
  int page = 1;

  @BindView(R.id.tb_title)
  TitleBar tbTitle;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.et_find)
  EditText etFind;

  private String classifyName;
  private String classifyId;
  private String date;

  private LinearLayoutManager linearLayoutManager;

  // 当前显示的最后一个item的position
  private int lastVisibleItemPosition = 0;

  /**
   * Created in initView and used by every load path, so none of them may run before initView.
   */
  private EditMealPlanAdapter adapter;

  private int visibleItemCount = 0; // 当前显示的item数

  private int totalItemCount = 0; // 总数量

  /**
   * This flag gates the scroll trigger. It is set only when a response suggests that another page
   * may follow, and it is cleared before each paged request.
   */
  private boolean isLoadMore = false;
  //当前时间
  private Calendar calendar = Calendar.getInstance();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_meal_plan_v2;
  }

  @Override
  protected int getTitleBarId() {
    return R.id.tb_title;
  }

  @Override
  protected void initView() {
    // Must come before the adapter is built, because the adapter receives date, classifyName and
    // classifyId read here.
    getExtraData();
    tbTitle.setTitle("添加" + getIntent().getStringExtra("title"));
    linearLayoutManager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter = new EditMealPlanAdapter(mContext, date);
    recyclerView.setAdapter(adapter);
    adapter.setClassName(classifyName);
    adapter.setClassifyId(classifyId);
    addOnScrollListener();
    addEditFineListener();
  }

  /**
   * Runs a search when the keyboard's search action is pressed, using the trimmed text of the
   * search box.
   */
  private void addEditFineListener() {
    etFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes only the search action. Any other editor action returns false
        // and keeps its default handling.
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
   * Asks for one batch of up to 50 catalogue items whose name matches key, at the current page.
   * The result replaces what the list shows.
   */
  private void doSearch(String key) {
    Map<String, String> params = new HashMap<>();
    params.put("pageNumber", String.valueOf(page));
    params.put("pageSize", String.valueOf(50));
    params.put("name", key);
    userService.getMealsClassifyDetail(params)
        .doOnSubscribe(dialogAction)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CustomSubscriber<MealPlanData>(dialogAction, mContext) {

          @Override
          public void onNext(MealPlanData mealPlanData) {
            try {
              LOG.i(TAG, "onNext: "+new Gson().toJson(mealPlanData));
              // A response of fewer than 50 items stops further paging.
              if (mealPlanData.getData().size() < 50) {
                isLoadMore = false;
              } else {
                isLoadMore = true;
              }
              // Clearing first makes the search results replace the list rather than append to it.
              adapter.clearData();
              adapter.addData(mealPlanData.getData());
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

  /**
   * Starts the next paged load when a downward scroll nears the end of the list.
   */
  private void addOnScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls (positive dy) are checked. Upward scrolls never load more.
        if (dy > 0) {
          // 获取最后一个可见view的位置
          lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
          //获取当前显示的item数
          visibleItemCount = linearLayoutManager.getChildCount();
          //获取总数量
          totalItemCount = linearLayoutManager.getItemCount();
          // Example: last visible position 40, 10 children shown, 50 items in total gives 40 + 10
          // = 50 >= 49, so a load starts.
          if (lastVisibleItemPosition + visibleItemCount >= totalItemCount - 1) {
            if (isLoadMore) {
              // Clearing the flag before the request stops further scroll events from firing
              // duplicate loads until a response sets it again.
              isLoadMore = false;
              ++page;
              getData();
              getMyMeals();
            }
          }
        }
      }
    });
  }

  private void getExtraData() {
    classifyName = getIntent().getStringExtra("classifyName");
    classifyId = getIntent().getStringExtra("classifyId");
    date = getIntent().getStringExtra("date");
  }

  @Override
  protected void initData() {
    readDB();
  }

  /**
   * Seeds the list from the local meal/sport repository before any network load.
   */
  private void readDB() {
    List<MealsSportBeanInfo> list = MealsSportItemRepository.getList(this, 50, false);
    Gson gson = new Gson();
    List<MealPlanData.DataBean> list2 = new ArrayList<>();
    for (MealsSportBeanInfo itemNew : list) {
      // Serialising to JSON and parsing back copies the fields whose JSON names match DataBean.
      // Fields that do not match are dropped.
      list2.add(gson.fromJson(gson.toJson(itemNew), MealPlanData.DataBean.class));
    }
    adapter.addData(list2);
  }

  /**
   * Loads the current page of up to 50 catalogue items without a name filter and appends them
   * after the rows already shown.
   */
  private void getData() {
    Map<String, String> params = new HashMap<>();
    params.put("pageNumber", String.valueOf(page));
    params.put("pageSize", String.valueOf(50));
    userService.getMealsClassifyDetail(params)
        .doOnSubscribe(dialogAction)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CustomSubscriber<MealPlanData>(dialogAction, mContext) {

          @Override
          public void onNext(MealPlanData mealPlanData) {
            try {
              if (mealPlanData.getData().size() < 50) {
                isLoadMore = false;
              } else {
                isLoadMore = true;
              }
              adapter.addData(mealPlanData.getData());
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
  protected void onResume() {
    super.onResume();
    // Redraws the rows on return to this screen so they reflect any change made elsewhere.
    adapter.notifyDataSetChanged();
  }

  /**
   * Fetches the user's meal records for one day at the current page, stores any that arrive
   * locally, then redraws the list.
   */
  private void getMyMeals() {
    Map<String, String> params = new HashMap<>();
    //当前时间
    params.put("s_recordDate", Utils.getFormatDate(MyApp.default1DF, calendar.getTime()));
    params.put("e_recordDate", Utils.getFormatDate(MyApp.default1DF, calendar.getTime()));
    params.put("pageNumber", String.valueOf(page));
    params.put("pageSize", String.valueOf(50));
    userService.getMyMeals(params)
        .doOnSubscribe(dialogAction)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CustomSubscriber<MealUserData>(dialogAction, mContext) {

          @Override
          public void onNext(MealUserData mealUserData) {
            try {
              //记录存入本地
              if (!mealUserData.data.isEmpty()) {
                // An empty result skips the insert, but the list is still redrawn below.
                MealPlanUtils.insertNetMealData(mealUserData.data, mContext);
              }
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean isSupportSwipeBack() {
    // Inverts the base class setting, so swipe-back is on here exactly when the base class would
    // have it off.
    return !super.isSupportSwipeBack();
  }
}
