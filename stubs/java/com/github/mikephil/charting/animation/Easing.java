// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** Maps the elapsed fraction of an animation to its progress. */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic ease in, then ease out. */
    public static final EasingFunction EaseInOutQuad = t -> {
        float t2 = t * 2f;
        if (t2 < 1f) {
            return 0.5f * t2 * t2;
        }
        t2 -= 1f;
        return -0.5f * (t2 * (t2 - 2f) - 1f);
    };
}
