/*
 * Shows a suggested product's name in a single row and forwards the bound Product to the delegate
 * when the row is tapped.
 */
package com.zalvebex.shared.viewholders

import android.view.View

import com.zalvebex.shared.R
import com.zalvebex.shared_logic.delegates.QuickSuggestionItemDelegate
import com.zalvebex.shared_logic.network.responses.Product

import org.mmtextview.components.MMTextView

class QuickSuggestionViewHolder(itemView: View, delegate: QuickSuggestionItemDelegate) : BaseViewHolder<Product>(itemView){
    init {
        itemView.setOnClickListener {
            mData?.let { data -> delegate.onQuickSuggestionClicked(data) }
        }
    }
    override fun setData(data: Product) {
        // The text view is looked up on every bind instead of being cached in a field.
        itemView.findViewById<MMTextView>(R.id.tvRecentSearch).text = data.name
    }
}
