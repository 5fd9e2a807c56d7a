// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie. Sizes in dp. */
public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace;
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** Gap between slices; 0 to 20. */
    public void setSliceSpace(float space) {
        // The library also converts the clamped gap to pixels.
        mSliceSpace = Math.max(0f, Math.min(20f, space));
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    /** How far a highlighted slice moves out of the pie. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }
}
