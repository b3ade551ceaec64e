/*
 * Lists Tag search results as SearchTagViewHolder rows, each wired to the one Theme3SearchDelegate
 * given to the adapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SearchTagViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.Tag

class SearchTagAdapter (context: Context,val delegate: Theme3SearchDelegate)
    : BaseRecyclerAdapter<SearchTagViewHolder, Tag>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTagViewHolder {

        // Every tag holder shares this adapter's delegate.
        return SearchTagViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_search_tag, parent, false),
                delegate
        )
    }
}
