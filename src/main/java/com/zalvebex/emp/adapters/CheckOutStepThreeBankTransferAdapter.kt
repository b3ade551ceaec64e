/*
 * Lists PaymentMediaVO entries for the bank-transfer choice in checkout step three; each row is a
 * CheckOutStepThreeBankTransferPayViewHolder inflated from
 * view_holder_check_out_step_three_bank_transfer.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.CheckOutStepThreeBankTransferPayViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.delegates.CheckOutStepThreeBankTransferPayDelegate
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

class CheckOutStepThreeBankTransferAdapter(
    context: Context,
    private val delegate: CheckOutStepThreeBankTransferPayDelegate
) : BaseRecyclerAdapter<CheckOutStepThreeBankTransferPayViewHolder, PaymentMediaVO>(context) {
    /**
     * viewType is ignored, so all rows share one layout, and every holder receives the same
     * CheckOutStepThreeBankTransferPayDelegate given at construction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : CheckOutStepThreeBankTransferPayViewHolder {
        return CheckOutStepThreeBankTransferPayViewHolder(
            parent.inflate(R.layout.view_holder_check_out_step_three_bank_transfer),
            delegate
        )
    }
}
