// Stand-in for the Fragmentation library (me.yokeyword), which is not served here: only the
// members this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity that hosts a stack of SupportFragments. Back presses go first to the visible
 * fragments, deepest child first; if none handles it, onBackPressedSupport pops the stack, or
 * finishes the activity at its root.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;

    /** Loads the root of the stack into the container, without animation. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * Loads the root of the stack into the container. The root always counts in the stack, so
     * addToBackStack changes nothing: back at the root finishes the activity either way.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SupportFragment.add(ft, containerId, toFragment, allowAnimation);
        SupportFragment.commit(fm, ft);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }

    /** The animator used when fragments are started or revealed; override to change it. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Back press that no fragment handled: pops the stack, or finishes at its root. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        List<SupportFragment> stack = SupportFragment.stack(fm);
        if (stack.size() > 1) {
            SupportFragment.popTo(fm, stack.size() - 2, false);
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Offers the back press to the topmost shown fragment, its children first. */
    private static boolean dispatchBack(FragmentManager fm) {
        List<SupportFragment> stack = SupportFragment.stack(fm);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Fragment f = stack.get(i);
            if (!f.isHidden() && f.isAdded()) {
                return dispatchBack(f.getChildFragmentManager()) || stack.get(i).onBackPressedSupport();
            }
        }
        return false;
    }
}
