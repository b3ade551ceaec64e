/*
 * Shows a collection name in a search result row and passes the bound collection to the delegate
 * on tap; while no item is bound, the tap is ignored.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.CollectionVO

import org.mmtextview.components.MMTextView

class SearchCollectionViewHolder(itemView: View, val delegate: Theme3SearchDelegate) :
    BaseViewHolder<CollectionVO>(itemView) {

    init {
        itemView.setOnClickListener {
            mData?.let { delegate.onTapCollections(it) }
        }
    }

    override fun setData(data: CollectionVO) {
        itemView.findViewById<MMTextView>(R.id.tvCollectionName).text = data.name
    }
}
