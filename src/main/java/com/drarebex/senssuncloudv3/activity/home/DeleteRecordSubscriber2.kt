/*
 * Subscriber that mirrors the local database after a delete request emits a value. It deletes the
 * given record through ScaleRecordRepository, clears the adapter and calls updateUI on the
 * fragment. If the request never emits, onNext does not run and the local record stays in place.
 * Dialog behaviour and other callbacks are inherited from CustomSubscriber.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction

class DeleteRecordSubscriber2(
    private val fragment: ChartHisFragment,
    private val scaleRecord: ScaleRecord,
    private val adapter: BaseQuickAdapter<*, *>,
    dialogAction: DialogAction,
    context: Context
) :
    CustomSubscriber<Any>(
        dialogAction,
        context
    ) {

    override fun onNext(data: Any?) {
        ScaleRecordRepository.deleteScaleRecord(fragment.activity as Context?, scaleRecord)
        adapter.setNewData(null)
        fragment.updateUI()
    }
}
