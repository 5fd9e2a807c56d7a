/*
 * Callback interface whose one method signals that an animation has finished.
 */
package com.util.NewButton.ButtonForProgress;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
