// Stand-in for the FlycoTabLayout library, which is not served here: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * A row of equal-width tabs with a line under the selected one, kept in step with a ViewPager.
 * The tabs come from the pager's page titles, or from setTabData's entries (their own views).
 * Each change of the selected tab, by tap, swipe or setCurrentTab, is told to onTabSelect.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED = 0xFF1E88E5, UNSELECTED = 0xFF757575;
    private final LinearLayout strip;
    private final Paint indicator = new Paint();
    private final float density;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator.setColor(SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter just gives no tabs here; the library throws
        // IllegalStateException for it.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) addTab(i, titleView(adapter.getPageTitle(i)));
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setTabData(List<CustomTabEntity> tabEntities) {
        strip.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = tabEntities.get(i).getTabView();
            addTab(i, tab != null ? tab : titleView(tabEntities.get(i).getTabTitle()));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
        updateTabs();
        // The listener is told of every change here, swipes and setCurrentTab included; the
        // library's SlidingTabLayout calls onTabSelect only for a tap on a tab that is not
        // selected.
        if (listener != null) listener.onTabSelect(position);
    }

    private TextView titleView(CharSequence title) {
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private void addTab(final int position, View tab) {
        tab.setOnClickListener(v -> {
            if (position == currentTab) {
                if (listener != null) listener.onTabReselect(position);
            } else {
                setCurrentTab(position);
            }
        });
        strip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void updateTabs() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setSelected(i == currentTab);
            if (tab instanceof TextView) ((TextView) tab).setTextColor(i == currentTab ? SELECTED : UNSELECTED);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = strip.getChildAt(currentTab);
        if (tab != null) canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), indicator);
    }

    @Override
    public void onPageSelected(int position) {
        if (position != currentTab) setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
