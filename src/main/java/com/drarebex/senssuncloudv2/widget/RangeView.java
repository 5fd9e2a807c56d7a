/*
 * Draws a horizontal bar split into coloured segments, with a label under each segment, the
 * boundary values above the bar, and a circular marker showing where pointNum falls. SetInfo
 * supplies the mode, the value and the boundary array; ranges of length 3, 4 or 5 give 2, 3 or 4
 * equal-width segments. The mode's RangeStr() list supplies each segment's colour and label. The
 * marker colour comes from the status given to setResultStatus, which has to be set before the
 * first draw. Drawing depends on order: later plain rectangles paint over the inner rounded ends
 * of earlier ones, so only the two outer ends of the bar stay rounded.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.CountMetricalData.ResultStatus;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.util.dip2px.DensityUtil;

import java.util.List;

public class RangeView extends View {

    private int mTextColor;

    /**
     * Label text size, and the pixel width the point bitmap is scaled to; pointSize also sets the
     * vertical position of the marker and the labels.
     */
    private int numSize = DensityUtil.sp2px(getContext(), 12);
    private int pointSize = DensityUtil.dip2px(getContext(), 16);
    private float pointNum;
    private Bitmap pointBitmap;
    private Paint pointPaint;
    private Paint rectPaint;
    private CountMetricalData.Mode ModelType = CountMetricalData.Mode.WEIGHT;
    private CountMetricalData.ResultStatus resultStatus;
    /**
     * Set to one segment width in onDraw; it stretches rounded rectangles by a segment so that
     * their inner rounded end ends up covered.
     */
    private float rectOffset = 0;

    /**
     * Segment boundaries in ascending order; ranges[0] is the left end, the last entry is the
     * right end, and each inner entry is a boundary printed above the bar.
     */
    private float[] ranges ;

    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeView);
        mTextColor = typedArray.getColor(0, Color.BLACK);

        // Defaults until SetInfo is called: four segments split at 17, 24.1 and 30.1 on a 0..60
        // scale.
        ranges = new float[5];
        ranges[0] = 0;
        ranges[4] = 60;

        ranges[1] = 17;
        ranges[2] = 24.1f;
        ranges[3] = 30.1f;


        initView();
        initPoint();
    }

    public void setResultStatus(CountMetricalData.ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    private void initView() {
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_range_point);

        // 设置想要的大小
        int newSize = pointSize;
        // 计算缩放比例
        float scaleWidth = Float.valueOf(newSize) / pointBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        pointBitmap = Bitmap.createBitmap(pointBitmap, 0, 0, (pointBitmap.getWidth()), (pointBitmap.getHeight()), matrix, true);
    }

    private void initPoint(){
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(ContextCompat.getColor(getContext(), R.color.curr_bg1));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Keeps a reference to the caller's array rather than a copy, so later changes to it appear on
     * the next draw.
     */
    public void SetInfo(CountMetricalData.Mode ModelType, float pointNum, float[] ranges) {
        this.ModelType = ModelType;
        this.ranges = ranges;
        this.pointNum = pointNum;
        RangeView.this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();

        int lineTop = DensityUtil.dip2px(getContext(), 12);
        float[] bad = ranges;

        int pointMax = bad.length - 1;
        // Integer segment width; a width of 400 with five boundaries gives 100 px per segment,
        // while a width of 402 leaves 2 px unused on the right.
        int dp = viewWidth / (ranges.length-1);
        rectOffset = dp;
        int m14 = DensityUtil.dip2px(getContext(), 8);
        // The list needs at least ranges.length - 1 entries, because colors is indexed up to that
        // count minus one.
        List<ResultStatus> rangeStr = ModelType.RangeStr();
        int[] colors= new int[rangeStr.size()];
        for (int i=0;i<rangeStr.size();i++) {
            colors[i]=rangeStr.get(i).ColorRes();
        }

        // The first segment is drawn two segments wide with rounded corners; the middle segment
        // drawn after it hides the rounded right end, leaving only the left end round.
        RectF r =  new RectF(0, lineTop+m14/2, 0+dp+rectOffset, lineTop+m14+m14/2);
        rectPaint.setColor(ContextCompat.getColor(getContext(), colors[0]));
        canvas.drawRoundRect(r, 30, 30, rectPaint);

        // Two segments: the second is rounded on both ends, and a plain patch over its left half
        // squares off the side that touches the first.
        if (this.ranges.length == 3) {
            RectF r3 =  new RectF(dp, lineTop+m14/2, dp*2, lineTop+m14+m14/2);
            rectPaint.setColor(ContextCompat.getColor(getContext(), colors[1]));
            canvas.drawRoundRect(r3, 30, 30, rectPaint);

            RectF r4 =  new RectF(dp, lineTop+m14/2, dp+dp/2, lineTop+m14+m14/2);
            canvas.drawRect(r4, rectPaint);
        }
        // Three segments: the last is drawn rounded from dp to 3*dp, then the plain middle
        // rectangle covers its left part, so only its right end stays round.
        if (this.ranges.length == 4) {
            RectF r3 =  new RectF(dp*2-rectOffset, lineTop+m14/2, dp*3, lineTop+m14+m14/2);
            rectPaint.setColor(ContextCompat.getColor(getContext(), colors[2]));
            canvas.drawRoundRect(r3, 30, 30, rectPaint);

            RectF r4 =  new RectF(dp, lineTop+m14/2, dp*2, lineTop+m14+m14/2);
            rectPaint.setColor(ContextCompat.getColor(getContext(), colors[1]));
            canvas.drawRect(r4, rectPaint);
        }
        // Four segments: plain segment 1 covers the first segment's right end; the last is rounded
        // from 2*dp to 4*dp, and plain segment 2, drawn after it, hides its left rounding.
        if (this.ranges.length == 5) {
            RectF r31 =  new RectF(dp, lineTop+m14/2, dp*2, lineTop+m14+m14/2);
            rectPaint.setColor(ContextCompat.getColor(getContext(), colors[1]));
            canvas.drawRect(r31, rectPaint);

            RectF r3 =  new RectF(dp*3-rectOffset, lineTop+m14/2, dp*4, lineTop+m14+m14/2);
            rectPaint.setColor(ContextCompat.getColor(getContext(), colors[3]));
            canvas.drawRoundRect(r3, 30, 30, rectPaint);

            RectF r4 =  new RectF(dp*2, lineTop+m14/2, dp*3, lineTop+m14+m14/2);
            rectPaint.setColor(ContextCompat.getColor(getContext(), colors[2]));
            canvas.drawRect(r4, rectPaint);
        }


        List<ResultStatus> RangesTxt = ModelType.RangeStr();
        Paint bmp = new Paint();
        bmp.setAntiAlias(true);
        bmp.setTextSize(numSize);
        bmp.setColor(mTextColor);
        // Each label is centred in its segment by subtracting half its measured width from the
        // segment middle, and is placed below the bar.
        canvas.drawText(getResources().getString(RangesTxt.get(0).Value()), (dp/2)-( bmp.measureText(getResources().getString(RangesTxt.get(0).Value()))/2), lineTop+pointSize+numSize, bmp);
        canvas.drawText(getResources().getString(RangesTxt.get(1).Value()), ((dp/2) + dp) - (bmp.measureText(getResources().getString(RangesTxt.get(1).Value()))/2), lineTop+pointSize+numSize, bmp);
        if (this.ranges.length>=4) {
            canvas.drawText(getResources().getString(RangesTxt.get(2).Value()), dp * 2 + (dp / 2) - (bmp.measureText(getResources().getString(RangesTxt.get(2).Value())) / 2), lineTop + pointSize + numSize, bmp);
        }
        if (this.ranges.length>=5) {
            canvas.drawText(getResources().getString(RangesTxt.get(3).Value()), dp * 3 + (dp / 2) - (bmp.measureText(getResources().getString(RangesTxt.get(3).Value())) / 2), lineTop + pointSize + numSize, bmp);
        }

        // Boundary values sit 2 dp above lineTop, centred on the boundaries at dp, 2*dp and, with
        // five entries, 3*dp.
        int ly = lineTop - DensityUtil.dip2px(getContext(), 2);
        // Weight-type modes format through UnitUtilsV3.getWeightByUnit, BMI and visceral fat print
        // the raw number, and every other mode appends a percent sign.
        switch (ModelType){
            case WEIGHT:
            case LEAN_BODY_MASS:
            case SUBFAT:
                canvas.drawText(UnitUtilsV3.getWeightByUnit(this.ranges[1]) , dp - (bmp.measureText(UnitUtilsV3.getWeightByUnit(this.ranges[1]))/2), ly, bmp);
                canvas.drawText(UnitUtilsV3.getWeightByUnit(this.ranges[2]) , dp*2 - (bmp.measureText(UnitUtilsV3.getWeightByUnit(this.ranges[2]))/2), ly, bmp);
                if (pointMax==4) {
                    canvas.drawText(UnitUtilsV3.getWeightByUnit(this.ranges[3]) , dp*3 - (bmp.measureText(UnitUtilsV3.getWeightByUnit(this.ranges[3]))/2), ly, bmp);
                }
                break;
            case BMI:
            case VISCERALFAT:
                canvas.drawText(String.valueOf(this.ranges[1]) , dp - (bmp.measureText(String.valueOf(this.ranges[1]))/2), ly, bmp);
                canvas.drawText(String.valueOf(this.ranges[2]) , dp*2 - (bmp.measureText(String.valueOf(this.ranges[2]))/2), ly, bmp);
                if (pointMax==4) {
                    canvas.drawText(String.valueOf(this.ranges[3]) , dp*3 - (bmp.measureText(String.valueOf(this.ranges[3]))/2), ly, bmp);
                }
                break;
            default:
                canvas.drawText(this.ranges[1]+"%" , dp - (bmp.measureText(this.ranges[1]+"%")/2), ly, bmp);
                canvas.drawText(this.ranges[2]+"%" , dp*2 - (bmp.measureText(this.ranges[2]+"%")/2), ly, bmp);
                if (pointMax==4) {
                    canvas.drawText(this.ranges[3]+"%" , dp*3 - (bmp.measureText(this.ranges[3]+"%")/2), ly, bmp);
                }
                break;

        }



        int pointMax2 = this.ranges.length - 1;
        int dp2 = viewWidth / pointMax2;

        List<ResultStatus> rangeStr2 = ModelType.RangeStr();
        int[] colors2= new int[rangeStr2.size()];
        for (int i=0;i<rangeStr2.size();i++) {
            colors2[i]=rangeStr2.get(i).ColorRes();
        }

        // Read whether or not a marker is drawn, so resultStatus must be non-null before any draw.
        int color = resultStatus.ColorRes();
        // A value of 0 or less draws no marker. Otherwise the position is linear within the
        // segment holding pointNum; with the default ranges, width 400 (dp2 100) and pointNum 20,
        // the value falls in 17..24.1 and gives 100 + (100/7.1)*3 ≈ 142.
        if (pointNum > 0) {
            float num = 0;
            if (this.ranges.length >= 3) {
                if (pointNum < ranges[1]) {
                    // A value below ranges[0] leaves num at 0, which the clamp below moves to pcw.
                    if (pointNum >= this.ranges[0]) {
                        num = (dp2 / (ranges[1]-ranges[0])) * (pointNum-ranges[0]);
                    }
                } else if (pointNum >= ranges[1] && pointNum < ranges[2]) {
                    num = dp2 + ((dp2 / (ranges[2]-ranges[1])) * (pointNum-ranges[1]));
                } else {
                    // Values at or above ranges[2] use segment 1's slope here; with four or more
                    // entries the checks below replace this result.
                    num = dp2 + ((dp2 / (ranges[2]-ranges[1])) * (this.pointNum-ranges[1]));
                }
            }
            // Replaces the position for values above ranges[2]; with five entries, values of
            // ranges[3] or more are replaced again by the segment 3 checks.
            if (this.ranges.length>=4 && this.pointNum > this.ranges[2]) {
                num = (dp2 * 2) + ((dp2 / (ranges[3]-ranges[2])) * (this.pointNum-ranges[2]));
            }
            if (this.ranges.length>=5) {
                if (this.pointNum >= this.ranges[3] && this.pointNum < this.ranges[4]) {
                    num = (dp2 * 3) + ((dp2 / (ranges[4]-ranges[3])) * (this.pointNum-ranges[3]));
                } else if (this.pointNum >= this.ranges[4]) {
                    // At or above the last boundary the marker sits at the right end, 4*dp2,
                    // before clamping.
                    num = (dp2 * 3) + (dp2);
                }
            }

            pointPaint.setColor(Color.WHITE);
            // Clamping by the outer radius keeps the whole circle inside the view horizontally.
            int pcw = DensityUtil.dip2px(getContext(), 8.5f);
            // keep the marker inside the view bounds
            if (num < pcw){
                num = pcw;
            } else if (num > (viewWidth - pcw)) {
                num = (viewWidth - pcw);
            }
            // A white disc of radius 8.5 dp under a coloured disc of radius 7 dp leaves a white
            // ring around the status colour.
            canvas.drawCircle(num, 0+lineTop+pointSize/2, pcw, pointPaint);
            pointPaint.setColor(ContextCompat.getColor(getContext(), color));
            int ipcw = DensityUtil.dip2px(getContext(), 7);
            canvas.drawCircle(num, 0+lineTop+pointSize/2, ipcw, pointPaint);
        }
    }
}
