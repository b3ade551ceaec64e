/*
 * Shows ColorsVO options in a filter list, each row inflated from viewholder_filter_color and
 * given the shared FilterColorItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.FilterColorViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.delegates.FilterColorItemDelegate

class FilterColorRecyclerAdapter (context: Context, private val delegate: FilterColorItemDelegate)
    :
    BaseRecyclerAdapter<FilterColorViewHolder, ColorsVO>(context) {

    /**
     * There is one view type only, and each new holder receives the same delegate instance that
     * the adapter was constructed with.
     */
    override

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterColorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_filter_color, parent, false)
        return FilterColorViewHolder(view, delegate)
    }


}
