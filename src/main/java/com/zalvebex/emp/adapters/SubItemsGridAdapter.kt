/*
 * Creates grid cells for ProductVO items by inflating the sub-item layout and handing each cell
 * the adapter's delegate, so taps on any cell go back to the one SubItemDelegate given at
 * construction.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SubItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.ProductVO
import com.zalvebex.shared_logic.delegates.SubItemDelegate

class SubItemsGridAdapter(private val delegate: SubItemDelegate, context: Context) : BaseRecyclerAdapter<SubItemViewHolder, ProductVO>(context){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubItemViewHolder {
        // viewType is ignored, so every cell uses this single layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_sub_item,parent,false)
        return SubItemViewHolder(delegate, view)
    }
}
