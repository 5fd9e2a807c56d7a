/*
 * Chart marker that shows the highlighted entry's value in one TextView and sits centred above the
 * touched point. The text format depends on the entry type and on the sensor type code passed to
 * the constructor, which defaults to "02".
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;

public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private String sensorType = "02";

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public MyMarkerView(Context context, int layoutResource,String sensorType) {
        super(context, layoutResource);
        this.sensorType = sensorType;
        tvContent = (TextView) findViewById(R.id.tvContent);
    } // this markerview only displays a textview

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if(e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            // Candle entries show their high value with no decimals and with thousands separators.
            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            // Code "02" goes through the UnitUtilsV3 weight formatting, "06" shows the raw value,
            // and any other code appends a percent sign.
            if (sensorType.equals("02")){
                tvContent.setText(UnitUtilsV3.getStrWeightByUnit(""+e.getY(),0));
            }else if ("06".equals(sensorType)){
                tvContent.setText(e.getY() + "");
            }else {
                tvContent.setText(e.getY() + "%");
            }

        }

        // This call comes after the text is set because the base class measures and lays out the
        // marker here, so the marker's size matches the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Shifts the marker left by half its width and up by its full height, so it is
        // horizontally centred with its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
