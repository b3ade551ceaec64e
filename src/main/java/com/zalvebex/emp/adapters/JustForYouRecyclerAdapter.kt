/*
 * Builds RecyclerView rows for Product items from the just-for-you layout, overriding only holder
 * creation.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.JustForYouItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product

class JustForYouRecyclerAdapter(context: Context, private val delegate: ProductItemDelegate): BaseRecyclerAdapter<JustForYouItemViewHolder, Product>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JustForYouItemViewHolder  {
        // Every JustForYouItemViewHolder shares the one ProductItemDelegate given to the adapter.
        return JustForYouItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_just_for_you_item, parent, false), delegate)
    }

}
