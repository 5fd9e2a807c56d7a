/*
 * Draws a ring that fades from an opaque colour to a faint one, centred in the view and turned a
 * little further on each draw. The gradient and rotation are rebuilt from the current size every
 * time onDraw runs. onDraw itself requests no redraw, so the ring turns only when something else
 * redraws the view. Measurement uses the exact size when given one, otherwise 400 px capped by any
 * AT_MOST limit.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class Roundbg extends View {

    private static int RED = 23;
    private static int GREEN = 0x6f;
    private static int BLUE = 0x94;
    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 30;
    /**
     * There are three stops with no positions, so SweepGradient spaces them evenly. The ring fades
     * from alpha 255 to 30 over the first half-turn and stays at 30 for the second half.
     */
    private static int[] doughnutColors = {Color.argb(MAX_ALPHA, RED, GREEN, BLUE), Color.argb(MIN_ALPHA, RED, GREEN, BLUE), Color.argb(MIN_ALPHA, RED, GREEN, BLUE)};


    private static final float MIDDLE_WAVE_RADUIS_PERCENT = 0.9f;
    private static final float WAVE_WIDTH = 5;

    private static final float doughnutWidthPercent = 0.02f;
    private static final float doughnutRaduisPercent = 0.65f;

    private Paint paint = new Paint();


    private float width;
    private float height;
    private float raduis;
    private float firstWaveRaduis;
    private float secondWaveRaduis;
    private float currentAngle = 0;

    private static final int DEFAULT_MIN_WIDTH = 400;

    public Roundbg(Context context) {
        super(context);
        init();
    }

    public Roundbg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Roundbg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Rebuilds the shared colour array from the current static colour components whenever an
        // instance is constructed.
        doughnutColors = new int[]{Color.argb(MAX_ALPHA, RED, GREEN, BLUE), Color.argb(MIN_ALPHA, RED, GREEN, BLUE), Color.argb(MIN_ALPHA, RED, GREEN, BLUE)};
    }

    private void resetParams() {
        width = getWidth();
        height = getHeight();
        // Half the shorter side, so the ring always fits inside a non-square view.
        raduis = Math.min(width, height) / 2;
    }

    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        // Moving the origin to the centre lets the arc rectangle and the gradient centre both be
        // expressed around (0, 0).
        canvas.translate(width / 2, height / 2);
        canvas.rotate(-currentAngle, 0, 0);
        // The angle changes after the rotate call, so each frame uses the previous value. It
        // climbs 0, 2, ..., 360, and the frame drawn at 360 resets it to 0.
        if (currentAngle >= 360) {
            currentAngle -= 360;
        } else {
            currentAngle += 2;
        }

        // Example: a 400 by 400 view gives radius 200, a stroke of 4 px, and a ring rectangle from
        // -130 to 130.
        float doughnutWidth = raduis * doughnutWidthPercent;
        float left = -raduis * doughnutRaduisPercent;
        float top = -raduis * doughnutRaduisPercent;
        float right = raduis * doughnutRaduisPercent;
        float bottom = raduis * doughnutRaduisPercent;
        RectF rectF = new RectF(left, top, right, bottom);

        // The reset clears the shader and style left over from the previous frame before they are
        // set again.
        initPaint();
        paint.setStrokeWidth(doughnutWidth);
        paint.setStyle(Paint.Style.STROKE);
        Shader shader = new SweepGradient(0, 0, doughnutColors, null);
        paint.setShader(shader);
        canvas.drawArc(rectF, 0, 360, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Examples: EXACTLY 500 gives 500, AT_MOST 300 gives 300, AT_MOST 600 gives 400, and
     * UNSPECIFIED gives 400.
     */
    private int measure(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = DEFAULT_MIN_WIDTH;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }
}
