/*
 * Horizontal progress bar that draws its own rounded track, a rounded fill up to the current
 * progress, and a percentage label with one decimal. Colours, sizes and text visibility come from
 * the HorizontalProgressBarWithNumber styleable, read once in the constructor, which also derives
 * the padding from the reached bar height. onMeasure keeps the width it is offered and computes a
 * height that fits the bar or the text. It also stores the padded inner width in mRealWidth, which
 * onDraw scales by progress/max to place the end of the fill and the label.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.drarebex.senssuncloudv2.R;

import java.util.Locale;

public class HorizontalProgressBarWithNumber extends ProgressBar{
    /**
     * Value of the text-visibility attribute that keeps the label; any other value turns the label
     * off.
     */
    protected static final int VISIBLE = 0;

    protected Paint mPaint = new Paint();
    protected int mTextColor = 0xFFFC00D1;
    /**
     * These dp and sp conversions run during construction and serve as the fallbacks used when the
     * attributes are absent.
     */
    protected int mTextSize = sp2px(10);

    protected int mReachedProgressBarHeight = dp2px(2);
    protected int mReachedBarColor = 0xFFFC00D1;

    protected int mUnReachedProgressBarHeight = dp2px(2);
    protected int mUnReachedBarColor = 0xFFD3D6DA;

    /**
     * Measured width minus the left and right padding. It is set in onMeasure and read in onDraw,
     * so it is zero until the first measure pass.
     */
    protected int mRealWidth;

    protected int mCircleColor = 0xFF3F51B5;

    protected boolean mIfDrawText = true;
    protected  boolean mIfDrawCircle = true;
    private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR = 2;
    private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR = 2;

    private static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFFD3D6DA;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
    private static final int DEFAULT_TEXT_SIZE = 10;

    private static final int DEFAULT_CIRCLE_COLOR = 0xFF3F51B5;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /**
         * get the styled attributes
         */
        obtainStyledAttributes(attrs);

        // The paint is configured after the attributes are read so that it uses the resolved text
        // size and colour, which measureHeight and onDraw rely on.
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setAntiAlias(true);
    }

    private void obtainStyledAttributes(AttributeSet attrs) {

        // init values from custom attributes
        final TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.HorizontalProgressBarWithNumber);

        //文字颜色
        mTextColor = attributes
                .getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color,
                        DEFAULT_TEXT_COLOR);
        //文字大小
        mTextSize = (int) attributes.getDimension(
                R.styleable.HorizontalProgressBarWithNumber_progress_text_size,
                mTextSize);

        //中心点颜色
        mCircleColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_circle_color,
                DEFAULT_CIRCLE_COLOR);
        //到达部分颜色
        mReachedBarColor = attributes
                .getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color,
                        mTextColor);
        //未到达部分颜色
        mUnReachedBarColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color,
                DEFAULT_COLOR_UNREACHED_COLOR);
        //到达部分高度
        mReachedProgressBarHeight = (int) attributes.getDimension(
                R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height,
                mReachedProgressBarHeight);
        //未到达部分高度
        mUnReachedProgressBarHeight = (int) attributes.getDimension(
                R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height,
                mUnReachedProgressBarHeight);
        //是否显示文字
        int textVisible = attributes.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility,
                VISIBLE);
        if (textVisible != VISIBLE) {
            mIfDrawText = false;
        }

        // After recycling, the padding is derived from the reached bar height: 0.8 of it on each
        // side, and 0.3 of it plus 1 dp at top and bottom. A 20 px bar at density 2 gives 16 px
        // sides and 8 px top and bottom.
        attributes.recycle();

        //按到达部分高度设置内边距
        setPadding((int) (mReachedProgressBarHeight * 0.8),
                (int) (mReachedProgressBarHeight * 0.3 + dp2px(1)),
                (int) (mReachedProgressBarHeight * 0.8),
                (int) (mReachedProgressBarHeight * 0.3 + dp2px(1)));

    }

    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // Width is taken straight from the spec; only the height is computed.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
        //总宽度(减去两边的padding)
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // For AT_MOST or UNSPECIFIED, the height is the padding plus the larger of the bar heights
        // and the text height. AT_MOST then caps that at the offered size.
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = (mPaint.descent() - mPaint.ascent());
            int result = (int) (getPaddingTop() + getPaddingBottom()
                    + Math.max(Math.max(mReachedProgressBarHeight,
                    mUnReachedProgressBarHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(result, size);
            } else {
                size = result;
            }
        }

        return size;
    }

    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        //画布的原点移到距左padding，height/2 的位置（距左，中间）
        canvas.translate(getPaddingLeft(), getHeight() /2);
        //到达标尺的宽度的比例(progress/max)
        float radio = getProgress() * 1.0f / getMax();
        //到达部分的终点 x 坐标
        float progressPosX = (int) (mRealWidth * radio);
        // Formatted with an English locale so the decimal separator is a dot. Progress 37 of max
        // 120 gives 3700/120, shown as 30.8%.
        String text = String.format(Locale.ENGLISH, "%.1f", (float)(getProgress() * 100) / getMax()) + "%";
        //绘制文字的宽度
        float textWidth = mPaint.measureText(text);
        //画文字的上和下边距
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;
        int bottomY = (mReachedProgressBarHeight+ getPaddingBottom() +getPaddingTop())/2;
         /*
        步骤0：画未到达部分
        右上角坐标 + 右padding
         */
        mPaint.setColor(mUnReachedBarColor);
        // The track runs from the padded origin to mRealWidth plus the right padding. Vertically
        // it spans from minus both paddings to the bar height minus the bottom padding, relative
        // to the centre line, with a 25 px corner radius.
        canvas.drawRoundRect(new RectF(0, 0 - getPaddingTop() - getPaddingBottom(),
                mRealWidth + getPaddingRight(),
                mReachedProgressBarHeight - getPaddingBottom()), 25, 25, mPaint);

        /*
         * 步骤1：绘制到达部分
         */
        if (progressPosX > -1) {
            mPaint.setColor(mReachedBarColor);
            // The fill uses the same vertical extent as the track and is drawn over it, ending at
            // the progress position plus the right padding, so at full progress it covers the
            // track exactly.
            canvas.drawRoundRect(new RectF(0, 0 - getPaddingTop() - getPaddingBottom(),
                    progressPosX + getPaddingRight(),
                    mReachedProgressBarHeight - getPaddingBottom()), 25, 25, mPaint);

        }

        /**
         * 步骤2：考虑到文字大小问题，绘制文字百分比
         */
        if (mIfDrawText) {// 要不要绘制文字
            mPaint.setColor(mTextColor);
            // While the fill is shorter than the label, the label is pinned at the left edge;
            // after that it is right-aligned to the end of the fill. textHeight is half of the
            // descent plus the negative ascent, so using -textHeight as y moves the baseline down
            // and centres the text on the translated centre line.
            if (progressPosX < textWidth) {
                canvas.drawText(text, 0, -textHeight, mPaint);
            } else
                canvas.drawText(text, progressPosX + getPaddingRight() - textWidth, -textHeight, mPaint);
        }
        // Restores the untranslated canvas saved at the start.
        canvas.restore();
    }

    /**
     * The cast truncates, so fractional pixel sizes are rounded down.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
