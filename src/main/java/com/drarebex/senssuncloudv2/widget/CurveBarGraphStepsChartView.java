/*
 * Draws a one-day bar chart of step records, placing each record with a nonzero "071" value by its
 * offset from midnight of the current record's day and scaling its height against the largest
 * value. SetInfo stores the records, finds that maximum and starts a background thread that posts
 * a message every 15 ms; the handler raises Progress by 0.05 each time, so the bars grow until
 * Progress reaches 1. onDraw rebuilds textPointList with each bar's horizontal span. The touch
 * listener hit-tests against those spans to pick currData, which onDraw then draws wider with a
 * dashed marker and a rounded label of start time, end time and step count.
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
import com.util.Calendar.DateDistance;
import com.util.dip2px.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurveBarGraphStepsChartView extends View {


    /**
     * Defaults only; onDraw overwrites both from the current width on every draw.
     */
    public int viewWidth = 456;
    public int viewHeight = 456;
    private Paint linePaint;
    private Paint linePaint2;
    private Paint strokePaint;
    private Paint dashPaint;
    private Paint textPaint;
    private Paint textPaintNormal;
    private Paint framePaint;
    private int xInterval;
    private int yInterval;
    /**
     * Replaced by 12dp in initPaint; also used as the vertical offset of the x labels and the
     * height of the label bubble.
     */
    private int TextSize = 40;
    public int XPoint, YPoint;
    public float XLength, YLength;
    public float XScale, YScale;
    /**
     * Never changes in this class, so values are measured from zero; YCoord rejects anything below
     * it.
     */
    private float startPoint = 0;
    /**
     * Largest "071" value found by SetInfo; YCoord maps it to the top of the plot area.
     */
    private float finalPoint = 0;
    /**
     * Raised by YCoord while bars are drawn, so the y labels switch to quarters of it on the
     * following frame.
     */
    private float maxLabel = 0;
    public String[] XLabel = { "0:00", "12:00", "23:59" };
    public String[] YLabel = {"500","1000","1500","2000" };
    public List<ScaleRecord> Data = new ArrayList<>();
    /**
     * Minutes in a day; XDateScale divides by 1439 so minute 0 sits at the left edge and minute
     * 1439 at the right.
     */
    private float xCalibration = 24*60;
    private boolean display = true;
    /**
     * Animation fraction; bar heights are multiplied by min(Progress, 1).
     */
    private float Progress = 0;
    private boolean isTouch = false;
    public float XDateScale;
    private String tmpString;
    /**
     * Cleared and refilled on every draw, so touches hit-test the most recently drawn layout.
     */
    private List<TextPoint> textPointList = new ArrayList<>();
    /**
     * Its day sets the midnight origin; it must be set before any nonzero record is drawn, because
     * the drawing loop reads its timestamp.
     */
    private ScaleRecord currScaleRecord;
    private ScaleRecord currData;

    /**
     * The other constructors delegate here, so the touch listener is registered once per view.
     */
    public CurveBarGraphStepsChartView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initPaint();

        setOnTouchListener(touchListener);
    }
    
    public CurveBarGraphStepsChartView(Context context){
        this(context,null);
        initPaint();
    }
    
    public CurveBarGraphStepsChartView(Context context,AttributeSet attrs){
        this(context,attrs,0);
        initPaint();
    }

    private void initPaint(){
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.text_gray));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.btn_blue_main));
        linePaint.setStrokeWidth(3);

        linePaint2 = new Paint();
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setAntiAlias(true);
        linePaint2.setColor(getResources().getColor(R.color.btn_blue_main));
        linePaint2.setStrokeWidth(3);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.btn_blue_main));
        strokePaint.setAntiAlias(true);
        DashPathEffect effect = new DashPathEffect(new float[]{5,5,5,5}, 1);
        strokePaint.setPathEffect(effect);

        dashPaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.text_gray));
        strokePaint.setAntiAlias(true);
        strokePaint.setPathEffect(effect);

        TextSize = DensityUtil.dip2px(getContext(),12);
        textPaintNormal = new Paint();
        textPaintNormal.setStyle(Paint.Style.FILL);
        textPaintNormal.setAntiAlias(true);
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        textPaintNormal.setTextSize(TextSize);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.btn_blue_main));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextSize);
    }

    /**
     * finalPoint starts at -1 so the first record always replaces it: values 300, 1200 and 800
     * give 1200. An empty list leaves -1. Values are parsed as floats here but as integers in
     * onDraw, so they must be integer strings. Each call resets the animation and starts a new
     * thread.
     */
    public void SetInfo(List<ScaleRecord> data,ScaleRecord currScaleRecord){
        this.currScaleRecord =currScaleRecord;
        finalPoint = -1;
        maxLabel = 0;
        for (ScaleRecord scaleRecord : data) {
            if(finalPoint < Float.valueOf(RecordControl.getValue(scaleRecord, "071"))|| finalPoint == -1){
                finalPoint = Float.valueOf(RecordControl.getValue(scaleRecord, "071"));
            }
        }
        this.Data = data;
        display = true;
        Progress = 0 ;
        initThread();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPointList.clear();
        // With a width of 900 this is 900*2/3/2/3 = 100 in integer math, and viewHeight becomes
        // 600.
        yInterval = xInterval = getWidth()*2/3/2/3;
        viewWidth = getWidth();
        viewHeight = getWidth()*2/3;
        XPoint = DensityUtil.dip2px(getContext(),10);
        // Baseline of the bars: one interval plus 11dp above the bottom of the chart area.
        YPoint=viewHeight-yInterval-DensityUtil.dip2px(getContext(),11);
        XLength=viewWidth -  DensityUtil.dip2px(getContext(),10)*2;
        YLength=viewHeight-yInterval*2-DensityUtil.dip2px(getContext(),11);
        // XLabel is read at indexes 0 to 2, so it needs three entries.
        XScale=(XLabel.length == 0) ? 0 : XLength / (XLabel.length - 1);
        YScale=(YLabel.length == 0) ? 0 : YLength / YLabel.length;
        XDateScale = XLength / (xCalibration -1);

        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        canvas.drawText(XLabel[0],XPoint, YPoint + TextSize, textPaintNormal);
        // Widths are measured with textPaint, which has the same text size as textPaintNormal, to
        // center the middle label and right-align the last.
        float labelwidth = textPaint.measureText(XLabel[1]);
        canvas.drawText(XLabel[1],XPoint+XLength/2 - labelwidth/2, YPoint + TextSize, textPaintNormal);
        labelwidth = textPaint.measureText(XLabel[2]);
        canvas.drawText(XLabel[2],XPoint+XLength - labelwidth, YPoint + TextSize, textPaintNormal);

        textPaintNormal.setColor(getResources().getColor(R.color.text_gray));
        // A maximum of 2000 gives the labels "500.0", "1000.0", "1500.0" and "2000.0", because a
        // float is concatenated into each string.
        if(maxLabel > 0){
            float per = maxLabel/4;
            YLabel[0] = per+"";
            YLabel[1] = (per*2)+"";
            YLabel[2] = (per*3)+"";
            YLabel[3] = (per*4)+"";
        }

        canvas.drawText(YLabel[0],XPoint, YPoint-YScale+ 10, textPaintNormal);
        canvas.drawText(YLabel[1],XPoint, YPoint-YScale*2, textPaintNormal);
        canvas.drawText(YLabel[2],XPoint, YPoint-YScale*3, textPaintNormal);
        canvas.drawText(YLabel[3],XPoint, YPoint-YScale*4, textPaintNormal);
        // Dashed gridlines sit slightly below each label at the same YScale multiples.
        canvas.drawLine(XPoint, YPoint-YScale+ 20, XPoint+XLength, YPoint-YScale + 20, strokePaint);
        canvas.drawLine(XPoint, YPoint-YScale*2+ 10, XPoint+XLength, YPoint-YScale*2 + 10, strokePaint);
        canvas.drawLine(XPoint, YPoint-YScale*3+ 10, XPoint+XLength, YPoint-YScale*3 + 10, strokePaint);
        canvas.drawLine(XPoint, YPoint-YScale*4+ 10, XPoint+XLength, YPoint-YScale*4 + 10, strokePaint);

        for (ScaleRecord data : Data) {
            // Zero-step records are skipped and never added to textPointList, so they cannot be
            // selected.
            if( Integer.valueOf(RecordControl.getValue(data,"071"))==0)
                continue;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(data.getTimestamp());
            Date date2 =  c.getTime();

            Date date1;
            // "151" is subtracted as minutes, so date1 is the start of the interval ending at the
            // timestamp; without it, start equals end.
            if(RecordControl.getValue(data,"151") != null){
                c.add(Calendar.MINUTE,-Integer.valueOf(RecordControl.getValue(data, "151")));
            }
            date1 = c.getTime();

            // midnight of the current record's day
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(currScaleRecord.getTimestamp());
            c2.set(Calendar.HOUR_OF_DAY, 0);
            c2.set(Calendar.MINUTE, 0);
            c2.set(Calendar.SECOND, 0);

            Date date =   c2.getTime();
            // times[2] is multiplied by XDateScale, placing the bar on the 1440-slot axis measured
            // from that midnight.
            long[] times = DateDistance.getDistanceTimes(date,date2,true);
            // The top is YPoint minus the full height scaled by progress: with YPoint 500, YCoord
            // 300 and Progress 0.5, the top is at 400.
            if(currData == data && isTouch){
                // The selected bar spans 5 slots each side of its position, wider than the 3 used
                // for other bars.
                canvas.drawRect(XPoint+XDateScale*times[2]-XDateScale*5, YPoint-(YPoint - YCoord(RecordControl.getValue(data, "071")))* ((Progress>1)?1:Progress),
                        XPoint+XDateScale*times[2]+XDateScale*5, YPoint, linePaint);

                float textsize =  DensityUtil.sp2px(getContext(),5);
                DateFormat format = new SimpleDateFormat("HH:mm");
                tmpString = format.format(date1)+" - "+format.format(date2);
                tmpString +=  " "+ RecordControl.getValue(data, "071")+getContext().getString(R.string.step);
                // The dashed marker runs from the baseline up to half an interval from the top,
                // where the label text sits.
                float x = XPoint+XDateScale*times[2],y = xInterval/2;
                Path path = new Path();
                path.moveTo(x,YPoint);
                path.lineTo(x,y);
                canvas.drawPath(path,strokePaint );
                labelwidth = textPaint.measureText(tmpString)/2;
                // Keeps the bubble inside the view. If it would overflow the left edge, its center
                // becomes half-width plus padding. If it would overflow the right edge, the center
                // becomes width minus that amount. Otherwise it stays at x.
                labelwidth = x - (labelwidth + textsize)<0?labelwidth + textsize: (x + (labelwidth + textsize)  >getWidth() ? getWidth() - (labelwidth + textsize):x);
                canvas.drawRoundRect(new RectF(labelwidth - textPaint.measureText(tmpString)/2 - textsize , y-TextSize - textsize, labelwidth + textPaint.measureText(tmpString)/2 + textsize, y + textsize ),
                        DensityUtil.sp2px(getContext(),12),DensityUtil.sp2px(getContext(),12),framePaint);
                canvas.drawText(tmpString,labelwidth-textPaint.measureText(tmpString)/2, y, textPaint);
            }else{
                // Unselected bars span 3 slots each side of the record's position.
                canvas.drawRect(XPoint+XDateScale*(times[2] -3), YPoint-(YPoint - YCoord(RecordControl.getValue(data, "071")))* ((Progress>1)?1:Progress),
                        XPoint+XDateScale*(times[2]+3), YPoint, linePaint2);
            }

            // Hit spans always use the narrow 3-slot width, even for the selected bar.
            textPointList.add(new TextPoint(XPoint+XDateScale*(times[2] -3),XPoint+XDateScale*(times[2] +3), data));
        }
    }

    private void initThread() {
        new Thread(runnable).start();
    }

    View.OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                // DOWN and MOVE behave the same. When spans overlap, the last matching record in
                // list order wins.
                case MotionEvent.ACTION_DOWN :
                    isTouch = true;
                    final float x = event.getX();
                    for (TextPoint item : textPointList) {
                        if(item.getScaleRecord() == null)
                            continue;
                        if(x >= item.getxPointLeft() && x <= item.getxPointRight()){
                            currData = item.getScaleRecord();
                            postInvalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    final float x1 = event.getX();
                    for (TextPoint item : textPointList) {
                        if(item.getScaleRecord() == null)
                            continue;
                        if(x1 >= item.getxPointLeft() && x1 <= item.getxPointRight()){
                            currData = item.getScaleRecord();
                            postInvalidate();
                        }
                    }
                    break;
                // Lifting the finger hides the highlight but keeps currData.
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    postInvalidate();
                    break;
            }
            // Returning true consumes the gesture so MOVE and UP events keep arriving.
            return true;
        }
    };

    /**
     * Holds one drawn bar's horizontal span and its record for hit-testing.
     */
    public class TextPoint{
        float xPointLeft;
        boolean visible;
        float xPointRight;
        ScaleRecord scaleRecord;

        public TextPoint(float xPointLeft,float xPointRight, ScaleRecord scaleRecord) {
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

    /** 定义一个Handler类型变量 **/
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //更新视图
            super.handleMessage(msg);
            // From 0, about twenty 0.05 steps, roughly 300 ms at 15 ms intervals, bring Progress
            // to 1. The next message then clears display, which ends the thread's loop.
            if(Progress < 1){
                Progress += 0.05;
            }

            else
                display = false;
            postInvalidate();
        }
    };


    /** 定义一个线程 **/
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs until the handler clears display, sending one message per pass.
            while(display){
                //发送消息
                Message message = new Message();
                //发送
                handler.sendMessage(message);
                //使该线程睡眠15ms
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    System.err.println("InterruptedException！线程关闭");
                }
            }
            // Forces Progress to exactly 1 after the loop, since repeated float additions may not
            // land on it.
            if(!display){
                Progress = 1;
                postInvalidate();
            }
        }
    };

    // y 坐标转化
    private float YCoord(String value){
        float ycoord = 0;
        try {
            if(Float.valueOf(value) < startPoint)
                return -999;
            ycoord = (float) Float.valueOf(value)-startPoint;
            if(Float.valueOf(value) > maxLabel){
                maxLabel = (float)Float.valueOf(value);
            }
        } catch (Exception e) {
            return -999;
        }
        try {
            float yFinalPoint = finalPoint - startPoint;
            if(yFinalPoint == 0) return YPoint;
            // With finalPoint 1200, YLength 400 and YPoint 500, a value of 600 maps to 500 -
            // 600*400/1200 = 300. A zero range returns the baseline instead of dividing by zero.
            ycoord = YPoint-ycoord*YLength/yFinalPoint;
        } catch (Exception e) {
        }
        return ycoord;
    }
}
