// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.data;

/** An entry whose value is the high of a candle. */
public class CandleEntry extends Entry {

    /**
     * The library's constructor takes high, low, open and close and sets y to the midpoint of high
     * and low.
     */
    public CandleEntry(float x, float high) {
        super(x, high);
    }

    public float getHigh() {
        return getY();
    }
}
