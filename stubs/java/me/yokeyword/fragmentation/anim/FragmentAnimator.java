// Stand-in for the Fragmentation library (me.yokeyword), which is not served here: only the
// members this app calls.
package me.yokeyword.fragmentation.anim;

import android.animation.Animator;
import android.content.Context;

/**
 * How fragments come into view when started or revealed by a pop. This base plays none; an
 * activity returns a subclass from onCreateFragmentAnimator().
 */
public class FragmentAnimator {

    /**
     * Animator for the view of a fragment that comes into view (the fragment manager sets its
     * target), or null for none. pop is true when the fragment is revealed by a pop.
     */
    public Animator createEnter(Context context, boolean pop) {
        // The library's FragmentAnimator instead holds four animation resource ids.
        return null;
    }
}
