/*
 * Draws a circular progress ring and animates it toward a target value. The constructor reads
 * colours, stroke width and maximum from styled attributes. onDraw fits a square drawing area into
 * the view, strokes a full background circle, then strokes an arc from twelve o'clock covering
 * progress/max of the circle, with a filled dot at each end placed using CalcArcEndPointXY.
 * setProgress jumps straight to a value. setCurrProgress instead sets a target and starts a worker
 * thread that posts a message every TimeStep ms; the handler moves progress by Step per message
 * until it is within Step of the target, then clears display, which ends the worker loop.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

public class ProgressBar_Round_NoView extends View {


    private int roundColor;
    private int roundProgressColor;
    private float roundWidth;
    private int max;

    /**
     * Fixed horizontal margin in pixels, subtracted from the view width when sizing the decoded
     * bitmap in onDraw.
     */
    private int Interval = DensityUtil.dip2px(getContext(), 60);

    /**
     * progress is the value actually drawn; currProgress is the animation target that the handler
     * moves progress toward.
     */
    private float progress = 0;
    private float currProgress = 0;

    /**
     * Delay in milliseconds between animation ticks posted by the worker thread.
     */
    private int TimeStep = 10;
    /**
     * Amount progress moves per tick, recomputed as max / 400, so a full sweep takes about 400
     * ticks; max 5000 gives 12.5 per tick, roughly 4 seconds at 10 ms per tick.
     */
    private float Step = 2;
    private int roundBitmap;
    /**
     * Keeps the animation thread looping; setCurrProgress sets it to true, and the handler sets it
     * to false once progress reaches the target.
     */
    private boolean display = true;

    private int volumeValue = 0;
    private int distanceValue = 0;

    /**
     * End point of the progress arc, written by CalcArcEndPointXY and read by onDraw for the
     * trailing cap dot.
     */
    float posX, posY;

    public ProgressBar_Round_NoView(Context context) {
        this(context, null);
    }

    public ProgressBar_Round_NoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar_Round_NoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index within the RoundProgressBar styleable: 0 max (default
        // 5000), 1 bitmap resource, 2 ring colour, 3 progress colour, 4 stroke width (default 20
        // px).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = typedArray.getColor(2, Color.WHITE);
        roundProgressColor = typedArray.getColor(3, Color.GREEN);
        roundBitmap = typedArray.getResourceId(1, R.drawable.icon_scale_white_big);
        roundWidth = typedArray.getDimension(4, 20);
        max = typedArray.getInteger(0, 5000);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        postInvalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //控件显示区域坐标以及宽高
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        // A wide view draws in a centred square of side viewHeight, offset by half the spare
        // width; otherwise the square is viewWidth wide with no offset. For example, 600x400 gives
        // side 400 and offset 100.
        if (viewWidth > viewHeight) {
            volumeValue = viewHeight;
            distanceValue = (viewWidth - viewHeight) / 2;
        } else {
            volumeValue = viewWidth;
            distanceValue = 0;
        }

        Step = max / 400f;

        // Subtracting half the stroke keeps the stroke inside the square; x and y reduce to the
        // square's centre, distanceValue + volumeValue/2 and volumeValue/2.
        int radius = (int) (volumeValue / 2 - roundWidth / 2);
        int x = (distanceValue + volumeValue / 2 - radius + volumeValue / 2 + radius + distanceValue) / 2;
        int y = (volumeValue / 2 - radius + volumeValue / 2 + radius) / 2;
        // Canvas angles run clockwise from three o'clock, so subtracting 90 starts at twelve
        // o'clock; progress = max/4 gives 0 degrees, the right-hand side.
        float angleDegree = (float) (360 * progress / max - 90);
        CalcArcEndPointXY(x, y, radius, angleDegree);

        //画笔
        Paint paint = new Paint();
        paint.setStrokeWidth(roundWidth); //设置垂直画笔宽度
        paint.setColor(roundProgressColor); //设置画笔颜色
        paint.setStyle(Paint.Style.STROKE); //设置画笔类型
        paint.setAntiAlias(true); //设置平滑度

        Paint paintBg = new Paint();
        paintBg.setStrokeWidth(roundWidth);
        paintBg.setColor(roundColor);
        paintBg.setStyle(Paint.Style.STROKE);
        paintBg.setAntiAlias(true);

        Paint paintRound = new Paint();
        paintRound.setStyle(Paint.Style.FILL);
        paintRound.setColor(roundProgressColor);
        paintRound.setAntiAlias(true);

        // Bounding box of the circle, shared by the background arc and the progress arc.
        RectF rect = new RectF(distanceValue + volumeValue / 2 - radius, volumeValue / 2 - radius, distanceValue + volumeValue / 2 + radius, volumeValue / 2 + radius);

        canvas.drawArc(rect, 0, 360, false, paintBg); //绘制背景进圈

        Paint bitmapAper = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), roundBitmap);
        int rh = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 设置想要的大小
        float newWidth = viewWidth - Interval - roundWidth * 2;
        int newHeight = viewHeight;
        float scaleWidth = newWidth * 10 / rh / 10;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (rh), (bitmapHeight), matrix, true);

        //根据进度画圆
        if (progress >= 0) {
            // Sweep is proportional to progress; progress 2500 with max 5000 sweeps 180 degrees
            // clockwise, from top to bottom.
            canvas.drawArc(rect, -90, 360 * progress / max, false, paint);
        }

        // Round caps: one dot at the arc's fixed start at the top of the circle and one at its
        // moving end, each of diameter roundWidth so it matches the stroke.
        if (progress > 0) {
            canvas.drawCircle(x, y-radius, roundWidth/2, paintRound);
            canvas.drawCircle(posX, posY, roundWidth/2, paintRound);
        }
    }

    // 根据圆心坐标，半径，角度 计算圆上某点X，Y坐标
    public void CalcArcEndPointXY(float cirX, float cirY, float radius,float cirAngle) {
        //将角度转换为弧度
        float arcAngle = (float) (Math.PI * cirAngle / 180);

        // The angle arrives in -90..270 from onDraw. Each branch takes cos/sin of a reference
        // angle with signs set per quadrant, which gives the same point as cirX + cos(angle)*r,
        // cirY + sin(angle)*r. Because screen y grows downward, 90 is the bottom of the circle and
        // 270 the top; 180 gives (cirX - radius, cirY), the left side.
        if (cirAngle < 90) {
            //锐角
            posX = cirX + (float) Math.cos(arcAngle) * radius;
            posY = cirY + (float) Math.sin(arcAngle) * radius;
        } else if (cirAngle == 90) {
            //直角
            posX = cirX;
            posY = cirY + radius;
        } else if (cirAngle > 90 && cirAngle < 180) {
            //钝角
            arcAngle = (float) (Math.PI * (180 - cirAngle) / 180);
            posX = cirX - (float) Math.cos(arcAngle) * radius;
            posY = cirY + (float) Math.sin(arcAngle) * radius;
        } else if (cirAngle == 180) {
            //平角
            posX = cirX - radius;
            posY = cirY;
        } else if (cirAngle > 180 && cirAngle < 270) {
            //反锐角
            arcAngle = (float) (Math.PI * (cirAngle - 180) / 180);
            posX = cirX - (float) Math.cos(arcAngle) * radius;
            posY = cirY - (float) Math.sin(arcAngle) * radius;
        } else if (cirAngle == 270) {
            //反直角
            posX = cirX;
            posY = cirY - radius;
        } else {
            //反钝角
            arcAngle = (float) (Math.PI * (360 - cirAngle) / 180);
            posX = cirX + (float) Math.cos(arcAngle) * radius;
            posY = cirY - (float) Math.sin(arcAngle) * radius;
        }
    }


    public synchronized int getMax() {
        return max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Negative values become 0, and Step is recomputed so the animation keeps moving max/400 per
     * tick.
     */
    public synchronized void setMaxProgress(int max) {

        if (max < 0) {
            max = 0;
        }

        this.max = max;

        Step = max / 400f;
        postInvalidate();
    }

    /**
     * Clamps to 0..max and redraws at once without animating; currProgress is left unchanged, so a
     * running animation keeps pulling progress toward its target.
     */
    public synchronized void setProgress(int progress) {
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

    /**
     * Colour and width setters do not request a redraw; the change shows on the next draw.
     */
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

    private int unitype;

    public static final int STROKE = 0;
    public static final int FILL = 1;

    /**
     * Cycles unitype through 0, 1, 2 and back to 0, then requests a redraw.
     */
    public void switchUnit() {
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
     * Clamps the target to 0..max and starts a new worker thread on every call; the drawn value
     * moves from wherever it is now toward the new target.
     */
    public synchronized void setCurrProgress(float currProgress) {
        if (currProgress < 0) {
            currProgress = 0;
        }

        if (currProgress > max) {
            currProgress = max;
        }

        if (currProgress <= max) {
            this.currProgress = currProgress;
            display = true;
            threadStart();
        }
    }


    /**
     * Built with the no-argument constructor, so messages are handled on the thread that
     * constructed the view, not the worker. Each message moves progress one Step toward
     * currProgress; once within Step it snaps to the target and clears display. For example,
     * progress 100, target 105 and Step 12.5 snaps straight to 105.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (progress - currProgress > Step) {
                progress = progress - Step;
            } else if (progress - currProgress < -Step) {
                progress = progress + Step;
            } else {
                progress = currProgress;
                display = false;
            }

            postInvalidate();
        }
    };

    private void threadStart() {
        new Thread() {
            @Override
            public void run() {
                // Loops until interrupted or until the handler clears display; the sleep of
                // TimeStep between posts sets the animation rate.
                while (!Thread.currentThread().isInterrupted() && display) {
                    Message message = new Message();
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(TimeStep);
                    } catch (InterruptedException e) {
                        System.err.println("InterruptedException！线程关闭");
                        // Sets the interrupt flag again so the loop condition sees it and the
                        // thread ends.
                        interrupt();
                    }
                }
            }
        }.start();
    }
}
