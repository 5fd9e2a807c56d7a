/*
 * Chart marker that shows only a RoundPoint dot, with no value text, centred on the highlighted
 * point. setColor recolours the dot, and refreshContent simply defers to the base class.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.customview.RoundPoint;

public class MyMarkerView2 extends MarkerView {

    private TextView tvContent;
    private RoundPoint view;
    private String sensorType = "02";

    public MyMarkerView2(Context context, int layoutResource) {
        super(context, layoutResource);

        view = (RoundPoint) findViewById(R.id.view);
    }

    public MyMarkerView2(Context context, int layoutResource, String sensorType) {
        super(context, layoutResource);
        this.sensorType= sensorType;
        view = (RoundPoint) findViewById(R.id.view);
    }
    // 刷新图表
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Defers entirely to the base class, since the dot shows no per-entry content.
        super.refreshContent(e, highlight);
    }

    /**
     * Takes a colour resource id, not a colour value. The id is resolved through ContextCompat
     * before reaching the dot.
     */
    public void setColor(int color) {
        view.setColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Offsets by half the width and half the height so the dot's centre falls on the touched
     * point. Integer division drops half a pixel for odd sizes.
     */
    @Override
    public MPPointF getOffset() {

        // 设置点击的位置在MarkerView中的偏移量
        return new MPPointF(-(getWidth()/2), -getHeight()/2);
    }
}
