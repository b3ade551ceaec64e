/*
 * Builds recycler rows for a Product list, each a ProductListItemViewHolder inflated from the
 * listing layout and given the one shared ProductItemDelegate; onBindViewHolder is not overridden
 * here, so binding comes from BaseRecyclerAdapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.ProductListItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product

class ProductListItemsAdapter(context : Context,
                              private val delegate: ProductItemDelegate)
    : BaseRecyclerAdapter<ProductListItemViewHolder, Product>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListItemViewHolder {
        // attachToRoot is false so the RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout parameters are resolved against it.
        return ProductListItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_product_item_listing, parent, false),
                delegate
        )
    }

}
