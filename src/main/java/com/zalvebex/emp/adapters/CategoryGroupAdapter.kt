/*
 * Builds CategoryGroupVO rows from view_holder_category_group, each CategoryGroupViewHolder
 * holding the same CategoryGroupViewHolderDelegate passed at construction.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.CategoryGroupViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.delegates.CategoryGroupViewHolderDelegate

/**
 * mDelegate is a public val, so callers can read the delegate back from the adapter;
 * BaseRecyclerAdapter supplies everything except holder creation.
 */
class CategoryGroupAdapter(context: Context, val mDelegate: CategoryGroupViewHolderDelegate) : BaseRecyclerAdapter<CategoryGroupViewHolder, CategoryGroupVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryGroupViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_category_group, parent, false)
        return CategoryGroupViewHolder(view, mDelegate)
    }
}
