/*
 * Shows a recent search keyword in a row and reports that keyword to the delegate when the row is
 * tapped.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.RecentSearchDelegate

import org.mmtextview.components.MMTextView

class RecentSearchViewHolder(itemView: View, val delegate: RecentSearchDelegate) :
    BaseViewHolder<String>(itemView) {

    private var tvRecentSearch:MMTextView = itemView.findViewById(R.id.tvRecentSearch)

    init {
        // The listener reads mData at tap time, so it reports whichever item is bound at that
        // moment; while mData is null the tap does nothing.
        itemView.setOnClickListener {
            mData?.let { delegate.onTapKeySearch(it) }
        }
    }


    override fun setData(data: String) {
        tvRecentSearch.text = data
    }


}
