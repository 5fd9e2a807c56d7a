/*
 * Builds two pages from the same found_list layout and gives them to a pager in diet-then-video
 * order. It then links a two-tab row to the pager in both directions. Each page is handed to its
 * own view object together with the fragment's otherService, dialogAction and activity, and that
 * object fills the page. All of this work happens in initView.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.ui.adapter.FoundViewPagerAdapter;
import com.drarebex.senssuncloudv2.ui.fragment.HealthDietView;
import com.drarebex.senssuncloudv2.ui.fragment.SportVideoView;
import com.drarebex.shealth.R;

import java.util.Arrays;

/**
 * The fourth home tab ("found"): a pager of two lists filled from the cloud, healthy diet
 * (HealthDietView) and sport videos (SportVideoView), switched by the tab row above it. The lists
 * load when the tab is first shown.
 */
public class FoundFragment extends MyLazyFragment {

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_found);
        ViewPager viewPager = findViewById(R.id.view_pager);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Passing the pager as parent with attachToRoot false lets the layout root's params
        // resolve against the pager without attaching the page here; the second page is a separate
        // inflation of the same layout.
        View dietPage = inflater.inflate(R.layout.found_list, viewPager, false);
        View videoPage = inflater.inflate(R.layout.found_list, viewPager, false);
        // Pages and tabs are matched by position, so this list order must stay the same as the
        // order the two tabs are added below.
        viewPager.setAdapter(new FoundViewPagerAdapter(Arrays.asList(dietPage, videoPage)));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.found_health_diet));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.found_sport_video));
        // One listener per direction: page swipes move the tab indicator, and tab taps move the
        // pager. Dropping either leaves that direction out of step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // The two view objects are not kept in fields; everything they use is passed in here.
        new HealthDietView(dietPage, otherService, dialogAction, getActivity());
        new SportVideoView(videoPage, otherService, dialogAction, getActivity());
    }

    @Override
    protected void initData() {
        // The pages are built and loaded in initView, which runs right after this.
    }
}
