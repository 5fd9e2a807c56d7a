/*
 * Pages through a fixed list of prebuilt views: each page is the list's own view, added to the
 * container when instantiated and removed when destroyed. Because the view itself is returned as
 * the page key, isViewFromObject matches by identity.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FoundViewPagerAdapter extends PagerAdapter {

    private List<View> datas;

    public  FoundViewPagerAdapter(List<View> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = datas.get(position);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(datas.get(position));
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
