/*
 * Draws a four-part scale bar with a label centred in each equal quarter, plus a location icon and
 * value text positioned above it by the value passed to setBMI. setBMI stores the value and, when
 * the returned range is non-null, replaces the three thresholds with entries 1 to 3 of the range
 * CountMetricalData.GetRange gives for the current user. freshen then redraws. onMeasure derives
 * the quarter width, bar height and bar top, and scales the icon once. onDraw draws the icon and
 * value text first, then the bar, then the labels on top of the bar.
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
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;

/**
 * 包含矩形四个颜色 底部有数字的 控件
 */
public class MuscleBarView extends View {

    private Context mcontext;
    private Paint paint,paintText,paintAlpha;
    /**
     * Holds the last range returned by GetRange. Only indexes 1, 2 and 3 are read.
     */
    float[] range;
    private int colorGreen, colorYellow, colorRed, colorBlue;
    private String textHint1, textHint2, textHint3, textHint4;
    //图片的高度与宽度
    private int bitmapWidth, bitmapHeight;
    private float rectWidth, rectHeight, rectOffset, rectStartY;
    private Bitmap bitmap;
    private Matrix matrix;
    Rect bounds = new Rect();
    float rectBmiX,bitmapX;

    private boolean firstLoad = true;
    private float bmi ;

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
        textHint3 = getResources().getString(R.string.bodyParameterRange3);
        textHint4 = getResources().getString(R.string.bodyParameterRange4);



        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bar_location);
        matrix = new Matrix();

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();



    }

    public MuscleBarView(Context context) {
        super(context);
        this.mcontext = context;
        initView();
    }

    public MuscleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        initView();
    }

    public MuscleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initParams();
    }

    private void initParams() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // The integer division happens before the float assignment, so 403 pixels of content width
        // give a rectWidth of 100.
        rectWidth = width / 4;

        // The bar height is a quarter of one segment width. rectOffset is set equal to it and
        // decides how far the rounded end pieces reach into their neighbours.
        rectHeight = rectWidth/4;

        // The icon is scaled only on the first measure pass, so repeated onMeasure calls do not
        // rescale an already scaled icon.
        if (firstLoad){
            bitmap = scaleBitmap(bitmap);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            firstLoad = false;
        }

        rectOffset = rectHeight;

        // The bar top sits below the icon: a 40-pixel icon and a 25-pixel offset give 40*1.2 + 25
        // = 73.
        rectStartY = bitmapHeight*1.2f + rectOffset;

    }
    //缩放图到合适大小
    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Only the width is scaled, to 90% of one segment. rectWidth 100 and a 50-pixel-wide icon
        // give scale 1.8.
        float scale = (Float.valueOf(rectWidth).floatValue() / Float.valueOf(w).floatValue()) * 0.9f;
        matrix.preScale(scale, 1);
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // When createBitmap returns the source itself, the source must not be recycled. Otherwise
        // the unscaled source is freed and only the new bitmap stays usable.
        if (bitmapNew.equals(bitmap)) {
            return bitmapNew;
        } else {
            bitmap.recycle();
            return bitmapNew;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The labels are drawn after the bar so they stay visible on the coloured segments.
        canvasLocation(canvas);
        canvasRect(canvas);
        canvasText(canvas);
    }



    private void canvasRect(Canvas canvas) {


        paint.setColor(colorBlue);
        // The blue end piece reaches rectOffset into the second quarter. Green, drawn next with
        // square corners, covers blue's rounded right edge.
        RectF rect1 = new RectF(0, rectStartY, rectWidth + rectOffset, rectStartY + rectHeight);
        canvas.drawRoundRect(rect1, 30, 30, paint);

        paint.setColor(colorGreen);
        RectF rect2 = new RectF(rectWidth, rectStartY, rectWidth * 2, rectStartY + rectHeight);
        canvas.drawRect(rect2, paint);

        paint.setColor(colorRed);
        // The red end piece starts rectOffset inside the third quarter. Yellow is drawn after it,
        // so yellow's square rectangle hides red's rounded left edge; swapping these two draws
        // would show the corner.
        RectF rect3 = new RectF(rectWidth * 3 - rectOffset, rectStartY, rectWidth * 4, rectStartY + rectHeight);
        canvas.drawRoundRect(rect3, 30, 30, paint);

        paint.setColor(colorYellow);
        RectF rect4 = new RectF(rectWidth * 2, rectStartY, rectWidth * 3, rectStartY + rectHeight);
        canvas.drawRect(rect4, paint);

    }
    private void canvasText(Canvas canvas) {
        // Text height is 70% of the bar height. Each label is centred horizontally in its quarter.
        // Adding half the text-bounds height to the bar's mid-line places the baseline so the
        // glyphs sit roughly centred vertically.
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

    /**
     * These defaults apply until setBMI receives a non-null range. They bound the second and third
     * quarters.
     */
    float lowValue = 18.5f,normalValue = 23.9f,highValue = 28f;


    private void canvasLocation(Canvas canvas) {
        paintText.setTextSize(rectHeight * 0.7f);
        // LocationX must run before drawing so that bitmapX and rectBmiX reflect the current
        // value.
        LocationX();
        String bmiText = "";
        // A value of 0 is treated as unset, so only "%" is drawn.
        if (bmi!=0){
            bmiText = bmi + "";
        }
        paintText.getTextBounds(bmiText + "%", 0, (bmiText + "%").length(), bounds);
        // rectBmiX + rectWidth/2 lands on the same centre line as bitmapX + bitmapWidth/2, so the
        // text is centred on the icon.
        canvas.drawText(bmiText +"%", rectBmiX + rectWidth/2 - bounds.width() / 2, rectHeight / 2 + bounds.height() / 2+rectHeight+ bitmapHeight/3, paintText);

        // reset clears the previous frame's translation. Without it, postTranslate would add up
        // across draws.
        matrix.reset();
        matrix.postTranslate(bitmapX, rectHeight + bitmapHeight * 0.15f);

        canvas.drawBitmap(bitmap, matrix, paint);

    }

    private void LocationX() {
        if (bmi<lowValue){
            // Below the low threshold or above the high one, the icon is fixed at the centre of
            // the first or last quarter and does not move with the value.
            bitmapX = rectWidth/2f - bitmapWidth/2;
            rectBmiX = 0;
        }else if (bmi>highValue){
            bitmapX = rectWidth*3f + rectWidth/2f - bitmapWidth/2;
            rectBmiX = rectWidth*3f;
        }else if (bmi >= lowValue && bmi < normalValue ){
            //计算公式     **** bmiRange 最高值减去最低值
            float bmiRange = normalValue - lowValue;  //bmi 最高值减去最低值
            // Within [low, normal) the position moves linearly across the second quarter, and the
            // *10 factors cancel. Example: rectWidth 100, thresholds 18.5 and 23.9, value 21.2
            // give 100 + 2.7/5.4*100 = 150. rectBmiX subtracts rectWidth/2, and canvasLocation
            // adds it back, so the text centre is also at 150.
            bitmapX = rectWidth + ((bmi - lowValue)*10)* (rectWidth/(bmiRange*10)) - bitmapWidth/2;
            rectBmiX =  rectWidth + ((bmi - lowValue)*10)* (rectWidth/(bmiRange*10))- rectWidth/2f;
        }else if (bmi >= normalValue && bmi < highValue){
            // Values from normal up to high use the same mapping across the third quarter,
            // starting at 2*rectWidth. A value exactly equal to highValue matches none of the
            // branches, so both positions keep what they held before.
            float bmiRange2 = highValue - normalValue;  //bmi 最高值减去最低值
            bitmapX = rectWidth*2 + ((bmi - normalValue)*10)* (rectWidth/(bmiRange2*10)) - bitmapWidth/2;
            rectBmiX =  rectWidth*2 + ((bmi - normalValue)*10)* (rectWidth/(bmiRange2*10))- rectWidth/2f;
        }
    }


    public void setBMI(float bmi){
        // The value is stored without a redraw; call freshen afterwards.
        this.bmi = bmi;

        // Thresholds come from the FAT-mode range of the current user. When that range is null,
        // the previous thresholds stay in place.
        range = CountMetricalData.GetRange(CountMetricalData.Mode.FAT, MyApp.getCurrentUser(getContext()));
        if (range != null) {
            lowValue = range[1];
            normalValue = range[2];
            highValue = range[3];
        }

    }


    public void freshen(){
        invalidate();
    }
}
