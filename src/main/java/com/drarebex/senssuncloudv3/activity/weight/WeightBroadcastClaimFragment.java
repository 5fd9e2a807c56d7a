/*
 * Shows a weight reading passed in through the arguments and lets the user keep it, measure again,
 * or hand it to another family member. newInstance packs the float weight and the WeightBean into
 * a Bundle, onCreate unpacks them, and the binder fills the view fields and routes four buttons to
 * onViewClicked. initData shows the value in the system unit and compares it with the last stored
 * weight record, then builds the horizontal member list. Tapping a member switches the current
 * user, posts the bean through ScaleCoreUtils and leaves the screen; the list is rebuilt from the
 * repository each time the fragment becomes visible.
 */
package com.drarebex.senssuncloudv3.activity.weight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv2.service.history.SysSubHistoryService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.subuser.SubProfileFragment;
import com.drarebex.senssuncloudv3.activity.weight.adapter.WeightClaimUserAdapter;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeightBroadcastClaimFragment extends MyLazyFragment {


    /**
     * These fields are package-private so the binder class in the same package can assign them;
     * they are null again after onDestroyView unbinds.
     */
    TextView weightValue;
    TextView weightUnit;
    TextView claimTips;
    LinearLayout claimUserLayout;
    RecyclerView recyclerView;

    private static final String WEIGHT = "WEIGHT";
    private static final String WEIGHT_BEAN = "WEIGHT_BEAN";



    /**
     * Both are filled in onCreate from the arguments; without arguments, weight stays 0 and
     * weightBean stays null.
     */
    private float weight;
    private WeightBean weightBean;
    private WeightClaimUserAdapter adapter;

    private Unbinder unbinder;


    /**
     * Holds the host user first, then the host's sub-users, then a placeholder whose user id is
     * "add"; the click handler relies on this order.
     */
    private List<UserVo> userVoList;

    /**
     * Building the fragment here instead of through the constructor keeps the reading across
     * fragment recreation, because Android restores arguments but not fields.
     */
    public static WeightBroadcastClaimFragment newInstance(float weight, WeightBean weightBean) {
        WeightBroadcastClaimFragment fragment = new WeightBroadcastClaimFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat(WEIGHT, weight);
        bundle.putParcelable(WEIGHT_BEAN, weightBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views and listeners bound in onCreateView; a second unbind would throw from
        // the binder.
        unbinder.unbind();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            weight = getArguments().getFloat(WEIGHT);
            weightBean = getArguments().getParcelable(WEIGHT_BEAN);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weight_broadcast_claim;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initData() {
        Log.e("TAG", "initData: "+weight );
        // 0 = kg, 3 = jin
        switch (GlobalV3.sysUnit) {
            case 0:
                weightUnit.setText(R.string.unit_kg);
                weightValue.setText(String.valueOf(weight));
                break;
            case 3:
                weightUnit.setText(R.string.unit_g);
                weightValue.setText(String.valueOf(weight*2));
                break;
            default:
                break;
        }
        // Fetches the last stored record for item "02", with 1 passed as given; when there is
        // none, the tip keeps its layout text.
        ScaleRecord scaleRecord = ScaleRecordRepository.getLastScaleRecord(mContext, "02", 1);
        if (scaleRecord != null) {
            Float lastWeight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
            // The difference is rounded to two decimals by scaling by 100, rounding to a long and
            // dividing back: 60.0 against 58.456 gives 1.544, then 154, then 1.54. The unit_kg
            // string is appended whatever sysUnit is.
            float err = (float) Math.round(Math.abs(weight - lastWeight) * 100) / 100;
            claimTips.setText(String.format(getString(R.string.measure_err_claim_content), err + getString(R.string.unit_kg)));
        }
        initClaimUser();
    }

    private void initClaimUser() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WeightClaimUserAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        updateUser();
        // The last position is the "add" placeholder. The list also counts the host and the
        // placeholder, so a size of at most 12 means at most 10 sub-users, and only then does the
        // profile screen open with isAdd set.
        adapter.setOnItemClickListener((view, position) -> {
            if  (position == userVoList.size() -1) {
                if  (userVoList.size()<=12) {
                    SubProfileFragment childstart = SubProfileFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userVo", userVoList.get(position));
                    bundle.putBoolean("isAdd", true);
                    childstart.setArguments(bundle);
                    start(childstart);
                }
                else {
                    toast(R.string.no_more_family_members);
                }
            } else {
                // The preference and the MyApp current user are updated before UserChangeEvent is
                // posted, so subscribers read the new user, and the reading is posted only after
                // the switch.
                UserVo userVo = userVoList.get(position);
                PreferencesUtils.saveConfig(getActivity(), "member", "CURRENT_USERID", userVo.getUserId(), 5, true);
                MyApp.setCurrentUser(userVo);
                EventBus.getDefault().post(new UserChangeEvent());
                if(!GlobalV3.isSingleVision) {
                    Intent subHistory = new Intent(getActivity(), SysSubHistoryService.class);
                    getActivity().startService(subHistory);
                }
                ScaleCoreUtils.getInstance(getActivity()).postFatScaleDataOrWeight(weightBean);
                getActivity().onBackPressed();
            }

        });
    }

    /**
     * The list is rebuilt from the repository on each call, so repeated calls from
     * onSupportVisible do not stack extra host or placeholder entries. When the repository returns
     * null, the adapter is not refreshed.
     */
    private void updateUser() {
        userVoList =  UserRepository.getAllUserVoSubser(getActivity(),MyApp.getHostUser(getActivity()).getUserId());

        if(userVoList != null) {
            userVoList.add(0,MyApp.getHostUser(getActivity()));
            UserVo userVo = new UserVo();
            userVo.setName("");
            userVo.setUserId("add");
            userVoList.add(userVo);
            // The adapter is null if this runs before initClaimUser, which then calls this method
            // again once the adapter exists.
            if(adapter != null) {
                adapter.setData(userVoList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateUser();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remeasure:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

            // Posts the reading for the current user without picking a member.
            case R.id.save_weight:
                ScaleCoreUtils.getInstance(getActivity()).postFatScaleDataOrWeight(weightBean);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

            // Only reveals the member picker; nothing is posted until a member is tapped.
            case R.id.save_weight_other:
                claimUserLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.close:
                claimUserLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
