/*
 * Draws a horizontally scrollable line chart of one body measurement (waist, hip, bust, arm, thigh
 * or calf) across a list of BodyRange records. setInfo stores the records, picks a fixed vertical
 * scale for the chosen type, selects the newest record and asks for layout and redraw. onMeasure
 * then widens the view by one point interval per extra record. onDraw draws the connecting line, a
 * gradient fill under it, the baseline and per-point markers, and reports the pixel y of the scale
 * bounds to an optional listener. The selection is shared state: BodyRangeMHorizontalScrollView
 * turns its scroll offset into an index and pushes it in through setCurrentIndex or setCurrentX,
 * and each change triggers a redraw.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.activity.bodyrange.BodyRangeCurveActivity;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BodyRangeLineChartView extends View {
    private static final String TAG = "BodyRangeLineChartView";

    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint effectPaint;
    /**
     * Horizontal distance between neighbouring points: one seventh of the screen width once
     * setInfo has run (marginX is 0), and zero before that. The scroll view reads it to turn
     * scroll offsets into indices.
     */
    public float intervalX;
    /**
     * Plot height in pixels: the view height minus marginY at top and bottom. It is recomputed on
     * every draw and used by YCoord.
     */
    public int YLength;
    /**
     * Canvas of the draw pass in progress, kept so the drawing helpers can reach it without
     * passing it along. It is only meaningful inside onDraw.
     */
    private Canvas canvas;

    private float marginX = 0; // 上下左右留边
    private float marginY = DensityUtil.sp2px(getContext(), 20); // 上下左右留边
    private float viewHeight;
    private float viewWidth;
    /**
     * Set once in initView. Half of it is added to every point's x, so index 0 sits mid-screen
     * when the scroll offset is 0.
     */
    private float screenWidth;
    private float textHeight = 150;

    private List<BodyRange> bodyRanges = new ArrayList<>(); //历史记录的 bodyRange
    /**
     * Selected record index. setInfo sets it to the last record, and it is -1 when the list is
     * empty.
     */
    private int currentIndex = -1;
    private int lineColor;
    private int circleColor;
    private int textColor;
    private int dataOrCircle = 10; //数字 和 圆点间距

    /**
     * Fixed scale bounds chosen per type in setInfo; -1 means not yet set.
     */
    private float maxYPoint = -1;//单位刻度
    private float minYPoint = -1;//单位刻度
    /**
     * Extremes of the plotted values, gathered while drawing. maxData sets the top of the fill
     * gradient.
     */
    private float maxData = -1; //实际最大值
    private float minData = -1;//实际最小值
    private int textSize = DensityUtil.sp2px(getContext(), 16);
    private BodyRangeCurveActivity.CurveType type;
    /**
     * On each draw, slot 0 receives the pixel y of minYPoint and slot 1 that of maxYPoint. This
     * same array instance is handed to the listener and returned by getPoints.
     */
    private float[] Points = new float[3];

    public float[] getPoints() {
        return Points;
    }

    public float getMaxYPoint() {
        return maxYPoint;
    }

    public float getMinYPoint() {
        return minYPoint;
    }

    public BodyRangeLineChartView(Context context) {
        this(context, null);
    }

    public BodyRangeLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyRangeLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three colours are read from the LineChart styleable by index, and each falls back to
        // text_black when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChart);
        lineColor = typedArray.getColor(2, getResources().getColor(com.drarebex.shealth.R.color.text_black));
        circleColor = typedArray.getColor(0, getResources().getColor(com.drarebex.shealth.R.color.text_black));
        textColor = typedArray.getColor(3, getResources().getColor(com.drarebex.shealth.R.color.text_black));

        // initView must run first because setInfo later derives intervalX from screenWidth.
        initView();
        initPaint();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, independent of how wide the parent makes this view.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        effectPaint = new Paint();
        effectPaint.setStyle(Paint.Style.STROKE);
        effectPaint.setAntiAlias(true);
        // Used for the baseline and for the vertical marker at the selected index.
        effectPaint.setColor(getResources().getColor(com.drarebex.shealth.R.color.text_black));
        effectPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LOG.i("onMeasure", "onMeasure");
        // The dimensions set by super are replaced with the computed width and the spec's height.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // The parent's spec is ignored: the width is one screen plus one interval per record after
        // the first. With a 1080 px screen and 8 records that is 1080 + 7 × 154.3 ≈ 2160, enough
        // to centre the last point when scrolled fully right. With no records the view is one
        // interval narrower than the screen.
        int tempW = (int) (screenWidth + marginX * 2 + (bodyRanges.size() - 1) * intervalX);

        viewWidth = tempW;
        return tempW;
    }

    private int measureHeight(int measureSpec) {
        // The height is taken as given by the spec, whatever its mode.
        viewHeight = MeasureSpec.getSize(measureSpec);
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * Must run before the first draw, because drawing switches on type. It keeps the caller's list
     * reference rather than copying it.
     */
    public void setInfo(List<BodyRange> beans, BodyRangeCurveActivity.CurveType cType) {
        type = cType;
        maxYPoint = -1;//单位刻度
        minYPoint = -1;//单位刻度
        maxData = -1; //实际最大值
        minData = -1;//实际最小值
        bodyRanges = beans;
        // Selects the newest (last) record; an empty list gives -1.
        currentIndex = bodyRanges.size() - 1;
        intervalX = (screenWidth - marginX * 2) / 7; //一屏最多显示7个

        // The bounds are fixed per type rather than taken from the data. Values below minYPoint
        // are placed off-canvas (YCoord returns -999), and values above maxYPoint land above the
        // top margin.
        switch (type) {
            case WAIST:
                maxYPoint = 200;//单位刻度
                minYPoint = 50;//单位刻度
                break;
            case HIP:
                maxYPoint = 150;//单位刻度
                minYPoint = 70;//单位刻度
                break;
            case BUST:
                maxYPoint = 130;//单位刻度
                minYPoint = 70;//单位刻度
                break;
            case ARM:
                maxYPoint = 50;//单位刻度
                minYPoint = 18;//单位刻度
                break;
            case THIGH:
                maxYPoint = 80;//单位刻度
                minYPoint = 40;//单位刻度
                break;
            case CALF:
                maxYPoint = 50;//单位刻度
                minYPoint = 25;//单位刻度
                break;
        }

        // The width depends on the record count, so a new layout is needed. postInvalidate also
        // allows calling this off the UI thread.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawCircleConnectLine();
    }

    private void drawCircleConnectLine() {
        // For example, a 600 px tall view with a marginY of 60 px leaves 480 px for plotting.
        YLength = (int) (viewHeight - marginY * 2);
        if (bodyRanges.size() > 0) {
            float lastX = -1;
            float lastY = -1;
            Path l_Path = new Path();
            // Records whose value for the current type is 0 are skipped. The line then joins the
            // neighbouring non-zero records across the gap, and no point is drawn for the skipped
            // ones.
            for (int i = 0; i < bodyRanges.size(); i++) {
                float data = 0.0F;
                switch (type) {
                    case WAIST:
                        if (bodyRanges.get(i).getWaist() == 0F) {
                            continue;
                        }
                        data = bodyRanges.get(i).getWaist();
                        break;
                    case HIP:
                        if (bodyRanges.get(i).getHip() == 0F) {
                            continue;
                        }
                        data = bodyRanges.get(i).getHip();
                        break;
                    case BUST:
                        if (bodyRanges.get(i).getBust() == 0F) {
                            continue;
                        }
                        data = bodyRanges.get(i).getBust();
                        break;
                    case ARM:
                        if (bodyRanges.get(i).getArm() == 0F) {
                            continue;
                        }
                        data = bodyRanges.get(i).getArm();
                        break;
                    case THIGH:
                        if (bodyRanges.get(i).getThigh() == 0F) {
                            continue;
                        }
                        data = bodyRanges.get(i).getThigh();
                        break;
                    case CALF:
                        if (bodyRanges.get(i).getCalf() == 0F) {
                            continue;
                        }
                        data = bodyRanges.get(i).getCalf();
                        break;
                }

                if (maxData < data || maxData == -1) {
                    maxData = data;
                }
                if (minData > data || minData == -1) {
                    minData = data;
                }

                // The first kept record only opens the fill path at the baseline; each later one
                // adds a segment back to the previous point.
                if (lastY != -1 && lastX != -1) {
                    linePaint.setColor(lineColor);
                    // With a 1080 px screen and intervalX 154.3, record 2 sits at 2 × 154.3 + 540
                    // = 848.6.
                    float finalX = marginX + intervalX * (i) + screenWidth / 2;

                    //画线
                    canvas.drawLine(lastX, YCoord(lastY), finalX, YCoord(data), linePaint);

                    // Each segment adds a quadrilateral reaching down to the baseline.
                    // Neighbouring quadrilaterals share their vertical edges, so together they
                    // cover the whole area under the line.
                    l_Path.lineTo(lastX, YCoord(minYPoint));
                    l_Path.lineTo(lastX, YCoord(lastY));
                    l_Path.lineTo(finalX, YCoord(data));
                    l_Path.lineTo(finalX, YCoord(minYPoint));

                    lastX = finalX;
                } else {
                    lastX = marginX + intervalX * i + screenWidth / 2;
                    l_Path.moveTo(lastX, YCoord(minYPoint));
                }
                lastY = data;
            }
            // Closing returns to the first baseline point so the area can be filled.
            l_Path.close();


            // The gradient runs vertically from the highest value down to min + 30% of the scale
            // range. For WAIST (50–200) that is the y of 50 + 45 = 95. CLAMP keeps it skyblue
            // above that span and white below it.
            Shader shader = new LinearGradient(0f, YCoord(maxData), 0f, YCoord(minYPoint - (minYPoint - maxYPoint) * 0.3f), new int[]{getResources().getColor(drarebex.blelib.R.color.skyblue), Color.WHITE}, null, Shader.TileMode.CLAMP);
            Paint l_paint = new Paint();
            // An alpha of 150 out of 255 makes the shaded fill translucent.
            l_paint.setAlpha(150);
            l_paint.setShader(shader);
            canvas.drawPath(l_Path, l_paint);

            // The markers are drawn after the fill so they sit on top of it.
            setCurrentIndexChange(currentIndex);
        }

        //1.绘制底部横轴
        Path tmpPath = new Path();
        // The baseline lies at YLength + marginY, the same y as YCoord(minYPoint), and spans the
        // full measured width. It is drawn even when there are no records.
        tmpPath.moveTo(0, YLength + marginY);
        tmpPath.lineTo(viewWidth, YLength + marginY);
        canvas.drawPath(tmpPath, effectPaint);

        // Before setInfo the bounds are still -1, so Points keeps its previous values.
        if (minYPoint != -1) {
            Points[0] = YCoord(minYPoint);
        }
        if (maxYPoint != -1) {
            Points[1] = YCoord(maxYPoint);
        }

        // The listener is called on every draw with the pixel y of both scale bounds.
        if (mOnPointslocationInfo != null) {
            mOnPointslocationInfo.OnPoints(Points);
        }
    }

    /**
     * For every non-zero record, draws a value label and a two-tone dot. At the given index it
     * also draws a vertical line from the baseline to the top bound.
     */
    private void setCurrentIndexChange(int index) {
        for (int i = 0; i < bodyRanges.size(); i++) { //绘制各数据点
            String data = String.valueOf(0F);
            float data2 = 0F;
            switch (type) {
                case WAIST:
                    if (bodyRanges.get(i).getWaist() == 0F) {
                        continue;
                    }
                    data = String.valueOf(bodyRanges.get(i).getWaist());
                    data2 = bodyRanges.get(i).getWaist();
                    break;
                case HIP:
                    if (bodyRanges.get(i).getHip() == 0F) {
                        continue;
                    }
                    data = String.valueOf(bodyRanges.get(i).getHip());
                    data2 = bodyRanges.get(i).getHip();
                    break;
                case BUST:
                    if (bodyRanges.get(i).getBust() == 0F) {
                        continue;
                    }
                    data = String.valueOf(bodyRanges.get(i).getBust());
                    data2 = bodyRanges.get(i).getBust();
                    break;
                case ARM:
                    if (bodyRanges.get(i).getArm() == 0F) {
                        continue;
                    }
                    data = String.valueOf(bodyRanges.get(i).getArm());
                    data2 = bodyRanges.get(i).getArm();
                    break;
                case THIGH:
                    if (bodyRanges.get(i).getThigh() == 0F) {
                        continue;
                    }
                    data = String.valueOf(bodyRanges.get(i).getThigh());
                    data2 = bodyRanges.get(i).getThigh();
                    break;
                case CALF:
                    if (bodyRanges.get(i).getCalf() == 0F) {
                        continue;
                    }
                    data = String.valueOf(bodyRanges.get(i).getCalf());
                    data2 = bodyRanges.get(i).getCalf();
                    break;
            }

            // This uses the same x formula as the line, so the dots sit exactly on its vertices.
            final float finalX = marginX + intervalX * (i) + screenWidth / 2;

            if (index == i) {
                //绘制中间标识线
                canvas.drawLine(finalX, YCoord(minYPoint), finalX, YCoord(maxYPoint), effectPaint);
            }

            // The label is centred on the point, with its baseline 5 dp plus dataOrCircle pixels
            // above the point centre so it clears the dot.
            float x = finalX - textPaint.measureText(data) / 2;
            final float y = YCoord(data2) - DensityUtil.dip2px(getContext(), 5) - dataOrCircle;

            LOG.d(TAG, "setCurrentIndexChange: " + data);
            //绘制数值
            canvas.drawText(data, x, y, textPaint);

            //绘制外层小圆点
            circlePaint.setColor(circleColor);
            // The outer 5 dp dot is drawn in circleColor, then an inner 4 dp dot in text_black,
            // leaving a 1 dp ring. The colour is set again on every pass because the inner draw
            // changes it.
            canvas.drawCircle(finalX, YCoord(data2), DensityUtil.dip2px(getContext(), 5), circlePaint);

            //绘制内层小圆点
            circlePaint.setColor(getResources().getColor(com.drarebex.shealth.R.color.text_black));
            canvas.drawCircle(finalX, YCoord(data2), DensityUtil.dip2px(getContext(), 4), circlePaint);
        }
    }

    /**
     * Maps a scroll offset to the nearest index by rounding x / intervalX, then clamps it to the
     * list. For example, x = 400 with intervalX 154.3 gives 2.59, which rounds to 3. The
     * comparison uses the unclamped value, and a redraw happens only when it differs.
     */
    public void setCurrentX(int x) {
        if (currentIndex != Math.round(x / intervalX)) { //设置currendIndex
            currentIndex = Math.round(x / intervalX);

            if (currentIndex >= bodyRanges.size()) { //当前索引不能超过最大数
                currentIndex = bodyRanges.size() - 1;
            } else if (currentIndex < 0) { //当前索引不能小于0
                currentIndex = 0;
            }
            postInvalidate(); //刷新
        }
    }

    /**
     * Requires a non-empty list; with currentIndex at -1, List.get throws.
     */
    public BodyRange getCurrentScaleRecord() {
        return bodyRanges.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Unlike setCurrentX, the index is stored without any range check.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        postInvalidate(); //刷新
    }

    private float YCoord(String data) {
        return YCoord(Float.valueOf(data));
    }

    /**
     * Maps a value to pixel y: minYPoint goes to YLength + marginY (bottom) and maxYPoint to
     * marginY. For example, with YLength 480, marginY 60 and WAIST 50–200, the value 125 gives 480
     * − 480 × 75 / 150 + 60 = 300. Values below minYPoint return -999, which is above the canvas,
     * and equal bounds return YLength.
     */
    private float YCoord(float data) {
        try {
            if (data < minYPoint) {
                return -999;
            }
            if (maxYPoint - minYPoint == 0) {
                return YLength;
            }
            return YLength - YLength * (data - minYPoint) / (maxYPoint - minYPoint) + marginY;
        } catch (Exception e) {
            return -999;//异常时就不显示
        }
    }

    /**
     * Receiver for the bound positions; null means nothing is notified.
     */
    OnPointslocationInfo mOnPointslocationInfo = null;

    public void setOnPointslocationInfo(OnPointslocationInfo mOnPointslocationInfo) {
        this.mOnPointslocationInfo = mOnPointslocationInfo;
    }

    public interface OnPointslocationInfo {
        void OnPoints(float[] Points);
    }
}
