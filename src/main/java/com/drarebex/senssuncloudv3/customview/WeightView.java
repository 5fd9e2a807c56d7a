/*
 * Draws a weight value and its unit centred in the view, converting the stored reading to the
 * display system given by GlobalV3.sysUnit. The text is read as kilograms: the default case keeps
 * it unchanged with the kg unit, while cases 1 and 3 replace it with a converted number and unit,
 * and case 2 splits it into separate stone and pound parts. onMeasure and onDraw each repeat the
 * same conversion, so the head, end and unit fields and type are rewritten on every pass. Both
 * methods share the textBounds and unitBounds rectangles, and onDraw's single-line layout reuses
 * the sizes that onMeasure left in them. clear() raises a flag that the next measure widens for
 * and the next draw consumes.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.util.dip2px.DensityUtil;

/**
 * Styled attributes are read by index into R.styleable.WeightTextView, so the index order must
 * match that styleable's declaration.
 */
public class WeightView extends View {
    int mWidth;
    int mHeight;
    private String text;
    private String unit;
    int mPadding;
    /**
     * Display system picked in onDraw and onMeasure; 2 selects the stone-and-pound layout, and any
     * other value selects the single number-plus-unit layout.
     */
    int type = 1;

    /**
     * Parts of the stone-and-pound reading, drawn in the order headText, headUnit, endText,
     * endUnit; they stay at these defaults until a type-2 conversion or a setter replaces them.
     */
    private String headText = "4";
    private String endText = "10";
    private String headUnit = "st";
    private String endUnit = "lb";
    private Paint unitPaint;
    private Paint textPaint;
    private int unitColor;
    private int textColor;
    private int unitSize;
    private int textSize;
    /**
     * Cached text extents, written by getTextBounds during measure and draw, and read for centring
     * and width.
     */
    Rect textBounds = new Rect();
    Rect unitBounds = new Rect();
    private static final String TAG = "WeightTextView";
    /**
     * Set by clear() and reset by the next onDraw, so it affects exactly one draw.
     */
    boolean isClear;
    boolean isWeight = true;
    /**
     * Passed through to the UnitUtilsV3 conversions alongside the weight.
     */
    int division =0;

    public WeightView(Context context) {
        super(context);
        init();
    }

    public void setWeight(boolean weight) {
        isWeight = weight;
        invalidate();
    }

    /**
     * Changes division and isWeight but only invalidates, so a width that depends on the converted
     * text is not re-measured here.
     */
    public void setWeight(boolean weight,int division) {
        this.division=division;
        isWeight = weight;
        invalidate();
    }

    public WeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightTextView);
        unitColor = typedArray.getColor(4, Color.BLACK);
        textColor = typedArray.getColor(1, Color.BLACK);
        // Assigns the text size default to both fields, so without attribute index 6 the unit is
        // drawn at the same size as the number.
        unitSize = textSize = typedArray.getDimensionPixelOffset(2, dip2px(context,14));
        unitSize = typedArray.getDimensionPixelOffset(6, unitSize);
        unit = typedArray.getString(7);
        text = typedArray.getString(3);
        mPadding = typedArray.getDimensionPixelOffset(5, dip2px(context, 1));
        isWeight = typedArray.getBoolean(0, true);
        typedArray.recycle();
        init();

    }

    public WeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightTextView);
        unitColor = typedArray.getColor(4, Color.BLACK);
        textColor = typedArray.getColor(1, Color.BLACK);
        // Unlike the two-argument constructor, this one defaults the unit to 12dp rather than to
        // the text size.
        unitSize = typedArray.getDimensionPixelOffset(6, dip2px(context, 12));
        textSize = typedArray.getDimensionPixelOffset(2, dip2px(context, 14));
        mPadding = typedArray.getDimensionPixelOffset(5, dip2px(context, 1));
        unit = typedArray.getString(7);
        text = typedArray.getString(3);
        isWeight = typedArray.getBoolean(0, true);
        typedArray.recycle();
        init();

    }

    /**
     * Paints take color and size here. Later color and size setters also update the paints.
     */
    void init() {
        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setColor(unitColor);
        unitPaint.setTextSize(unitSize);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    public String getHeadText() {
        return headText;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String str = text;
        // No conversion happens when isWeight is false, the text is empty, or it is the "- -"
        // placeholder; str and unit are then drawn as stored.
        if (!isWeight || TextUtils.isEmpty(str) || "- -".equals(str)) {
        } else {
            type = GlobalV3.sysUnit;
            float weight = 0;
            try {
                // A text that is not a number prints the stack trace and leaves weight at 0, so 0
                // is converted and shown.
                weight = Float.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (type) {
                case 1:
                    str = "" + UnitUtilsV3.kgToLb(weight, division);
                    unit = getContext().getString(drarebex.blelib.R.string.unit_lb);
                    break;
                case 2:
                    headUnit = "st";
                    endUnit = getContext().getString(drarebex.blelib.R.string.unit_lb);
                    UnitUtilsV3.LtImpl stImpl = UnitUtilsV3.kgToSt(weight, division);
                    // For a negative weight, only headText gets the minus sign, and both parts use
                    // absolute values, so the sign appears only once.
                    if (weight < 0) {
                        headText = "-" + Math.abs(stImpl.st);
                        endText = Math.abs(stImpl.lb) + "";
                    } else {
                        headText = Math.abs(stImpl.st) + "";
                        endText = Math.abs(stImpl.lb) + "";
                    }
                    break;
                case 3:
                    float jin =  (weight * 2);
                    // Doubles the kilogram value, so a text of "60.0" is drawn as "120.0" with the
                    // unit "斤".
                    str = jin + "";
                    unit = "斤";
                    break;
                    // 默认kg
                default:
                    unit = getContext().getString(com.drarebex.shealth.R.string.unit_kg);
            }
        }
        if (isClear) {
            isClear = false;
            textBounds.width();
            // Draws only the number, left of centre by 10dp, and returns before any unit is drawn.
            canvas.drawText(str, getWidth() / 2- DensityUtil.dip2px(getContext(),10), (getHeight() + textSize) / 2, textPaint);
            return;
        }
        if (type == 2) {
            // Moves the origin to the view centre, so the x positions below are offsets from
            // -allwidth/2 and the baseline is half the text height below centre.
            canvas.translate(getWidth() / 2, getHeight() / 2);
            textPaint.getTextBounds(headText + endText, 0, (headText.length() + endText.length()), textBounds);
            unitPaint.getTextBounds(headUnit + endUnit, 0, (headUnit.length() + endUnit.length()), unitBounds);
            // Total run width is both joined strings plus two paddings, one after headUnit and one
            // after endText.
            int allwidth = textBounds.width() + unitBounds.width() + (mPadding * 2);

            canvas.drawText(headText, -allwidth / 2, textBounds.height() / 2, textPaint);
            // Each later part is placed after the measured widths of the parts before it, plus the
            // paddings.
            canvas.drawText(headUnit, textPaint.measureText(headText) + mPadding -(allwidth/2), textBounds.height() / 2, unitPaint);
            canvas.drawText(endText, unitPaint.measureText(headUnit) + textPaint.measureText(headText) + mPadding-(allwidth/2), textBounds.height() / 2, textPaint);
            canvas.drawText(endUnit, unitPaint.measureText(headUnit) + textPaint.measureText(endText + headText) + mPadding + mPadding-(allwidth/2), textBounds.height() / 2, unitPaint);

        } else {
            // Computed from the bounds left by onMeasure or the previous draw, before they are
            // refreshed below, so it holds the combined number-plus-unit width from the last
            // measure.
            int allwidth = textBounds.width() + unitBounds.width() + (mPadding);
            if (!TextUtils.isEmpty(str)) {
                textPaint.getTextBounds(str, 0, str.length(), textBounds);
                // With height 100 and textSize 28, the baseline is (100 + 28) / 2 = 64, placing
                // the text roughly in the vertical middle.
                canvas.drawText(str, (getWidth() - allwidth) / 2, (getHeight() + textSize) / 2, textPaint);
            }

            if (!TextUtils.isEmpty(unit)) {
                unitPaint.getTextBounds(unit, 0, unit.length(), unitBounds);
                // The unit begins after the number's width plus one padding, measured from the
                // same left edge.
                canvas.drawText(unit, textBounds.width() + (mPadding) + (getWidth() - allwidth) / 2, (getHeight() + textSize) / 2, unitPaint);
            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        String str = text;
        // Repeats the conversion from onDraw so that the measured width comes from the same
        // converted strings that will be drawn.
        if (!isWeight || TextUtils.isEmpty(str) || "- -".equals(str)) {

        } else {
            type = GlobalV3.sysUnit;
            float weight = 0;
            try {
                weight = Float.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (type) {
                case 1:
                    str = "" + UnitUtilsV3.kgToLb(weight, division);
                    unit = getContext().getString(drarebex.blelib.R.string.unit_lb);
                    break;
                case 2:
                    headUnit = "st";
                    endUnit = "lb";

                    UnitUtilsV3.LtImpl stImpl = UnitUtilsV3.kgToSt(weight, division);
                    if (weight < 0) {
                        headText = "-" + Math.abs(stImpl.st);
                        endText = Math.abs(stImpl.lb) + "";
                    } else {
                        headText = Math.abs(stImpl.st) + "";
                        endText = Math.abs(stImpl.lb) + "";
                    }
                    break;
                case 3:
                    str = (weight * 2) + "";
                    unit = "斤";
                    break;
                    // 默认kg
                default:
                    unit = getContext().getString(com.drarebex.shealth.R.string.unit_kg);
            }
        }
        if (!TextUtils.isEmpty(str)) {
            textPaint.getTextBounds(str, 0, str.length(), textBounds);
        }
        if (!TextUtils.isEmpty(unit)) {
            unitPaint.getTextBounds(unit, 0, unit.length(), unitBounds);
        }

        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            // For wrap or unspecified width, the width is the content plus horizontal padding, one
            // extra mPadding, and a small dp margin; the margin is 6dp for the stone layout and
            // 5dp otherwise.
            if (type == 2) {
                textPaint.getTextBounds(headText + endText, 0, (headText.length() + endText.length()), textBounds);
                unitPaint.getTextBounds(headUnit + endUnit, 0, (headUnit.length() + endUnit.length()), unitBounds);
                int allwidth = textBounds.width() + unitBounds.width() + (mPadding * 2);
                mWidth = (int) (getPaddingLeft() + allwidth + getPaddingRight() + mPadding);
                mWidth += dip2px(getContext(), 6);
            } else {
                int allwidth = unitBounds.width() + textBounds.width() + (mPadding * 2);
                mWidth = (int) (getPaddingLeft() + allwidth + getPaddingRight() + mPadding);
                mWidth += dip2px(getContext(), 5);

            }
        }
        // When a clear is pending, the single-line width is used whatever the mode, and it
        // overrides an exact width.
        if (isClear) {
            int allwidth = unitBounds.width() + textBounds.width() + (mPadding * 2);
            mWidth = (int) (getPaddingLeft() + allwidth + getPaddingRight() + mPadding);
            mWidth += dip2px(getContext(), 5);
        }


        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            // Without an exact height, the view is one text size tall plus vertical padding, with
            // no room for descenders.
            mHeight = (int) (getPaddingTop() + textSize + getPaddingBottom());
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; at density 2.0, 14dp gives 14 * 2 + 0.5 = 28.5, which
        // truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setHeadText(String headText) {
        this.headText = headText;
        requestLayout();
    }

    public void setEndText(String endText) {
        this.endText = endText;
        requestLayout();
    }

    public void setHeadUnit(String headUnit) {
        this.headUnit = headUnit;
        requestLayout();
    }

    public void setEndUnit(String endUnit) {
        this.endUnit = endUnit;
        requestLayout();
    }

    /**
     * Colour does not change size, but it also requests a layout; invalidate is what repaints.
     */
    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
        unitPaint.setColor(unitColor);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        requestLayout();
        invalidate();
    }

    /**
     * Requests a layout only, and relies on the redraw that follows layout to apply the new paint
     * size.
     */
    public void setUnitSize(int unitSize) {
        this.unitSize = unitSize;
        unitPaint.setTextSize(unitSize);
        requestLayout();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        requestLayout();
    }

    /**
     * An empty or null unit is stored as "" without a relayout, so the old width stays until
     * another change remeasures.
     */
    public void setUnit(String unit) {
        this.unit = unit;

        if (TextUtils.isEmpty(unit)) {
            this.unit = "";
        } else {
            requestLayout();
        }
    }

    /**
     * An empty or null text becomes "0.0"; this setter remeasures, and setValue below only
     * repaints with the current width.
     */
    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            this.text = "0.0";
        }
        requestLayout();

    }
    public void setValue(String text) {
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            this.text = "0.0";
        }
        invalidate();

    }

    /**
     * Takes effect only at the next measure or draw, because it neither invalidates nor requests a
     * layout.
     */
    public void clear() {
        isClear = true;
    }
}
