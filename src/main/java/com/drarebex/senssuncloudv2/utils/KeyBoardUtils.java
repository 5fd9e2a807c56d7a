/*
 * Wraps InputMethodManager for screens that must close the keyboard. The view only supplies a
 * window token, so any view attached to that window works.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /**
     * Closes the soft keyboard that view's window shows, if any.
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
