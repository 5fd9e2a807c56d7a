/*
 * Binds WeightEntity items into a grouped history list. Title rows show a group average for the
 * chosen measure, and content rows show one ScaleRecord's date, weight, BMI and fat rate. The
 * sensor type given to the constructor picks the title's unit: weight uses the record's unit
 * setting, BMI shows no unit, and any other type shows a percent sign.
 */
package com.drarebex.movinglife.activity.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.ConstantSensorType;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv3.adapter.muti.WeightEntity;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;

import java.util.Date;
import java.util.List;

public class MovingDetailAdapter extends BaseHeaderAdapter {

    float targetWeight;
    String sensorType = ConstantSensorType.WEIGHT;
    /**
     * Replaces the WEIGHT default; a null sensorType makes title rows throw at sensorType.equals.
     */
    public MovingDetailAdapter(List data, String sensorType) {
        super(data);
        this.sensorType=sensorType;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight=targetWeight;
    }

    @Override
    protected void addItemTypes() {
        addItemType(TITLE, R.layout.adapter_title_moving);
        addItemType(CONTENT, R.layout.adapter_content_moving);
    }

    /**
     * Empties the backing list in place without notifying the view, so callers must refresh it
     * themselves.
     */
    public void clear() {
        getData().clear();
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item1) {
        // Items must be WeightEntity or the cast throws. tv_date gets the group date here and is
        // overwritten for content rows.
        WeightEntity item = (WeightEntity) item1;
        helper.setText(R.id.tv_date, item.getDateStr());
        switch (helper.getItemViewType()) {
            case TITLE:
                float average = Float.valueOf(item.getAvg());
                // Keeps one decimal: an average of 72.46 gives round(724.6) = 725, then 72.5.
                float temp = Math.round(average * 10) / 10.f;
                WeightTextView tv_value = helper.getView(R.id.tv_value);
                if (!sensorType.equals(ConstantSensorType.WEIGHT)) {
                    tv_value.setWeight(false);
                    tv_value.setUnit("%");
                    // Percent is set first and then cleared for BMI, so BMI titles show a bare
                    // number.
                    if(sensorType.equals(ConstantSensorType.BMI)){
                        tv_value.setUnit("");
                    }
                } else {
                    tv_value.setWeight(true, UnitUtilsV3.getDivision(item.getRecord()));
                }
                tv_value.setText("" + temp);
                break;
            case CONTENT:
                ScaleRecord model = item.getRecord();
                helper.setText(R.id.tv_date, CalendarToDate.ToDateTimeAndLastWeek(mContext, new Date(model.getTimestamp()), true));
                // The weight is labelled KG and passed with the record's unit entry. getKgWeight
                // then goes to getStrWeightByUnit, which formats it in the unit
                // UnitUtilsV3.getDivision picks for this record.
                CountWeightV2 countWeight = new CountWeightV2(RecordControl.getValue(model, ConstantSensorType.WEIGHT), "KG", RecordControl.getValue(model, ConstantSensorType.WEIGHT_DIVISION));
                helper.setText(R.id.tv_bmi, RecordControl.getValue(model, ConstantSensorType.BMI))
                        .setText(R.id.tv_weight, UnitUtilsV3.getStrWeightByUnit(countWeight.getKgWeight(), UnitUtilsV3.getDivision(item.getRecord())));
                // The null check comes first because parseFloat would throw on null. A zero or
                // missing fat rate sets empty text, so a recycled row keeps no old value.
                if (RecordControl.getValue(model, ConstantSensorType.FAT_RATE) != null
                        && Float.parseFloat(RecordControl.getValue(model, ConstantSensorType.FAT_RATE)) > 0) {
                    helper.setText(R.id.tv_fat, RecordControl.getValue(model, ConstantSensorType.FAT_RATE) + " %");
                } else {
                    helper.setText(R.id.tv_fat, "");
                }
                break;
        }
    }
}
