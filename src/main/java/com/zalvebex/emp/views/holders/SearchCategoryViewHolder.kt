/*
 * Shows a category name in a search result row and hands the bound category to the delegate when
 * the row is tapped; taps with no bound item do nothing.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.Category

import org.mmtextview.components.MMTextView

class SearchCategoryViewHolder(itemView: View, val delegate: Theme3SearchDelegate) :
    BaseViewHolder<Category>(itemView) {

    init {
        itemView.setOnClickListener {
            mData?.let { delegate.onTapCategory(it) }
        }
    }

    override fun setData(data: Category) {
        itemView.findViewById<MMTextView>(R.id.tvCategoryName).text = data.name
    }
}
