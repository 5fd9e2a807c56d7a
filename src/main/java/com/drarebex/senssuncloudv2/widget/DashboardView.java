/*
 * Draws a half-circle gauge with two value arcs, a row of tick dots and a pointer triangle.
 * onMeasure forces equal padding and sizes the view to its width by half that width plus 10dp. It
 * also fills in the arc rectangle and centre point that onDraw reads on every frame. setRedValue
 * and setBlueValue accept only values in [mMin, mMax] and request a redraw. onDraw turns each
 * value into a sweep with calculateRelativeAngleWithValue, and the red value also sets the pointer
 * rotation, the tick alpha and the gradient extent. Paints and geometry objects are created once
 * in init and reused on each draw.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DashboardView extends View {
    private static final String TAG = "DashboardView";
    /**
     * Largest of the four paddings, set in onMeasure and then applied to every side, so the
     * drawing code can assume one inset.
     */
    private int mPadding;

    private Paint mPaint;
    private Paint mArcPaint1;
    private Paint mArcPaint2;
    private Paint mBgArcPaint;   //圆弧背景Paint
    private Rect mRectText;   //文字Rect
    private RectF mRectFProgressArc;  //进度圆弧所在的矩形区域
    private Path mPath;

    private SimpleDateFormat mDateFormat;

    //圆心坐标
    private float mCenterX, mCenterY;
    private int mProgressWidth;   //进度弧宽
    private float mLength1;  // 刻度尺短线
    private float mLength2;  // 刻度尺最右边指示点长线和三角形底部

    private int mSparkleWidth; //外容器宽度
    private int mRadius;

    /**
     * Angles follow Canvas.drawArc, in degrees clockwise from 3 o'clock. Start 180 with sweep 180
     * traces the upper half from the left end through the top to the right end.
     */
    private int mStartAngle = 180;  //起始角度
    private int mSweepAngle = 180;   //绘制角度

    private int mMin = 0;       //最小值
    /**
     * Values map onto the sweep as value / mMax, so 56 fills 180 degrees and 28 reaches the top at
     * 90.
     */
    private int mMax = 56;     //最大值

    private int[] mBgColors;

    private String mHeaderText = "BETA";

    /**
     * The red value drives the red arc, the pointer, the tick brightness and the gradient;
     * mCreditValue2 drives only the blue arc.
     */
    private int mCreditValue = 0; //默认展示的分数
    private int mCreditValue2 = 0; //默认展示的分数


    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three arc paints have stroke widths in raw pixels, while mSparkleWidth is converted from
     * dp. They share style and round caps and differ only in colour.
     */
    private void init() {
        mSparkleWidth = dp2px(10);
        mProgressWidth = 4;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setColor(Color.WHITE);

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(true);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(20);
        mBgArcPaint.setColor(getResources().getColor(R.color.black60));
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mArcPaint1 = new Paint();
        mArcPaint1.setAntiAlias(true);
        mArcPaint1.setStyle(Paint.Style.STROKE);
        mArcPaint1.setStrokeWidth(20);
        mArcPaint1.setColor(getResources().getColor(R.color.red));
        mArcPaint1.setStrokeCap(Paint.Cap.ROUND);

        mArcPaint2 = new Paint();
        mArcPaint2.setAntiAlias(true);
        mArcPaint2.setStyle(Paint.Style.STROKE);
        mArcPaint2.setStrokeWidth(20);
        mArcPaint2.setColor(getResources().getColor(R.color.skyblue));
        mArcPaint2.setStrokeCap(Paint.Cap.ROUND);

        mRectFProgressArc = new RectF();
        mRectText = new Rect();
        mPath = new Path();

    }

    /**
     * 如果在XML中使用此View, 宽和高又不给定一个固定值或者最小值, 就会出现效果完全错乱，因此必须在onMeasure中进行处理
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mPadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        // 即然想让宽高一样, 索性直接强制使Padding一样吧~~
        setPadding(mPadding, mPadding, mPadding, mPadding);
        mLength1 = mPadding + mSparkleWidth / 2f + dp2px(8);
        mLength2 = mLength1 + mProgressWidth + dp2px(4);

        // resolveSize gives 220dp unless the parent spec is EXACTLY, or AT_MOST with a smaller
        // size. Height is then derived from the width alone, so the height spec has no effect.
        int defaultWidth = dp2px(220);
        int width = resolveSize(defaultWidth, widthMeasureSpec);
        //因为强制设置了Padding, 下面的 - 2 * mPadding , 免去了再去考虑getPadding()的必要性
        mRadius = (width - 2 * mPadding) / 2;
        // The centre sits at y = width / 2, so only the upper half of the circle lies inside the
        // view; for example, a 600 px width with 10dp at density 3 gives a height of 330.
        setMeasuredDimension(width, width/2 + dp2px(10));

        mCenterX = mCenterY = getMeasuredWidth() / 2.0f;

        // The arc rectangle is a square inset by the padding plus half of mSparkleWidth on each
        // side, so its centre matches mCenterX, mCenterY.
        mRectFProgressArc.set(mPadding + mSparkleWidth / 2f, mPadding + mSparkleWidth / 2f,
                getMeasuredWidth() - mPadding - mSparkleWidth / 2f, getMeasuredWidth() - mPadding - mSparkleWidth / 2f);

        mPaint.setTextSize(sp2px(10));
        mPaint.getTextBounds("0", 0, 1, mRectText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制底部圆弧
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setAlpha(80);
        //绘制了大圆弧后绘制渐变色进度弧
        canvas.drawArc(mRectFProgressArc, mStartAngle, mSweepAngle, false, mBgArcPaint);
        mPaint.setAlpha(255);
        mPaint.setShader(generateSweepGradient());
        // For example, a red value of 14 gives 180 * 14 / 56 = 45 degrees of sweep.
        canvas.drawArc(mRectFProgressArc, mStartAngle, calculateRelativeAngleWithValue(mCreditValue), false, mArcPaint1);
        mPaint.setShader(generateSweepGradient());
        canvas.drawArc(mRectFProgressArc, mStartAngle, calculateRelativeAngleWithValue(mCreditValue2), false, mArcPaint2);
        //绘制刻度
        int total = ((mMax - mMin) / 2);
        LOG.i("DashboardView", "onDraw: "+ total);
        // 整数除法
        float perDegree = mSweepAngle / (mMax - mMin);
        float relativeAngle = calculateRelativeAngleWithValue(mCreditValue);
        float angle = (float)mSweepAngle / 2;
        mPaint.setShader(null);
        // Ticks are bright (alpha 200) once the red angle reaches half the sweep, i.e. values of
        // 28 and up, and dim (80) below that.
        mPaint.setAlpha(relativeAngle >= angle ? 200 : 80);

        // A dot is drawn at the top centre, then the first loop rotates counter-clockwise to place
        // dots on the left half. restore resets the rotation so the second loop fans out clockwise
        // from the top again. Each drawLine spans one pixel, so it shows as a dot.
        canvas.save();
        canvas.drawLine(mCenterX, mPadding + mLength1, mCenterX, mPadding + mLength1 - 1, mPaint);
        for (int i = 0; i < total/2; i++) {
            canvas.rotate(-perDegree * 2, mCenterX, mCenterY);
            canvas.drawLine(mCenterX, mPadding + mLength1, mCenterX, mPadding + mLength1 - 1, mPaint);
            LOG.i("DashboardView", "onDraw: "+i + "   "+ perDegree);
        }

        canvas.restore();
        canvas.save();
        for (int i = 0; i < total/2; i++) {
            canvas.rotate(perDegree * 2, mCenterX, mCenterY);
            canvas.drawLine(mCenterX, mPadding + mLength1, mCenterX, mPadding + mLength1 - 1, mPaint);
        }

        canvas.restore();
        //绘制最下面指示的三角
        canvas.save();
        // The pointer is built pointing at the top and then rotated by the red angle minus half
        // the sweep. Value 0 turns it -90 degrees to the left end, 28 leaves it at the top, and 56
        // turns it +90 degrees to the right end.
        canvas.rotate(relativeAngle - (float)mSweepAngle / 2, mCenterX, mCenterY);
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.FILL);
        mPath.reset();
        // The triangle apex sits at mPadding + mLength2 from the top, inside the arc, with a 4dp
        // base 5dp lower; the small ring below is centred just under that base.
        mPath.moveTo(mCenterX, mPadding + mLength2);
        mPath.rLineTo(-dp2px(2), dp2px(5));
        mPath.rLineTo(dp2px(4), 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        mPaint.setStrokeWidth(dp2px(1));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCenterX, mPadding + mLength2 + dp2px(6) + 1, dp2px(2), mPaint);
        canvas.restore();
    }

    /**
     * Uses the system display metrics rather than this view's context and truncates toward zero;
     * for example, 10dp at density 2.75 gives 27.
     */
    private int dp2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem()
                .getDisplayMetrics());
    }

    /**
     * Works like dp2px but also applies the system font scale.
     */
    private int sp2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem()
                .getDisplayMetrics());
    }

    /**
     * 生成扫描渐变
     */
    private SweepGradient generateSweepGradient() {
        // Colours run from transparent to alpha-200 white. The second stop is the red sweep as a
        // fraction of a full turn, e.g. 90 degrees gives 0.25. The matrix turns the gradient
        // origin from 3 o'clock to 179 degrees so the gradient starts at the arc's left end.
        SweepGradient linearGradient = null;
        int[] mColors = new int[] {Color.argb(0, 255, 255, 255), Color.argb(200, 255, 255, 255)};
        linearGradient = new SweepGradient(mCenterX, mCenterY, mColors, new float[]{0f, calculateRelativeAngleWithValue(mCreditValue) / 360});
        Matrix matrix = new Matrix();
        matrix.setRotate(mStartAngle - 1, mCenterX, mCenterY);
        linearGradient.setLocalMatrix(matrix);
        return linearGradient;
    }

    /**
     * 生成辐射渐变
     *
     * @param centerX 圆心x坐标
     * @param centerY 圆心y坐标
     * @return
     */
    private RadialGradient generateRadialGradient(float centerX, float centerY) {
        int[] mColors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(80, 255, 255, 255)};
        float[] stops = new float[]{0.4f, 1f};
        // The radius is half of mSparkleWidth: opaque white up to 40% of that radius, fading to
        // alpha 80 at the edge, and clamped beyond it.
        return new RadialGradient(centerX, centerY, mSparkleWidth / 2f, mColors, stops, Shader.TileMode.CLAMP);
    }

    /**
     * 由线长度与相应的角度计算坐标 (基于absoluteAngle)
     *
     * @param length 线的长度
     * @param absoluteAngle 对应的角度
     * @return 返回相应的坐标点
     */
    private float[] getCoordinatePoint(float length, float absoluteAngle) {
        float[] point = new float[2];
        double radian = Math.toRadians(absoluteAngle);
        // Each branch reduces the angle to its quadrant and applies the signs by hand. The result
        // equals (cx + L cos a, cy + L sin a) with y growing downward; for example, 180 gives (cx
        // - L, cy) and 270 gives (cx, cy - L).
        if (absoluteAngle < 90) {
            point[0] = (float) (mCenterX + length * Math.cos(radian));
            point[1] = (float) (mCenterY + length * Math.sin(radian));
        } else if (absoluteAngle == 90) {
            point[0] = mCenterX;
            point[1] = mCenterY + length;
        } else if (absoluteAngle > 90 && absoluteAngle < 180) {
            radian = Math.PI * (180 - absoluteAngle) / 180;
            point[0] = (float) (mCenterX - length * Math.cos(radian));
            point[1] = (float) (mCenterY + length * Math.sin(radian));
        } else if (absoluteAngle == 180) {
            point[0] = mCenterX - length;
            point[1] = mCenterY;
        } else if (absoluteAngle > 180 && absoluteAngle < 270) {
            radian = Math.PI * (absoluteAngle - 180) / 180;
            point[0] = (float) (mCenterX - length * Math.cos(radian));
            point[1] = (float) (mCenterY - length * Math.sin(radian));
        } else if (absoluteAngle == 270) {
            point[0] = mCenterX;
            point[1] = mCenterY - length;
        } else {
            radian = Math.PI * (360 - absoluteAngle) / 180;
            point[0] = (float) (mCenterX + length * Math.cos(radian));
            point[1] = (float) (mCenterY - length * Math.sin(radian));
        }
        return point;
    }

    /**
     * 计算当前数值所占的相对角度, 比如: 起始角度120度, 总共300度, 最大值 20, 最小值 0, 当前值 10,
     * 则返回 150(单位: 度), 也就是总角度的一半
     *
     * @param value 数值
     * @return 相对角度, 范围 [0- mSweepAngle], 单位: 度
     */
    private float calculateRelativeAngleWithValue(int value) {
        // Divides by mMax rather than mMax - mMin; with mMin at 0 the two match, and 42 maps to
        // 180 * 42 / 56 = 135.
        return 1f * mSweepAngle * value / mMax;
    }

    private String getFormatTimeStr() {
        // The formatter is created on the first call and reused. The result is today's date as
        // year-month-day after an evaluation-time label.
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        return String.format("评估时间:%s", mDateFormat.format(new Date()));
    }

    /**
     * 设置红色进度值
     *
     * @param creditValue 数值
     */
    public void setRedValue(int creditValue) {
        // Values that are unchanged or outside [mMin, mMax] are dropped with no redraw.
        // postInvalidate lets this be called from a thread other than the UI thread.
        if (mCreditValue != creditValue) {
            if (creditValue >= mMin && creditValue <= mMax) {
                mCreditValue = creditValue;
                postInvalidate();
            }
        }
    }

    /**
     * 设置蓝色进度值
     *
     * @param creditValue 数值
     */
    public void setBlueValue(int creditValue) {
        // Follows the same rules as setRedValue but affects only the blue arc, not the pointer,
        // ticks or gradient.
        if (mCreditValue2 != creditValue) {
            if (creditValue >= mMin && creditValue <= mMax) {
                mCreditValue2 = creditValue;
                postInvalidate();
            }
        }
    }
}
