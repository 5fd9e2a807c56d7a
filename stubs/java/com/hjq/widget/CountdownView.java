// Stand-in for the app template's widget module (com.hjq.widget), which is not served here: only
// the members this app calls.
package com.hjq.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A "send code" text that, once started, is disabled and counts down the seconds, then shows
 * its own text again and is enabled.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) the countdown. */
    public void startRun() {
        if (mRecordText == null) {
            mRecordText = getText();
        }
        removeCallbacks(this);
        setEnabled(false);
        mCurrentSecond = TOTAL_SECONDS;
        run();
    }

    /** Stops the countdown and restores the text; does nothing when not counting. */
    public void resetState() {
        removeCallbacks(this);
        if (mRecordText != null) {
            setText(mRecordText);
            mRecordText = null;
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            resetState();
            return;
        }
        setText(mCurrentSecond + " s");
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
