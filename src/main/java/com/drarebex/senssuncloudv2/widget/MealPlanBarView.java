/*
 * Draws a horizontal bar with three nutrient segments on a rounded backdrop: blue for
 * carbohydrate, red for fat and yellow for protein. Each segment's width is its value divided by
 * max, times the view width. Callers set the values through the setters and then call freshen,
 * because the setters do not redraw. onMeasure also derives quarter-width layout values and scales
 * a marker bitmap once. The drawing path reads only the nutrient values, max, the paints and the
 * view size.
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

public class MealPlanBarView extends View {
    private Context mcontext;
    private Paint paint,paintText,paintAlpha,paintBg;
    private int colorYellow, colorRed, colorBlue, colorOrange;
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

    /**
     * These are segment values. With the default max of 100 they act as percentages of the full
     * width.
     */
    private float carbohydrate = 0f;  // 碳水
    private float fat = 0f;  // 脂肪
    private float protein = 0f;  // 蛋白质
    private float sport = 0f;  //运动
    private float rectOffset2 = 10f;
    /**
     * This is the divisor in getDrawWidth. The setMax doc describes it as the sum of the three
     * nutrients; when it matches that sum, the three segment widths together equal the view width.
     */
    private float max=100f;

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(mcontext.getResources().getColor(R.color.black30));
        paintText = new Paint();

        paintText.setColor(ContextCompat.getColor(mcontext, R.color.white));
        paintText.setAntiAlias(true);

        paintAlpha = new Paint();
        paintAlpha.setAntiAlias(true);
        paintAlpha.setStyle(Paint.Style.FILL);
        paintAlpha.setColor(ContextCompat.getColor(mcontext, R.color.white));
        paintAlpha.setAlpha(150);

        colorBlue = ContextCompat.getColor(mcontext, R.color.skyblue);
        colorOrange = ContextCompat.getColor(mcontext, R.color.orange);
        colorYellow = ContextCompat.getColor(mcontext, R.color.yellow);
        colorRed = ContextCompat.getColor(mcontext, R.color.red);

        textHint1 = getResources().getString(R.string.bodyParameterRange1);
        textHint2 = getResources().getString(R.string.bodyParameterRange0);
        textHint3 = getResources().getString(R.string.bmiRange3);
        textHint4 = getResources().getString(R.string.bmiRange4);


        // This is the marker icon. Its width is rescaled once in initParams after the first
        // measure pass.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bar_location);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        matrix = new Matrix();


    }

    public MealPlanBarView(Context context) {
        super(context);
        this.mcontext = context;
        initView();
    }

    public MealPlanBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        initView();
    }

    public MealPlanBarView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // The int division happens before the float assignment, so a 403-pixel content width gives
        // 100, not 100.75.
        rectWidth = width / 4;

        rectHeight = rectWidth/4;

        // onMeasure can run several times. The flag keeps the bitmap from being rescaled on every
        // pass, so the width from the first measure pass decides its size.
        if (firstLoad){
            bitmap = scaleBitmap(bitmap);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();

            firstLoad = false;
        }

        rectOffset = rectHeight;

        // Example: a 40-pixel-high scaled icon and a rectOffset of 25 give rectStartY = 40*1.2 +
        // 25 = 73.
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
        // Only the width is stretched, to 90% of one quarter (rectWidth); the height is kept.
        // Example: rectWidth 100 and a 50-pixel-wide icon give scale 1.8, so the result is 90
        // pixels wide.
        float scale = (Float.valueOf(rectWidth).floatValue() / Float.valueOf(w).floatValue()) * 0.9f;
        matrix.preScale(scale, 1);
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // createBitmap can hand back the source itself, and recycling it then would destroy the
        // returned bitmap. The source is therefore recycled only when a distinct copy was made,
        // and the caller must not keep using the old reference.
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

        canvasRect(canvas);
    }
    private void canvasRect(Canvas canvas) {
        // The backdrop covers the whole view and is drawn first, so the segments paint over it.
        RectF rectBg = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectBg, 30, 30, paintBg);

        paint.setColor(colorBlue);
        // Blue runs one view height past the carbohydrate boundary, so its rounded right end hides
        // under the red segment drawn later. Example: width 300, height 20, values 40/30/30 and
        // max 100 give widths 120/90/90, so blue spans 0..140.
        RectF rect1 = new RectF(0, 0, getDrawWidth(carbohydrate)+getHeight(), getHeight());
        canvas.drawRoundRect(rect1, 30, 30, paint);

        paint.setColor(colorYellow);
        // Yellow starts one view height before the carbohydrate+fat boundary, so its rounded left
        // end also hides under red. In the same example yellow spans 190..300.
        RectF rect2 = new RectF(getDrawWidth(carbohydrate)+getDrawWidth(fat)-getHeight(), 0, getDrawWidth(carbohydrate)+getDrawWidth(fat)+getDrawWidth(protein), getHeight());
        canvas.drawRoundRect(rect2, 30, 30, paint);

        // Red is drawn last with square corners, over 120..210 in the example. It covers the
        // overlapping ends of blue and yellow and leaves flat joins; drawing it earlier would
        // expose those rounded ends.
        paint.setColor(colorRed);
        RectF rect3 = new RectF(getDrawWidth(carbohydrate), 0, getDrawWidth(carbohydrate)+getDrawWidth(fat), getHeight());
        canvas.drawRect(rect3, paint);

    }

    /**
     * 碳水
     * @param carbohydrate
     */
    public void  setCarbohydrate(float carbohydrate){
        // The setters only store values. Call freshen afterwards to see the change.
        this.carbohydrate = carbohydrate;
    }
    /**
     * @param fat 赋值脂肪
     */
    public void setFat(float fat){
        this.fat = fat;
    }
    /**
     * @param max 赋值碳水+脂肪+蛋白融 总和
     */
    public void setMax(float max){
        this.max = max;
    }
    /**
     * @param protein 赋值蛋白质
     */
    public void setProtein(float protein){
        this.protein = protein;
    }

    /**
     * Converts a value to pixels: width 300, value 40 and max 100 give 120.
     */
    private float getDrawWidth(float x){
        return getWidth() * x / max;
    }

    private void LocationX() {
        if (bmi<18.5){
            bitmapX = rectWidth/2f - bitmapWidth/2;
            rectBmiX = 0;
        }else if (bmi>28){
            bitmapX = rectWidth*3f + rectWidth/2f - bitmapWidth/2;
            rectBmiX = rectWidth*3f;
        }else if (bmi >= 18.5 && bmi < 23.9f ){
            //计算公式     **** 区间最高值减去最低值
            bitmapX = rectWidth + ((bmi - 18.5f)*10)* (rectWidth/((23.9f - 18.5f)*10)) - bitmapWidth/2;
            rectBmiX =  rectWidth + ((bmi - 18.5f)*10)* (rectWidth/((23.9f - 18.5f)*10))- rectWidth/2f;
        }else if (bmi >= 23.9f && bmi < 28 ){
            bitmapX = rectWidth*2 + ((bmi - 23.9f)*10)* (rectWidth/((28.0f - 23.9f)*10)) - bitmapWidth/2;
            rectBmiX =  rectWidth*2 + ((bmi - 23.9f)*10)* (rectWidth/((28.0f - 23.9f)*10))- rectWidth/2f;
        }
    }
    /**
     * Requests a redraw so that values stored by the setters appear.
     */
    public void freshen(){
        invalidate();
    }
}
