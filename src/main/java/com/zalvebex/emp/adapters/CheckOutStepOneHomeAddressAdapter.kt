/*
 * Creates AddressVO rows for checkout step one from viewholder_checkout_stepone_home_address,
 * inflated through the shared inflate extension on the parent.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.CheckOutStepOneHomeAddressViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.delegates.CheckOutStepOneHomeDelegate

class CheckOutStepOneHomeAddressAdapter(context: Context, private val delegate: CheckOutStepOneHomeDelegate) : BaseRecyclerAdapter<CheckOutStepOneHomeAddressViewHolder, AddressVO>(context) {
    /**
     * Every holder gets the same CheckOutStepOneHomeDelegate, and viewType is ignored, so all rows
     * use one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckOutStepOneHomeAddressViewHolder {
        return CheckOutStepOneHomeAddressViewHolder(parent.inflate(R.layout.viewholder_checkout_stepone_home_address), delegate)
    }
}
