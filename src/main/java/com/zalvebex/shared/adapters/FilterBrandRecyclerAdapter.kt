/*
 * Creates brand filter rows for a BaseRecyclerAdapter holding BrandsVO items. Each view holder
 * gets a freshly inflated viewholder_filter_brand layout and the single delegate passed to the
 * constructor.
 */
package com.zalvebex.shared.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.shared.R
import com.zalvebex.shared.viewholders.FilterBrandViewHolder
import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.delegates.FilterBrandItemDelegate

class FilterBrandRecyclerAdapter(context: Context, private val delegate: FilterBrandItemDelegate) : BaseRecyclerAdapter<FilterBrandViewHolder, BrandsVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterBrandViewHolder {
        // With attachToRoot set to false, the parent supplies only layout params, because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_filter_brand, parent, false)
        return FilterBrandViewHolder(view, delegate)
    }

}
