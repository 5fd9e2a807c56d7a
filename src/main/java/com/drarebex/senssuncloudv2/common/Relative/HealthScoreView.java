/*
 * Draws a circular score gauge made of a faint full ring, a solid arc that grows clockwise from
 * the top up to the current progress, and a title and score text centered inside. setProgress sets
 * the text at once, then animates progress from zero on a background thread that requests
 * repaints. onMeasure supplies the padded size that the ring is fitted to.
 */
package com.drarebex.senssuncloudv2.common.Relative;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;

public class HealthScoreView extends View {
    private int paintWidth = 10;
    private int width, height;
    private Paint paint;
    private int progress = 0;
    private String textData = "";
    private String title = "";
    private Rect bounds = new Rect();

    public HealthScoreView(Context context) {
        super(context);
        init();
    }

    public HealthScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HealthScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(paintWidth);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.skyle_blue));
        title = getResources().getString(R.string.bodyHealth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置宽度
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        // The ring is inset by twice the stroke width on every side so the 10-pixel stroke is not
        // clipped at the view edge.
        rectF.left = paintWidth * 2;
        rectF.top = paintWidth * 2;
        rectF.right = width - paintWidth * 2;
        rectF.bottom = height - paintWidth * 2;

        // One paint draws every part, so alpha, style and text size are set before each part is
        // drawn.
        paint.setAlpha(50);
        paint.setStyle(Paint.Style.STROKE);//设置画笔样式为描边
        canvas.drawArc(rectF, 0, 360, false, paint);

        paint.setAlpha(255);
        // The arc starts at -90 degrees, the top, and sweeps in whole degrees: progress 75 gives
        // 75*360/100 = 270, and integer math truncates, so 33 gives 118.
        canvas.drawArc(rectF, -90, progress * 360 / 100, false, paint);
        //画文字
        paint.setAlpha(150);
        paint.setTextSize(width / 10);
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(title, 0, title.length(), bounds);

        canvas.drawText(title, width / 2 - bounds.width() / 2, height * 0.3f, paint);

        paint.setAlpha(255);
        paint.setTextSize(width / 3);
        paint.getTextBounds(textData, 0, textData.length(), bounds);

        canvas.drawText(textData, width / 2 - bounds.width() / 2, height * 0.7f, paint);
    }


    //显示结果自内而外累加（动画效果形式）
    public void setProgress(final int value) {
        // A value of -1 shows "--", and because progress 0 already exceeds -1, the loop ends at
        // once and the ring stays empty.
        if (value == -1) {
            textData = "--";
        } else {
            textData = String.valueOf(value);
        }
        progress = 0;
        postInvalidate();
        // Adds one to progress every 20 ms and repaints through postInvalidate, which may be
        // called off the UI thread; a score of 80 takes about 1.6 seconds, and the loop stops once
        // progress exceeds value.
        new Thread(() -> {
            while (true) {
                if (progress > value) {
                    break;
                }
                progress++;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postInvalidate();
            }
        }).start();
    }

    /**
     * Changes the color of the shared paint, which affects both the ring and the text; onDraw
     * still sets its own alpha for each part.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

}
