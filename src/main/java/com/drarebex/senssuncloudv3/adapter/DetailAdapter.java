/*
 * Shows WeightEntity items as a two-type list. TITLE rows show a rounded average, and CONTENT rows
 * show a single value plus a marker for whether it lies near the target weight. Both row types are
 * drawn in convert. The sensorType string, fixed at construction or by setSensorType, chooses the
 * unit display in setUnit and the tolerance for the target check. setTargetWeight should be called
 * before rows are bound, since the check reads it at bind time.
 */
package com.drarebex.senssuncloudv3.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarebex.senssuncloudv3.adapter.muti.WeightEntity;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;

import java.util.List;

public class DetailAdapter extends BaseMultiItemQuickAdapter {
    final public static int TITLE = 1;
    final public static int CONTENT = 2;
    /**
     * Stays "02" when the one-argument constructor is used.
     */
    String sensorType = "02";

    public DetailAdapter(List data) {
        super(data);
        addItemType(TITLE, R.layout.adapter_title);
        addItemType(CONTENT, R.layout.adapter_content);
    }

    public DetailAdapter(List data, String type) {
        super(data);
        sensorType = type;
        addItemType(TITLE, R.layout.adapter_title);
        addItemType(CONTENT, R.layout.adapter_content);
    }

    float targetWeight;

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }


    /**
     * Empties the backing list in place without calling any notify method.
     */
    public void clear() {
        getData().clear();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object item) {

        WeightEntity weightEntity = (WeightEntity) item;

        helper.setText(R.id.tv_date, weightEntity.getDateStr());

        switch (helper.getItemViewType()) {
            case TITLE:
                // Rounds the average string to one decimal, e.g. "63.46" → 634.6 → 635 → 63.5. A
                // null or non-numeric average throws here.
                float str = Math.round(Float.valueOf(weightEntity.getAvg()) * 10.0f) / 10.0f;
                WeightTextView textView = helper.getView(R.id.tv_value);
                setUnit(textView, sensorType, UnitUtilsV3.getDivision(weightEntity.getRecord()));
                textView.setText(str + "");

                break;
            case CONTENT:
                WeightTextView tvWeight = helper.getView(R.id.tv_weight);

                switch (sensorType) {
                    case "02":
                        // Code "02" counts as reached when the target lies within 2 of the value.
                        // For example, target 60 and value 61.5 give the range 59.5 to 63.5, so
                        // the row is reached. A target of 0 never counts.
                        if (targetWeight <= weightEntity.getFloatValue() + 2
                                && targetWeight >= weightEntity.getFloatValue() - 2
                                && targetWeight != 0) {
                            weightEntity.setReach(true);
                        } else {
                            weightEntity.setReach(false);
                        }
                        break;
                    case "06":
                    case "03":
                        // Codes "06" and "03" use a tolerance of 0.2, with each bound rounded to
                        // one decimal. For example, value 22.0 gives bounds 21.8 and 22.2, so a
                        // target of 22.1 is reached and 22.3 is not.
                        if (targetWeight <= Math.round((weightEntity.getFloatValue() + 0.2) * 10) / 10.0f
                                && targetWeight >= Math.round((weightEntity.getFloatValue() - 0.2) * 10) / 10.0f
                                && targetWeight != 0) {
                            weightEntity.setReach(true);
                        } else {
                            weightEntity.setReach(false);
                        }
                        break;
                }

                setUnit(tvWeight, sensorType, UnitUtilsV3.getDivision(weightEntity.getRecord()));
                tvWeight.setText(weightEntity.getWeight());
                // Any other sensor type leaves isReach as it was and hides the marker.
                if (sensorType.equals("02") || sensorType.equals("06") || sensorType.equals("03")) {
                    if (weightEntity.isReach()) {
                        helper.setImageResource(R.id.iv_state, R.mipmap.iv_detail_reached);
                    } else {
                        helper.setImageResource(R.id.iv_state, R.mipmap.iv_detail_reach);
                    }
                } else {
                    helper.getView(R.id.iv_state).setVisibility(View.INVISIBLE);
                }


                break;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder((BaseViewHolder) holder, position);
    }

    private void setUnit(WeightTextView textView, String type, int pos) {


        String unit = "";
        // Resetting to non-weight mode first means only the first case group ends in weight mode,
        // with pos taken as the record's division.
        textView.setWeight(false);
        switch (type) {
            case "1004":
            case "1005":
            case "02":
                textView.setWeight(true, pos);
                break;
            case "1003":
            case "1006":
            case "06":
                break;
            // These two codes get a fixed text unit, and every code not listed falls to "%".
            case "13":
            case "21":
                unit = "大卡";
                break;
            default:
                unit = "%";
                break;
        }

        textView.setUnit(unit);
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }
}
