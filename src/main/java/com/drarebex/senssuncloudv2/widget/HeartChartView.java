/*
 * Plots one day's readings as a line. Each point's x position is its minute of the day, and its y
 * position scales the record's value under key "171" between the smallest and largest value seen.
 * SetInfo filters the records, stores that range in startPoint and finalPoint, and asks for a
 * redraw. onDraw derives the geometry from the current size and builds a Path, and
 * createCircleImage strokes the path into an offscreen bitmap, recolouring the stroke by
 * horizontal bands from the current user's three heart-rate points. YCoord, the shared
 * value-to-pixel mapping, reads startPoint, finalPoint, YPoint, YLength and xInterval, so its
 * results depend on onDraw having set the geometry first.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HeartChartView extends View {
    private Paint linePaint;
    private int lineColor;
    /**
     * Smallest and largest accepted value. -1 means nothing has been accepted yet, and it can act
     * as a sentinel because only values above zero are kept.
     */
    private float startPoint = -1;
    private float finalPoint = -1;
    public int viewWidth = 456;
    public int viewHeight = 456;
    public int XPoint;//起始点
    public int YPoint;//起始点
    public float XLength;
    public float YLength;//长度
    public float XDateScale; //刻度
    /**
     * Integer-divided fraction of the width: a 900 px view gives 900*2/3/2/3 = 100. YCoord uses it
     * only as the fallback height when every value is equal.
     */
    private int xInterval; //X间隔
    /**
     * Holds only the records with a positive "171" value, in the order given. onDraw joins
     * neighbours in this list order.
     */
    public List<ScaleRecord> Data = new ArrayList<>();
    public HeartChartView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.LineChart);
        // 线条颜色属性
        lineColor = a.getColor(2, getResources().getColor(R.color.white));
        a.recycle();
        init();
    }

    public HeartChartView(Context context) {
        this(context, null);
        init();
    }

    public HeartChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }
    /**
     * Replaces the data and resets the range, so values from an earlier call never widen the new
     * range. An empty list leaves both bounds at -1 and draws nothing.
     */
    public void SetInfo(List<ScaleRecord> _Data) {
        Data = new ArrayList<>();
        startPoint = -1;
        finalPoint = -1;
        for (int i = 0; i < _Data.size(); i++) {
            ScaleRecord _ScaleData = _Data.get(i);
            if ((RecordControl.getValue(_ScaleData, "171") != null) && (Float.valueOf(RecordControl.getValue(_ScaleData, "171")) > 0)) {
                if ((startPoint > Float.valueOf(RecordControl.getValue(_ScaleData, "171"))) || startPoint == -1) {
                    startPoint = Float.valueOf(RecordControl.getValue(_ScaleData, "171"));
                }
                if ((finalPoint < Float.valueOf(RecordControl.getValue(_ScaleData, "171"))) || finalPoint == -1) {
                    finalPoint = Float.valueOf(RecordControl.getValue(_ScaleData, "171"));
                }
                Data.add(_ScaleData);
            }
        }
        // postInvalidate lets this be called from a non-UI thread; the drawing happens later in
        // onDraw.
        postInvalidate();
    }
    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);
        linePaint.setPathEffect(cornerPathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        xInterval = this.getWidth() * 2 / 3 / 2 / 3;
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        XPoint = 0;
        YPoint = viewHeight;
        XLength = viewWidth;
        YLength = viewHeight;
        // Pixels per minute across the 1440 minutes of a day. A reading at 14:30 (870 minutes) on
        // a 1440 px wide view lands at x = 870.
        XDateScale = XLength / 1440; //刻度
        Path linePath = new Path();
        long _beforTimestamp = 0;
        for (int i = 0; i < Data.size(); i++) {
            ScaleRecord _ScaleData = Data.get(i);
            Calendar _Calendar = Calendar.getInstance();
            _Calendar.setTimeInMillis(_ScaleData.getTimestamp());
            int _Time = _Calendar.get(Calendar.MINUTE) + _Calendar.get(Calendar.HOUR_OF_DAY) * 60;
            // A record at most one hour (3,600,000 ms) after the previous one is joined by a line.
            // A larger gap, or the first record, starts a new segment with moveTo, so gaps in
            // measurement stay blank.
            if ((_beforTimestamp != 0) && (_ScaleData.getTimestamp() - _beforTimestamp <= 3600000)) {
                linePath.lineTo(XPoint + (XDateScale * _Time), YCoord(RecordControl.getValue(_ScaleData, "171"))); //点值
            } else {
                linePath.moveTo(XPoint + (XDateScale * _Time), YCoord(RecordControl.getValue(_ScaleData, "171"))); //点值
            }
            _beforTimestamp = _ScaleData.getTimestamp();
        }
        // Null when there is no current user, in which case nothing is drawn this frame.
        Bitmap bitmap = createCircleImage(linePath, viewWidth, viewHeight);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, linePaint);
        }
    }

    private Bitmap createCircleImage(Path linePath, int width, int height) {
        Paint shadePaint = new Paint();
        shadePaint.setAntiAlias(true);
        shadePaint.setStyle(Paint.Style.STROKE);
        shadePaint.setStrokeWidth(3);
        shadePaint.setColor(Color.rgb(184, 234, 140));//绿
        Bitmap target = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        UserVo _UserVo = MyApp.getCurrentUser(getContext());
        if (_UserVo == null) return null;
        int limitHeartRatePoint = _UserVo.getLimitHeartRatePoint();// 极限速度心率
        int aerobicHeartRatePoint = _UserVo.getAerobicHeartRatePoint();// 有氧锻炼心率
        int burnFatHeartRatePoint = _UserVo.getBurnFatHeartRatePoint();// 燃脂心率
        canvas.drawPath(linePath, shadePaint);
        // SRC_IN keeps the destination's coverage and takes the source colour, so each band filled
        // below only recolours pixels of the stroke already drawn, and everything else stays
        // transparent.
        shadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        shadePaint.setStyle(Paint.Style.FILL);
        //绿
        shadePaint.setColor(Color.rgb(184, 234, 140));
        // Bands stack from bottom to top: green from startPoint to burnFat, yellow from burnFat to
        // aerobic, orange from aerobic to limit, and red from limit to 400. Each rect's top uses
        // the higher value because larger values map to smaller y.
        canvas.drawRect(XPoint, (float) YCoord((float) burnFatHeartRatePoint), XLength + XPoint,(float) YCoord((float) startPoint), shadePaint);
        //黄
        shadePaint.setColor(Color.rgb(252, 238, 33));
        canvas.drawRect(XPoint, (float) YCoord((float) aerobicHeartRatePoint), XLength + XPoint,
                (float) YCoord((float) burnFatHeartRatePoint), shadePaint);
        // 橙
        shadePaint.setColor(Color.rgb(247,147, 30));
        canvas.drawRect(XPoint, (float) YCoord((float) limitHeartRatePoint), XLength + XPoint,
                (float) YCoord((float) aerobicHeartRatePoint), shadePaint);
        // 红
        shadePaint.setColor(Color.rgb(237, 28, 36));
        canvas.drawRect(XPoint, (float) YCoord((float) 400), XLength + XPoint, YCoord((float) limitHeartRatePoint), shadePaint);
        return target;
    }
    private float YCoord(float _height){
        return YCoord(String.valueOf(_height));
    }
    // height 的坐标
    private float YCoord(String _height)
    {
        try{
            // Values below the plotted minimum, and strings that fail to parse, map to -999, which
            // is well above the top edge.
            if (Float.valueOf(_height) < startPoint) {
                return -999.0f;
            }
            float height_ = Float.valueOf(_height) - startPoint;
            float Length = finalPoint - startPoint;
            // When all values are equal, the point is placed xInterval above the bottom instead of
            // dividing by a zero range.
            if (Length == 0) return YPoint - xInterval;
            // Linear map with startPoint at the bottom and finalPoint at the top. With a range of
            // 60..120 and a 600 px height, the value 90 gives 600 - 30*600/60 = 300, which is
            // mid-height.
            return YPoint - (height_ * YLength / Length);
        }catch (Exception e) {
            return -999.0f;
        }
    }


}
