/*
 * Creates DeliveryTimeSlotVO rows for checkout step one, each from
 * viewholder_checkout_stepone_home via the shared inflate extension, with the TimeSlotDelegate and
 * isDelivery flag fixed at construction.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.CheckOutStepOneHomeViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.delegates.TimeSlotDelegate

/**
 * isDelivery defaults to true and is passed unchanged to every holder, so all rows share one mode.
 */
class CheckOutStepOneHomeAdapter(context: Context, private val delegate: TimeSlotDelegate, private val isDelivery: Boolean = true)
    : BaseRecyclerAdapter<CheckOutStepOneHomeViewHolder, DeliveryTimeSlotVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckOutStepOneHomeViewHolder {
        return CheckOutStepOneHomeViewHolder(parent.inflate(R.layout.viewholder_checkout_stepone_home), delegate, isDelivery)
    }
}
