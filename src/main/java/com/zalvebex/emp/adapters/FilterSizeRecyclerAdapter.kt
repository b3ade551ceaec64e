/*
 * Shows SizeVO options in a filter list, inflating viewholder_filter_size for each row and passing
 * every holder the single FilterSizeItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.FilterSizeViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.delegates.FilterSizeItemDelegate

class FilterSizeRecyclerAdapter (context: Context, private val delegate: FilterSizeItemDelegate)
    :
    BaseRecyclerAdapter<FilterSizeViewHolder, SizeVO>(context) {

    /**
     * viewType is ignored, so every row gets the same layout and the same delegate whatever its
     * SizeVO holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterSizeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_filter_size, parent, false)
        return FilterSizeViewHolder(view, delegate)
    }


}
