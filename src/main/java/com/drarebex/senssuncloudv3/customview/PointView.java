/*
 * A three-page indicator that draws two gray dots and one blue dash on a horizontal line through
 * the view's vertical center; the dash's position marks the current page. The page comes from the
 * first PointView attribute (default 1), and onDraw picks one of three drawing routines for it.
 * Any other value, including the 0 left by the one-argument constructor, draws nothing. Dots and
 * dash share one paint with a 5 dp round-capped stroke, so each point renders as a disc.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;

public class PointView extends View {
    Paint paint;
    /**
     * Spacing values are in dp and converted at draw time; adjacent marks sit pointWid + padding =
     * 12 dp apart, and the dash spans lineWid = 15 dp.
     */
    int pointWid = 7;
    int padding = 5;
    int lineWid = 15;
    int gray;
    int blue;

    int page = 0;

    public PointView(Context context) {
        super(context);
        init();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        page = ta.getInteger(0, 1);
        ta.recycle();
        init();
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        page = ta.getInteger(0, 1);
        ta.recycle();
        init();
    }

    void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dip2px(5));
        paint.setStrokeCap(Paint.Cap.ROUND);
        gray = Color.parseColor("#BDC1D3");
        blue = Color.parseColor("#346C8F");
        paint.setColor(gray);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (page) {
            case 1:
                banner1(canvas);
                break;
            case 2:
                banner2(canvas);
                break;
            case 3:
                banner3(canvas);
                break;

        }
    }

    /**
     * With the origin at the view center, the dots sit at 0 and +12 dp and the dash runs from -12
     * to -27 dp, so the dash is leftmost.
     */
    private void banner1(Canvas canvas) {
        canvas.translate(getWidth() / 2, getHeight() / 2);
        paint.setColor(gray);
        canvas.drawPoint(0, 0, paint);
        canvas.drawPoint(dip2px(pointWid + padding), 0, paint);
        paint.setColor(blue);
        canvas.drawLine(-dip2px(pointWid + padding), 0, -dip2px(pointWid + padding + lineWid), 0, paint);
    }

    /**
     * The origin moves 15 dp left of center so the 15 dp dash drawn from 0 ends at the center; the
     * dots at -12 and +27 dp put the dash in the middle.
     */
    private void banner2(Canvas canvas) {
        canvas.translate(getWidth() / 2 - dip2px(lineWid), getHeight() / 2);
        paint.setColor(blue);
        canvas.drawLine(0, 0, dip2px(lineWid), 0, paint);
        paint.setColor(gray);
        canvas.drawPoint(-dip2px(pointWid + padding), 0, paint);
        canvas.drawPoint(dip2px(pointWid + padding + lineWid), 0, paint);
    }

    /**
     * Uses the same shifted origin as banner2: dots at -12 dp and 0, and the dash from 12 to 27
     * dp, so the dash is rightmost.
     */
    private void banner3(Canvas canvas) {
        canvas.translate(getWidth() / 2 - dip2px(lineWid), getHeight() / 2);
        paint.setColor(gray);
        canvas.drawPoint(0, 0, paint);
        canvas.drawPoint(-dip2px(pointWid + padding), 0, paint);
        paint.setColor(blue);
        canvas.drawLine(dip2px(pointWid + padding), 0, dip2px(pointWid + padding + lineWid), 0, paint);
    }


    /**
     * Rounds to the nearest pixel: 12 dp at density 3 gives 36.5, which becomes 36.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
