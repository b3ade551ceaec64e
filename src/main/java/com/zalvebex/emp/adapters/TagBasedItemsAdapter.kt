/*
 * Creates rows for Product items that all share one tag-based layout, each wired to the same
 * ProductItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.TagBasedItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product

class TagBasedItemsAdapter(context : Context, private val delegate: ProductItemDelegate) : BaseRecyclerAdapter<BaseViewHolder<Product>, Product>(context){
    /**
     * The return type is the base holder, so BaseRecyclerAdapter sees only
     * BaseViewHolder<Product>, while each row is built as a TagBasedItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Product> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_tag_based_items,parent,false)
        return TagBasedItemViewHolder(view, delegate)
    }

}
