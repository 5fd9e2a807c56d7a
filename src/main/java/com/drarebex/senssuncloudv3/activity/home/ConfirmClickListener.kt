/*
 * Click handler for the picker's confirm button; it calls returnData before dismiss so the
 * selection is read while the picker is still open.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.view.View
import com.bigkoo.pickerview.OptionsPickerView

class ConfirmClickListener(private val pvCustomOptions: OptionsPickerView<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        pvCustomOptions.returnData()
        pvCustomOptions.dismiss()
    }
}
