// Stand-in for the JR Fitbit SDK (com.jr.jrfitbitsdk), which is not served here: only the members this app calls.
package com.jr.jrfitbitsdk;

/** Told when a log call to Fitbit has gone through; override what is wanted. */
public class DefaultApiCallback {

    public void onLogWeight() {
    }

    public void onLogFat() {
    }
}
