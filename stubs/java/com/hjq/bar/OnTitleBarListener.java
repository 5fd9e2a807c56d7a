// Stand-in for the TitleBar library (com.hjq.bar), which is not served here: only the members
// this app calls.
package com.hjq.bar;

import android.view.View;

/** Taps on the three parts of a TitleBar. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
