/*
 * A list screen for switching the current user or adding a family member. setSubUsers builds the
 * rows as a placeholder at index 0, the host user at index 1, the sub users, then an "add" entry
 * last, and the click listener dispatches on those positions. Picking a user saves its id to
 * preferences, sets it in MyApp, rebuilds the list, posts UserChangeEvent and returns. The adapter
 * is created in initData before setSubUsers runs, so the first build already reaches it.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.history.SysSubHistoryService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.subuser.SubProfileFragment;
import com.drarebex.senssuncloudv3.adapter.UserListAdapter;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserSelectFragment extends MyLazyFragment {
    @BindView(R.id.rec_users)
    RecyclerView recUsers;
    public List<UserVo> userVoList = new ArrayList<UserVo>();
    private UserListAdapter userListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_select;
    }
	 
    /**
     * 加载TileBar
     */
    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recUsers.setLayoutManager(linearLayoutManager);
        userListAdapter = new UserListAdapter(getActivity());
        recUsers.setAdapter(userListAdapter);

        userListAdapter.setOnItemClickListener((view, position, msg) -> {
            // The last position is always the "add" entry appended by setSubUsers.
            if (position == userVoList.size() - 1) {

                // The list counts the placeholder, the host and the add entry, so 10 sub users
                // give size 13 and adding is still allowed, while 11 give size 14 and show the
                // limit toast.
                if (userVoList.size() <= 13) {
                    SubProfileFragment mFragment = SubProfileFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // The "add" placeholder itself is passed as userVo, with isAdd true, and
                    // startWithPop replaces this screen.
                    bundle.putSerializable("userVo", userVoList.get(position));
                    bundle.putBoolean("isAdd", true);
                    mFragment.setArguments(bundle);
                    startWithPop(mFragment);
                } else {
                    toast(R.string.no_more_family_members);
                }


            } else if (position == 0) {
                // Position 0 is the placeholder row, and clicking it just goes back.
                getActivity().onBackPressed();
            } else {
                UserVo userVo = userVoList.get(position);
                // The chosen user's id is saved first so the choice is kept, then it is set as the
                // current user in memory.
                PreferencesUtils.saveConfig(mContext, "member", "CURRENT_USERID", userVo.getUserId(), 5, true);
                MyApp.setCurrentUser(userVo);

                //重新更新子用户信息列表
                setSubUsers();
                EventBus.getDefault().post(new UserChangeEvent());
                // Sub-user history is refreshed through the service only when not in single-vision
                // mode.
                if (!GlobalV3.isSingleVision) {
                    //重新更新子用户历史数据
                    Intent service = new Intent(mContext, SysSubHistoryService.class);
                    getActivity().startService(service);
                }

                getActivity().onBackPressed();
            }

        });


        // Runs after the adapter exists, so the branch in setSubUsers that hands data to the
        // adapter runs on the first call.
        setSubUsers();


    }

    private void setSubUsers() {
        // The clear is followed by a new list from the repository, so the old reference is only
        // emptied, not reused.
        if (userVoList != null) userVoList.clear();
        userVoList = UserRepository.getAllUserVoSubser(getActivity(), MyApp.getHostUser(getActivity()).getUserId());
        if (userVoList != null) {
           //占位
            UserVo uv0 = new UserVo();
            uv0.setName("");
            uv0.setUserId("xxx");
            // The placeholder goes at index 0 and the host at index 1, e.g. one sub user gives
            // [placeholder, host, sub1, add].
            userVoList.add(0, uv0);

            userVoList.add(1, MyApp.getHostUser(getActivity()));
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


    public static UserSelectFragment newInstance() {
        UserSelectFragment fragment = new UserSelectFragment();

        return fragment;
    }

}
