/*
 * Draws one row of a horizontal bar chart: an optional title, a bar whose length is a fraction of
 * the view width, and a value label. The setters store state and invalidate. onDraw stacks the
 * title, bar and label from top to bottom, then writes the resulting height into the view's
 * LinearLayout.LayoutParams, so the view must sit inside a LinearLayout.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.util.dip2px.DensityUtil;

public class SameAgeChartView extends View {

    private final int DP4 = DensityUtil.dip2px(getContext(), 4);
    private final int DP11 = DensityUtil.dip2px(getContext(), 11);
    /**
     * This is the smallest fraction drawn, so a zero value still shows a sliver: 0.0125 of a 400
     * px view is 5 px.
     */
    private static final float MIN_PERCENT = 0.0125f;

    private int height = DensityUtil.dip2px(getContext(), 8);
    private int textSize = DensityUtil.sp2px(getContext(), 11);

    private Paint chartPaint, textPaint;

    private float percent = MIN_PERCENT;
    /**
     * The default color 0 is fully transparent, so the bar and value stay invisible until setColor
     * is called.
     */
    private int color = 0;
    private int titleColor = Color.parseColor("#333333");
    private String title = "";
    private String value = "";
    private boolean appendValueTop = false;

    public SameAgeChartView(Context context) {
        // init also runs in each constructor further down the chain, and each run builds new
        // paints from the current fields.
        this(context, null);
        init();
    }

    public SameAgeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public SameAgeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        chartPaint = new Paint();
        chartPaint.setAntiAlias(true);
        chartPaint.setStyle(Paint.Style.FILL);
        chartPaint.setColor(color);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // y tracks the next free vertical position. The first text line takes one font height
        // (descent minus ascent) whether or not a title is drawn.
        float textHeight = fm.descent - fm.ascent;
        float y = 0;

        // 标题
        boolean isTitle = false;
        if (!TextUtils.isEmpty(title)) {
            isTitle = true;
            textPaint.setColor(titleColor);
            canvas.drawText(title, DP11, y + textHeight, textPaint);
        }

        y = y + textHeight;
        // 进度
        boolean isTopValue = false;
        int measureWidth = (int) (getWidth() * percent);
        if (appendValueTop) { // 在末尾添加值
            isTopValue = true;
            float textWidth = textPaint.measureText(value);
            textPaint.setColor(color);
            // A near-full bar gets its value above the bar, right-aligned to the bar's end, so the
            // label stays inside the view.
            canvas.drawText(value, measureWidth - textWidth, y, textPaint);
        }

        // The bar starts DP4 below the text line when a title or a top value was drawn, and
        // otherwise starts at the very top.
        y = isTopValue || isTitle ? (int) y + DP4 : 0;
        canvas.drawRoundRect(new RectF(0, y, measureWidth, y + height), 0, 0, chartPaint);

        // 值
        if (!appendValueTop) { // 在进度尾添加值
            textPaint.setColor(color);
            // Otherwise the value sits DP4 to the right of the bar's end, with its baseline on the
            // bar's bottom.
            canvas.drawText(value, measureWidth + DP4, y + height, textPaint);
        }

        y = y + height;
        // The view is sized to its drawn content. setLayoutParams requests a new layout, which can
        // lead to another draw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.height = (int) y;
        setLayoutParams(layoutParams);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setPercent(float percent) {
        // The 0.8 threshold tests the raw argument, not the floored value. setPercent(0.85f) puts
        // the value above the bar, and setPercent(0) gives a MIN_PERCENT bar with the value beside
        // it.
        this.percent = Math.max(percent, MIN_PERCENT);
        this.appendValueTop = percent > 0.8 ? true : false;
        invalidate();
    }

    public void setValue(String value) {
        this.value = value;
        invalidate();
    }

    public void setColor(int color) {
        // Both paints are updated here, but onDraw also resets the text color before each value
        // label because drawing the title changes it.
        this.color = color;
        chartPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }
}
