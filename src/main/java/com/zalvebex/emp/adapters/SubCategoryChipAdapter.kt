/*
 * Builds sub-category chip rows for a RecyclerView, and every holder gets the same delegate and
 * the same nullable category passed to the adapter, so all chips report to one listener under one
 * parent category.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SubCategoryChipViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.CategoriesListDelegate
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.SubCategory

class SubCategoryChipAdapter(context : Context, val mDelegate : CategoriesListDelegate, val category: Category?) : BaseRecyclerAdapter<SubCategoryChipViewHolder, SubCategory>(context){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryChipViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_subcategory_chips,parent,false)
        return SubCategoryChipViewHolder(view,mDelegate, category)
    }
}
