/*
 * Draws a horizontal four-segment BMI scale with a marker bitmap and a "BMI:" label placed from
 * the value given to setBMI. onMeasure derives every size from the measured width and scales the
 * marker once. onDraw then has LocationX place the marker and label, paints the four colored
 * segments and centers a hint string in each. setBMI only stores the value, so freshen must follow
 * it before the view redraws.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;

public class BMIView extends View {

    private Context mcontext;
    private Paint paint;
    private Paint paintText;
    private Paint paintAlpha;

    private Bitmap bitmap;
    private Matrix matrix;
    private int bitmapHeight;
    private int bitmapWidth;

    private int colorRed, colorGreen, colorBlue, colorYellow;

    private String textHint1, textHint2, textHint3, textHint4;

    private float bmi;

    private float rectWidth, rectHeight;        //矩形宽和高
    /**
     * Equal to rectHeight after measuring; serves both as the top margin above the marker and as
     * how far each rounded end segment reaches under its square neighbour.
     */
    private float rectOffset;                   //偏移量
    private float rectStartY;                   //第一块背景矩形起点 y

    /**
     * Left edges recomputed by LocationX on every draw: bitmapX for the marker bitmap, rectBmiX
     * for a segment-wide box in which the BMI label is centered.
     */
    float bitmapX, rectBmiX;
    /**
     * Reused for every text measurement, so drawing allocates no Rect per frame.
     */
    Rect bounds = new Rect();

    /**
     * Makes initParams scale the marker only on the first measure pass, even though onMeasure may
     * run many times.
     */
    private boolean firstLoad = true;           //第一次进

    public BMIView(Context context) {
        super(context);
        this.mcontext = context;
        initView();
    }

    public BMIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        initView();
    }

    public BMIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paintText = new Paint();
        paintText.setColor(ContextCompat.getColor(mcontext, R.color.white));
        paintText.setAntiAlias(true);

        paintAlpha = new Paint();
        paintAlpha.setAntiAlias(true);
        paintAlpha.setStyle(Paint.Style.FILL);
        paintAlpha.setColor(ContextCompat.getColor(mcontext, R.color.white));
        paintAlpha.setAlpha(150);

        colorBlue = ContextCompat.getColor(mcontext, R.color.skyblue);
        colorGreen = ContextCompat.getColor(mcontext, R.color.green);
        colorYellow = ContextCompat.getColor(mcontext, R.color.yellow);
        colorRed = ContextCompat.getColor(mcontext, R.color.red);

        textHint1 = getResources().getString(R.string.bodyParameterRange1);
        textHint2 = getResources().getString(R.string.bodyParameterRange0);
        textHint3 = getResources().getString(R.string.bmiRange3);
        textHint4 = getResources().getString(R.string.bmiRange4);

        // Decoded at its resource size here; initParams replaces it with a horizontally scaled
        // copy once the width is known.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bar_location);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initParams();
    }

    private void initParams() {
        //进度条数据
        int useWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();        //用户实际有效宽度
        int useHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();           //用户实际有效高度
        // Four equal segments share the width and the bar is a quarter of a segment high; e.g. 800
        // px usable gives segments 200 wide and a bar 50 high. The int division drops any
        // remainder before the float assignment.
        rectWidth = useWidth / 4;
        rectHeight = rectWidth / 4;

        //缩放点位图
        if (firstLoad) {
            bitmap = scaleBitmap(bitmap);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            firstLoad = false;
        }

        // The marker is drawn from rectHeight + 0.2 × bitmapHeight, so its bottom edge lands
        // exactly on rectStartY = rectHeight + 1.2 × bitmapHeight, right on top of the bar.
        rectOffset = rectHeight;
        //背景矩形起点 y
        rectStartY = rectOffset + bitmapHeight * 1.2f;
    }

    //缩放bitmap
    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Only the width is scaled, to 90% of a segment; e.g. rectWidth 200 and a 60 px wide icon
        // give tempX 3.0 and a 180 px wide marker with unchanged height.
        float tempX = Float.valueOf(rectWidth).floatValue() / Float.valueOf(bitmapWidth).floatValue() * 0.9f;
        //设置缩放比例
        matrix.preScale(tempX, 1);
        //建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        // createBitmap may return the source itself; recycling it then would destroy the returned
        // bitmap, so the original is freed only when a distinct copy was made.
        if (newBitmap.equals(bitmap)) {
            return newBitmap;
        }
        bitmap.recycle();
        return newBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // canvasText must come after canvasRect so the hint labels are painted on top of the
        // colored segments.
        canvasLocation(canvas);         //绘制指示点
        canvasRect(canvas);             //绘制底部矩形背景
        canvasText(canvas);             //绘制文本
    }

    //绘制底部矩形背景
    private void canvasRect(Canvas canvas) {
        // The two end segments are rounded and widened by rectOffset into their neighbours; green
        // is drawn after blue and yellow after red so these square middle segments cover the inner
        // rounded corners, leaving only the outer ends rounded.
        paint.setColor(colorBlue);
        canvas.drawRoundRect(new RectF(0, rectStartY, rectWidth + rectOffset, rectStartY + rectHeight), 30, 30, paint);

        paint.setColor(colorGreen);
        canvas.drawRect(new RectF(rectWidth, rectStartY, rectWidth * 2, rectStartY + rectHeight), paint);

        paint.setColor(colorRed);
        canvas.drawRoundRect(new RectF(rectWidth * 3 - rectOffset, rectStartY, rectWidth * 4, rectStartY + rectHeight), 30, 30, paint);

        paint.setColor(colorYellow);
        canvas.drawRect(new RectF(rectWidth * 2, rectStartY, rectWidth * 3, rectStartY + rectHeight), paint);
    }

    //绘制文本
    private void canvasText(Canvas canvas) {
        // Each hint is centered in its segment: x is the segment midpoint minus half the measured
        // text width, and the baseline sits half the text height below the bar's midline.
        paintText.setTextSize(rectHeight * 0.7f);
        paintText.getTextBounds(textHint1, 0, textHint1.length(), bounds);
        canvas.drawText(textHint1, rectWidth / 2 - bounds.width() / 2, rectStartY + rectHeight / 2 + bounds.height() / 2, paintText);

        paintText.getTextBounds(textHint2, 0, textHint2.length(), bounds);
        canvas.drawText(textHint2, rectWidth + rectWidth / 2 - bounds.width() / 2, rectStartY + rectHeight / 2 + bounds.height() / 2, paintText);

        paintText.getTextBounds(textHint3, 0, textHint3.length(), bounds);
        canvas.drawText(textHint3, rectWidth * 2 + rectWidth / 2 - bounds.width() / 2, rectStartY + rectHeight / 2 + bounds.height() / 2, paintText);

        paintText.getTextBounds(textHint4, 0, textHint4.length(), bounds);
        canvas.drawText(textHint4, rectWidth * 3 + rectWidth / 2 - bounds.width() / 2, rectStartY + rectHeight / 2 + bounds.height() / 2, paintText);
    }

    //绘制指示点
    private void canvasLocation(Canvas canvas) {
        paintText.setTextSize(rectHeight * 0.7f);

        LocationX();
        // A BMI of 0, the initial value, shows just "BMI:" with no number.
        String bmiText = "";
        if (bmi != 0) {
            bmiText = "" + bmi;
        }
        String textDraw = "BMI:" + bmiText;

        paintText.getTextBounds(textDraw, 0, textDraw.length(), bounds);
        // rectBmiX + rectWidth / 2 is the marker's center line, so the label is centered
        // horizontally on the marker.
        canvas.drawText(textDraw, rectBmiX + rectWidth / 2 - bounds.width() / 2, rectHeight / 2 + bounds.height() / 2 + rectHeight + bitmapHeight / 3, paintText);
        // Reset each frame because postTranslate accumulates onto the previous translation.
        matrix.reset();
        matrix.postTranslate(bitmapX, rectHeight + bitmapHeight * 0.2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    //指示点在特性区域内左右坐标
    private void LocationX() {
        // Below 18.5 (including 0 or negatives) and above 28 the marker is just centered in the
        // first or fourth segment; the two middle ranges are mapped linearly across their
        // segments. A NaN matches no branch and keeps the previous positions.
        if (bmi < 18.5f) {
            bitmapX = rectWidth / 2 - bitmapWidth / 2;
            rectBmiX = 0;
        } else if (bmi > 28) {
            bitmapX = rectWidth * 3 + rectWidth / 2 - bitmapWidth / 2;
            rectBmiX = rectWidth * 3;
        } else if (bmi >= 18.5f && bmi < 23.9f) {
            // Each 0.1 of BMI moves rectWidth / 54, so 18.5 to 23.9 spans the whole second
            // segment; e.g. BMI 21.2 gives 27 × rectWidth / 54 = rectWidth / 2, centering the
            // marker at 1.5 × rectWidth.
            float bitmapOffet = (bmi - 18.5f) * 10 * (rectWidth / 53.999996f);
            bitmapX = rectWidth + bitmapOffet - bitmapWidth / 2;
            rectBmiX = rectWidth + bitmapOffet - rectWidth / 2;
        } else if (bmi >= 23.9f && bmi <= 28) {
            // Here 41 tenths span 23.9 to 28, so BMI 28 lands exactly on 3 × rectWidth; 28 itself
            // belongs to this branch, not the > 28 one.
            float bitmapOffet = (bmi - 23.9f) * 10 * (rectWidth / 41.000004f);
            bitmapX = rectWidth * 2 + bitmapOffet - bitmapWidth / 2;
            rectBmiX = rectWidth * 2 + bitmapOffet - rectWidth / 2;
        }
    }

    /**
     * Only stores the value; call freshen afterwards to redraw.
     */
    public void setBMI(float bmi) {
        this.bmi = bmi;
    }

    public void freshen() {
        invalidate();
    }
}
