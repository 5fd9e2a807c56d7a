/*
 * Captures the cancel and confirm views of a picker layout into shared Ref holders, so the caller
 * that created those holders can wire clicks afterwards.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.CustomListener
import kotlin.jvm.internal.Ref
import drarebex.blelib.R

internal class CustomLayoutListener(private val cancel: Ref.ObjectRef<TextView>, private val confirm: Ref.ObjectRef<TextView>) : CustomListener {

    override fun customLayout(v: View) {
        cancel.element = v.findViewById(R.id.btn_cancel)
        confirm.element = v.findViewById(com.drarebex.shealth.R.id.btn_confirm)
    }
}
