/*
 * Click handler that only dismisses the given options picker and never calls returnData, unlike
 * the confirm handler.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.view.View
import com.bigkoo.pickerview.OptionsPickerView

class CancelClickListener(private val pvCustomOptions: OptionsPickerView<*>) : View.OnClickListener{

    override fun onClick(v: View?) {
        pvCustomOptions.dismiss()
    }
}
