/*
 * Builds order list rows for OrderVO items from the order-items layout, overriding only holder
 * creation.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.OrderListItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.delegates.ElectronicActivePurchaseDelegate

class OrderListItemAdapter(context: Context,private val delegate: ElectronicActivePurchaseDelegate): BaseRecyclerAdapter<OrderListItemViewHolder, OrderVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderListItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_order_items, parent, false)
        // All holders share the ElectronicActivePurchaseDelegate passed to the adapter.
        return OrderListItemViewHolder(view,delegate)
    }

}
