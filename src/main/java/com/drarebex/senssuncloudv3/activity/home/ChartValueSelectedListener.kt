/*
 * Reacts to a point selected on the history chart by loading every record in the time period that
 * point stands for, then showing the first page of them in the list below. It reads the date type
 * and sensor type from ChartHisFragment and writes back currentEntry, job, allRecords and
 * recordPosition. The query runs in a coroutine on the fragment's scope, and the list update is
 * posted to rvList. Paging is shared with LoadMoreListener: this class resets recordPosition and
 * fills the first len records, and that listener appends the rest from the same allRecords.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.util.Log
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.drarebex.dbgreendao.model.ScaleRecord
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChartValueSelectedListener(private val fragment: ChartHisFragment) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        run {
            // Throws if e is null or is not a MyEntry, so the chart must be built from MyEntry
            // points.
            val entry = e as MyEntry
            fragment.currentEntry = entry
            // The job is stored on the fragment; a new selection replaces the reference here
            // without cancelling an earlier job.
            fragment.job = fragment.scope.launch {
                Log.i(fragment.TAG, "onValueSelected")
                // The locale sets the calendar's week rules, which the Week branch relies on.
                val c = Calendar.getInstance(Locale.ENGLISH)
                // For any date type not handled below, both bounds stay 0, so the query covers
                // only that instant.
                var startTime: Long = 0
                var endTime: Long = 0
                val currentValue = entry.record
                // Time range of the selected point for the current date type
                when (fragment.currentDateType) {
                    DateType.Hour -> {
                        c.time = Date(currentValue.timestamp)
                        // Example: a record at 14:37:20 gives a range from 14:00:00 to 14:59:59 on
                        // the same day; milliseconds are kept from the timestamp.
                        c[Calendar.MINUTE] = 0
                        c[Calendar.SECOND] = 0
                        startTime = c.timeInMillis
                        c[Calendar.MINUTE] = 59
                        c[Calendar.SECOND] = 59
                        endTime = c.timeInMillis
                    }
                    DateType.Day -> {
                        c.time = Date(currentValue.timestamp)
                        c[Calendar.HOUR_OF_DAY] = 0
                        c[Calendar.MINUTE] = 0
                        c[Calendar.SECOND] = 0
                        startTime = c.timeInMillis
                        c[Calendar.HOUR_OF_DAY] = 23
                        c[Calendar.MINUTE] = 59
                        c[Calendar.SECOND] = 59
                        endTime = c.timeInMillis
                    }
                    DateType.Week -> {
                        c.time = Date(currentValue.timestamp)
                        // Moves to the first and then the last day of the calendar week that holds
                        // the timestamp, so the range covers the whole week.
                        c[Calendar.DAY_OF_WEEK] = c.getActualMinimum(Calendar.DAY_OF_WEEK)
                        c[Calendar.HOUR_OF_DAY] = 0
                        c[Calendar.MINUTE] = 0
                        c[Calendar.SECOND] = 0
                        startTime = c.timeInMillis
                        c[Calendar.DAY_OF_WEEK] = c.getActualMaximum(Calendar.DAY_OF_WEEK)
                        c[Calendar.HOUR_OF_DAY] = 23
                        c[Calendar.MINUTE] = 59
                        c[Calendar.SECOND] = 59
                        endTime = c.timeInMillis
                    }
                    DateType.Month -> {
                        // Bounds come from the calendar helpers for the first and last day of the
                        // month that holds the timestamp.
                        startTime = c.firstDayOfMonth(currentValue.timestamp).timeInMillis
                        endTime = c.lastDayOfMonth(currentValue.timestamp).timeInMillis
                    }
                    DateType.Year -> {
                        startTime = c.firstDayOfYear(currentValue.timestamp).timeInMillis
                        endTime = c.lastDayOfYear(currentValue.timestamp).timeInMillis
                    }
                    else -> {
                    }
                }
                // A fresh list is assigned before the query so that LoadMoreListener pages only
                // through the records of this range.
                fragment.allRecords = ArrayList()
                fragment.allRecords.addAll(
                    fragment.getAllRecordByTime(
                        fragment.sensorType,
                        startTime, endTime
                    )
                )
                Log.i(fragment.TAG, "records: " + fragment.allRecords.size)
                // Paging starts again from the first record of the new range.
                fragment.recordPosition = 0
                // The adapter is changed inside rvList.post so that the change runs on the UI
                // thread, not in the coroutine.
                fragment.rvList.post {
                    val updateRecords: MutableList<ScaleRecord> = ArrayList()
                    // Example with len 20: 45 records shows indices 0 to 19 and sets the position
                    // to 20; 12 records shows all of them, ends loading and resets the position to
                    // 0.
                    if (fragment.allRecords.size > fragment.recordPosition + fragment.len) {
                        updateRecords.addAll(
                            fragment.allRecords.subList(
                                fragment.recordPosition,
                                fragment.recordPosition + fragment.len
                            )
                        )
                        fragment.weightHistoryAdapter.setNewData(updateRecords)
                        fragment.recordPosition += fragment.len
                    } else {
                        updateRecords.addAll(
                            fragment.allRecords.subList(
                                fragment.recordPosition,
                                fragment.allRecords.size
                            )
                        )
                        fragment.weightHistoryAdapter.setNewData(updateRecords)
                        fragment.weightHistoryAdapter.loadMoreEnd()
                        fragment.recordPosition = 0
                    }
                }
            }
        }
    }

    override fun onNothingSelected() {}

}
