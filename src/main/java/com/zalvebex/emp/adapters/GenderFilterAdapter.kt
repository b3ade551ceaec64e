/*
 * Builds RecyclerView rows for GenderFilterOV items from the filter-category layout, overriding
 * only holder creation from BaseRecyclerAdapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.FilterCategoryViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.GenderFilterOV
import com.zalvebex.shared_logic.delegates.FilterCategoryItemActionDelegate

class GenderFilterAdapter(context: Context,private val delegate: FilterCategoryItemActionDelegate) :
        BaseRecyclerAdapter<FilterCategoryViewHolder, GenderFilterOV>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_filter_category, parent, false)
        // Every holder gets the same delegate passed at construction, so actions from all rows go
        // to one FilterCategoryItemActionDelegate.
        return FilterCategoryViewHolder(view, delegate)
    }
}
