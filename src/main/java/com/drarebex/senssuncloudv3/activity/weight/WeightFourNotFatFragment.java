/*
 * Shows a weight reading from the arguments in the system unit, with a button to go back and
 * measure again and one to save it through ScaleCoreUtils.saveWeight before going back.
 * newInstance puts the float and the WeightBean into a Bundle, and onCreate takes them out again.
 * The binder fills the two TextViews and sends both clicks to onViewClicked.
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

import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;

public class WeightFourNotFatFragment extends MyLazyFragment {


    /**
     * Package-private so the binder class can set them; they are nulled by unbind in
     * onDestroyView.
     */
    TextView weightValue;
    TextView weightUnit;

    private static final String WEIGHT = "WEIGHT";
    private static final String WEIGHT_BEAN = "WEIGHT_BEAN";



    /**
     * Read in onCreate; they keep 0 and null if no arguments were given.
     */
    private float weight;
    private WeightBean weightBean;

    private Unbinder unbinder;


    public static WeightFourNotFatFragment newInstance(float weight, WeightBean weightBean) {
        WeightFourNotFatFragment fragment = new WeightFourNotFatFragment();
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
        return R.layout.fragment_weight_four_not_fat;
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
    }

    /**
     * Both bound buttons land here, and the clicked view's id decides the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remeasure:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.save_weight:

                // The save happens before onBackPressed, while the activity is still attached.
                ScaleCoreUtils.getInstance(getActivity()).saveWeight(weightBean);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

}
