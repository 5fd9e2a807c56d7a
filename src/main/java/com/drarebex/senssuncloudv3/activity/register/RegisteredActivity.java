/*
 * Reuses the login layout, activity_login, because it supplies fl_container, and loads
 * RegisterFragment there as root. Fragments slide horizontally.
 */
package com.drarebex.senssuncloudv3.activity.register;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Hosts RegisterFragment, opened from the login screen's register link; back returns to
 * LoginActivity (RegisterFragment.onBackPressedSupport).
 */
public class RegisteredActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Checking first keeps a recreated activity from stacking a second RegisterFragment over
        // the restored one.
        if (findFragment(RegisterFragment.class) == null) {
            loadRootFragment(R.id.fl_container, RegisterFragment.newInstance());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
