/*
 * Custom cell renderer for the com.haibin.calendarview month grid: the base MonthView calls the
 * draw hooks for each day cell with that cell's top-left x and y. A selected day gets a filled
 * rounded rectangle of fixed width, centred in the cell. The day number is drawn at the shared
 * baseline with a paint chosen by selection, scheme, today and current-month state. A day's scheme
 * text is drawn below the number in the lower part of the cell.
 */
package com.drarebex.senssuncloudv3.customview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {


    private int mPadding;
    private int mRadius;

    private Paint mSchemeBasicPaint = new Paint();
    private float mPointRadius;
    private float selectWidth;

    public SimpleMonthView(Context context) {
        super(context);

        // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
        setLayerType(1, mSelectedPaint);//关掉硬件加速

        mSelectedPaint.setStyle(Paint.Style.FILL);

        mPointRadius = dipToPx(context, 3);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xFF333333);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setTextSize(dipToPx(context, 10));
        mPadding = dipToPx(context, 2);
        mRadius = dipToPx(context, 8);

        selectWidth = dipToPx(context, 36.5f);
    }

    @Override
    protected void onPreviewHook() {
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The offset centres the fixed-width highlight; with a 50px cell and a 37px highlight it
        // is (50 - 37) / 2 = 6.5, and it is 0 when the cell is narrower than the highlight.
        float offset = (Math.max(mItemWidth, selectWidth) - selectWidth) / 2;
        float left = x + offset;
        RectF rectF = new RectF(left, y, left + selectWidth, y + mItemHeight);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mSelectedPaint);
        return true;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // isSelected here is the base-class field, not a parameter; it switches the scheme text to
        // a fixed light colour on the selected highlight.
        mSchemeBasicPaint.setColor(isSelected ? Color.parseColor("#F5FCFF") : calendar.getSchemeColor());
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // The baseline sits at two-thirds of the cell height, minus the descent plus half the
        // font's full height, and mPadding then lowers it further.
        float baseLine = ((float) mItemHeight) / 3 * 2 - (metrics.descent) + (metrics.bottom - metrics.top) / 2;
        canvas.drawText(calendar.getScheme(), x + mItemWidth / 2, baseLine + y + mPadding, mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme days in the current month use the scheme text paint; today keeps its own
            // paint whether or not it has a scheme.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpValue dp value
     * @return px value
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
