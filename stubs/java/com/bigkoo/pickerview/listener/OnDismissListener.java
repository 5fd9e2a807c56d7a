// Stand-in for the Android-PickerView library (3.x API), which is not served here: only the members this app calls.
package com.bigkoo.pickerview.listener;

/** Called with the picker when its dialog closes. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
