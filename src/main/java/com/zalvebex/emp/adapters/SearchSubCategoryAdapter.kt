/*
 * Lists SubCategory search results as SearchSubCategoryViewHolder rows, each wired to the one
 * Theme3SearchDelegate given to the adapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SearchSubCategoryViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.SubCategory

class SearchSubCategoryAdapter(context: Context, val delegate: Theme3SearchDelegate)
    : BaseRecyclerAdapter<SearchSubCategoryViewHolder, SubCategory>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSubCategoryViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row; every holder gets the
        // same delegate.
        return SearchSubCategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_search_subcategory,
                        parent,
                        false),
                delegate

        )
    }
}
