/*
 * Keeps the ruler's position as offset, the pixel distance of the centred value from minValue at
 * spacing pixels per step. setValue and the end of a drag set offset exactly on a tick, while a
 * drag moves it freely between 0 and the last tick. snap turns offset back into a value rounded to
 * perValue's decimals, and onDraw places tick i at centre + i·spacing − offset. The listener fires
 * only from drags, and only when the snapped value changes.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.shealth.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Horizontal ruler for picking a value: a tick every step between min and max, a longer tick with
 * its value every ten steps, and the selected value at the centre line. Dragging moves the ruler;
 * the value snaps to whole steps and each change goes to the listener.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(View view, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp between neighbouring ticks.
     */
    private final float spacing;
    private float mSelectorValue;
    private float minValue;
    private float maxValue = 100;
    private float perValue = 1;
    /**
     * Decimals shown and kept, taken from perValue: 0.1 gives 1, 1 gives 0, and 10 (scale −1 after
     * stripping) is held at 0.
     */
    private int scale;
    private float offset;
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = 8 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows selectorValue (snapped to a step) on a ruler from minValue to maxValue in steps of
     * perValue. The listener is not called.
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.perValue = perValue;
        // Float.toString makes 0.1 read as 0.1, not as the float's long binary expansion.
        scale = Math.max(0, new BigDecimal(Float.toString(perValue)).stripTrailingZeros().scale());
        // Example: 60.3 on 30–150 by 0.1 clamps unchanged, giving offset 303 steps; out-of-range
        // values land on an end.
        offset = (Math.max(minValue, Math.min(maxValue, selectorValue)) - minValue) / perValue * spacing;
        mSelectorValue = snap();
        // Recomputed from the snapped value so that the centre line sits exactly on its tick.
        offset = (mSelectorValue - minValue) / perValue * spacing;
        invalidate();
    }

    public float getmSelectorValue() {
        return mSelectorValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float snap() {
        float value = minValue + Math.round(offset / spacing) * perValue;
        // minValue + n·perValue in float can be slightly off (for example 60.29999); rounding to
        // scale gives 60.3.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Keeps a scrolling parent from taking the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxOffset = (maxValue - minValue) / perValue * spacing;
                // Dragging left (x falls) raises offset and brings larger values to the centre;
                // the clamp holds the first and last ticks at the centre line.
                offset = Math.max(0, Math.min(maxOffset, offset + lastX - event.getX()));
                lastX = event.getX();
                float value = snap();
                // Small moves that stay on the same step call no listener.
                if (value != mSelectorValue) {
                    mSelectorValue = value;
                    if (listener != null) {
                        listener.onValueChange(this, value);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the ruler settles on the tick of the last snapped value.
                offset = (mSelectorValue - minValue) / perValue * spacing;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float height = getHeight();
        // Example: 30–150 by 0.1 gives 1200 steps, 1201 ticks.
        int steps = Math.round((maxValue - minValue) / perValue);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        for (int i = 0; i <= steps; i++) {
            float x = centre + i * spacing - offset;
            // Only ticks inside the view are drawn.
            if (x < 0 || x > getWidth()) continue;
            // Major ticks count from minValue, so labels sit at min, min + 10·perValue and so on.
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.45f : 0.25f), paint);
            if (major) {
                // Rounded to scale, then trailing zeros dropped: 40 prints as "40" and 31.5 as
                // "31.5".
                String label = new BigDecimal(minValue + i * perValue).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                canvas.drawText(label, x, height * 0.75f, paint);
            }
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // The fixed selection line, thicker and taller than the major ticks.
        canvas.drawLine(centre, 0, centre, height * 0.55f, paint);
    }
}
