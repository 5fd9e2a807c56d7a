// Stand-in for the Fragmentation library (me.yokeyword), which is not served here: only the
// members this app calls.
package me.yokeyword.fragmentation;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A support fragment with stack navigation and visibility callbacks.
 * <p>
 * The stack of a fragment manager is its added SupportFragments in the order they were added:
 * start() adds on top and hides the others, pop() removes the top and shows the one below, so
 * the top is the last one added. onLazyInitView runs once on first visibility (again after the
 * view is rebuilt); onSupportVisible/onSupportInvisible follow resume/pause, show/hide, pager
 * hints and the parent's own visibility.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private static final int ANIM_NONE = 0, ANIM_ENTER = 1, ANIM_POP_ENTER = 2;

    protected FragmentActivity _mActivity;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;
    /** Set before a transaction that brings this fragment into view, read once by onCreateAnimator. */
    private int mPendingAnim = ANIM_NONE;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(shouldBeVisible(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(shouldBeVisible(true));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(shouldBeVisible(true));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSupportVisible = false;
        mLazyInitDone = false;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        int pending = mPendingAnim;
        mPendingAnim = ANIM_NONE;
        Activity activity = getActivity();
        if (enter && pending != ANIM_NONE && activity instanceof SupportActivity) {
            Animator animator = ((SupportActivity) activity).getFragmentAnimator()
                    .createEnter(activity, pending == ANIM_POP_ENTER);
            if (animator != null) {
                return animator;
            }
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    private boolean shouldBeVisible(boolean resumed) {
        if (!resumed || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        }
        // Children follow their parent: shown after it, hidden before it.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    SupportFragment c = (SupportFragment) child;
                    c.dispatchVisible(c.shouldBeVisible(c.isResumed()));
                }
            }
        }
        if (!visible) {
            onSupportInvisible();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * No code in this stub ever calls this. In the library, it runs on a fragment that used
     * startForResult, once the fragment it started calls setFragmentResult and is popped.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    // ---- navigation in this fragment's own fragment manager (its siblings) ----

    /** Adds the fragment on top of this one, in the same container, and hides the others. */
    public void start(ISupportFragment toFragment) {
        // Unlike the library's start, this transaction is never added to the FragmentManager back
        // stack, so the system back stack cannot undo it. The library records each start there
        // under the new fragment's tag.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (SupportFragment f : stack(fm)) {
            if (!f.isHidden()) {
                ft.hide(f);
            }
        }
        add(ft, getId(), toFragment, true);
        commit(fm, ft);
    }

    /** Replaces this fragment with the given one: this one leaves the stack. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().remove(this);
        add(ft, getId(), toFragment, true);
        commit(fm, ft);
    }

    /** Removes the top of the stack and shows the one below; a lone root stays. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            popTo(fm, stack(fm).size() - 2, false);
        }
    }

    /** Pops every fragment above the last one of the given class, and that one too if includeTarget. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        List<SupportFragment> stack = stack(fm);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == targetFragmentClass) {
                popTo(fm, includeTargetFragment ? i - 1 : i, true);
                return;
            }
        }
    }

    /** The top of this fragment's stack. */
    public ISupportFragment getTopFragment() {
        return getFragmentManager() == null ? null : top(getFragmentManager());
    }

    // ---- navigation among this fragment's children ----

    /** Adds the fragments to the container as children; only the one at showPosition stays shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        commit(fm, ft);
    }

    /** Shows the child and hides the given one, or every other child when hideFragment is null. */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != showFragment && f instanceof ISupportFragment) {
                    ft.hide(f);
                }
            }
        } else if (hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        commit(fm, ft);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    // ---- helpers shared with SupportActivity ----

    static List<SupportFragment> stack(FragmentManager fm) {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && !f.isRemoving()) {
                stack.add((SupportFragment) f);
            }
        }
        return stack;
    }

    static ISupportFragment top(FragmentManager fm) {
        List<SupportFragment> stack = stack(fm);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<SupportFragment> stack = stack(fm);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == fragmentClass) {
                return fragmentClass.cast(stack.get(i));
            }
        }
        return null;
    }

    static void add(FragmentTransaction ft, int containerId, ISupportFragment toFragment, boolean animate) {
        SupportFragment f = (SupportFragment) toFragment;
        f.mPendingAnim = animate ? ANIM_ENTER : ANIM_NONE;
        ft.add(containerId, f, f.getClass().getName());
    }

    /** Keeps the stack up to index newTop, removing the rest, and shows the new top. */
    static void popTo(FragmentManager fm, int newTop, boolean allowEmpty) {
        List<SupportFragment> stack = stack(fm);
        if (newTop < (allowEmpty ? -1 : 0) || newTop >= stack.size() - 1) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = stack.size() - 1; i > newTop; i--) {
            ft.remove(stack.get(i));
        }
        if (newTop >= 0 && stack.get(newTop).isHidden()) {
            stack.get(newTop).mPendingAnim = ANIM_POP_ENTER;
            ft.show(stack.get(newTop));
        }
        commit(fm, ft);
    }

    /**
     * Commits and runs the transaction at once when the manager is free; inside another
     * transaction (a lifecycle callback) it runs right after that one.
     */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // Already executing transactions: the queued one runs when they finish.
        }
    }
}
