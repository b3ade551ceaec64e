/*
 * Shows PremiumTagVO items in rows that reuse CategoryViewHolder and the category layout.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.CategoryViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.PremiumTagItemDelegate
import com.zalvebex.shared_logic.network.responses.PremiumTagVO

class PremiumTagsAdapter(context: Context, private val delegate: PremiumTagItemDelegate)
    : BaseRecyclerAdapter<CategoryViewHolder, PremiumTagVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // CategoryViewHolder is given the PremiumTagItemDelegate here, so tag rows report through
        // that delegate.
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_category,parent,false),delegate)
    }

}
