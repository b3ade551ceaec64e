/*
 * Creates warranty rows for TransactionSkuDetailsItemVO entries from one layout. Each holder is
 * built through the shared inflate extension on the parent and receives the adapter's
 * WarrantyItemDelegate, so every row reports to the same listener.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.WarrantyItemViewHolderT1
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.delegates.WarrantyItemDelegate

class WarrantyItemAdapterT1(context : Context, private val delegate: WarrantyItemDelegate) : BaseRecyclerAdapter<WarrantyItemViewHolderT1, TransactionSkuDetailsItemVO>(context){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarrantyItemViewHolderT1 {
        return WarrantyItemViewHolderT1(parent.inflate(R.layout.viewholder_wrannty_item),delegate)
    }
}
