/*
 * Extends a line chart so that, while a MyMovingMarkerView is drawn, touches landing on it go to
 * the marker instead of the chart. Any other touch, or any touch while no marker is shown, gets
 * the chart's normal handling.
 */
package com.drarebex.senssuncloudv3.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.drarebex.senssuncloudv2.widget.MyMovingMarkerView;

public class MyLineChart extends LineChart {

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent;
        //如果显示了MarkerView的话，拦截触摸事件
        if (isShowingMarker() && getMarker() instanceof MyMovingMarkerView) {
            MyMovingMarkerView myMovingMarkerView = (MyMovingMarkerView) getMarker();
            // Builds the marker's hit box from its last drawing position plus its size. Example:
            // drawingPosX 40.7, drawingPosY 10.2, width 100, height 60 gives Rect(40, 10, 140,
            // 70). Rect.contains treats the left and top edges as inside and the right and bottom
            // edges as outside.
            @SuppressLint("DrawAllocation")
            Rect markerViewRect = new Rect((int) myMovingMarkerView.drawingPosX,
                    (int) myMovingMarkerView.drawingPosY,
                    (int) myMovingMarkerView.drawingPosX + myMovingMarkerView.getWidth(),
                    (int) myMovingMarkerView.drawingPosY + myMovingMarkerView.getHeight()
            );
            //发生事件的点是否在MarkerView内
            if (markerViewRect.contains((int) event.getX(), (int) event.getY())) {
                //应由MarkerView消费
                myMovingMarkerView.dispatchTouchEvent(event);
                // Returns true without calling the chart's handler, so the chart neither pans nor
                // changes highlight for touches on the marker.
                onTouchEvent = true;
            } else {
                //MarkerView不处理触摸事件，由图表处理
                onTouchEvent = super.onTouchEvent(event);
            }
        } else {
            //没有显示MarkerView
            onTouchEvent = super.onTouchEvent(event);
        }
        return onTouchEvent;
    }

    /**
     * 是否正在显示MarkerView
     */
    private boolean isShowingMarker() {
        // Mirrors when a marker is drawn: a marker must be set, marker drawing enabled, and at
        // least one value highlighted.
        return mMarker != null && isDrawMarkersEnabled() && valuesToHighlight();
    }
}
