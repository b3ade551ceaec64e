/*
 * Shows recent search terms, which are plain Strings, as RecentSearchViewHolder rows that all
 * share the one RecentSearchDelegate passed in.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.RecentSearchViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.RecentSearchDelegate

class RecentSearchAdapter(context: Context,
                              val delegate: RecentSearchDelegate)
    : BaseRecyclerAdapter<RecentSearchViewHolder, String>(context){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {

        // Each new holder is given the same delegate instance, so every row reports to one
        // receiver.
        return RecentSearchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_recent_search,
                parent,
                false),
                delegate
        )
    }

}
