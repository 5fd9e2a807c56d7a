/*
 * Shows one dashboard card: a logo, name, time and value text, plus a smoothed line chart of a
 * list of ScaleRecord values. Each constructor runs init, which inflates the layout, lets
 * ButterKnife fill the widget fields and strips the chart down to a bare line. setRecords takes
 * the first record's time and value for the text and plots every record by list index through
 * setEntity, which builds the chart data once and afterwards only swaps its values. The text
 * changes on screen only when updateUI is called afterwards, and setMainColor must come before the
 * first plotted data to affect the line.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.hjq.base.R;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DashboardHeartView extends LinearLayout{

    /**
     * Widget fields stay null until ButterKnife.bind in init assigns them; tvState is bound but
     * never written by this class.
     */
    ImageView ivLogo;
    TextView tvName;
    TextView tvTime;
    TextView tvValue;
    TextView tvState;
    LineChart chart;
    View view;

    List<ScaleRecord> records;
    int mLogo;
    String time;
    String name;


    String value;
    LineDataSet set1;
    /**
     * Color resource id, not a color value; setEntity resolves it through ContextCompat.getColor
     * only when it creates the dataset.
     */
    int mainColor = R.color.orange;

    public DashboardHeartView(Context context) {
        super(context);
        init();
    }

    public DashboardHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Registers the listener on the chart as well, so taps landing on the chart area reach the
     * same handler as taps elsewhere on the card.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        chart.setOnClickListener(l);
    }

    public void setMainColor(int mainColor){
        this.mainColor = mainColor;
    }


    /**
     * Copies the values stored by the setters into the widgets; setRecords does not call it, so
     * the caller runs it after setRecords or the setters.
     */
    public void updateUI(){
        ivLogo.setImageResource(mLogo);
        tvTime.setText(time);
        tvName.setText(name);
        tvValue.setText(value);
    }


    void init(){
        // Inflating with this as root attaches the layout's views under this LinearLayout, so the
        // bind below finds them by id.
        view = LayoutInflater.from(getContext()).inflate(com.drarebex.shealth.R.layout.custom_dashboard_heart,this);
        ButterKnife.bind(this,view);
        // Legend, description, both y axes and the x axis are hidden so only the line and its fill
        // remain; vertical zoom is off.
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);

        chart.getAxisRight().setEnabled(false);
        chart.setScaleYEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        chart.setNoDataText("- -");

    }

    /**
     * The first call creates the single dataset and chart data; later calls reuse dataset 0 and
     * replace its entries, notifying dataset, data and chart in that order so ranges are
     * recomputed before redraw. Styling and color are applied only in the create branch.
     */
    private void setEntity(List<Entry> yVals) {

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet)chart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "");

            set1.setDrawIcons(false);
            set1.disableDashedLine();
            set1.setHighlightEnabled(false);
            set1.setColor(ContextCompat.getColor(getContext(),mainColor));
            set1.setCircleColor(ContextCompat.getColor(getContext(),mainColor));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            // set the filled area
            set1.setDrawFilled(true);
            // Fill reaches down to the left axis minimum, so the area under the curve is shaded
            // even though that axis is hidden.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), com.drarebex.shealth.R.drawable.fade_orange);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }
        // Caps the visible x span at 7 units; entries 0 to 7 fit, so with more than eight records
        // only a window of the chart shows.
        chart.setVisibleXRange(0,7);

    }

    public void setLogo(int id) {
        mLogo = id;
    }
    public void setTime(String str) {
        time = str;
    }
    public void setName(String str) {
        name = str;
    }
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Uses get(0) for time and value and plots records in list order with x equal to the list
     * index: three records give x values 0, 1 and 2. An empty list returns at once, leaving
     * earlier text and chart unchanged.
     */
    public void setRecords(List<ScaleRecord> recordList,String key){
        records = recordList;
        if (records.isEmpty()){
            return;
        }
        ScaleRecord scaleRecord = recordList.get(0);
        setTime(CalendarToDate.ToDate(getContext(),new Date(scaleRecord.getTimestamp())));
        setValue(RecordControl.getValue(scaleRecord,key));



        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < recordList.size(); i++) {
            scaleRecord = recordList.get(i);
            // Float.valueOf throws NumberFormatException if the returned string is not numeric,
            // and nothing here catches it.
            values.add(new Entry(i,Float.valueOf(RecordControl.getValue(scaleRecord,key))));

        }

        setEntity(values);

    }


}
