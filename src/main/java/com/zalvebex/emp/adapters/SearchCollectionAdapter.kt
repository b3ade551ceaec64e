/*
 * Lists CollectionVO search results as SearchCollectionViewHolder rows, each wired to the one
 * Theme3SearchDelegate given to the adapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SearchCollectionViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.CollectionVO

class SearchCollectionAdapter(context: Context, val delegate: Theme3SearchDelegate)
    : BaseRecyclerAdapter<SearchCollectionViewHolder, CollectionVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCollectionViewHolder {

        // Every holder shares this adapter's delegate, so all collection rows report to one
        // receiver.
        return SearchCollectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_search_collection, parent, false),
                delegate
        )
    }
}
