/*
 * Draws one day of heart-rate readings as a curve, colours each stretch of the curve by the
 * current user's heart-rate zone, and shows a tooltip for the reading under the finger. SetInfo
 * keeps the positive readings and stores their minimum and maximum in startPoint and finalPoint.
 * onDraw works out the layout from the view width, maps each record's minute of day to X and its
 * reading through YCoord to Y, and fills textPointList with touch windows. The touch listener
 * searches those windows to set currData and then redraws, so touches find nothing until a draw
 * has run with data.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CurveBarGraphHeartChartView extends View {

    private Paint framePaint;// 画笔
    private Paint linePaint;// 画笔
    private Paint circlePaint;// 画笔
    private Paint strokePaint;// 虚线
    private Paint textPaint;// 选中Text
    private Paint textPaintNormal;
    /**
     * Both are overwritten on every onDraw. The height is taken from the width, so these starting
     * values are only placeholders until the first draw.
     */
    public int viewWidth = 456;//view的宽度
    public int viewHeight = 456;//view的高度

    /**
     * This is a pixel size converted from 12 dp once, at construction. Label positions use it as
     * the text height.
     */
    private int TextSize = DensityUtil.dip2px(getContext(), 12);// 坐标标注文字大小
    /**
     * -1 means no reading has been seen yet. SetInfo resets both before scanning, so the range
     * covers only the latest data set.
     */
    private float startPoint = -1;// Y轴最小值
    private float finalPoint = -1;// Y轴最大值

    /**
     * Holds the horizontal hit window for one record, reaching one minute's width to each side of
     * its point. The touch listener picks the record whose window contains the finger's X.
     */
    public class TextPoint {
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
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * It is true from ACTION_DOWN until ACTION_UP. onDraw draws the selection only while it is
     * true and currData is set.
     */
    private boolean isTouch = false;
    private float maxLabel = 0;
    private List<TextPoint> textPointList = new ArrayList<>();

    public CurveBarGraphHeartChartView(Context context) {
        this(context, null);
    }

    public CurveBarGraphHeartChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveBarGraphHeartChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        setOnTouchListener(touchListener);
    }

    private void initPaint() {

        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.white));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);// 抗锯齿
        linePaint.setColor(getResources().getColor(R.color.curr_bg1));
        linePaint.setStrokeWidth(3);
        // 设置圆角
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);
        linePaint.setPathEffect(cornerPathEffect);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);// 抗锯齿
        circlePaint.setColor(getResources().getColor(R.color.white));
        circlePaint.setStrokeWidth(3);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.text_gray));
        strokePaint.setAntiAlias(true);
        // 创建一个虚线路径效果对象
        DashPathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        strokePaint.setPathEffect(effect);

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
     * 设置数据, 只保留心率大于0的记录
     *
     * @param data 测量记录
     */
    public void SetInfo(List<ScaleRecord> data) {
        // The old windows are cleared so touches cannot select records from the previous data set.
        // onDraw rebuilds the list.
        textPointList.clear();
        this.Data = new ArrayList<ScaleRecord>();

        startPoint = -1;
        finalPoint = -1;

        for (ScaleRecord ss : data) {
            // A reading that does not parse as a float throws NumberFormatException out of this
            // method. For example, readings 0, 72, 95 and 60 keep 72, 95 and 60, giving startPoint
            // 60 and finalPoint 95. The -1 checks let the first kept reading set both bounds.
            if (Float.valueOf(RecordControl.getValue(ss, "171")) > 0) {

                {

                    if (startPoint > Float.valueOf(RecordControl.getValue(ss, "171"))
                            || startPoint == -1)
                        startPoint = Float.valueOf(RecordControl.getValue(ss, "171"));
                    if (finalPoint < Float.valueOf(RecordControl.getValue(ss, "171"))
                            || finalPoint == -1)
                        finalPoint = Float.valueOf(RecordControl.getValue(ss, "171"));
                    this.Data.add(ss);

                }

            }
        }

        // postInvalidate only schedules the redraw, so this method may be called off the UI
        // thread.
        postInvalidate();
    }


    public int XPoint;// X轴焦点所在坐标
    public int YPoint;// Y轴焦点所在坐标
    public float XScale;// X轴每段长度
    public float YScale;// Y轴每段长度
    public float XLength;// X轴总长度
    public float YLength;// Y轴总长度
    private int xInterval;//X轴方向间隔
    private int yInterval;//Y轴方向间隔

    public float XDateScale;
    public String[] XLabel = new String[]{"0:00", "12:00", "23:59"};
    private ScaleRecord currData;

    public String[] YLabel = new String[]{"38", "75", "112", "150"};
    public List<ScaleRecord> Data = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // With integer arithmetic, a width of 900 gives 900*2/3 = 600, then /2 = 300, then /3 =
        // 100 for both intervals.
        xInterval = yInterval = getWidth() * 2 / 3 / 2 / 3;

        viewWidth = getWidth();
        viewHeight = getWidth() * 2 / 3;


        XPoint = DensityUtil.dip2px(getContext(), 10);
        // YPoint is the pixel row of the chart's floor. Below it sits one interval plus 11 dp of
        // room for the time labels.
        YPoint = viewHeight - yInterval - DensityUtil.dip2px(getContext(), 11);

        XLength = viewWidth - DensityUtil.dip2px(getContext(), 10) * 2;
        YLength = viewHeight - yInterval * 2 - DensityUtil.dip2px(getContext(), 11);


        XScale = (XLabel.length == 0) ? 0 : (XLength / (XLabel.length - 1));
        // The vertical length is divided into four, one step for each Y label and grid line.
        YScale = (YLabel.length == 0) ? 0 : (YLength / (YLabel.length));

        // This is the number of pixels per minute of the day, so 1440 minutes span the whole X
        // axis.
        XDateScale = (XLength / (1440));

        //画折线
        if (true) {
            Path path = new Path();

            long preTimeStamp = 0;

            for (int i = 0; i < Data.size(); i++) {
                ScaleRecord ii = Data.get(i);

                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(ii.getTimestamp());

                // This is the minute of the day in the device's default time zone, from 0 to 1439.
                int min = mCalendar.get(Calendar.MINUTE) + mCalendar.get(Calendar.HOUR_OF_DAY) * 60;

                //间隔不超过1小时的点连在一起
                if (preTimeStamp == 0 || ii.getTimestamp() - preTimeStamp > 3600 * 1000) {
                    // The first point, or any point more than one hour after the previous record,
                    // starts a new subpath. Closer points are joined. Readings at 08:00, 08:40 and
                    // 10:00 give one segment and then a separate start.
                    path.moveTo(XPoint + min * XDateScale, YCoord(RecordControl.getValue(ii, "171")));
                } else {
                    path.lineTo(XPoint + min * XDateScale, YCoord(RecordControl.getValue(ii, "171")));
                }
                preTimeStamp = ii.getTimestamp();

                // The window runs from one minute's width before the point to one minute's width
                // after it. Neighbouring records closer than two minutes have overlapping windows.
                textPointList.add(new TextPoint(XPoint + (min * XDateScale) - XDateScale,
                        XPoint + (min * XDateScale) + XDateScale, ii));
            }

            // The path is only painted through this bitmap. When there is no current user it
            // returns null and no curve is drawn.
            Bitmap targetBitmap = createCircleImage(path, viewWidth, viewHeight);
            if (targetBitmap != null) {
                canvas.drawBitmap(targetBitmap, 0, 0, framePaint);
            }
        }


        //画X轴方向文字
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        canvas.drawText(XLabel[0], XPoint, YPoint + TextSize, textPaintNormal);
        // The width of the middle label centres that label. The same width also right-aligns the
        // last label against the axis end.
        float fromWidth = textPaint.measureText(XLabel[1]);
        canvas.drawText(XLabel[1], XPoint + XLength / 2 - fromWidth / 2, YPoint + TextSize, textPaintNormal);
        canvas.drawText(XLabel[2], XPoint + XLength - fromWidth, YPoint + TextSize, textPaintNormal);
        textPaintNormal.setColor(getResources().getColor(R.color.text_gray));

        //画Y轴方向文字
        {

            // The labels split the range from startPoint to finalPoint into quarters, matching
            // the scale used for the points.
            if (finalPoint > startPoint) {
                // For startPoint 60 and finalPoint 100 the step is 10, so the labels become 70.0,
                // 80.0, 90.0 and 100.0. When the range is empty the previous labels stay.
                float y = (finalPoint - startPoint) / 4;
                YLabel[0] = startPoint + y + "";
                YLabel[1] = startPoint + 2 * y + "";
                YLabel[2] = startPoint + 3 * y + "";
                YLabel[3] = startPoint + 4 * y + "";
            }


            // Labels sit at one to four vertical steps above the floor. The dashed grid lines
            // below are shifted down by a few fixed pixels from each label.
            canvas.drawText(YLabel[0], XPoint, YPoint - this.YScale +
                    10, textPaintNormal);
            canvas.drawText(YLabel[1], XPoint, YPoint - this.YScale * 2,
                    textPaintNormal);
            canvas.drawText(YLabel[2], XPoint, YPoint - this.YScale * 3,
                    textPaintNormal);
            canvas.drawText(YLabel[3], XPoint, YPoint - this.YScale * 4,
                    textPaintNormal);

            canvas.drawLine(XPoint, YPoint - this.YScale + 20, XPoint
                    + XLength, YPoint - this.YScale + 20, strokePaint);
            canvas.drawLine(XPoint, YPoint - this.YScale * 2 + 10,
                    XPoint + XLength, YPoint - this.YScale * 2 + 10, strokePaint);
            canvas.drawLine(XPoint, YPoint - this.YScale * 3 + 10,
                    XPoint + XLength, YPoint - this.YScale * 3 + 10, strokePaint);
            canvas.drawLine(XPoint, YPoint - this.YScale * 4 + 10,
                    XPoint + XLength, YPoint - this.YScale * 4 + 10, strokePaint);

        }


        // 触摸时画出选中点、虚线和数值提示框

        if (currData != null && isTouch) {

            float padding = DensityUtil.sp2px(getContext(), 5);

            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currData.getTimestamp());

            int min = mCalendar.get(Calendar.MINUTE) + mCalendar.get(Calendar.HOUR_OF_DAY) * 60;


            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String s = sdf.format(mCalendar.getTime()) + " " + RecordControl.getValue(currData, "171") +
                    getContext().getString(R.string.unit_bpm);

            // The tooltip's text baseline sits half an interval below the top of the view, above
            // the plotting area.
            float baseLine = xInterval / 2;
            float x = XPoint + min * XDateScale;
            float w = textPaint.measureText(s);

            float rectW = w / 2 + padding;

            circlePaint.setColor(getResources().getColor(R.color.white));
            // A 5 px white dot with a 3 px black dot on top marks the selected reading.
            canvas.drawCircle(x, YCoord(RecordControl.getValue(currData, "171")), 5, circlePaint);
            circlePaint.setColor(getResources().getColor(android.R.color.black));
            canvas.drawCircle(x, YCoord(RecordControl.getValue(currData, "171")), 3, circlePaint);

            // 从选中点到提示框的虚线
            Path path = new Path();
            path.moveTo(x, YCoord(RecordControl.getValue(currData, "171")));

            // The dashed line runs from the point up to the tooltip baseline. It is drawn before x
            // is clamped, so it stays at the point's real position.
            path.lineTo(x, baseLine);

            canvas.drawPath(path, strokePaint);

            // This keeps the tooltip inside the view horizontally. With rectW 60 and x 20, x
            // becomes 60 and the box spans 0 to 120.
            if ((x - rectW) < 0) {
                x = rectW;
            } else if ((x + rectW) > getWidth()) {
                x = getWidth() - rectW;
            }

            // The box covers the text height plus padding above and below the baseline, and is
            // filled white by framePaint.
            RectF rect = new RectF(x - rectW, baseLine - TextSize - padding, x + rectW, baseLine + padding);
            canvas.drawRoundRect(rect, DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), 12), framePaint);


            canvas.drawText(s, x - w / 2, baseLine, textPaint);
        }


    }

    OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // DOWN and MOVE select the same way. The loop does not stop at the first match, so
            // when windows overlap the last matching record in the list wins, and each match posts
            // a redraw.
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    float x = e.getX();

                    for (TextPoint o : textPointList) {
                        {
                            if (o.getScaleRecord() != null && (x >= o.getxPointLeft() && x <= o.getxPointRight())) {
                                currData = o.getScaleRecord();
                                postInvalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;
                    x = e.getX();
                    for (TextPoint o : textPointList) {
                        {
                            if (o.getScaleRecord() != null && (x >= o.getxPointLeft() && x <= o.getxPointRight())) {
                                currData = o.getScaleRecord();
                                postInvalidate();
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    postInvalidate();
                    break;

            }

            // Returning true consumes the gesture, which keeps MOVE and UP events coming to this
            // listener.
            return true;
        }


    };


    private float YCoord(float find) {
        // Floats go through the String overload so that every mapping path is shared.
        return YCoord(String.valueOf(find));
    }

    /**
     * Maps a heart rate to a pixel Y. It returns the bottom of the axis for values below
     * startPoint and -999 for text that does not parse. It also raises maxLabel for values above
     * it and under 200.
     */
    private float YCoord(String find) {

        float result;
        try {

            // Readings below startPoint are pinned to the floor. Zone thresholds under the lowest
            // reading therefore also start at the floor.
            if (Float.valueOf(find) < startPoint) {
                return YPoint;
            }

            // result is the reading's distance above the minimum, in heart-rate units, before
            // scaling.
            result = Float.valueOf(find) - startPoint;

            if (Float.valueOf(find) > maxLabel && Float.valueOf(find) < 200) {
                maxLabel = Float.valueOf(find);
            }
        } catch (Exception e) {
            return -999;
        }

        // 最大值与最小值相同时无法按比例换算
        if ((finalPoint - startPoint) == 0) {
            // When every reading is equal the scale would divide by zero, so all values are drawn
            // one interval above the floor.
            return YPoint - xInterval;
        }
        // With startPoint 60, finalPoint 100 and YLength 300, a reading of 80 maps to YPoint-150
        // and 100 maps to the top at YPoint-300. Values above finalPoint are not clamped and land
        // higher still.
        return YPoint - (result * YLength) / ((finalPoint - startPoint));
    }

    private Bitmap createCircleImage(Path path, int width, int height) {


        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(0xb8, 0xea, 0x8c));

        /**
         第一步：创建bitmap
         */
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        /**
         第二步：创建背景画布
         */
        Canvas bgCanvas = new Canvas(bitmap);


        // The user's zone thresholds come from the app's current user. Without one the method
        // gives up after the bitmap is allocated.
        UserVo currentUser = MyApp.getCurrentUser(this.getContext());
        if (currentUser == null) {
            return null;
        }

        int m_LimitHeartRate = currentUser.getLimitHeartRatePoint(); // 预警心率值
        int m_AerobicHeartRatePoint = currentUser.getAerobicHeartRatePoint(); //有氧心率值
        int m_BurnFatHeartRate = currentUser.getBurnFatHeartRatePoint(); //燃烧脂肪心率值

        // The curve is stroked first because SRC_IN keeps each later fill only where this stroke
        // already left pixels. The bands therefore colour the line and not the background.
        bgCanvas.drawPath(path, paint);

        // 设置混合模式, 只给折线上色
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.rgb(0xb8, 0xea, 0x8c));
        // Green covers from the minimum reading up to the fat-burn threshold. Each band below uses
        // the previous threshold as its lower edge.
        bgCanvas.drawRect(XPoint, YCoord(m_BurnFatHeartRate), XPoint + XLength, YCoord(startPoint), paint);

        paint.setColor(Color.rgb(0xfc, 0xee, 0x21));
        bgCanvas.drawRect(XPoint, YCoord(m_AerobicHeartRatePoint), XPoint + XLength, YCoord(m_BurnFatHeartRate), paint);

        paint.setColor(Color.rgb(0xf7, 0x93, 0x1e));
        bgCanvas.drawRect(XPoint, YCoord(m_LimitHeartRate), XPoint + XLength, YCoord(m_AerobicHeartRatePoint), paint);

        paint.setColor(Color.rgb(0xed, 0x1c, 0x24));
        // The red band reaches the mapped Y of 400, which for typical ranges lies above the top of
        // the view. This keeps every reading over the warning threshold red.
        bgCanvas.drawRect(XPoint, YCoord(400), XPoint + XLength, YCoord(m_LimitHeartRate), paint);

        return bitmap;
    }

}
