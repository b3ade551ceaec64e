/*
 * Lists FilterOptionVO choices as rows from viewholder_filter_type, the layout
 * FilterTypeRecyclerAdapter also uses, and passes nameEn to each holder.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.FilterTypeCheckboxViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.FilterSpecificationItemDelegate
import com.zalvebex.shared_logic.network.responses.FilterOptionVO

class FilterTypeCheckBoxAdapter (context: Context
                            ,private val delegate: FilterSpecificationItemDelegate
                            , var nameEn : String = "")
    :
    BaseRecyclerAdapter<FilterTypeCheckboxViewHolder, FilterOptionVO>(context) {

    /**
     * nameEn is read only when a holder is created, so reassigning it affects only holders built
     * after the change, not ones already created and being recycled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTypeCheckboxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_filter_type, parent, false)
        return FilterTypeCheckboxViewHolder(view, delegate, nameEn)
    }


}
