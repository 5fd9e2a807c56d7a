/*
 * Draws a colored dot with a white rim at the center of the view. Round-capped strokes turn each
 * drawPoint into a filled disc: first a white one 14 dp across, then a 10 dp one in the chosen
 * color. That leaves a rim of (14-10)/2 = 2 dp. The stroke width is reset on each pass because the
 * white pass changes it.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.util.dip2px.DensityUtil;

public class MovingRoundPoint extends View {

    Paint paint;
    int color;
    public MovingRoundPoint(Context context) {
        super(context);
        init();
    }

    /**
     * postInvalidate lets this be called off the UI thread. Until this is called, color is 0,
     * which is fully transparent, so only the white disc shows.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        postInvalidate();
    }

    public MovingRoundPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovingRoundPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
        void init(){
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DensityUtil.dip2px(getContext(),10));
        }
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.translate(getWidth()/2,getHeight()/2);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(),14));
        canvas.drawPoint(0,0,paint);
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(),10));
        canvas.drawPoint(0,0,paint);

    }
}
