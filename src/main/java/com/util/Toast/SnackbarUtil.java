/*
 * Static helpers that build a Snackbar, colour its background from a colour resource and show it.
 * Every path ends in show, so text and resource messages, timed or indefinite, get the same
 * colouring; the root-view variants attach to the activity's content frame.
 */
package com.util.Toast;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Short messages shown as a Snackbar on a given view, with the given background colour. A new
 * snackbar replaces the one on screen.
 */
public class SnackbarUtil {

    public static void showSnackbar(Context context, View view, int colorRes, String msg) {
        show(context, Snackbar.make(view, msg, Snackbar.LENGTH_SHORT), colorRes);
    }

    public static void showSnackbar(Context context, View view, int colorRes, int msgRes) {
        show(context, Snackbar.make(view, msgRes, Snackbar.LENGTH_SHORT), colorRes);
    }

    /**
     * Stays until the next snackbar replaces it, e.g. the band's answer to a setting; showProgress
     * adds a spinner in front of the text.
     */
    public static void showSnackbarIndefinite(Context context, View view, boolean showProgress, int colorRes,
                                              int msgRes) {
        Snackbar snackbar = Snackbar.make(view, msgRes, Snackbar.LENGTH_INDEFINITE);
        if (showProgress) {
            // The snackbar's root view holds its content layout as first child; inserting the
            // ProgressBar there at index 0 puts it before the message text.
            ViewGroup content = (ViewGroup) ((ViewGroup) snackbar.getView()).getChildAt(0);
            content.addView(new ProgressBar(context), 0);
        }
        show(context, snackbar, colorRes);
    }

    public static void ShowSnackbarForRootView(Activity activity, int colorRes, String msg) {
        // android.R.id.content is the activity's content frame, so the snackbar finds its parent
        // from the whole screen.
        showSnackbar(activity, activity.findViewById(android.R.id.content), colorRes, msg);
    }

    public static void ShowSnackbarForRootView(Activity activity, int colorRes, int msgRes) {
        showSnackbar(activity, activity.findViewById(android.R.id.content), colorRes, msgRes);
    }

    private static void show(Context context, Snackbar snackbar, int colorRes) {
        // colorRes must be a colour resource id; ContextCompat resolves it to the colour value set
        // on the whole snackbar view.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, colorRes));
        snackbar.show();
    }
}
