/*
 * Hosts the sub-user screens in one frame container. On start it loads a new SubuserFragment as
 * the root fragment unless one was restored, and it gives fragment changes a horizontal animation.
 * Its own view field is bound in onCreate.
 */
package com.drarebex.senssuncloudv3.activity.subuser;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;


public class SubuserActivty extends MyActivity {

    private static final String TAG = "SubuserActivty";
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private SubuserFragment subuserFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_subuser;
    }

    @Override
    protected int getTitleBarId() {
        // Returns 0, so this activity reports no title bar id of its own; the fragment it hosts
        // reports R.id.tb_title.
        return 0;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        SubuserFragment fragment = findFragment(SubuserFragment.class);

        // Only load the root fragment when it has not been restored already
        if (fragment == null) {


            // The new fragment is stored in subuserFragment only on this path; after a restore the
            // field stays null.
            subuserFragment = SubuserFragment.newInstance();
            loadRootFragment(R.id.fl_container, subuserFragment);
        }

    }



    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds flContainer by searching from the window's decor view, after the base onCreate has
        // run.
        ButterKnife.bind(this);



    }
}
