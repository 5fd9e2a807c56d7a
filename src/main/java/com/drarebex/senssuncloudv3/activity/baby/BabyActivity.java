/*
 * Loads BabyHomeFragment as the root of this activity's fragment stack on the first creation only,
 * and makes every push and pop in that stack slide horizontally.
 */
package com.drarebex.senssuncloudv3.activity.baby;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Baby weighing: hosts BabyHomeFragment as the root of a fragment stack in fl_container;
 * BabyHomeFragment starts BabyMeasureFragment on top of it.
 */
public class BabyActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        // This layout has to contain fl_container, the root fragment's container.
        return R.layout.activity_home2;
    }

    @Override
    protected int getTitleBarId() {
        // The fragments bring their own title bars.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A restored activity already holds its root fragment.
        if (findFragment(BabyHomeFragment.class) == null) {
            loadRootFragment(R.id.fl_container, BabyHomeFragment.newInstance());
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Used for every fragment started on this activity's stack.
        return new DefaultHorizontalAnimator();
    }
}
