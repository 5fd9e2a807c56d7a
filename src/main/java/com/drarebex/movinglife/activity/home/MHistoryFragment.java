/*
 * Hosts six body-measurement charts in a swipeable pager with a sliding tab strip, plus a
 * day/month/year radio group that picks the period shown. initData first builds one
 * SimpleChartFragment per title, each tied to a sensor code. It then attaches them to the pager,
 * builds the tab views and wires the radio group. The static type field holds the chosen period
 * and is applied to a chart when its tab is selected or the period changes. User-change and
 * data-sync events only raise isRefresh, and the actual refresh waits for the next
 * onSupportVisible.
 */
package com.drarebex.movinglife.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.customview.MyViewPager;
import com.drarebex.senssuncloudv3.customview.chart.MyMovingEntry;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.shealth.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史
 */

public class MHistoryFragment extends MyLazyFragment implements OnTabSelectListener {


    /**
     * Parallel to mTitles built in initData: index i of the titles, of these sensor codes and of
     * these icons all describe the same tab, so the three arrays must keep the same length and
     * order.
     */
    private final String[] mSensors = {"02", "06", "03", "11", "04", "12"};
    private final int[] mIconRess = {R.mipmap.ic_weight_logo_moving, R.mipmap.ic_bmi_moving, R.mipmap.ic_fat_moving, R.mipmap.ic_muscle_moving, R.mipmap.ic_body_wate_moving, R.mipmap.ic_bone_moving };

    RadioButton yearBtn;
    RadioButton monthBtn;
    RadioButton dayBtn;

    MyViewPager vp;
    SlidingTabLayout tl2;
    RadioGroup rgType;
    Unbinder unbinder;

    /**
     * Running counter that getTabView uses to pick the next icon; it is reset to 0 before the tab
     * entries are built.
     */
    int icon = 0;
    private String[] mTitles;

    private ArrayList<SimpleChartFragment>  mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * -1 means no tab has been selected yet, which onSupportVisible uses to select tab 0 on the
     * first visit; afterwards it holds the last selected tab index.
     */
    int position = -1;
    // 1 = day, 2 = month, 3 = year
    public static int type = 1;

    /**
     * Opens the history list as a sibling fragment through the parent; the cast assumes the parent
     * is a HomeFragment and throws ClassCastException otherwise.
     */
    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        ((HomeFragment)getParentFragment()).startBrotherFragment(new HistoryListFragment());
    }

    @Override
    protected void initData() {
        // onNext reads mTitles and mFragments, so it depends on onCall having filled both first.
        runRX(new SimpleRX() {
            @Override
            public void onCall() {
                mTitles = new String[]{getString(R.string.profile_bodyMass), getString(R.string.bodyMassIndex), getString(R.string.bodyFatRate), getString(R.string.bodyMuscleRate), getString(R.string.bodyMoistureRate), getString(R.string.bodyBoneRate)};
                int index = 0;
                for (String title : mTitles) {
                    SimpleChartFragment simpleChartFragment = SimpleChartFragment.newInstance();
                    // index walks mSensors in step with mTitles, so the first title gets code
                    // "02", the second "06", and so on.
                    simpleChartFragment.setSensorType(mSensors[index++]);
                    // Tapping a chart point opens a DataListFragment for that entry; the callback
                    // captures its own simpleChartFragment, so each chart passes its own sensor
                    // code.
                    simpleChartFragment.setCallback(new SimpleChartFragment.Callback() {
                        @Override
                        public void onSelect(MyMovingEntry entry) {
                            DataListFragment fragment = DataListFragment.newInstance();
                            fragment.setEntry(entry,simpleChartFragment.sensorType);
                            ((HomeFragment)getParentFragment()).startBrotherFragment(fragment);
                        }
                    });
                    mFragments.add(simpleChartFragment);
                }
            }

            @Override
            public void onNext() {
                mAdapter = new MyPagerAdapter(getChildFragmentManager());
                vp.setAdapter(mAdapter);
                tl2.setViewPager(vp);
                // With six pages, a limit of 6 keeps every chart page alive instead of destroying
                // off-screen ones, so their state persists while swiping.
                vp.setOffscreenPageLimit(6);
                tl2.setOnTabSelectListener(MHistoryFragment.this);

                List<CustomTabEntity> tabEntityList = new ArrayList<>();
                // Reset so the first getTabView call gets mIconRess[0]; icons follow the order in
                // which getTabView is called, not the tab's own index.
                icon = 0;
                for (String title : mTitles) {
                    tabEntityList.add(new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return title;
                        }

                        @Override
                        public int getTabSelectedIcon() {
                            // Both icon ids are 0 because the tab image is set in getTabView
                            // instead.
                            return 0;
                        }

                        @Override
                        public int getTabUnselectedIcon() {
                            return 0;
                        }

                        @Override
                        public View getTabView() {
                            View  inflate = View.inflate(mContext, R.layout.layout_my_tab, null);
                            ImageView imageView = inflate.findViewById(R.id.iv_tab_icon);
                            imageView.setImageResource(mIconRess[icon]);
                            icon ++;
                            return inflate;
                        }
                    });
                }
                tl2.setTabData(tabEntityList);

                // Only the current page is redrawn at once; other pages pick up the new type when
                // their tab is selected through onTabSelect.
                rgType.setOnCheckedChangeListener((group, checkedId) -> {
                    if (checkedId == R.id.yearBtn) {
                        type = 3;
                        mFragments.get(vp.getCurrentItem()).updateYearUI();
                    } else if (checkedId == R.id.monthBtn) {
                        type = 2;
                        mFragments.get(vp.getCurrentItem()).updateMonthUI();
                    } else {
                        type = 1;
                        mFragments.get(vp.getCurrentItem()).updateDayUI();
                    }
                });
            }
        },false);
    }

    public static MHistoryFragment newInstance() {
        return new MHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the two event handlers only run
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_m;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if(tl2 != null) {
            // The first visit selects tab 0. Later visits re-apply the current tab only when
            // isRefresh is set, and because isRefresh starts true, the second visit refreshes even
            // without any event.
            if(position == -1) {
                //默认 选择0
                position = 0;
                tl2.setCurrentTab(position);
            } else if(isRefresh){
                refresh();
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        this.position = position;
        // Guards against tab callbacks that arrive before initData has filled mFragments; the
        // position is still stored so refresh can reuse it.
        if(mFragments.size() >0) {
            if(type == 3) {
                mFragments.get(position).updateYearUI();
            } else if(type == 2) {
                mFragments.get(position).updateMonthUI();
            } else {
                mFragments.get(position).updateDayUI();
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Both events only mark the screen stale; the reload waits until the fragment becomes visible
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent event) {
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSync(DataSysnCompleteEvent event) {
        isRefresh = true;
    }

    private void refresh() {
        // The flag is cleared before re-selecting, so one event leads to at most one refresh.
        if(isRefresh) {
            isRefresh = false;
            if(tl2 != null) {
                tl2.setCurrentTab(position);
            }
        }
    }

    /**
     * Pages and titles use the same index into mFragments and mTitles, so getPageTitle relies on
     * both having the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();  //页面数量
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    /**
     * Raised by the event handlers and consumed by refresh; it starts true.
     */
    boolean isRefresh = true;
}
