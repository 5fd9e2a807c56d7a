/*
 * Draws a four-bar signal indicator and colours as many bars as the current level. setRSSI turns a
 * reading into a level from 1 to 4 and calls invalidate. onDraw then draws four round-capped
 * vertical lines, 10dp apart and growing 5dp taller each, from a shared baseline. It paints the
 * first `level` bars in the first colour and the rest in the second. The shared paint changes
 * colour partway through each draw, so onDraw sets it back to the first colour before drawing.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.util.LOG;

public class RSSIView extends View {
    private static final String TAG = "RSSIView";
    Paint paintBg;
    /**
     * Number of bars drawn in the first colour; 1, 2 and 3 each have a branch, and any other value
     * colours all four bars.
     */
    int level = 1;

    public RSSIView(Context context) {
        super(context);
        init();
    }

    public RSSIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RSSIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        // With round caps, each line reaches half the stroke width (2.5dp) past both of its
        // endpoints.
        paintBg.setStrokeWidth(dip2px(5));
        paintBg.setColor(Color.parseColor("#346C8F"));
        paintBg.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LOG.d(TAG, "onDraw: ");
        // The last draw left the paint in the second colour, so it is reset here before any bar is
        // drawn.
        paintBg.setColor(Color.parseColor("#346C8F"));
        // Moves the origin to the shared baseline. Bars are drawn upward with negative y, so the
        // tallest bar (20dp) ends 10dp below the view's top edge.
        canvas.translate(dip2px(5),dip2px(30));
        if (level == 1){
            canvas.drawLine(0,0,0,-dip2px(5),paintBg);
            paintBg.setColor(Color.parseColor("#E3E3E3"));
            canvas.drawLine(dip2px(10),0,dip2px(10),-dip2px(10),paintBg);
            canvas.drawLine(dip2px(20),0,dip2px(20),-dip2px(15),paintBg);
            canvas.drawLine(dip2px(30),0,dip2px(30),-dip2px(20),paintBg);
        }else if (level == 2){
            canvas.drawLine(0,0,0,-dip2px(5),paintBg);
            canvas.drawLine(dip2px(10),0,dip2px(10),-dip2px(10),paintBg);
            paintBg.setColor(Color.parseColor("#E3E3E3"));
            canvas.drawLine(dip2px(20),0,dip2px(20),-dip2px(15),paintBg);
            canvas.drawLine(dip2px(30),0,dip2px(30),-dip2px(20),paintBg);
        }else if (level == 3){
            canvas.drawLine(0,0,0,-dip2px(5),paintBg);
            canvas.drawLine(dip2px(10),0,dip2px(10),-dip2px(10),paintBg);
            canvas.drawLine(dip2px(20),0,dip2px(20),-dip2px(15),paintBg);
            paintBg.setColor(Color.parseColor("#E3E3E3"));
            canvas.drawLine(dip2px(30),0,dip2px(30),-dip2px(20),paintBg);
        }else {
            canvas.drawLine(0,0,0,-dip2px(5),paintBg);
            canvas.drawLine(dip2px(10),0,dip2px(10),-dip2px(10),paintBg);
            canvas.drawLine(dip2px(20),0,dip2px(20),-dip2px(15),paintBg);
            canvas.drawLine(dip2px(30),0,dip2px(30),-dip2px(20),paintBg);
        }
    }
    public int dip2px(float dpValue)
    {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14 px.
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * A lower reading gives more bars: 50 or less gives 4, 51–60 gives 3, 61–70 gives 2, and
     * anything higher gives 1. For example, 65 gives level 2.
     */
    public void setRSSI(int rssi) {
        if (rssi <= 50){
            level = 4;
        }else if (rssi <= 60){
            level = 3 ;
        }else if (rssi <=70 ){
            level = 2 ;
        }else {
            level = 1 ;
        }
        invalidate();
    }
}
