/*
 * Shows one weight reading as text, centred horizontally in the view. The large integer paint
 * draws the whole-number part, and the smaller decimal paint draws the separator, fraction and
 * unit. The unit layout is chosen by GlobalV3.sysUnit each time the view draws. The paints and the
 * vertical position are built once, on the first draw that sees a non-zero width, from the view's
 * measured size. Setters store the weight or the error flag and call postInvalidate, so onDraw
 * reads the new values on the next frame. When the error flag is set, only "Err" is drawn.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RoundView extends View {
    private static final String TAG = "RoundView";
    private Paint roundPaint;

    private Paint intTextPaint;
    private Paint decimalTextPaint;
    private Paint bmiPaint;

    private int screenW;
    private int screenH;

    private int max = 3600;
    private int progress = 1350;

    private float targetTextSize;
    private float differTextSize;
    private float intTextSize;
    private float decimalTextSize;
    private float bmiTextSize;


    /**
     * Added to every x coordinate in onDraw, so a non-zero value shifts the whole reading sideways
     * without changing its layout.
     */
    private int distanceValue = 0;
    private int offset;
    private int unitType = 0;
    private BigDecimal bmi = new BigDecimal(0);

    private Paint differPaint;
    private Paint targetPaint;
    /**
     * Vertical reference computed in initPaint; every piece of the reading uses the baseline
     * roundCenter + decimalTextSize / 2.
     */
    private float roundCenter;
    private BigDecimal kgWeight = new BigDecimal(0.0);
    private BigDecimal lbWeight = new BigDecimal(0.0);
    /**
     * 0 or -1 formats the kg-based readings with one decimal place; any other value gives two.
     */
    private int division = 0;
    private boolean isOver = false;
    private boolean isDisplayTarget = true;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void SetInfo() {
        getResources().getConfiguration();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero screenW means the view is not initialised yet. Once a non-zero width is seen,
        // later size changes do not rebuild the paints or roundCenter.
        if (screenW == 0) {
            screenW = getWidth();
            screenH = getHeight();
            initPaint();
        }
        int cx = screenW / 2;


        // The error text uses its own baseline offset and returns before any weight formatting.
        if (isOver) {
            String info = "Err";
            float widthInt = intTextPaint.measureText(info);
            canvas.drawText(info, cx - widthInt / 2, roundCenter + 50, intTextPaint);
            return;
        }

        String bmiInt = "0";
        // separator between the two numbers: a decimal point, or the stone unit in st:lb mode
        String bmiPointDecimal = ".";
        String bmiDecimal = "0";
        float bmiWidthInt;
        float bmiWidthPoint;
        float bmiWidthDecimal;
        float bmiWidth;
        float bmiWidthLb;
        String bmiLb = "0";
        switch (GlobalV3.sysUnit) {
            case 1:
                float weightLbs = lbWeight.floatValue();
                // The weight is rounded to whole tenths of a pound and then split. For example,
                // 150.26 lb becomes 1502.6, rounds to 1503, and is drawn as "150" and "3".
                int lbTenths = new BigDecimal(weightLbs * 10).setScale(0, RoundingMode.HALF_UP).intValue();
                bmiInt = String.valueOf(lbTenths / 10);

                bmiDecimal = String.valueOf(lbTenths % 10);

                bmiWidthInt = intTextPaint.measureText(bmiInt);
                bmiWidthDecimal = decimalTextPaint.measureText(bmiDecimal);
                bmiWidthPoint = decimalTextPaint.measureText(".");
                bmiLb = getContext().getString(R.string.unit_lb);
                bmiWidthLb = decimalTextPaint.measureText(bmiLb);
                // Half the combined width of the four pieces. Starting the first piece at cx -
                // bmiWidth centres the whole reading on cx.
                bmiWidth = (bmiWidthInt + bmiWidthPoint + bmiWidthDecimal + bmiWidthLb) / 2;
                break;
            case 2:
                // intValue truncates, so the stone count is whole stones and the rest stays in
                // pounds. For example, 150.26 lb gives 150 / 14 = 10 st, and 150.26 - 140 = 10.26
                // rounds to 10.3 lb.
                int st = lbWeight.intValue() / 14;
                BigDecimal decimal = new BigDecimal(lbWeight.floatValue() - st * 14);
                float tmp = decimal.setScale(1, RoundingMode.HALF_UP).floatValue();

                bmiInt = String.valueOf(st);
                bmiWidthInt = intTextPaint.measureText(bmiInt);
                bmiDecimal = String.valueOf(tmp);
                bmiWidthDecimal = decimalTextPaint.measureText(bmiDecimal);
                // In this mode the "separator" slot holds the stone unit, so the shared drawing
                // code places it between the stone count and the pound remainder.
                bmiPointDecimal = getContext().getString(R.string.unit_st);
                bmiWidthPoint = decimalTextPaint.measureText(bmiPointDecimal);

                bmiLb = getContext().getString(R.string.unit_lb);
                bmiWidthLb = decimalTextPaint.measureText(bmiLb);
                bmiWidth = (bmiWidthInt + bmiWidthPoint + bmiWidthDecimal + bmiWidthLb) / 2;
                break;
            case 3:
                // Doubles the kg value and splits it like the default branch, but draws the pieces
                // itself with a fixed unit glyph and returns, so the shared draw calls after the
                // switch never run for this case.
                double weightGin = kgWeight.floatValue() * 2;
                // English symbols make '.' the decimal separator. Without them, a comma-separator
                // locale would make indexOf(".") return -1, and substring(0, -1) would throw.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
                if (division == -1 || division == 0) {
                    df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                }
                String gWeight = df.format(weightGin);
                bmiInt = gWeight.substring(0, gWeight.indexOf("."));
                bmiWidthInt = intTextPaint.measureText(bmiInt);
                bmiDecimal = gWeight.substring(gWeight.indexOf(".") + 1, gWeight.length());
                bmiWidthDecimal = decimalTextPaint.measureText(bmiDecimal);
                bmiPointDecimal = ".";
                bmiWidthPoint = decimalTextPaint.measureText(bmiPointDecimal);
                String unit = "\u65a4";
                float textWidthUnit = decimalTextPaint.measureText(unit);
                bmiWidth = (bmiWidthInt + bmiWidthPoint + bmiWidthDecimal + textWidthUnit) / 2;
                canvas.drawText(bmiInt, distanceValue + cx - bmiWidth, roundCenter + decimalTextSize / 2, intTextPaint);
                canvas.drawText(bmiPointDecimal, distanceValue + cx - bmiWidth + (bmiWidthInt), roundCenter + decimalTextSize / 2, decimalTextPaint);
                canvas.drawText(bmiDecimal, distanceValue + cx - bmiWidth + (bmiWidthInt + bmiWidthPoint), roundCenter + decimalTextSize / 2, decimalTextPaint);

                bmiLb = "\u65a4";
                bmiWidthLb = decimalTextPaint.measureText(bmiLb);
                canvas.drawText(bmiLb, distanceValue + cx + (-bmiWidth + (bmiWidthInt + bmiWidthPoint + bmiWidthDecimal)), roundCenter + decimalTextSize / 2, decimalTextPaint);

                return;
            default:

                float wkg = kgWeight.floatValue();

                // Example: 72.456 kg with division 0 formats as "72.5" and draws as "72" and "5";
                // with any other division it formats as "72.46".
                DecimalFormat df1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

                if (division == -1 || division == 0) {
                    df1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                }
                String wstr = df1.format(wkg);
                LOG.d(TAG, "onDraw: " + wstr);
                bmiInt = wstr.substring(0, wstr.indexOf("."));
                bmiWidthInt = intTextPaint.measureText(bmiInt);
                bmiDecimal = wstr.substring(wstr.indexOf(".") + 1, wstr.length());
                bmiWidthDecimal = decimalTextPaint.measureText(bmiDecimal);
                bmiPointDecimal = ".";
                bmiWidthPoint = decimalTextPaint.measureText(bmiPointDecimal);
                bmiLb = getContext().getString(R.string.unit_kg);
                bmiWidthLb = decimalTextPaint.measureText(bmiLb);
                bmiWidth = (bmiWidthInt + bmiWidthPoint + bmiWidthDecimal + bmiWidthLb) / 2;
                break;
        }

        // The pieces are laid out left to right from cx - bmiWidth: integer, separator after the
        // integer's width, fraction after both, and unit after all three, all on one baseline.
        canvas.drawText(bmiInt, distanceValue + cx - bmiWidth, roundCenter + decimalTextSize / 2, intTextPaint);
        canvas.drawText(bmiPointDecimal, distanceValue + cx - bmiWidth + (bmiWidthInt), roundCenter + decimalTextSize / 2, decimalTextPaint);
        canvas.drawText(bmiDecimal, distanceValue + cx - bmiWidth + (bmiWidthInt + bmiWidthPoint), roundCenter + decimalTextSize / 2, decimalTextPaint);
        canvas.drawText(bmiLb, cx + distanceValue + (-bmiWidth + (bmiWidthInt + bmiWidthPoint + bmiWidthDecimal)), roundCenter + decimalTextSize / 2, decimalTextPaint);


    }

    /**
     * Runs once from onDraw, after screenW and screenH are set, because roundCenter depends on the
     * height.
     */
    private void initPaint() {
        // 圆弧的画笔
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        //  对应文字的画笔
        intTextPaint = new Paint();
        intTextPaint.setAntiAlias(true);
        intTextPaint.setStrokeWidth(0);
        intTextPaint.setColor(getResources().getColor(R.color.black));
        intTextSize = DensityUtil.sp2px(getContext(), 30);
        intTextPaint.setTextSize(intTextSize);

        decimalTextPaint = new Paint();
        decimalTextPaint.setAntiAlias(true);
        decimalTextPaint.setStrokeWidth(0);
        decimalTextPaint.setColor(getResources().getColor(R.color.black));
        decimalTextSize = DensityUtil.sp2px(getContext(), 25);
        decimalTextPaint.setTextSize(decimalTextSize);

        // Equals 0.55 of the height; for example, a view 400 px tall gives 220.
        roundCenter = 0.9f * screenH / 2 + 0.1f * screenH;


    }

    /**
     * Takes the division from GlobalV3.sysDivision at call time. postInvalidate lets this be
     * called off the UI thread.
     */
    public void setWeight(BigDecimal kg, BigDecimal lb) {
        this.kgWeight = kg;
        this.lbWeight = lb;
        this.division = GlobalV3.sysDivision;
        postInvalidate();
    }

    /**
     * Same as the other overload, but with an explicit division: 0 or -1 gives one decimal place,
     * anything else gives two.
     */
    public void setWeight(BigDecimal kg, BigDecimal lb, int division) {
        this.kgWeight = kg;
        this.lbWeight = lb;
        this.division = division;
        postInvalidate();
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
        postInvalidate();
    }

    /**
     * While true, onDraw shows "Err" instead of any weight, until this is called again with false.
     */
    public void setOver(boolean isOver) {
        this.isOver = isOver;
        postInvalidate();
    }

    public void setIsDisplayTarget(boolean isDisplayTarget) {
        this.isDisplayTarget = isDisplayTarget;
    }
}
