/*
 * Shows a subcategory's name in a search row and reports taps on the whole row to the search
 * delegate's onTapSubCategory with the item bound at click time; taps while mData is null are
 * ignored.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.SubCategory

import org.mmtextview.components.MMTextView

class SearchSubCategoryViewHolder(
    itemView: View,
    val delegate: Theme3SearchDelegate
) : BaseViewHolder<SubCategory>(itemView) {
    init {
        itemView.setOnClickListener {
            mData?.let {
                delegate.onTapSubCategory(it)
            }
        }
    }

    override fun setData(data: SubCategory) {
        itemView.findViewById<MMTextView>(R.id.tvSubCategoryName).text = data.name
    }

}
