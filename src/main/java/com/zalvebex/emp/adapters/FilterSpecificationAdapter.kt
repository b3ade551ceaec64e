/*
 * Lists SpecificationFilterVO entries for filtering, each row inflated from
 * viewholder_filter_specification and given the shared FilterSpecificationItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.FilterSpecViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.FilterSpecificationItemDelegate
import com.zalvebex.shared_logic.network.responses.SpecificationFilterVO

class FilterSpecificationAdapter (context: Context, private val delegate: FilterSpecificationItemDelegate)
    :
    BaseRecyclerAdapter<FilterSpecViewHolder, SpecificationFilterVO>(context) {

    /**
     * FilterTypeCheckBoxAdapter takes the same delegate type, so one
     * FilterSpecificationItemDelegate implementation can serve both lists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterSpecViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_filter_specification, parent, false)
        return FilterSpecViewHolder(view, delegate)
    }


}
