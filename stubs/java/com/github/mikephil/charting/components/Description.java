// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description; the app only switches it off, and it has no text here. */
public class Description extends ComponentBase {
}
