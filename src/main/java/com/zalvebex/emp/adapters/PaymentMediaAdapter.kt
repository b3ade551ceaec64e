/*
 * Creates payment media rows for PaymentMediaVO items, overriding only holder creation.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.PaymentMediaViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.delegates.PaymentMediaItemDelegate
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

class PaymentMediaAdapter(context: Context,private val delegate: PaymentMediaItemDelegate):
        BaseRecyclerAdapter<PaymentMediaViewHolder, PaymentMediaVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMediaViewHolder {
        // The row is inflated with the shared inflate helper on parent, and every holder gets the
        // same delegate.
        return PaymentMediaViewHolder(parent.inflate(R.layout.viewholder_banks),delegate)
    }
}
