/*
 * currentScale, a float position, is the one piece of state. Dragging moves it by pixels divided
 * by interval. A fling runs an OverScroller in pixels counted from minScale, and computeScroll
 * converts those pixels back into positions. Every change goes through setScale, which clamps to
 * the range, tells the callback and redraws. When a fling ends, the scale snaps to the nearest
 * whole position. onDraw draws only the ticks near the centre, shifted by the fractional part of
 * currentScale, so the ruler slides smoothly under the fixed cursor.
 */
package com.util.Ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.Locale;

/**
 * A horizontal ruler the user drags or flings under a fixed centre cursor. Its scale runs over
 * whole positions from minScale to maxScale, `interval` pixels apart, with a long labelled tick
 * every `count` positions. The unit decides what a position means:
 * 0 a tenth (kg, %, BMI), 1 and 2 pounds from 66 lb in 0.2 lb steps (2 shows stone and pounds),
 * 3 steps in 500s, 4 minutes.
 */
public class BooheeRuler extends View {
    private int unit;
    private int count = 10;
    /**
     * Pixels between neighbouring positions. It is 0 until initRuler picks 10 dp, and it is the
     * divisor in every drag and fling conversion.
     */
    private int interval;
    private int minScale = 0;
    private int maxScale = 2000;
    /**
     * The position under the cursor: fractional while dragging or flinging, whole after a snap or
     * setCurrentScale.
     */
    private float currentScale;
    private Drawable cursor;
    private RulerCallback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The x of the previous touch event; each move is measured from it.
     */
    private float lastX;

    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        initRuler(context);
    }

    /**
     * Sets the sizes that depend on the screen; the interval set by the caller is kept.
     */
    public void initRuler(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The interval is replaced only when unset, so a positive value set earlier survives. From
        // the constructor it is always 0, so density 3 gives 30 px.
        if (interval <= 0) interval = Math.round(10 * density);
        // scaledDensity follows the user's font-size setting, so the labels grow with it.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(density);
        updateUI();
    }

    /**
     * Applies new settings: the scale is kept within range and the listener told.
     */
    public void updateUI() {
        setScale(currentScale);
        invalidate();
    }

    public void setUnit(int unit) {
        this.unit = unit;
        invalidate();
    }

    public int getUnit() {
        return unit;
    }

    public void setCount(int count) {
        // A count below 1 becomes 1, so scale % count in onDraw never divides by zero.
        this.count = Math.max(1, count);
        invalidate();
    }

    public void setInterval(int interval) {
        // At least 1, so the pixel-to-position divisions never divide by zero.
        this.interval = Math.max(1, interval);
        invalidate();
    }

    public void setMinScale(int minScale) {
        // The current scale is clamped again at once. If minScale exceeds maxScale, the clamp
        // lands on minScale.
        this.minScale = minScale;
        updateUI();
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
        updateUI();
    }

    public void setCurrentScale(float scale) {
        scroller.forceFinished(true);
        // The running fling is stopped first, or computeScroll would move the scale away again.
        // The value is rounded to a whole position.
        setScale(Math.round(scale));
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public void setmCursorDrawable(int drawableRes) {
        cursor = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    public void setCallback(RulerCallback callback) {
        this.callback = callback;
        // A newly set callback gets the current value at once.
        if (callback != null) callback.onScaleChanging(currentScale);
    }

    private void setScale(float scale) {
        // Clamps into the range, so 2500 becomes 2000 with the default 0..2000.
        currentScale = Math.max(minScale, Math.min(maxScale, scale));
        if (callback != null) callback.onScaleChanging(currentScale);
        invalidate();
    }

    /**
     * The label of a long tick.
     */
    String label(int scale) {
        // Units 1 and 2 round 66 + 0.2 per position to whole pounds, so 170 gives 100. Unit 3
        // multiplies by 500, so 4 gives 2000. Unit 4 shows whole hours of minutes, so 150 gives
        // 2h. The default drops the tenths, so 650 gives 65.
        switch (unit) {
            case 1:
            case 2:
                return String.format(Locale.ENGLISH, "%.0f", 66 + scale * 0.2f);
            case 3:
                return String.valueOf(scale * 500);
            case 4:
                return scale / 60 + "h";
            default:
                return String.valueOf(scale / 10);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, 0, getWidth(), 0, paint);
        // Only positions within half a width of the cursor, plus one on each side, are drawn.
        // Width 1080 at interval 30 and scale 500 draws 481 through 519.
        int first = Math.max(minScale, (int) (currentScale - centre / interval) - 1);
        int last = Math.min(maxScale, (int) (currentScale + centre / interval) + 1);
        for (int scale = first; scale <= last; scale++) {
            // The fractional part of currentScale shifts every tick; at 500.5 with interval 30,
            // tick 500 sits 15 px left of centre.
            float x = centre + (scale - currentScale) * interval;
            // Long ticks fall on multiples of count counted from 0, not from minScale.
            boolean big = scale % count == 0;
            canvas.drawLine(x, 0, x, height * (big ? 0.4f : 0.2f), paint);
            if (big) {
                String text = label(scale);
                canvas.drawText(text, x - paint.measureText(text) / 2, height * 0.4f + paint.getTextSize() * 1.2f, paint);
            }
        }
        if (cursor != null) {
            // The cursor is as wide as its drawable, or two-thirds of an interval when the
            // drawable has no width, and it covers the top half of the view.
            int half = cursor.getIntrinsicWidth() > 0 ? cursor.getIntrinsicWidth() / 2 : interval / 3;
            cursor.setBounds((int) centre - half, 0, (int) centre + half, height / 2);
            cursor.draw(canvas);
        } else {
            paint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
            canvas.drawRect(centre - interval / 6f, 0, centre + interval / 6f, height / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                // Keeps a parent scroll container from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the scale: a 45 px move at interval 30 lowers it by 1.5.
                setScale(currentScale - (event.getX() - lastX) / interval);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                // The tracker is recycled and cleared, so the next gesture obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling runs in pixels from minScale, so OverScroller can bound it between 0
                // and the full ruler length. The velocity is negated because moving the finger
                // left raises the scale.
                scroller.fling((int) ((currentScale - minScale) * interval), 0, -velocity, 0,
                        0, (maxScale - minScale) * interval, 0, 0);
                // If the scroller is already finished, computeScroll would return before its snap,
                // so the snap happens here instead.
                if (scroller.isFinished()) setScale(Math.round(currentScale));
                else postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            // Converts the scroller's pixel x back into a position: x 1500 at interval 30 with
            // minScale 0 gives 50.
            setScale(minScale + scroller.getCurrX() / (float) interval);
            postInvalidateOnAnimation();
        }
        // Checked again after computeScrollOffset, because that call can end the fling; the final
        // position is then snapped to a whole value.
        if (scroller.isFinished()) {
            setScale(Math.round(currentScale));
        }
    }
}
