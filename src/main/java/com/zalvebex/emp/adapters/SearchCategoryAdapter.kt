/*
 * Lists Category results in the search screen as SearchCategoryViewHolder rows, each wired to the
 * one Theme3SearchDelegate given to the adapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SearchCategoryViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.Category

class SearchCategoryAdapter(context: Context,val delegate: Theme3SearchDelegate)
     : BaseRecyclerAdapter<SearchCategoryViewHolder, Category>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryViewHolder {


        // The same delegate is handed to every holder, so all category rows report to one
        // receiver.
        return SearchCategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_search_category, parent, false),
                delegate
        )
    }

}
