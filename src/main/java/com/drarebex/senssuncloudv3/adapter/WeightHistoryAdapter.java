/*
 * Draws ScaleRecord rows with a date, two values looked up by code, and a weight formatted by
 * UnitUtilsV3, and reports row taps as positions in the data list. The library holds the rows and
 * calls convert for each one. createBaseViewHolder makes the library build this ViewHolder, whose
 * click handler reads the adapter's listener at click time, so setOnItemClickListener can be
 * called at any point.
 */
package com.drarebex.senssuncloudv3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;

import java.util.Date;
import java.util.List;

public class WeightHistoryAdapter extends BaseQuickAdapter<ScaleRecord, WeightHistoryAdapter.ViewHolder> {


    public void setOnItemClickListener(MyItemClickListener listener){
        myItemClickListener=listener;
    }

    public WeightHistoryAdapter(Context context){
        super(R.layout.weight_history_item);
        mContext=context;

    }
    public WeightHistoryAdapter(Context context,int resId){
        super(resId);
        mContext=context;

    }
    public interface MyItemClickListener{
        void onItemClick(View view, int position);
    }
    /**
     * Holds only what setData was given and is returned by getScaleRecords. The drawn rows come
     * from the library's own data.
     */
    private List<ScaleRecord> scaleRecords;
    public Context mContext;
    private MyItemClickListener myItemClickListener;


    public void setData(List<ScaleRecord> scaleRecords){
        this.scaleRecords=scaleRecords;
    }
    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder helper, ScaleRecord scaleRecord) {
        if (helper!=null){

            // Date interprets the timestamp as milliseconds since the epoch.
            helper.tvDate.setText(CalendarToDate.ToDateTimeAndLastWeek(mContext, new Date(scaleRecord.getTimestamp()),true));

            helper.tvBmi.setText(RecordControl.getValue(scaleRecord, "06"));



            // Shows the code "03" value with a percent sign only when it parses above zero. For
            // example, "18.5" gives "18.5%" and "0" gives "- -". A non-numeric value throws here.
            if (RecordControl.getValue(scaleRecord, "03")!=null&& Float.parseFloat(RecordControl.getValue(scaleRecord, "03"))>0){
                helper.tvFat.setText(RecordControl.getValue(scaleRecord, "03")+"%");
            }else {
                helper.tvFat.setText("- -");
            }

            // The code "02" value is passed as kilograms together with the code "45" value, and
            // the kilogram result is formatted with the record's division.
            CountWeightV2 countWeightV2=new CountWeightV2(RecordControl.getValue(scaleRecord,"02"),"KG",RecordControl.getValue(scaleRecord,"45"));
            UserSetRepository.getUserSetForUserId(mContext);
            String weightStr=UnitUtilsV3.getStrWeightByUnit(countWeightV2.getKgWeight(), UnitUtilsV3.getDivision(scaleRecord));
            helper.tvWeight.setText(weightStr);
        }
    }

    public List<ScaleRecord> getScaleRecords() {
        return scaleRecords;
    }

    public class ViewHolder extends BaseViewHolder{
        public LinearLayout linearHistoryItem;
        public TextView tvDate,tvBmi,tvFat,tvWeight;
        private MyItemClickListener mlistener;
        public ViewHolder(View itemView) {
            super(itemView);

                tvDate=itemView.findViewById(R.id.tv_date);
                tvBmi=itemView.findViewById(R.id.tv_bmi);
                tvFat=itemView.findViewById(R.id.tv_fat);
                tvWeight=itemView.findViewById(R.id.tv_weight);
                linearHistoryItem=itemView.findViewById(R.id.linear_history_item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myItemClickListener!=null){
                            // Subtracting the header count turns the adapter position into an
                            // index in the data list. For example, with one header the first
                            // record reports 0.
                            myItemClickListener.onItemClick(v, getAdapterPosition()-getHeaderLayoutCount());
                        }
                    }
                });
        }

    }

}
