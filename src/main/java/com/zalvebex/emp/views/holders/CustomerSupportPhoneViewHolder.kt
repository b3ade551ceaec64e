/*
 * Shows one support phone number. A long press on the row copies the number to the clipboard and
 * shows a message, and a tap on the phone layout hands the number to the delegate to call.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalvebex.emp.R
import com.zalvebex.emp.dailogs.CustomerSupportPhonesDialog
import com.zalvebex.emp.utils.copyToClipboard
import com.zalvebex.shared.viewholders.BaseViewHolder

class CustomerSupportPhoneViewHolder(itemView:View, private val delegate:CustomerSupportPhonesDialog.PhoneCallActionDelegate) : BaseViewHolder<String>(itemView) {

    init {

        itemView.setOnLongClickListener {
            mData?.let {
                itemView.context.copyToClipboard(it, "$it Copied to Clipboard")
            }
            // Returning true marks the long press as consumed, so no click is performed after it.
            true
        }

        itemView.findViewById<RelativeLayout>(R.id.phoneLayout).setOnClickListener {
            mData?.let {
                delegate.call(it)
            }
        }
    }

    override fun setData(data: String) {
        itemView.findViewById<TextView>(R.id.tvPhone).text = data
    }
}
