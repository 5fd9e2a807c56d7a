/*
 * Draws a sleep chart with a three-item legend, start and end time labels on a horizontal time
 * axis, and, while a finger is down, a dashed guide line and a rounded bubble showing the touched
 * record's time range. SetInfo supplies the axis dates, the records and the axis span, then starts
 * a worker thread whose messages drive a Handler that steps Progress and requests redraws. On each
 * draw, onDraw rebuilds the list of TextPoint spans, one per record with a "231" value. The touch
 * listener hit-tests against that list to pick currData, so touches only resolve after at least
 * one draw.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.Calendar.DateDistance;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurveBarGraphSleepChartView extends View {

    /**
     * Replaced on every draw by the view's width and two thirds of that width.
     */
    public int viewWidth = 456;
    public int viewHeight = 456;
    public int XPoint;
    public int YPoint;
    /**
     * Pixels per time unit on the axis, so a record's offset and duration map to x positions.
     */
    public float XDateScale;
    public float XScale;
    public float XLength;
    public float YLength;
    private int xInterval;
    private int yInterval;
    /**
     * Text size in pixels, also used as the drop of the time labels below YPoint and as the
     * bubble's text height.
     */
    private int TextSize = DensityUtil.dip2px(getContext(), 12);
    private Paint textPaint, linePaint, framePaint, textPaintNormal;
    private Paint storkePaint, pointPaint;
    /**
     * onDraw reads index 0 as the axis start and index 1 as the axis end whenever the array is
     * non-empty, so it needs both entries.
     */
    public Date[] XLabel = new Date[0];
    private Paint titlePaint;
    public List<ScaleRecord> Data = new ArrayList<>();
    private boolean display = false;
    private float Progress = 0;
    private boolean isTouch = false;
    /**
     * Record picked by the last touch, compared by reference in onDraw to decide which record gets
     * the bubble.
     */
    private ScaleRecord currData;
    /**
     * Length of the axis in the same units as the record offsets; XDateScale is XLength divided by
     * this, so zero gives an infinite scale.
     */
    private float xCalibration=7;
    /**
     * Cleared and refilled on each draw, so hit-testing always uses the geometry of the latest
     * frame.
     */
    private List<TextPoint> textPointList=new ArrayList<TextPoint>();
    /**
     * Horizontal pixel span of one record, from its start offset to its start plus duration, used
     * to match touch x positions.
     */
    public class TextPoint{
        float xPointLeft;
        float xPointRight;
        ScaleRecord scaleRecord;
        boolean visible;

        public TextPoint(float xPointLeft, float xPointRight, ScaleRecord scaleRecord) {
            this.xPointLeft = xPointLeft;
            this.xPointRight = xPointRight;
            this.scaleRecord = scaleRecord;
        }

        public float getxPointLeft() {
            return xPointLeft;
        }

        public void setxPointLeft(float xPointLeft) {
            this.xPointLeft = xPointLeft;
        }

        public float getxPointRight() {
            return xPointRight;
        }

        public void setxPointRight(float xPointRight) {
            this.xPointRight = xPointRight;
        }

        public ScaleRecord getScaleRecord() {
            return scaleRecord;
        }

        public void setScaleRecord(ScaleRecord scaleRecord) {
            this.scaleRecord = scaleRecord;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Keeps selection state in sync with the finger: down and move choose a record, and up clears
     * the bubble.
     */
    View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;
                    float x=event.getX();
                    // Every span is checked without breaking, so when spans overlap the last
                    // matching record in the list becomes currData.
                    for (TextPoint textPoint:textPointList){
                        if(textPoint.getScaleRecord()!=null){
                            if (x>=textPoint.getxPointLeft()&&x<=textPoint.getxPointRight()){
                                currData=textPoint.getScaleRecord();
                                postInvalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    x=event.getX();
                    for (TextPoint textPoint:textPointList){
                        if(textPoint.getScaleRecord()!=null){
                            if (x>=textPoint.getxPointLeft()&&x<=textPoint.getxPointRight()){
                                currData=textPoint.getScaleRecord();
                                postInvalidate();
                            }
                        }
                    }
                    break;
                // Clearing isTouch and redrawing removes the bubble, while currData keeps the last
                // selection.
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                default:
                    break;
            }
            // Returning true claims the gesture, so move and up events keep arriving after the
            // down.
            return true;
        }
    };
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the constructing
     * thread; each message adds 0.02 to Progress, reaching 1 after about 50 messages, then stops
     * the worker loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Progress < 1) {
                Progress += 0.02;
            } else {
                display = false;
            }
            postInvalidate();
        }
    };

    public CurveBarGraphSleepChartView(Context context) {
        this(context, null);
        initPaint();
    }

    public CurveBarGraphSleepChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    /**
     * The other two constructors chain here, so the touch listener is registered whichever one is
     * used.
     */
    public CurveBarGraphSleepChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        setOnTouchListener(touchListener);
    }

    private void initPaint() {
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.text_gray));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.btn_blue_main));
        linePaint.setStrokeWidth(3);

        storkePaint = new Paint();
        storkePaint.setStyle(Paint.Style.STROKE);
        storkePaint.setColor(getResources().getColor(R.color.text_gray));
        storkePaint.setAntiAlias(true);
        // Dashes 5 pixels on and 5 off, offset by a phase of 1, for the vertical guide line.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        storkePaint.setPathEffect(pathEffect);

        textPaintNormal = new Paint();
        textPaintNormal.setStyle(Paint.Style.FILL);
        textPaintNormal.setAntiAlias(true);
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        textPaintNormal.setTextSize(TextSize);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.text_black));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextSize);

        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(TextSize);
        titlePaint.setColor(getResources().getColor(R.color.text_gray));
        titlePaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(10);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress5));
        pointPaint.setAntiAlias(true);
    }

    /**
     * Stores the given array and list themselves rather than copies, resets Progress to 0 and
     * starts the worker thread; the long calibration is widened to float for the scale division.
     */
    public void SetInfo(Date[] xdata, List<ScaleRecord> ydata, long calibration) {
        XLabel = xdata;
        xCalibration=calibration;
        Data = ydata;
        Progress = 0;
        initThread();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPointList.clear();
        // Integer arithmetic makes this a ninth of the width; for example, a width of 900 gives
        // 1800/3=600, 600/2=300 and 300/3=100.
        xInterval = getWidth() * 2 / 3 / 2 / 3;
        yInterval = xInterval;
        viewWidth = getWidth();
        viewHeight = getWidth() * 2 / 3;
        XPoint = DensityUtil.dip2px(getContext(), 20);
        // Axis baseline: with width 900, interval 100 and 11dp at density 2 (22px), this gives
        // 600-100-22=478.
        YPoint = viewHeight - yInterval - DensityUtil.dip2px(getContext(), 11);
        XLength = viewWidth - DensityUtil.dip2px(getContext(), 20) * 2;
        YLength = viewHeight - yInterval * 2 - DensityUtil.dip2px(getContext(), 11);
        XScale = XLabel.length == 0 ? 0 : XLength / XLabel.length;
        XDateScale=XLength/xCalibration;
        // 绘制标题
        canvas.drawText(getContext().getString(R.string.sleepLight), XPoint, 40, titlePaint);
        canvas.drawText(getContext().getString(R.string.sleepDeep), XPoint
                + titlePaint.measureText(getContext().getString(R.string.sleepLight))
                + DensityUtil.dip2px(getContext(), 40), 40, titlePaint);
        canvas.drawText(getContext().getString(R.string.sleepWake), XPoint
                + titlePaint.measureText(getContext().getString(R.string.sleepLight)) * 2
                + DensityUtil.dip2px(getContext(), 80), 40, titlePaint);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress5));
        canvas.drawCircle(XPoint - 20, 25, 10, pointPaint);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress4));
        canvas.drawCircle(XPoint
                + titlePaint.measureText(getContext().getString(R.string.sleepLight))
                + DensityUtil.dip2px(getContext(), 40) - 20, 25, 10, pointPaint);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress6));
        canvas.drawCircle(XPoint
                + titlePaint.measureText(getContext().getString(R.string.sleepLight)) * 2
                + DensityUtil.dip2px(getContext(), 80) - 20, 25, 10, pointPaint);

        if (XLabel.length > 0) {
            DateFormat myFmt = new SimpleDateFormat("HH:mm");
            if(XLabel[0]!=null) {
                canvas.drawText(myFmt.format(XLabel[0]), XPoint, YPoint + TextSize, textPaintNormal);
            }
            // The end time is right-aligned: subtracting its full text width makes it finish
            // exactly at XPoint+XLength.
            if(XLabel[1]!=null){
                float textHalfSize= textPaint.measureText(myFmt.format(XLabel[1]));
                canvas.drawText(myFmt.format(XLabel[1]), XPoint+XLength-textHalfSize, YPoint + TextSize, textPaintNormal);
            }
        }
        for (ScaleRecord scaleRecord:Data){
            // Records without a "231" value get neither a bubble nor a hit span.
            if(RecordControl.getValue(scaleRecord,"231")==null){
                continue;
            }
            String [] timeValue=new String[2];
            timeValue[0]=RecordControl.getValue(scaleRecord,"231")==null?"0":RecordControl.getValue(scaleRecord,"231");
            timeValue[1]=RecordControl.getValue(scaleRecord,"232")==null?"-1":RecordControl.getValue(scaleRecord,"232");
            // Index 2 of the result is added to the minute count from "231", so it is treated as
            // the same unit when positioning.
            long [] distanceTime=DateDistance.getDistanceTimes(XLabel[0],new Date(scaleRecord.getTimestamp()),true);
            // The bubble is drawn only for the selected record and only while the finger is down.
            if(currData==scaleRecord&&isTouch){
                Calendar cd = Calendar.getInstance();
                cd.setTimeInMillis(scaleRecord.getTimestamp());
                Date startDate = cd.getTime();
                if(RecordControl.getValue(scaleRecord,"231")!=null)
                    cd.add(Calendar.MINUTE, Integer.valueOf( RecordControl.getValue(scaleRecord,"231")));
                Date endDate = cd.getTime();
                float xPaddingText = DensityUtil.sp2px(getContext(), 5);//计算左右padding值
                DateFormat myFmt = new SimpleDateFormat("HH:mm");
                String text= (myFmt.format(startDate)+" - "+myFmt.format(endDate));
                // Midpoint of the record's span; with XPoint 40, scale 2, offset 60 and duration
                // 30, the span runs 160 to 220 and the center is 190.
                float textCenter=XPoint+XDateScale*distanceTime[2] +(XPoint + XDateScale*(distanceTime[2]+Integer.valueOf(timeValue[0]))-(XPoint + XDateScale*distanceTime[2]))/2;
                // Integer division runs before the conversion to float, so with xInterval 100 the
                // bubble's text baseline is at y=50.
                float yTop=xInterval / 2;//计算起始点

                float textHalfSize= textPaint.measureText(text)/2;//text居中显示
                float rectHalfSize=textHalfSize+xPaddingText;//只是text时候：起始=居中点-半个text长+左右padding;终止=居中点+半个text长+左右padding。

                // The guide line uses the unclamped center, so it stays on the record even when
                // the bubble is shifted below.
                Path stroke = new Path();
                stroke.moveTo(textCenter, YPoint);
                stroke.lineTo(textCenter, yTop);
                canvas.drawPath(stroke, storkePaint);
                // Keeps the bubble inside the view; with rectHalfSize 60 and center 30, the center
                // moves to 60 so the left edge lands at 0.
                if(textCenter-rectHalfSize<0){
                    textCenter=rectHalfSize;
                }else if(textCenter+rectHalfSize>getWidth()){
                    textCenter=getWidth()-rectHalfSize;
                }
                canvas.drawRoundRect(new RectF(textCenter-rectHalfSize, yTop - TextSize - xPaddingText,
                                textCenter+rectHalfSize, yTop + xPaddingText),
                        DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), 12), framePaint);

                canvas.drawText(text, textCenter-textHalfSize, yTop, textPaint);
            }
            // Every drawn record contributes a span, whether selected or not, so any record can be
            // picked by the next touch.
            TextPoint textPoint=new TextPoint(XPoint+XDateScale*distanceTime[2],XPoint + XDateScale*(distanceTime[2]+Integer.valueOf(timeValue[0])),scaleRecord);
            textPointList.add(textPoint);
            LOG.e("curveSize",XDateScale+"x "+distanceTime[2]+" x :"+XDateScale*(distanceTime[2]+Integer.valueOf(timeValue[0]))+" xLength:"+XLength+" 231:"+RecordControl.getValue(scaleRecord,"231")+" 232:"+RecordControl.getValue(scaleRecord,"232")+" YYMMDD"+new SimpleDateFormat(MyApp.default1DFTIME).format(new Date(scaleRecord.getTimestamp())));
        }
    }

    private void initThread() {
        new Thread(runnable).start();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Posts one message every 10 ms while display is true; after the loop exits, Progress
            // is forced to 1 and a final redraw is posted.
            while (display) {
                Message msg = new Message();
                handler.sendMessage(msg);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    System.err.println("InterruptedException！线程关闭");
                }
            }
            if (!display) {
                Progress = 1;
                postInvalidate();
            }
        }
    };
}
