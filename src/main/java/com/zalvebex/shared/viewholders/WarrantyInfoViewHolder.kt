/*
 * Displays one warranty detail as a label and value pair. The label comes from the nested
 * warrantyInformation name, and the value comes from the entry itself.
 */
package com.zalvebex.shared.viewholders

import android.view.View

import com.zalvebex.shared.R
import com.zalvebex.shared_logic.data.vos.UserWarrantyInformation

import org.mmtextview.components.MMTextView

class WarrantyInfoViewHolder(itemView: View) : BaseViewHolder<UserWarrantyInformation>(itemView) {

    private val tvWarrantyInfoKey: MMTextView = itemView.findViewById(R.id.tvWarrantyInfoKey)
    private val tvWarrantyInfoValue: MMTextView = itemView.findViewById(R.id.tvWarrantyInfoValue)

    override fun setData(data: UserWarrantyInformation) {
        tvWarrantyInfoKey.text = data.warrantyInformation.name
        tvWarrantyInfoValue.text = data.value
    }
}
