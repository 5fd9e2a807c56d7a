/*
 * Draws a one-day chart of two readings per record, keyed "301" and "311", plotted by minute of
 * the day. SetInfo filters the records and fixes the shared value range in startPoint and
 * finalPoint, which YCoord uses to turn values into y positions. onDraw recomputes the layout from
 * the view width and draws a vertical bar between each record's two values, a line for each value
 * and the time labels. It also rebuilds textPointList with one touch range per record. The touch
 * listener matches touches against those ranges, sets currData and isTouch and requests a redraw,
 * which then draws a highlight and label for the chosen record.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The drawing's height is always two thirds of the width, taken from getWidth() in onDraw,
 * whatever height the view is laid out with.
 */
public class CurveBarGraphBloodPressureChartView extends View {
    /**
     * Pixel origin of the plot: XPoint is the left inset and YPoint the baseline y where
     * startPoint lands. Both are reset on every onDraw.
     */
    public int XPoint;
    public int YPoint;
    public float XScale;
    public float XLength;
    public float YLength;
    /**
     * Pixels per minute of the day: XLength spread over 1440 minutes.
     */
    public float XDateScale;

    /**
     * Starting values only; onDraw overwrites both from getWidth() before using them.
     */
    public int viewWidth = 456;
    public int viewHeight = 456;

    private int TextSize = DensityUtil.dip2px(getContext(), 12);

    /**
     * Smallest and largest of both values over the kept records; -1 means no record yet, which is
     * why the comparisons in SetInfo also test for -1.
     */
    private float startPoint = -1f, finalPoint = -1f;

    private Paint linePaint, framelinePaint, circlePaint, storkePaint;
    private Paint framePaint;
    private Paint textPaint, textPaintNormal;

    /**
     * True from ACTION_DOWN until ACTION_UP; onDraw draws the highlight only while this is set and
     * currData is non-null.
     */
    private boolean isTouch = false;

    private ScaleRecord currData;
    /**
     * Rebuilt on each onDraw with one horizontal hit range per record and read by the touch
     * listener.
     */
    private List<TextPoint> textPointList = new ArrayList<>();

    /**
     * Drawn at the left end, centre and right end of the x axis; onDraw reads indexes 0 to 2
     * directly, so the array needs at least three entries.
     */
    public String[] XLabel =  new String[]{"0:00", "12:00", "23:59"};

    public List<ScaleRecord> Data = new ArrayList<>();

    /**
     * Set in onDraw to width*2/3/2/3 in integer math (width 900 gives 100). It serves as the top
     * and bottom margin, and half of it places the label box.
     */
    private int yInterval;
    private int xInterval;

    public CurveBarGraphBloodPressureChartView(Context context) {
        this(context, null);
    }

    public CurveBarGraphBloodPressureChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paints are built once here and reused on every draw. The listener is attached so that
     * touches drive the highlight.
     */
    public CurveBarGraphBloodPressureChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

        setOnTouchListener(touchListener);
    }

    private void initPaint() {
        framePaint  = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.white));
        framePaint.setPathEffect(new CornerPathEffect(10));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setStrokeWidth(5);
        linePaint.setPathEffect(new CornerPathEffect(10));

        framelinePaint = new Paint();
        framelinePaint.setStyle(Paint.Style.FILL);
        framelinePaint.setAntiAlias(true);
        framelinePaint.setColor(getResources().getColor(R.color.colorHalfWhite));
        framelinePaint.setStrokeWidth(3);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.colorHalfWhite));
        circlePaint.setStrokeWidth(3);

        storkePaint  = new Paint();
        storkePaint.setStyle(Paint.Style.STROKE);
        storkePaint.setColor(getResources().getColor(R.color.colorHalfWhite));
        storkePaint.setAntiAlias(true);
        // Dashes of 5 px on and 5 px off, with the pattern started 1 px in.
        DashPathEffect effect2 = new DashPathEffect(new float[] { 5, 5, 5, 5}, 1);
        storkePaint.setPathEffect(effect2);

        textPaintNormal = new Paint();
        textPaintNormal.setStyle(Paint.Style.FILL);
        textPaintNormal.setAntiAlias(true);
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        textPaintNormal.setTextSize(TextSize);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.color88Gray));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextSize);
    }

    /**
     * Replaces the data and the range, then requests a redraw through postInvalidate. Records are
     * kept in input order, and the lines later join them in that order. Example: kept records with
     * (120, 80) and (140, 90) give startPoint 80 and finalPoint 140.
     */
    public void SetInfo(List<ScaleRecord> dataList){
        // Old hit ranges are dropped, so a touch before the next draw matches nothing.
        textPointList.clear();
        this.Data = new ArrayList<>();

        // Resets to the no-record sentinel so the range comes only from the new list.
        startPoint = -1;
        finalPoint = -1;

        // Keep only records with both values present and positive, tracking the overall min/max
        for(ScaleRecord dayRecord : dataList){
            if(RecordControl.getValue(dayRecord, "301") != null
                    && RecordControl.getValue(dayRecord, "311") != null
                    && Float.valueOf(RecordControl.getValue(dayRecord, "301")) > 0
                    && Float.valueOf(RecordControl.getValue(dayRecord, "311")) > 0){
                // Both values feed one shared range, so the two lines and the bars use the same
                // vertical scale.
                if(startPoint > Float.valueOf(RecordControl.getValue(dayRecord, "301")) || startPoint == -1) {
                    startPoint = Float.valueOf(RecordControl.getValue(dayRecord, "301"));
                }

                if(finalPoint < Float.valueOf(RecordControl.getValue(dayRecord, "301")) || finalPoint == -1){
                    finalPoint = Float.valueOf(RecordControl.getValue(dayRecord, "301"));
                }

                if(startPoint > Float.valueOf(RecordControl.getValue(dayRecord, "311")) || startPoint == -1) {
                    startPoint = Float.valueOf(RecordControl.getValue(dayRecord, "311"));
                }

                if(finalPoint < Float.valueOf(RecordControl.getValue(dayRecord, "311")) || finalPoint == -1){
                    finalPoint = Float.valueOf(RecordControl.getValue(dayRecord, "311"));
                }

                Data.add(dayRecord);
            }
        }

        postInvalidate();
    }



    /**
     * All layout is recomputed from getWidth() on each draw. Worked numbers for width 900, with
     * 20dp as 40 px and 11dp as 22 px: xInterval 100, viewHeight 600, YPoint 478, XLength 820 and
     * YLength 378. Values therefore span from y 478 at startPoint up to y 100 at finalPoint.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        xInterval = getWidth() * 2 / 3 / 2 / 3;
        yInterval = xInterval;
        viewWidth = getWidth();
        viewHeight = getWidth() * 2 / 3;
        XPoint = DensityUtil.dip2px(getContext(), 20);
        YPoint = viewHeight - yInterval - DensityUtil.dip2px(getContext(), 11);

        XLength = viewWidth - DensityUtil.dip2px(getContext(), 20) * 2;
        YLength = viewHeight - yInterval * 2- DensityUtil.dip2px(getContext(), 11);
        XScale = XLabel.length == 0 ? 0 : (float)XLength / (float)(XLabel.length - 1);
        // Example: 08:30 is minute 510 and lands at 40 + 510*820/1440, about 330 px.
        XDateScale = (float)XLength / (float)(60*24);

        // Hit ranges are rebuilt in the same pass that places the bars, so they match the drawn x
        // positions.
        textPointList.clear();
        for(int i = 0; i < Data.size(); i++) {
            ScaleRecord dayRecord = Data.get(i);
            // Minute of day comes from the default time zone and ignores the date, so records from
            // different days at the same time share an x position.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayRecord.getTimestamp());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int pointX = hour*60 + minute;
            // The bar joins the record's "301" value to its "311" value at the record's time.
            canvas.drawLine(XPoint + XDateScale*pointX, YCoord(RecordControl.getValue(dayRecord, "301")),
                    XPoint + XDateScale*pointX, YCoord(RecordControl.getValue(dayRecord, "311")),
                    framelinePaint);

            // The hit range is one minute's width either side of the bar, under 1 px each way at
            // width 900.
            textPointList.add(new CurveBarGraphBloodPressureChartView.TextPoint(XPoint + XDateScale * pointX - XDateScale,
                    XPoint + XDateScale * pointX + XDateScale, dayRecord));
        }

        // Readings more than an hour apart start a new line segment
        Path _24hourPath = new Path();
        // lastTimestamp 0 marks the first record. The gap is measured in list order, not
        // time-of-day order.
        long lastTimestamp = 0;
        for(int i = 0; i < Data.size(); i++) {
            ScaleRecord dayRecord = Data.get(i);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayRecord.getTimestamp());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int pointX = hour*60 + minute;

            if(lastTimestamp == 0 || dayRecord.getTimestamp() - lastTimestamp > 60*60*1000){
                _24hourPath.moveTo(XPoint + XDateScale*pointX, YCoord(RecordControl.getValue(dayRecord, "301")));
            }
            else{
                _24hourPath.lineTo(XPoint + XDateScale*pointX, YCoord(RecordControl.getValue(dayRecord, "301")));
            }

            lastTimestamp = dayRecord.getTimestamp();
        }
        canvas.drawPath(_24hourPath, linePaint);

        // Same pass for the "311" value, with a fresh Path and the gap tracking reset.
        _24hourPath = new Path();
        lastTimestamp = 0;
        for(int i = 0; i < Data.size(); i++) {
            ScaleRecord dayRecord = Data.get(i);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayRecord.getTimestamp());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int pointX = hour*60 + minute;

            if(lastTimestamp == 0 || dayRecord.getTimestamp() - lastTimestamp > 60*60*1000){
                _24hourPath.moveTo(XPoint + XDateScale*pointX, YCoord(RecordControl.getValue(dayRecord, "311")));
            }
            else{
                _24hourPath.lineTo(XPoint + XDateScale*pointX, YCoord(RecordControl.getValue(dayRecord, "311")));
            }

            lastTimestamp = dayRecord.getTimestamp();
        }
        canvas.drawPath(_24hourPath, linePaint);

        // Labels sit one text height below the baseline YPoint.
        canvas.drawText(XLabel[0], XPoint, YPoint + TextSize, textPaintNormal);

        float textLen = textPaint.measureText(XLabel[1]);
        canvas.drawText(XLabel[1], XPoint + (XLength)/2 - textLen/2, YPoint + TextSize, textPaintNormal);

        // The right label is aligned using the width measured for the middle label.
        canvas.drawText(XLabel[2], XPoint + XLength - textLen, YPoint + TextSize, textPaintNormal);

        // currData can outlive a SetInfo call, because only the touch listener changes it.
        if(currData != null && isTouch){
            int padding = DensityUtil.sp2px(getContext(), 5);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currData.getTimestamp());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int pointX = hour*60 + minute;

            SimpleDateFormat df =  new SimpleDateFormat("HH:mm");
            // The label reads the time, then the two values separated by a slash, then the unit
            // string.
            String textStr = String.valueOf(df.format(calendar.getTime()) + " " + RecordControl.getValue(currData, "301")
                    + "/" + RecordControl.getValue(currData, "311")
                    + getResources().getString(R.string.unit_g));

            float centerX = XPoint + XDateScale*pointX;
            // The label baseline sits in the top margin at half of xInterval (50 px at width 900).
            float centerY = xInterval / 2;
            float textlen = textPaint.measureText(textStr)/2;
            float cenRectLen = textlen + padding;

            // circlePaint's colour is switched for each disc. Each marker is a white disc of
            // radius 8 with a black disc of radius 4 on top.
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(centerX, YCoord(RecordControl.getValue(currData, "301")), 8, circlePaint);
            circlePaint.setColor(getResources().getColor(android.R.color.black));
            canvas.drawCircle(centerX, YCoord(RecordControl.getValue(currData, "301")), 4, circlePaint);

            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(centerX, YCoord(RecordControl.getValue(currData, "311")), 8, circlePaint);
            circlePaint.setColor(getResources().getColor(android.R.color.black));
            canvas.drawCircle(centerX, YCoord(RecordControl.getValue(currData, "311")), 4, circlePaint);

            // The dashed guide runs from the "311" point up to the label baseline, using the x
            // from before the clamp below.
            Path linePath = new Path();
            linePath.moveTo(centerX, YCoord(RecordControl.getValue(currData, "311")));
            linePath.lineTo(centerX, centerY);
            canvas.drawPath(linePath, storkePaint);

            // Keep the label box inside the view
            if(centerX - cenRectLen < 0){
                // Example: a half-width of 60 centred at x 30 is moved to 60, so the box starts at
                // 0.
                centerX = cenRectLen;
            }
            else if(centerX + cenRectLen > getWidth()){
                centerX = getWidth() - cenRectLen;
            }

            // The box spans from one text height plus padding above the baseline to padding below
            // it.
            RectF cenRect = new RectF(centerX - cenRectLen, centerY - TextSize - padding, centerX + cenRectLen, centerY  + padding);
            canvas.drawRoundRect(cenRect, DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), 12),framePaint);

            canvas.drawText(textStr, centerX - textlen, centerY, textPaint);
        }
    }



    /**
     * Formats the float and reuses the string parser below.
     */
    private float YCoord(float value){
        return YCoord(String.valueOf(value));
    }

    /**
     * Maps values from startPoint to finalPoint linearly onto YPoint to YPoint - YLength. A value
     * below startPoint, or one that fails to parse, returns -999, which places it above the top
     * edge. Example: with range 70 to 150, YPoint 478 and YLength 378, the value 110 maps to 478 -
     * 40*378/80 = 289.
     */
    private float YCoord(String value){
        try {
            if(Float.valueOf(value) < startPoint)
                return -999;
        }
        catch (Exception e){
            return -999;
        }

        float _value = 0;
        try {
            _value = Float.valueOf(value) - startPoint;
        }
        catch (Exception e){
            return -999;
        }

        float _finalPoint  = 0;
        try {
            _finalPoint = finalPoint - startPoint;
            // When all values are equal the range is zero, so instead of dividing, every point
            // goes to YPoint - xInterval.
            if(_finalPoint == 0){
                return YPoint - xInterval;
            }
        }
        catch (Exception e){
            return _value;
        }


        return YPoint - _value*YLength/(_finalPoint);

    }


    /**
     * Horizontal hit range in pixels for one record, matched against the touch x by the listener.
     */
    public class TextPoint{
        float xPointLeft;
        float xPointRight;
        ScaleRecord scaleRecord;
        boolean isVisible;

        public TextPoint(float xPointLeft, float xPointRight, ScaleRecord scaleRecord){
            this.xPointLeft = xPointLeft;
            this.xPointRight = xPointRight;
            this.scaleRecord = scaleRecord;
        }

        public float getxPointLeft() {
            return xPointLeft;
        }

        public float getxPointRight() {
            return xPointRight;
        }

        public ScaleRecord getScaleRecord() {
            return scaleRecord;
        }

        public void setScaleRecord(ScaleRecord scaleRecord) {
            this.scaleRecord = scaleRecord;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }
    }

    /**
     * DOWN and MOVE pick the record whose range contains the touch x. If ranges overlap, the last
     * match in list order wins, and each match requests a redraw. With no match, currData keeps
     * its earlier record. Returning true consumes every event, so the view keeps getting the rest
     * of the gesture.
     */
    View.OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;
                    float touchX = event.getX();
                    for (CurveBarGraphBloodPressureChartView.TextPoint textPoint : textPointList) {
                        if (textPoint.scaleRecord != null)
                            if (touchX >= textPoint.xPointLeft && touchX <= textPoint.xPointRight) {
                                currData = textPoint.getScaleRecord();

                                CurveBarGraphBloodPressureChartView.this.postInvalidate();
                            }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    touchX = event.getX();
                    for (CurveBarGraphBloodPressureChartView.TextPoint textPoint : textPointList) {
                        if (textPoint.scaleRecord != null)
                            if (touchX >= textPoint.xPointLeft && touchX <= textPoint.xPointRight) {
                                currData = textPoint.getScaleRecord();

                                CurveBarGraphBloodPressureChartView.this.postInvalidate();
                            }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger hides the highlight but leaves currData set.
                    isTouch = false;
                    CurveBarGraphBloodPressureChartView.this.postInvalidate();
                    break;
            }
            return true;
        }
    };
}
