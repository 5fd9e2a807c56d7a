/*
 * Draws a filled bar with rounded right-hand corners whose measured width is Progress percent of
 * the width it is offered. SetInfo sets a target and starts a worker thread that, while display is
 * true, sends a message every 15 ms. The Handler moves Progress one step toward the target,
 * re-lays out the view, and clears display once the two match. Callers must call setDisplay(true)
 * before SetInfo to get the stepped animation; otherwise the loop is skipped and Progress jumps
 * straight to the target.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.LOG;

public class HalfProgressView extends View {
	private int type;
	/**
	 * Defaults until the first onDraw, which replaces both with the view's real size.
	 */
	public int viewWidth = 456;
	public int viewHeight = 456;
	
	private boolean display = false;
	private Paint linePaint;
	/**
	 * Percent of the offered width currently shown, read by measureWidth; it changes only inside
	 * Handler callbacks on the thread that built the view.
	 */
	private int Progress = 1;
	/**
	 * Target percent, one more than the value passed to SetInfo.
	 */
	private int curProgress = 1;
	private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
	/**
	 * Bar color from index 0 of the HalfProgressViewWithNumber attributes, or DEFAULT_TEXT_COLOR
	 * when unset; onDraw paints with it.
	 */
	private final int mColor;

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public HalfProgressView(Context context) {
		this(context, null);
		initPaint();
	}

	public HalfProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initPaint();
	}

	public HalfProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// get all custom attr
		TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.HalfProgressViewWithNumber);
		// get the bar color
		mColor = mTypedArray.getColor(0, DEFAULT_TEXT_COLOR);
		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		LOG.i("onMeasure", "onMeasure");
		// Example: a width spec of 400 at Progress 50 gives 200; the initial Progress of 1 gives
		// 4.
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * 得到View的width
	 * */
	private int measureWidth(int measureSpec) {
		int measureSize = 0;
		measureSize = MeasureSpec.getSize(measureSpec);
		measureSize = measureSize * Progress / 100;
		return measureSize;
	}

	/**
	 * 测量View的height
	 * */
	private int measureHeight(int measureSpec) {
		int measureSize = 0;
		// Every mode returns the spec size, so under UNSPECIFIED the height is whatever size the
		// spec carries.
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			measureSize = size; // MATCH_PARENT
		} else if (mode == MeasureSpec.AT_MOST) {
			measureSize = size;
		} else {
			measureSize = size;
		}
		return measureSize;
	}

	/**
	 * 画笔初始化
	 * */
	private void initPaint() {
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(3);
	}

	/**
	 * Example: SetInfo(49, 1) sets curProgress to 50; starting from 1 with display true, the 49
	 * steps at about 15 ms each take roughly 0.7 s. Each call starts a new thread.
	 */
	public void SetInfo(int prog, final int cl){
		type = cl;
		curProgress = prog + 1;
		initThread();
	}
    // Steps Progress one unit toward curProgress per message
    private Handler handler = new Handler()  
    {  
        @Override  
        public void handleMessage(Message msg)  
        {  
            super.handleMessage(msg);  
            // Each message moves one percent; when Progress equals the target, display is cleared,
            // which ends the worker's loop.
            if (Progress < curProgress) {
            	Progress++;
            } else if (Progress > curProgress) {
            	Progress--;
            } else {
            	display = false;
            }
            requestLayout();
            postInvalidate();
        }  
    }; 
    private Runnable runnable = new Runnable() {  
        public void run() {
        	// display is both the start switch and the stop signal; the Handler clears it when the
        	// target is reached.
        	while(display){
                        Message msg = new Message();  
                        handler.sendMessage(msg);  
	        			// An interrupt is only logged; the loop carries on while display stays
	        			// true.
	        			try {
	    					Thread.sleep(15);
	    				} catch (InterruptedException e) {
	    			
	    					System.err.println("InterruptedException！线程关闭");
	    				}
        	}
        	if (!display)  {
    			// After the loop, Progress is set to the target on the main thread, and the bar is
    			// measured again at that width.
    			handler.post(() -> {
    				Progress = curProgress;
    				requestLayout();
    				invalidate();
    			});
    		}
        }  
    };  

	@Override
	protected void onDraw(Canvas canvas) {
		// 必须调用
		super.onDraw(canvas);
		// Taken from the laid-out size, so viewWidth already reflects the Progress-scaled measured
		// width.
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		switch (type)
		{
		case 1:
			linePaint.setColor(getResources().getColor(R.color.graph_line1));
			break;
		case 2:
            linePaint.setColor(getResources().getColor(R.color.graph_line2));
			break;
		case 3:
            linePaint.setColor(getResources().getColor(R.color.graph_line3));
			break;
		case 4:
            linePaint.setColor(getResources().getColor(R.color.Burn_fat_line));
			break;
		case 5:
            linePaint.setColor(getResources().getColor(R.color.curr_bg4));
			break;
		case 6:
            linePaint.setColor(getResources().getColor(R.color.curr_bg15));
			break;
		}
		
		linePaint.setColor(mColor);
		// The square rectangle stops 30 px short of the right edge and the round rectangle spans
		// the whole view, so only the right end shows 30 px corners; at width 200 the square part
		// covers 0 to 170.
		canvas.drawRect(0, 0, viewWidth - 30, viewHeight,
				linePaint);
		canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), 30, 30,
				linePaint);
	}
private void initThread(){
		
		new Thread(runnable).start();

	}
}
