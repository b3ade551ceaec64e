/*
 * Creates order table rows for TransactionSkuDetailsItemVO items. The completed-order, warranty
 * and point flags are fixed at construction, and every OrderItemViewHolder receives the same
 * values.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.OrderItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.delegates.OrderTranscItemDelegate

class OrderItemAdapter(context: Context,private val delegate: OrderTranscItemDelegate,private val isCompletedOrder:Boolean,private val isWarrantyEnable:Boolean,private val isPointEnable:Boolean) : BaseRecyclerAdapter<OrderItemViewHolder,TransactionSkuDetailsItemVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_order_table, parent, false)
        // The flags go to the holder in a fixed order (completed, warranty, point) that must match
        // its constructor.
        return OrderItemViewHolder(view,delegate,isCompletedOrder,isWarrantyEnable,isPointEnable)
    }


}
