/*
 * Draws a circular progress ring with a bitmap centred inside it. The ring has a background circle
 * and a progress arc that starts at 12 o'clock and runs clockwise. Round dots cap both ends of the
 * arc. setProgress jumps straight to a value. setCurrProgress animates instead: it starts a thread
 * that posts a message every TimeStep ms, and the handler moves progress toward currProgress by
 * Step until the two are within one Step. onDraw reads progress and max, and CalcArcEndPointXY
 * writes the arc's end point into posX/posY for the end dot.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

/**
 * @name: 自定义体重圆形进度条
 */
public class ProgressBar_Round extends View {
    private int roundColor;
    private int roundProgressColor;
    private int roundBitmap;
    private float roundWidth;

    private int max;
    float posX;
    float posY;
    /**
     * Pixel margin taken off the view width when the centred bitmap is scaled.
     */
    private int Interval = DensityUtil.dip2px(getContext(), 60f);
    private float progress = 0;
    private float currProgress = 0;
    private int TimeStep = 10;
    /**
     * Size of one animation tick in progress units. It is max / 400, so a full sweep takes about
     * 400 ticks.
     */
    private float Step = 2;
    private int unitype;//0代表KG；1时为斤，2时为磅
    /**
     * Keeps the animation thread looping. The handler clears it once the target is reached.
     */
    private boolean display = true;

    public final static int STROKE = 0;
    public final static int FILL = 1;
    /**
     * Side length of the square area that holds the ring.
     */
    private int volumeValue = 0;
    /**
     * Horizontal shift that centres that square when the view is wider than it is tall.
     */
    private int distanceValue = 0;

    public ProgressBar_Round(Context context) {
        this(context, null);
    }

    public ProgressBar_Round(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar_Round(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index. Index 0 is max (default 5000), 1 the bitmap, 2 the track
        // colour, 3 the progress colour, and 4 the stroke width (default 20 px).
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = mTypedArray.getColor(2, 0xFFFFFFFF);
        roundProgressColor = mTypedArray.getColor(3, 0xFF00FF00);
        roundWidth = mTypedArray.getDimension(4, 20);
        max = mTypedArray.getInteger(0, 5000);
        roundBitmap = mTypedArray.getResourceId(1, R.drawable.icon_scale_white_big);
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Asks for a redraw once a size is known, because all geometry comes from the current
        // width and height.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For example, at 400×300 the ring square is 300 px and is shifted 50 px right.
        if (width > height) {
            volumeValue = height;
            distanceValue = (width - height) / 2;
        } else {
            volumeValue = width;
            distanceValue = 0;
        }
        Step = max / 400.0f;

        int centre = volumeValue / 2;
        // With that 300 px square and a 20 px stroke, centre is 150 and radius is 140, so the
        // stroke sits fully inside the square.
        int radius = (int) (centre - roundWidth / 2);
        // Despite their names, left and top come out as the circle's centre. In the example,
        // (60+340)/2 gives 200 and (10+290)/2 gives 150.
        float left = (distanceValue + centre - radius + centre + radius + distanceValue) / 2;
        float top = (centre - radius + centre + radius) / 2;
        // Converts progress to degrees measured from 3 o'clock, with -90 at the top. For max 5000,
        // progress 2500 maps to 90, which is the bottom.
        CalcArcEndPointXY(left, top, radius, progress * 360 / max - 90);

        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setColor(roundProgressColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

        Paint bgPaint = new Paint();
        bgPaint.setStrokeWidth(roundWidth);
        bgPaint.setColor(roundColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);

        Paint arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(roundProgressColor);
        arcPaint.setAntiAlias(true);

        RectF oval = new RectF(distanceValue + centre - radius, centre - radius, distanceValue + centre + radius, centre + radius);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        Paint bitmapPaint = new Paint();
        // The bitmap is decoded and rescaled on every draw.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), roundBitmap);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float width1 = getWidth() - Interval - roundWidth * 2;
        float height1 = getHeight();
        Matrix matrix = new Matrix();
        // Multiplying by 10 and then dividing by 10 leaves the plain ratio width1 / bw. For
        // example, at width 400, a 180 px Interval and a 20 px stroke, width1 is 180, so a 90 px
        // bitmap is doubled.
        float scale = width1 * 10 / bw;
        scale = scale / 10;
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
        canvas.drawBitmap(resizeBmp, getWidth() / 2 - resizeBmp.getWidth() / 2, getHeight() / 2 - resizeBmp.getHeight() / 2, bitmapPaint);//图片居中画出来
        if (progress >= 0) {
            // Sweeps 360 * progress / max degrees clockwise from 12 o'clock.
            canvas.drawArc(oval, -90, 360 * progress / max, false, mPaint);
        }
        if (progress > 0) {
            // Round caps drawn at the arc start (the top of the circle) and at the end point from
            // CalcArcEndPointXY.
            canvas.drawCircle((left), top - radius, roundWidth / 2, arcPaint);
            canvas.drawCircle(posX, posY, roundWidth / 2, arcPaint);//笔画中心在路径的中心
        }
    }

    /**
     * Finds the point at cirAngle degrees on a circle in screen coordinates, where y points down
     * and angles run clockwise from 3 o'clock. Each branch reduces the angle to a first-quadrant
     * cosine and sine with the matching signs. onDraw passes -90 to 270. For -90, the first branch
     * gives (cirX, cirY - radius), the top. The result is written into the posX/posY fields, not
     * returned.
     */
    public void CalcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {

        // These locals shadow the fields until the last two statements.
        float posX, posY;
        float arcAngPi = (float) (cirAngle * Math.PI / 180.0);

        if (cirAngle < 90) {

            posX = cirX + (float) Math.cos(arcAngPi) * radius;
            posY = cirY + (float) Math.sin(arcAngPi) * radius;
        } else if (cirAngle == 90) {
            posX = cirX;
            posY = cirY + radius;
        } else if (cirAngle > 90 && cirAngle < 180) {
            arcAngPi = (float) ((180 - cirAngle) * Math.PI / 180.0);
            posX = cirX - (float) Math.cos(arcAngPi) * radius;
            posY = cirY + (float) Math.sin(arcAngPi) * radius;
        } else if (cirAngle == 180) {
            posX = cirX - radius;
            posY = cirY;
        } else if (cirAngle > 180 && cirAngle < 270) {
            arcAngPi = (float) ((cirAngle - 180) * Math.PI / 180.0);
            posX = cirX - (float) Math.cos(arcAngPi) * radius;
            posY = cirY - (float) Math.sin(arcAngPi) * radius;
        } else if (cirAngle == 270) {
            posX = cirX;
            posY = cirY - radius;
        } else {
            arcAngPi = (float) ((360 - cirAngle) * Math.PI / 180.0);
            posX = cirX + (float) Math.cos(arcAngPi) * radius;
            posY = cirY - (float) Math.sin(arcAngPi) * radius;
        }
        this.posX = posX;
        this.posY = posY;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMaxProgress(int max) {
        // Negative maxima become 0. Step follows the new max.
        if (max < 0) {
            max = 0;
        }
        this.max = max;
        Step = max / 400.0f;
        postInvalidate();
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Clamps into [0, max] before storing and redrawing.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return roundColor;
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * 单位切换(kg/斤/磅),只做简单的值的切换，不进行合理性判断
     */
    public void switchUnit() {
        // Cycles 0 → 1 → 2 → 0. Any other value is left unchanged.
        switch (unitype) {
            case 0:
                unitype = 1;
                break;
            case 1:
                unitype = 2;
                break;
            case 2:
                unitype = 0;
                break;
        }
        postInvalidate();
    }

    /**
     * 外部调用设置的进度
     */
    public synchronized void setCurrProgress(float progress) {
        // Stores the clamped target and starts an animation thread. Each call starts another
        // thread, and every running thread loops while display is true.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.currProgress = progress;
            display = true;
            threadStart();
        }
    }

    private void threadStart() {
        new Thread() {
            public void run() {
                // Sends an empty message every TimeStep (10) ms until display turns false or the
                // thread is interrupted.
                while (!Thread.currentThread().isInterrupted() && display) {
                    Message message = new Message();
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(TimeStep);
                    } catch (InterruptedException e) {
                        System.err.println("InterruptedException！线程关闭");
                        // Re-interrupts the thread so the loop condition ends it.
                        this.interrupt();
                    }
                }
            }
        }.start();
    }

    /**
     * Created with the default constructor, so messages run on the Looper of the thread that built
     * the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For example, with max 5000 (Step 12.5), going from 0 to 100 takes seven steps to
            // 87.5. The gap is then exactly -12.5, which is not below -Step, so the eighth tick
            // snaps to 100 and stops the loop.
            if ((progress - currProgress) > Step) {
                progress = progress - Step;
            } else if ((progress - currProgress) < -Step) {
                progress = progress + Step;
            } else {
                progress = currProgress;
                display = false;
            }
            postInvalidate();
        }
    };
}
