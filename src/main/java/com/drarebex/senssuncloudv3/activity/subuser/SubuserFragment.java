/*
 * Shows the host user and that user's sub-users, and opens a SubProfileFragment to edit or add
 * one. Each time the fragment becomes visible, onSupportVisible reloads the host's picture and
 * name, then setSubUsers reads the sub-users from the local repository into userVoList and hands
 * them to the list adapter. initView wires the edit icon, the title bar's right button and the
 * list's child clicks. A delete asks for confirmation and then, depending on
 * GlobalV3.isSingleVision, either removes the user locally or calls the remote service first.
 * subVisible hides the sub-user section whenever the list is empty.
 */
package com.drarebex.senssuncloudv3.activity.subuser;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.MessageDialog;
import com.hjq.image.ImageLoader;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.adapter.SubUserListAdapter;
import com.drarebex.shealth.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SubuserFragment extends MyLazyFragment {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.rec_users)
    RecyclerView recUsers;
    @BindView(R.id.default_user)
    TextView defaultUser;
    @BindView(R.id.default_user_name)
    TextView defaultUserName;
    @BindView(R.id.new_user)
    TextView newUser;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.ll_sub)
    LinearLayout llSub;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;


    /**
     * Holds the sub-users shown in the list. It is replaced with a fresh repository result on
     * every visible event and trimmed in place on delete.
     */
    List<UserVo> userVoList = new ArrayList<>();
    SubUserListAdapter subUserListAdapter;

    public static SubuserFragment newInstance() {
        SubuserFragment fragment = new SubuserFragment();

        return fragment;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Starts from the server image path built from the host user's image name. Both branches
        // of the check below then replace it with the host's local image whenever a host user is
        // found.
        String url = APIConstant.imageUrl + MyApp.getHostUser(getActivity()).getImageName();
        UserVo userVo = MyApp.getHostUser(getActivity());
        if (GlobalV3.isSingleVision) {
            if (userVo != null)
                url = userVo.getLocalImage();
        }else {
            if (userVo != null)
                url = userVo.getLocalImage();
        }

        ImageLoader.loadCircleImage(getActivity(), iv_head,
                url);

        defaultUserName.setText(MyApp.getHostUser(getActivity()).getName());


        // The list is read again each time this fragment comes back into view, for example after
        // returning from SubProfileFragment.
        setSubUsers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subuser2;
    }


    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {

        // The edit icon opens the profile form for the host user itself, with isAdd false.
        imgEdit.setOnClickListener(view -> {
            SubProfileFragment subProfileFragment = SubProfileFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userVo", MyApp.getHostUser(getActivity()));
            bundle.putBoolean("isAdd",false);
            subProfileFragment.setArguments(bundle);
            start(subProfileFragment);

        });
        tbTitle.getRightView().setOnClickListener(view -> {
            // Adding is allowed while fewer than 11 entries are listed: with 10 the form opens,
            // and with 11 a toast is shown instead.
            if (userVoList.size() < 11) {
                SubProfileFragment subProfileFragment = SubProfileFragment.newInstance();
                Bundle bundle = new Bundle();
                // A blank UserVo with an empty name and the user id "add" is passed as the record
                // for the form, together with isAdd true.
                UserVo userVo = new UserVo();
                userVo.setName("");
                userVo.setUserId("add");
                bundle.putSerializable("userVo", userVo);
                bundle.putBoolean("isAdd",true);
                subProfileFragment.setArguments(bundle);
                start(subProfileFragment);
            } else {
                toast(R.string.no_more_family_members);
            }
        });

        recUsers.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        recUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created once per view with the current list; setSubUsers later replaces
        // its data.
        subUserListAdapter = new SubUserListAdapter(getActivity(), userVoList, R.layout.sub_userlist_item2);
        recUsers.setAdapter(subUserListAdapter);

        // Child clicks are told apart by view id. The delete icon opens a confirmation dialog, and
        // any other child opens the profile form for the user at position i.
        subUserListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            if (view.getId() == R.id.img_delete) {
                new MessageDialog.Builder(getActivity())
                        .setMessage(R.string.confirm_to_delete_the_user)
                        .setConfirm(drarebex.blelib.R.string.confirm)
                        .setCancel(R.string.operation_cancel)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                // In single mode the user is only deleted from the local
                                // repository. Otherwise the server call must succeed first, and
                                // the local delete runs in onNext.
                                if (GlobalV3.isSingleVision) {
                                    UserRepository.deleteUser(SubuserFragment.this.getActivity(), userVoList.get(i));
                                    userVoList.remove(i);
                                    toast(R.string.successfully_deleted);
                                    subUserListAdapter.notifyDataSetChanged();
                                    subVisible();
                                } else{
                                    // Both subscribing and observing happen on the main thread, so
                                    // the callback can change the list and views directly.
                                    subUserService.deleteSubUserUrl(userVoList.get(i).getUserId()).subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new CustomSubscriber<Object>(mContext) {

                                                @Override
                                                public void onNext(Object o) {
                                                    toast(R.string.successfully_deleted);
                                                    UserRepository.deleteUser(SubuserFragment.this.getActivity(), userVoList.get(i));

                                                    // Fall back to the host user when the deleted user was the current one
                                                    if (userVoList.isEmpty() || MyApp.getCurrentUser(getActivity()).getUserId().equals(userVoList.get(i).getUserId())){
                                                        MyApp.setCurrentUser(MyApp.getHostUser(getActivity()));
                                                    }
                                                    // The entry is removed only after the checks above,
                                                    // which read the entry at position i.
                                                    userVoList.remove(i);

                                                    // Refreshes the rows, then hides the section if the
                                                    // list has become empty.
                                                    subUserListAdapter.notifyDataSetChanged();
                                                    subVisible();
                                                }
                                            });

                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                SubProfileFragment subProfileFragment = SubProfileFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable("userVo", userVoList.get(i));
                bundle.putBoolean("isAdd",false);
                subProfileFragment.setArguments(bundle);
                start(subProfileFragment);
            }
        });

    }

    /**
     * Builds the same edit navigation as the non-delete branch of the child-click listener; its
     * parameters match the BaseQuickAdapter click callback shape.
     */
    private void showSubProfile(BaseQuickAdapter adapter, View view, int i) {
        SubProfileFragment subProfileFragment = SubProfileFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userVo", userVoList.get(i));
        bundle.putBoolean("isAdd",false);
        subProfileFragment.setArguments(bundle);
        start(subProfileFragment);
    }


    @Override
    protected void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class. Every bound id must exist in that
        // view, or binding throws.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base call nulls the view fields. unbind throws if it is run twice
        // for the same binding.
        unbinder.unbind();
    }


    private void setSubUsers() {

        // The field's reference is replaced, so the lambdas that read userVoList see the new list
        // on their next call.
        userVoList = UserRepository.getAllUserVoSubser(getActivity(), MyApp.getHostUser(getActivity()).getUserId());

        // Skipped while no adapter has been created yet; the section's visibility is still
        // updated.
        if (subUserListAdapter != null) subUserListAdapter.setNewData(userVoList);
        subVisible();
    }

    /**
     * Shows llSub only when at least one sub-user is listed.
     */
    final void subVisible() {
        if (userVoList.isEmpty()) {
            llSub.setVisibility(View.GONE);
        } else {
            llSub.setVisibility(View.VISIBLE);
        }
    }


}
