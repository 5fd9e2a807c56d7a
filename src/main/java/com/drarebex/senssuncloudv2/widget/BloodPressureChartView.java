/*
 * Plots two readings of each record, the values under keys "301" and "311", on a single 24-hour x
 * axis, placing each record by its time of day. SetInfo keeps only records whose two values are
 * both positive and tracks the lowest and highest of them. onDraw uses that range through YCoord
 * to scale y, drawing a vertical bar between each record's two values and one polyline per key. A
 * polyline starts a new piece when consecutive kept records are more than an hour apart.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureChartView extends View {
    /**
     * Placeholder sizes; onDraw overwrites these and the axis fields from the actual view size on
     * every draw.
     */
    public int viewWidth = 456;
    public int viewHeight = 456;
    private Paint linePaint;
    private Paint framelinePaint;
    public float XLength;
    public float XDateScale;
    public float YLength;
    public int XPoint;
    public int YPoint;
    private int xInterval = 0;
    private int lineColor;

    /**
     * Lowest and highest kept value over both keys; -1 means none seen yet and is what an input
     * with no kept records leaves.
     */
    private float startPoint = -1;
    private float finalPoint = -1;

    /**
     * Replaced wholesale by SetInfo and drawn in list order, so the order given to SetInfo is the
     * order in which points are joined.
     */
    public List<ScaleRecord> Data = new ArrayList<ScaleRecord>();

    public BloodPressureChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public BloodPressureChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // lineColor is read from the LineChart styleable at index 2, falling back to white when
        // the attribute is absent.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LineChart);
        lineColor = t.getColor(2, getResources().getColor(R.color.white));
        t.recycle();
        init();
    }

    public BloodPressureChartView(Context context) {
        this(context, null);
        init();
    }

    /**
     * Rebuilds the data rather than appending, so each call replaces the previous set; e.g.
     * records (120, 80) and (135, 85) give startPoint 80 and finalPoint 135. postInvalidate allows
     * calling it off the UI thread.
     */
    public void SetInfo(List<ScaleRecord> Items) {
        Data = new ArrayList<ScaleRecord>();
        startPoint = -1;
        finalPoint = -1;
        for (ScaleRecord item : Items) {
            // A record missing either value, or with either value not above 0, is dropped and does
            // not affect the range.
            if ((RecordControl.getValue(item, "301") == null) || (RecordControl.getValue(item, "311") == null)
                    || !(Float.valueOf(RecordControl.getValue(item, "301")) > 0)
                    || !(Float.valueOf(RecordControl.getValue(item, "311")) > 0))
                continue;
            if ((startPoint > Float.valueOf(RecordControl.getValue(item, "301"))) || (startPoint == -1)) {
                startPoint = Float.valueOf(RecordControl.getValue(item, "301"));
            }
            if ((finalPoint < Float.valueOf(RecordControl.getValue(item, "301"))) || (finalPoint == -1)) {
                finalPoint = Float.valueOf(RecordControl.getValue(item, "301"));
            }
            if ((startPoint > Float.valueOf(RecordControl.getValue(item, "311"))) || (startPoint == -1)) {
                startPoint = Float.valueOf(RecordControl.getValue(item, "311"));
            }
            if ((finalPoint < Float.valueOf(RecordControl.getValue(item, "311"))) || (finalPoint == -1)) {
                finalPoint = Float.valueOf(RecordControl.getValue(item, "311"));
            }
            Data.add(item);
        }

        postInvalidate();
    }

    private void init() {
        linePaint = new Paint();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.curr_bg6));
        linePaint.setStrokeWidth(3);
        // Rounds the joins between polyline segments with a 10 px radius.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);
        linePaint.setPathEffect(cornerPathEffect);

        framelinePaint = new Paint();
        framelinePaint.setStyle(Paint.Style.FILL);
        framelinePaint.setAntiAlias(true);
        framelinePaint.setColor(getResources().getColor(R.color.curr_7Fbg17));
        framelinePaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic: a 900 px width gives 1800 / 3 / 2 / 3 = 100. YCoord uses it only as
        // the lift above the bottom when all values are equal.
        xInterval = getWidth() * 2 / 3 / 2 / 3;
        viewWidth = getWidth();
        viewHeight = getHeight();
        XPoint = 0;
        YPoint = viewHeight;
        XLength = viewWidth;
        YLength = viewHeight;
        // Pixels per minute of the day; records from any date share one 24-hour axis, so e.g.
        // 14:30 is minute 870 and x = 870 on a 1440 px wide view.
        XDateScale = XLength / (24 * 60);

        for (int i = 0; i < Data.size(); i++) {
            ScaleRecord item = Data.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(item.getTimestamp());
            int minute = cal.get(Calendar.MINUTE) + cal.get(Calendar.HOUR_OF_DAY) * 60;
            // Vertical bar joining one record's two values; framelinePaint's 3 px stroke width
            // gives it its thickness.
            canvas.drawLine(XPoint + XDateScale * minute, YCoord(RecordControl.getValue(item, "301")), XPoint + XDateScale * minute, YCoord(RecordControl.getValue(item, "311")), framelinePaint);

        }

        Path path = new Path();
        long lastD = 0;
        for (int i = 0; i < Data.size(); i++) {
            ScaleRecord item = Data.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(item.getTimestamp());
            int minute = cal.get(Calendar.MINUTE) + cal.get(Calendar.HOUR_OF_DAY) * 60;
            // lastD == 0 marks the first record; a gap of more than 3,600,000 ms (one hour) after
            // the previous record starts a new subpath instead of joining to it.
            if (lastD == 0 || item.getTimestamp() - lastD > 3600000) {
                //画新线
                path.moveTo(XPoint + XDateScale * minute, YCoord(RecordControl.getValue(item, "301")));
            } else {//画旧线
                path.lineTo(XPoint + XDateScale * minute, YCoord(RecordControl.getValue(item, "301")));
            }
            lastD = item.getTimestamp();

        }
        canvas.drawPath(path, linePaint);

        // Same pass for the "311" values, with a fresh path and gap tracking.
        path = new Path();
        lastD = 0;
        for (int i = 0; i < Data.size(); i++) {
            ScaleRecord item = Data.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(item.getTimestamp());
            int minute = cal.get(Calendar.MINUTE) + cal.get(Calendar.HOUR_OF_DAY) * 60;
            if (lastD == 0 || item.getTimestamp() - lastD > 3600000) {
                //画新线
                path.moveTo(XPoint + XDateScale * minute, YCoord(RecordControl.getValue(item, "311")));
            } else {//画旧线
                path.lineTo(XPoint + XDateScale * minute, YCoord(RecordControl.getValue(item, "311")));
            }
            lastD = item.getTimestamp();

        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * 取得Ｙ軸的座標
     */
    private float YCoord(float mYValue) {
        // Formats the float and reuses the string overload's parsing and range checks.
        return YCoord(String.valueOf(mYValue));
    }

    /**
     * Maps startPoint to the bottom edge (YPoint) and finalPoint to the top, linearly; e.g. range
     * 80 to 135 on a 550 px view puts 120 at 550 − 40 × 550 / 55 = 150. Values below startPoint or
     * that fail to parse give -999, far above the canvas.
     */
    private float YCoord(String mYValue) {
        try {
            if (Float.valueOf(mYValue) < startPoint) return -999;
            float yVal = Float.valueOf(mYValue) - startPoint;
            float ySpace = finalPoint - startPoint;
            if (ySpace == 0) return YPoint - xInterval;
            return YPoint - (yVal * YLength / ySpace);
        } catch (Exception e) {
            return -999;
        }
    }

}
