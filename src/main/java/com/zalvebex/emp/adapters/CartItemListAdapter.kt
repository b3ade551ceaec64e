/*
 * Renders SkuInCart items as CartItemViewHolder rows inflated from viewholder_cart_item, each
 * sharing the CartItemDelegate given at construction.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.CartItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.CartItemDelegate
import com.zalvebex.shared_logic.network.responses.SkuInCart

class CartItemListAdapter(private val delegate: CartItemDelegate, context: Context) : BaseRecyclerAdapter<CartItemViewHolder, SkuInCart>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        // CartItemViewHolder takes the delegate before the view, the reverse of most holders here.
        return CartItemViewHolder(delegate, LayoutInflater.from(parent.context).inflate(R.layout.viewholder_cart_item, parent, false))
    }

}
