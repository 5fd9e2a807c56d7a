/*
 * Loads one root login fragment into fl_container, unless a restored instance already holds either
 * kind. SLoginFragment is chosen only when GlobalV3.isSingleVision is false and
 * CalendarToDate.isChina(this) is true; otherwise LoginFragment is loaded. Fragments started in
 * this activity slide horizontally.
 */
package com.drarebex.senssuncloudv3.activity.login;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.shealth.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The app's start and the screen that logout returns to: hosts LoginFragment as the root of the
 * login stack (forgotten password and the other login pages are started from it), or, in the
 * cloud version in mainland China, SLoginFragment.
 */
public class LoginActivity extends MyActivity {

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
        // A restored activity already holds its fragments. The cloud version in mainland China
        // starts on the chooser of WeChat, phone-code and one-key login.
        if (findFragment(LoginFragment.class) == null && findFragment(SLoginFragment.class) == null) {
            // The ! applies to isSingleVision alone, and the && is evaluated before ?:, so both
            // conditions together pick SLoginFragment.
            loadRootFragment(R.id.fl_container, !GlobalV3.isSingleVision && CalendarToDate.isChina(this)
                    ? SLoginFragment.newInstance() : LoginFragment.newInstance());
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
