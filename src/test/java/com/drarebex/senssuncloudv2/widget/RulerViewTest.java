/*
 * Checks RulerView on the waist setup. setValue snaps 72.46 to the 0.1 grid without telling the
 * listener. A drag of ten steps' width to the left raises the value by 1.0 and reports it. A drag
 * far to the right pins the value at the 50 minimum.
 */
package com.drarebex.senssuncloudv2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The body-size ruler as AddBodyRangeActivity sets it up (waist: 50 to 200 cm in 0.1 steps):
 * values snap to a step, a drag reports each new value, and the ends hold.
 */
@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {

    private static void touch(RulerView ruler, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and y stays at 10; only x and the action vary
        // between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        ruler.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void snapsToStepsAndReportsDrags() {
        RulerView ruler = new RulerView(RuntimeEnvironment.getApplication(), null);
        // Gives the ruler a parent, as it has in a real layout.
        new FrameLayout(ruler.getContext()).addView(ruler);
        List<Float> reported = new ArrayList<>();
        ruler.setOnValueChangeListener((view, value) -> reported.add(value));

        // 72.46 snaps to the nearest 0.1 step, 72.5, and setting the value does not report it.
        ruler.setValue(72.46f, 50, 200, 0.1f);
        assertEquals(72.5f, ruler.getmSelectorValue(), 0f);
        assertTrue(reported.isEmpty());

        // Ten steps' width to the left moves the ruler up by ten steps.
        float step = 8 * ruler.getResources().getDisplayMetrics().density;
        touch(ruler, MotionEvent.ACTION_DOWN, 500);
        touch(ruler, MotionEvent.ACTION_MOVE, 500 - 10 * step);
        touch(ruler, MotionEvent.ACTION_UP, 500 - 10 * step);
        // Ten steps at 0.1 each: 72.5 + 1.0 = 73.5, reported by the drag's last callback.
        assertEquals(73.5f, ruler.getmSelectorValue(), 0f);
        assertEquals(73.5f, reported.get(reported.size() - 1), 0f);

        touch(ruler, MotionEvent.ACTION_DOWN, 500);
        // Far more than the 1500 steps of the range, to the right, so the value drops to the 50
        // minimum. It is already pinned on the move, without a lift.
        touch(ruler, MotionEvent.ACTION_MOVE, 500 + 10000 * step);
        assertEquals(50f, ruler.getmSelectorValue(), 0f);
    }
}
