/*
 * Handles the list adapter's request for more rows by appending the next page of
 * fragment.allRecords, starting at recordPosition. It continues the paging that
 * ChartValueSelectedListener starts, using the same len page size. The size check runs in a
 * coroutine on the fragment's scope, and the adapter is changed inside rvList.post so that it runs
 * on the UI thread.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.launch

class LoadMoreListener(private val fragment: ChartHisFragment) :
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        fragment.scope.launch {
            Log.i(fragment.TAG, "setOnLoadMoreListener")
            // Append the next page, or the remaining records and end loading
            if (fragment.allRecords.size > fragment.recordPosition + fragment.len) {
                fragment.rvList.post {
                    fragment.weightHistoryAdapter.addData(
                        fragment.allRecords.subList(
                            fragment.recordPosition,
                            fragment.recordPosition + fragment.len
                        )
                    )
                    fragment.recordPosition += fragment.len
                    fragment.weightHistoryAdapter.loadMoreComplete()
                }
            } else {
                fragment.rvList.post {
                    fragment.weightHistoryAdapter.addData(
                        fragment.allRecords.subList(
                            fragment.recordPosition, fragment.allRecords.size
                        )
                    )
                    // The position is set to the end, so a later request appends an empty sublist.
                    fragment.recordPosition = fragment.allRecords.size
                    fragment.weightHistoryAdapter.loadMoreEnd()
                }

            }
        }
    }
}
