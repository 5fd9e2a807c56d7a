// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

/** The line chart, as handed to a fill formatter; the app's formatters read nothing from it. */
public interface LineDataProvider {
}
