/*
 * Hosts UserSelectFragment in the fl_container layout and builds its own list with the host user
 * first, then the sub users from UserRepository, then an "add" entry. The fragment's initData
 * later rebuilds the list it shows with its own setSubUsers.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.adapter.UserListAdapter;
import com.drarebex.shealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表（有切换/新增用户功能
 */
public class UserSelectActivity extends MyActivity {
    private List<UserVo> userVoList = new ArrayList<UserVo>();
    private UserListAdapter userListAdapter;

    /**
     * 加载TileBar
     */
    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_select_home;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // The list must be built before the fragment is given the reference.
        setSubUsers();
        UserSelectFragment mFragment = UserSelectFragment.newInstance();
        mFragment.userVoList=userVoList;

        // The root fragment is loaded only when none is found, so re-creating the activity from
        // saved state does not stack a second copy.
        if (findFragment(UserSelectFragment.class) == null) {
            loadRootFragment(R.id.fl_container, mFragment, true, true);
        }
	
    }

    private  void setSubUsers() {
        if (userVoList != null) userVoList.clear();
        // The list is replaced by the repository result, so the clear call above acts only on the
        // previous list.
        userVoList = UserRepository.getAllUserVoSubser(getActivity(), MyApp.getHostUser(getActivity()).getUserId());
        if (userVoList != null) {
            // Host at index 0 and the "add" entry last, e.g. two sub users give [host, sub1, sub2,
            // add].
            userVoList.add(0, MyApp.getHostUser(getActivity()));
            UserVo uv = new UserVo();
            uv.setName("");
            uv.setUserId("add");
            userVoList.add(uv);

            if (userListAdapter != null) {
                userListAdapter.setData(userVoList);
                userListAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
