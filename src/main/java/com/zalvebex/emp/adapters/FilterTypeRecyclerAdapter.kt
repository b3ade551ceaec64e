/*
 * Lists TypesVO filter types, inflating viewholder_filter_type for each row and giving every
 * FilterTypeViewHolder the shared FilterTypeItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.FilterTypeViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.delegates.FilterTypeItemDelegate

class FilterTypeRecyclerAdapter (context: Context, private val delegate: FilterTypeItemDelegate)
    :
    BaseRecyclerAdapter<FilterTypeViewHolder, TypesVO>(context) {

    /**
     * Uses the same layout as FilterTypeCheckBoxAdapter but binds through FilterTypeViewHolder and
     * passes no name argument.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_filter_type, parent, false)
        return FilterTypeViewHolder(view, delegate)
    }


}
