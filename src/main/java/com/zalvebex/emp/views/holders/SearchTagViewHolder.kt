/*
 * Shows a tag's name in a search row and forwards row taps to the search delegate's onTapTag with
 * the currently bound tag; nothing happens while mData is null.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.Tag

import org.mmtextview.components.MMTextView

class SearchTagViewHolder(
    itemView: View,
    val delegate: Theme3SearchDelegate
) : BaseViewHolder<Tag>(itemView) {
    init {
        itemView.setOnClickListener{
            mData?.let {
                delegate.onTapTag(it)
            }
        }
    }
    override fun setData(data: Tag) {
        itemView.findViewById<MMTextView>(R.id.tvTagName).text = data.name
    }

}
