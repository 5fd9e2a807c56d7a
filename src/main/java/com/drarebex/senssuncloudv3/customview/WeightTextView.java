/*
 * Draws a number followed by a smaller unit label, centred in the view. When isWeight is set, it
 * first converts the number through UnitUtilsV3 according to the global GlobalV3.sysUnit. sysUnit
 * 1 gives the lb label, 3 doubles the number under the 斤 label, 2 switches to a four-part layout
 * of head text, head unit, end text and end unit, and any other value keeps the number with the kg
 * label. onMeasure and onDraw repeat the same conversion, so the measured width follows the
 * current sysUnit. The conversion also overwrites type, which picks the layout. clear() arms a
 * one-shot draw of the bare number.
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

public class WeightTextView extends View {
    private static final String TAG = "WeightTextView";
    private int textColor;
    private int unitColor;
    private int textSize;
    private int unitSize;
    private String unit;
    private String text;

    private Paint textPaint;
    private Paint unitPaint;
    /**
     * 2 selects the four-part head/end layout, and any other value selects the single
     * number-and-unit layout. Conversion overwrites it with sysUnit.
     */
    int type = 1;
    /**
     * Defaults shown by the four-part layout until a conversion or a setter replaces them.
     */
    private String headText = "4";
    private String endText = "10";

    private String headUnit = "st";
    private String endUnit = "lb";

    /**
     * One-shot flag. The next onDraw draws only the number and resets it, while onMeasure widens
     * the view while it is set.
     */
    boolean isClear;
    /**
     * Both bounds are shared between onMeasure and onDraw. The single-layout branch of onDraw
     * computes its centring width from the values left by the previous measure or draw, before
     * refreshing them.
     */
    Rect textBounds = new Rect();
    Rect unitBounds = new Rect();

    int mWidth;
    int mHeight;

    public boolean isWeight = true;
    /**
     * Passed as the second argument to each UnitUtilsV3 conversion.
     */
    int division = 0;
    /**
     * Horizontal gap in pixels between a number and its unit; the XML default is 4dp.
     */
    int mPadding;

    /**
     * Reads no attributes, so the paints get colour 0 and text size 0 until the setters are
     * called.
     */
    public WeightTextView(Context context) {
        super(context);
        init();
    }

    public WeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index within the styleable: 0 isWeight, 1 text colour, 2 text
        // size, 3 text, 4 unit colour, 5 padding, 6 unit size and 7 unit. The defaults are black,
        // 14dp for the text, 12dp for the unit and 4dp for the padding.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightTextView);
        unitColor = typedArray.getColor(4, Color.BLACK);
        textColor = typedArray.getColor(1, Color.BLACK);
        unitSize = typedArray.getDimensionPixelOffset(6, dip2px(context, 12));
        textSize = typedArray.getDimensionPixelOffset(2, dip2px(context, 14));
        unit = typedArray.getString(7);
        text = typedArray.getString(3);
        mPadding = typedArray.getDimensionPixelOffset(5, dip2px(context, 4));
        isWeight = typedArray.getBoolean(0, true);
        typedArray.recycle();

        // init copies the colours and sizes read above into the paints, so it has to run after
        // them.
        init();
    }

    public WeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightTextView);
        unitColor = typedArray.getColor(4, Color.BLACK);
        textColor = typedArray.getColor(1, Color.BLACK);
        unitSize = typedArray.getDimensionPixelOffset(6, dip2px(context, 12));
        textSize = typedArray.getDimensionPixelOffset(2, dip2px(context, 14));
        unit = typedArray.getString(7);
        text = typedArray.getString(3);
        mPadding = typedArray.getDimensionPixelOffset(5, dip2px(context, 4));
        isWeight = typedArray.getBoolean(0, true);
        typedArray.recycle();

        init();
    }

    /**
     * Only redraws; the width stays at what the last measure produced.
     */
    public void setWeight(boolean weight) {
        isWeight = weight;
        invalidate();
    }

    public void setWeight(boolean isW, int div) {
        division = div;
        isWeight = isW;
        invalidate();
    }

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

    /**
     * Takes effect only while isWeight conversion is skipped, since conversion resets type from
     * sysUnit; no redraw is requested.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String weightValue = text;
        // Empty text and the "- -" placeholder skip conversion and are drawn exactly as given.
        if (isWeight && !TextUtils.isEmpty(weightValue) && !"- -".equals(weightValue)) {
            type = GlobalV3.sysUnit;

            float value = 0;
            // A number that fails to parse leaves value at 0. For example, "abc" under sysUnit 1
            // is drawn as the lb conversion of 0.
            try {
                value = Float.valueOf(weightValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int sysUnit = GlobalV3.sysUnit;
            if (sysUnit == 1) {
                weightValue = UnitUtilsV3.kgToLb(value, division) + "";
                unit = getContext().getString(drarebex.blelib.R.string.unit_lb);
            } else if (sysUnit == 2) {
                headUnit = "st";
                endUnit = getContext().getString(drarebex.blelib.R.string.unit_lb);
                UnitUtilsV3.LtImpl ltImpl = UnitUtilsV3.kgToSt(value, division);
                // For a negative value, the minus sign is shown once, in front of the absolute
                // head figure, and the end figure is shown without a sign.
                if (value < 0) {
                    headText = "-" + Math.abs(ltImpl.st);
                    endText = Math.abs(ltImpl.lb) + "";
                } else {
                    headText = Math.abs(ltImpl.st) + "";
                    endText = Math.abs(ltImpl.lb) + "";
                }
            } else if (sysUnit == 3) {
                // The figure is doubled. For example, 60.5 becomes "121.0" with the 斤 label.
                weightValue = value * 2 + "";
                unit = "斤";
            } else {
                unit = getContext().getString(com.drarebex.shealth.R.string.unit_kg);
            }
        }

        // The cleared draw shows only the number, starting 10dp left of the horizontal centre on
        // the normal baseline, and returns before any unit is drawn.
        if (isClear) {
            isClear = false;
            textBounds.width();
            if (weightValue != null) {
                canvas.drawText(weightValue, getWidth() / 2 - DensityUtil.dip2px(getContext(), 10), (getHeight() + textSize) / 2, textPaint);
            }
            return;
        }

        // The four-part layout measures all four strings, then places each piece from -textWidth/2
        // plus the widths already drawn and the gaps. For example, with textWidth 100 and a head
        // text 10 px wide, the head unit starts at 10 + mPadding - 50. The baseline sits half the
        // text height below the centre.
        if (type == 2) {
            canvas.translate(getWidth() / 2, getHeight() / 2);   //坐标系移动到中心
            textPaint.getTextBounds(headText + endText, 0, headText.length() + endText.length(), textBounds);
            unitPaint.getTextBounds(headUnit + endUnit, 0, headUnit.length() + endUnit.length(), unitBounds);

            int textWidth = textBounds.width() + unitBounds.width() + mPadding * 2;
            canvas.drawText(headText, -textWidth / 2, textBounds.height() / 2, textPaint);
            canvas.drawText(headUnit, +textPaint.measureText(headText) + mPadding - textWidth / 2, textBounds.height() / 2, unitPaint);
            canvas.drawText(endText, +unitPaint.measureText(headUnit) + textPaint.measureText(headText) + mPadding - textWidth / 2, textBounds.height() / 2, textPaint);
            canvas.drawText(endUnit, +textPaint.measureText(endText + headText) + unitPaint.measureText(headUnit) + mPadding + mPadding - textWidth / 2, textBounds.height() / 2, unitPaint);
        } else {
            // Centres on bounds left by the previous pass. For example, text 80 px, unit 20 px and
            // padding 8 give a width of 108; in a 200 px view the number starts at 46 and the unit
            // at 80+8+46=134. With height 60 and textSize 40, the baseline is (60+40)/2=50.
            int textWidth = textBounds.width() + unitBounds.width() + mPadding;

            if (!TextUtils.isEmpty(weightValue)) {
                textPaint.getTextBounds(weightValue, 0, weightValue.length(), textBounds);
                canvas.drawText(weightValue, (getWidth() - (textWidth)) / 2, (getHeight() + textSize) / 2, textPaint);
            }
            if (!TextUtils.isEmpty(unit)) {
                unitPaint.getTextBounds(unit, 0, unit.length(), unitBounds);
                canvas.drawText(unit, +textBounds.width() + mPadding + (getWidth() - (textWidth)) / 2, (getHeight() + textSize) / 2, unitPaint);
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

        String weightValue = text;
        // Repeats onDraw's conversion so the width is measured from the same strings that will be
        // drawn; this also refreshes unit, headText and endText before drawing.
        if (isWeight && !TextUtils.isEmpty(weightValue) && !"- -".equals(weightValue)) {
            type = GlobalV3.sysUnit;

            float value = 0;
            try {
                value = Float.valueOf(weightValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int sysUnit = GlobalV3.sysUnit;
            if (sysUnit == 1) {
                weightValue = UnitUtilsV3.kgToLb(value, division) + "";
                unit = getContext().getString(drarebex.blelib.R.string.unit_lb);
            } else if (sysUnit == 2) {
                headUnit = "st";
                endUnit = "lb";
                UnitUtilsV3.LtImpl ltImpl = UnitUtilsV3.kgToSt(value, division);
                if (value < 0) {
                    headText = "-" + Math.abs(ltImpl.st);
                    endText = Math.abs(ltImpl.lb) + "";
                } else {
                    headText = Math.abs(ltImpl.st) + "";
                    endText = Math.abs(ltImpl.lb) + "";
                }
            } else if (sysUnit == 3) {
                weightValue = value * 2 + "";
                unit = "斤";
            } else {
                unit = getContext().getString(com.drarebex.shealth.R.string.unit_kg);
            }
        }

        if (!TextUtils.isEmpty(weightValue)) {
            textPaint.getTextBounds(weightValue, 0, weightValue.length(), textBounds);
        }
        if (!TextUtils.isEmpty(unit)) {
            unitPaint.getTextBounds(unit, 0, unit.length(), unitBounds);
        }
        // An EXACTLY spec uses the given width; any other mode takes the width from the text and
        // unit bounds alone.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            if (type == 2) {
                textPaint.getTextBounds(headText + endText, 0, headText.length() + endText.length(), textBounds);
                unitPaint.getTextBounds(headUnit + endUnit, 0, headUnit.length() + endUnit.length(), unitBounds);

                // Example: text 60 px, units 20 px, mPadding 8 and no view padding give 96, then
                // 104 after the extra mPadding, plus 6dp (12 px at density 2), for 116.
                float width = textBounds.width() + unitBounds.width() + mPadding * 2;
                // extra 6dp
                mWidth = (int) (getPaddingLeft() + width + getPaddingRight() + mPadding) +dip2px(getContext(),6);
            } else {
                float width = unitBounds.width() + textBounds.width() + mPadding * 2;
                // extra 5dp
                mWidth = (int) (getPaddingLeft() + width + getPaddingRight() + mPadding) +dip2px(getContext(),5);
            }

        }

        // While clear is pending, this content width replaces the width even under an EXACTLY
        // spec.
        if (isClear) {
            float width = unitBounds.width() + textBounds.width() + mPadding * 2;
            // extra 5dp
            mWidth = (int) (getPaddingLeft() + width + getPaddingRight() + mPadding) +dip2px(getContext(),5);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            // The height counts only textSize and the vertical padding; the unit size is not
            // included.
            mHeight = getPaddingTop() + textSize + getPaddingBottom();
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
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

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
        unitPaint.setColor(unitColor);
        invalidate();
        requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
        requestLayout();
    }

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
     * An empty or null unit is stored as "" and requests no layout; a non-empty unit triggers a
     * remeasure.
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
     * Empty text becomes "0.0", and the view is remeasured so its width fits the new text.
     */
    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            this.text = "0.0";
        }
        requestLayout();
    }

    /**
     * Same default as setText, but it only redraws, keeping the width from the last measure.
     */
    public void setValue(String text) {
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            this.text = "0.0";
        }
        invalidate();
    }

    /**
     * Only sets the flag; nothing is redrawn until the view's next measure or draw.
     */
    public void clear() {
        isClear = true;
    }
}
