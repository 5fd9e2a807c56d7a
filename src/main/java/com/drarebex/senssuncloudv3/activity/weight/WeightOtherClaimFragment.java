/*
 * Shows a weight reading from the arguments and how far it lies from the last stored weight, then
 * lets the user measure again or post the reading through ScaleCoreUtils and go back. It works
 * like the broadcast claim screen but has no member picker. newInstance stores the float and the
 * WeightBean in a Bundle, and onCreate restores them. The binder fills three TextViews and routes
 * both buttons to onViewClicked.
 */
package com.drarebex.senssuncloudv3.activity.weight;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;

public class WeightOtherClaimFragment extends MyLazyFragment {


    TextView weightValue;
    TextView weightUnit;
    /**
     * Filled from the last stored record in initData; keeps its layout text when no record exists.
     */
    TextView claimTips;

    private static final String WEIGHT = "WEIGHT";
    private static final String WEIGHT_BEAN = "WEIGHT_BEAN";



    /**
     * Set in onCreate; they stay 0 and null when the fragment has no arguments.
     */
    private float weight;
    private WeightBean weightBean;

    private Unbinder unbinder;


    public static WeightOtherClaimFragment newInstance(float weight, WeightBean weightBean) {
        WeightOtherClaimFragment fragment = new WeightOtherClaimFragment();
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
        return R.layout.fragment_weight_other_claim;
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
        // Looks up the last stored record for item "02", with 1 passed as given; when it is null,
        // no tip is written.
        ScaleRecord scaleRecord = ScaleRecordRepository.getLastScaleRecord(mContext, "02", 1);
        if (scaleRecord != null) {
            Float lastWeight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
            // Rounds the difference to two decimals: 60.0 against 61.237 gives 1.237, then 123.7,
            // which rounds to 124, then 1.24. The unit_kg string is appended regardless of
            // sysUnit.
            float err = (float) Math.round(Math.abs(weight - lastWeight) * 100) / 100;
            claimTips.setText(String.format(getString(R.string.measure_err_claim_content), err + getString(R.string.unit_kg)));
        }
    }

    /**
     * The id of the clicked view, passed in by the binder, selects the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remeasure:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.save_weight:
                // Posts the bean before onBackPressed, so the reading is sent while the activity
                // is still attached.
                ScaleCoreUtils.getInstance(getActivity()).postFatScaleDataOrWeight(weightBean);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

}
