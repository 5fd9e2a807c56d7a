/*
 * Long-press handler for the history list that asks for confirmation before deleting the pressed
 * record. On confirm, the record at the pressed position is either deleted from the local database
 * directly, when GlobalV3.isSingleVision is set, or passed with its adapter and position to
 * ChartHisFragment.deleteRecord. Cancel only closes the dialog.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.app.Dialog
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.dialog.MessageDialog
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv3.activity.common.GlobalV3
import com.drarebex.shealth.R

class ItemLongClickListener(
    private val fragment: ChartHisFragment
) : BaseQuickAdapter.OnItemLongClickListener {
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int): Boolean {
        val dialog: MessageDialog.Builder = MessageDialog.Builder(fragment.activity)
            .setMessage(R.string.operation_delete_verify)
            .setConfirm(R.string.operation_confirm)
            .setCancel(R.string.operation_cancel)
            .setListener(object: MessageDialog.OnListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    // The item is looked up only after confirmation, so it uses the position
                    // captured when the long press happened.
                    val item: ScaleRecord? = adapter.getItem(position) as ScaleRecord?
                    // Single version deletes locally; otherwise the deletion goes through the fragment
                    if (GlobalV3.isSingleVision) {
                        ScaleRecordRepository.deleteScaleRecord(fragment.activity as Context?, item)
                        // The adapter's list is cleared directly, and updateUI is relied on to
                        // fill it again.
                        adapter.data.clear()
                        fragment.updateUI()
                    } else {
                        // The non-null assertion throws if no item exists at the position.
                        fragment.deleteRecord(item!!, adapter,position)
                    }
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                }

            })
          dialog.show()
        // Returning true marks the long press as handled.
        return true
    }

}
