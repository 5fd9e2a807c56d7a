/*
 * Draws a horizontal bar of three colored bands, with two boundary values, three band captions and
 * a marker image at the point where a given value falls. SetInfo stores the value and the boundary
 * array and schedules a redraw, and onDraw draws nothing until an array has been set. Each band is
 * width / (ranges.length - 1) wide, and the two outer bands get rounded outer corners. The
 * marker's x position is interpolated linearly inside whichever band holds the value.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

import java.util.Locale;

public class RangeView4 extends View {
    /**
     * Field initializers run after the View super constructor, so getContext() is already set when
     * these sizes are converted from sp and dp to pixels. IntervalSize is the marker's top y, and
     * the bar starts half a bar height below it.
     */
    private int numSize = DensityUtil.sp2px(getContext(), 14);
    private int IntervalSize = DensityUtil.sp2px(getContext(), 16);
    private int pointSize = DensityUtil.dip2px(getContext(), 16);

    private Paint rectPaint;
    private Paint pointPaint;
    private Paint textPaint;
    private float[] ranges;
    private float pointNum;
    private Bitmap pointBitmap;

    public RangeView4(Context context) {
        this(context,null);
    }

    public RangeView4(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RangeView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initPoint();
    }

    private void initView() {
        // Scales the marker image so its width equals pointSize and keeps its aspect ratio. For
        // example, a 64 px wide image with pointSize 48 gives scale 0.75, and createBitmap returns
        // a 48 px wide copy. onDraw relies on this width when it centers the marker with pointSize
        // / 2.
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_range_point2);
        // 计算缩放比例
        float scale = (Float.valueOf(pointSize)) / pointBitmap.getWidth();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // 得到新的图片
        pointBitmap = Bitmap.createBitmap(pointBitmap, 0, 0, pointBitmap.getWidth(), pointBitmap.getHeight(), matrix, true);
    }

    private void initPoint() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(R.color.curr_bg1));
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(numSize);
        textPaint.setColor(getResources().getColor(R.color.normalTextColor));
    }

    /**
     * 设置信息
     * @param pointNum
     */
    public void SetInfo(float pointNum, float[] ranges) {
        // The array reference is stored, so later changes the caller makes to it show on the next
        // redraw. postInvalidate lets this be called from a thread other than the UI thread.
        this.ranges = ranges;
        this.pointNum = pointNum;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ranges == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // This is the width of one band. The bands below span three of these units, so they fill
        // the view only when ranges has four entries. With width 300 and four boundaries it is
        // 100.
        int thirdWidth = width / (ranges.length - 1);
        int barHeight = DensityUtil.dip2px(getContext(), 8);
        int r = DensityUtil.dip2px(getContext(), 5);
        Path path = new Path();
        // Left band: the top edge runs from the band's right end back to r, and each quadTo uses
        // the corner as its control point to round the top-left and bottom-left corners by about
        // r. close() adds the straight right edge.
        path.moveTo(thirdWidth, IntervalSize + barHeight / 2);
        path.lineTo(r, IntervalSize + barHeight / 2);
        path.quadTo(0, IntervalSize + barHeight / 2, 0, IntervalSize + barHeight / 2 + r);
        path.lineTo(0, IntervalSize + barHeight / 2 + barHeight - r);
        path.quadTo(0, IntervalSize + barHeight / 2 + barHeight, r, IntervalSize + barHeight / 2 + barHeight);
        path.lineTo(thirdWidth, IntervalSize + barHeight / 2 + barHeight);
        path.close();
        rectPaint.setColor(getResources().getColor(R.color.range_color8));
        canvas.drawPath(path, rectPaint);

        // The middle band is a plain rectangle from one to two band widths.
        RectF foodFatRate = new RectF(thirdWidth, IntervalSize + barHeight / 2, thirdWidth * 2, IntervalSize + barHeight / 2 + barHeight);
        rectPaint.setColor(getResources().getColor(R.color.range_color9));
        canvas.drawRect(foodFatRate, rectPaint);

        // The right band mirrors the left one and rounds its corners at three band widths.
        Path path1 = new Path();
        path1.moveTo(thirdWidth * 2, IntervalSize + barHeight / 2);
        path1.lineTo(thirdWidth * 3 - r, IntervalSize + barHeight / 2);
        path1.quadTo(thirdWidth * 3, IntervalSize + barHeight / 2, thirdWidth * 3, IntervalSize + barHeight / 2 + r);
        path1.lineTo(thirdWidth * 3, IntervalSize + barHeight / 2 + barHeight - r);
        path1.quadTo(thirdWidth * 3, IntervalSize + barHeight / 2 + barHeight, thirdWidth * 3 - r, IntervalSize + barHeight / 2 + barHeight);
        path1.lineTo(thirdWidth * 2, IntervalSize + barHeight / 2 + barHeight);
        path1.close();
        rectPaint.setColor(getResources().getColor(R.color.range_color6));
        canvas.drawPath(path1, rectPaint);

        //在指定的位置绘制文字
        canvas.drawText(String.format(Locale.CHINA, "%.2f",  ranges[1]), thirdWidth - textPaint.measureText(String.format(Locale.CHINA, "%.2f",  ranges[1])) / 2, pointSize * 2 + IntervalSize, textPaint);
        canvas.drawText(String.format(Locale.CHINA, "%.2f", ranges[2]), thirdWidth * 2 - textPaint.measureText(String.format(Locale.CHINA, "%.2f",  ranges[2])) / 2, pointSize * 2 + IntervalSize, textPaint);
        // Each caption is centered over its band with its baseline at numSize, so the captions
        // fill the strip above the bar.
        canvas.drawText(getContext().getString(R.string.bodyParameterRange2), thirdWidth / 2 - textPaint.measureText(getContext().getString(R.string.bodyParameterRange2)) / 2, numSize, textPaint);
        canvas.drawText(getContext().getString(R.string.bodyParameterRange3), thirdWidth + thirdWidth / 2 - textPaint.measureText(getContext().getString(R.string.bodyParameterRange3)) / 2, numSize, textPaint);
        canvas.drawText(getContext().getString(R.string.state10), thirdWidth * 2 + thirdWidth / 2 - textPaint.measureText(getContext().getString(R.string.state10)) / 2, numSize, textPaint);
        float pointX = 0f;
        int widthYy = width / (ranges.length - 1);
        // A value of zero or less draws no marker. The first band maps 0..ranges[1] rather than
        // ranges[0]..ranges[1], and later bands map each boundary pair. Example: width 300, ranges
        // {0, 18.5, 24, 28} and pointNum 21 fall in the second band, giving 100 + 100 / 5.5 * 2.5
        // ≈ 145.5.
        if (pointNum > 0) {
            if (ranges.length >= 3) {
                if (pointNum > ranges[0] && pointNum < ranges[1]) {
                    pointX = widthYy / ranges[1] * pointNum;
                } else if (pointNum >= ranges[1] && pointNum < ranges[2]) {
                    pointX = widthYy + widthYy / (ranges[2] - ranges[1]) * (pointNum - ranges[1]);
                } else if (pointNum > ranges[3]) {
                    pointX = width - DensityUtil.dip2px(getContext(), 10);
                }
            }
            // These checks run after the chain above and overwrite pointX when the value lies in
            // the third or fourth band. With four ascending boundaries, a value exactly equal to
            // ranges[0] or ranges[3] matches no case and keeps x at 0.
            if (ranges.length >= 4 && pointNum >= ranges[2] && pointNum < ranges[3]) {
                pointX = widthYy * 2 + widthYy / (ranges[3] - ranges[2]) * (pointNum - ranges[2]);
            }
            if (ranges.length >= 5 && pointNum >= ranges[3] && pointNum < ranges[4]) {
                pointX = widthYy * 3 + widthYy / (ranges[4] - ranges[3]) * (pointNum - ranges[3]);
            }
            // The marker's top is at IntervalSize, half a bar height above the bar, and it is
            // centered on pointX.
            canvas.drawBitmap(pointBitmap, pointX - pointSize / 2, IntervalSize, pointPaint);
        }
    }
}
