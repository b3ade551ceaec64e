/*
 * Creates product rows for a RecyclerView over Product items, overriding only holder creation from
 * BaseRecyclerAdapter. Both delegates and the isDiscount flag are fixed at construction and handed
 * unchanged to every ProductItemViewHolder, so switching discount mode takes a new adapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.ProductItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.DirectAddToCartDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product

class ItemListAdapter(context: Context,private val delegate: ProductItemDelegate,
                      private val directAddToCartDelegate: DirectAddToCartDelegate, private val isDiscount : Boolean) :
        BaseRecyclerAdapter<ProductItemViewHolder, Product>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemViewHolder {
       // attachToRoot is false because RecyclerView attaches each row itself, and parent only
       // supplies layout params.
       val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_product_item, parent, false)
        return ProductItemViewHolder(view,delegate,directAddToCartDelegate,isDiscount)


    }
}
