/*
 * Draws a circular score gauge in white: a faint full ring, a solid arc whose sweep follows
 * progress, a small title in the upper part and the score text in the lower part. onMeasure stores
 * the content size that onDraw scales every shape and text size from. setProgress sets the score
 * text at once, then starts a background thread that raises progress one step every 20 ms. Each
 * step calls postInvalidate so the redraw happens on the UI thread.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HealthScoreView extends View {

    private Paint paint;
    private int paintWidth = 10;
    private int width;
    private int height;
    /**
     * Percent from 0 up, raised only by the thread that setProgress starts and read by onDraw for
     * the arc sweep.
     */
    private int progress = 0;
    private String textData = "";
    private String title = "";
    private Rect bounds=new Rect();

    public HealthScoreView(Context context) {
        super(context);
        init();
    }

    public HealthScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HealthScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(paintWidth);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        title="Body score";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is removed here, but onDraw centres on these sizes from the view's top-left
        // corner.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景环
        paint.setAlpha(50);
        paint.setStyle(Paint.Style.STROKE);
        // The ring is inset by one stroke width so the 10px stroke stays inside the view.
        canvas.drawCircle(width / 2, height / 2, width / 2 - paintWidth, paint);
        //画数据环
        paint.setAlpha(255);
        RectF rectF = new RectF();
        rectF.left = paintWidth * 2;
        rectF.top = paintWidth * 2;
        rectF.right = width - paintWidth * 2;
        rectF.bottom = height - paintWidth * 2;
        // The arc starts at -90 degrees, the top, and sweeps clockwise; integer math gives 51 *
        // 360 / 100 = 183 degrees.
        canvas.drawArc(rectF, -90, progress * 360 / 100, false, paint);
//        画标题
        paint.setAlpha(150);
        // Text sizes scale with width: at 300px wide the title is 30px and the score 100px.
        paint.setTextSize(width / 10);
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(title,0,title.length(),bounds);
        // Subtracting half the measured text width centres the text horizontally.
        canvas.drawText(title, width / 2-bounds.width()/2, height *0.3f, paint);
//        画分数
        paint.setAlpha(255);
        paint.setTextSize(width / 3);
        paint.getTextBounds(textData,0,textData.length(),bounds);
        canvas.drawText(textData, width / 2 -bounds.width()/2, height *0.7f, paint);
    }

    public void setProgress(final int mProgress) {
        // -1 means no score and shows "--"; the loop then never runs, because progress is at least
        // 0.
        if (mProgress==-1){
            textData="--";
        }else {
            textData=String.valueOf(mProgress);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends one past the target: from 0, setProgress(50) runs 51 steps, about
                // a second, and leaves progress at 51.
                while (progress<=mProgress){
                    progress++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();
                }
            }
        }).start();
    }
}
