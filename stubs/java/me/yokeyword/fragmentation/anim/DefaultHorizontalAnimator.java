// Stand-in for the Fragmentation library (me.yokeyword), which is not served here: only the
// members this app calls.
package me.yokeyword.fragmentation.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;

/**
 * Horizontal slides: a started fragment comes in from the right edge, a fragment revealed by a
 * pop comes back from the left.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    @Override
    public Animator createEnter(Context context, boolean pop) {
        float width = context.getResources().getDisplayMetrics().widthPixels;
        // Only the entering view moves here. The library's version also animates the leaving
        // fragment.
        return ObjectAnimator.ofFloat(null, "translationX", pop ? -width / 3 : width, 0f).setDuration(300);
    }
}
