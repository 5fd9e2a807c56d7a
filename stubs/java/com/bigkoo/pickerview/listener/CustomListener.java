// Stand-in for the Android-PickerView library (3.x API), which is not served here: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the custom layout once the picker has inflated it. */
public interface CustomListener {
    void customLayout(View v);
}
