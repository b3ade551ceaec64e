/*
 * Draws one category group as a selectable row and reports taps on it to a
 * CategoryGroupViewHolderDelegate. setData writes the name, then uses isSelected to pick one of
 * two render methods.
 */
package com.zalvebex.emp.views.holders

import android.graphics.Typeface
import android.view.View
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.delegates.CategoryGroupViewHolderDelegate
import org.mmtextview.components.MMTextView

class CategoryGroupViewHolder(itemView: View, val mDelegate: CategoryGroupViewHolderDelegate) : BaseViewHolder<CategoryGroupVO>(itemView) {

    init {
        // A tap passes the currently bound group; before any bind it does nothing.
        itemView.setOnClickListener {
            mData?.let { data -> mDelegate.onTapCategoryGroup(data) }
        }
    }

    override fun setData(data: CategoryGroupVO) {
        itemView.findViewById<MMTextView>(R.id.tvCategoryGroup).text = data.name

        // Both render methods set the background, the decoration's visibility and the typeface, so
        // a recycled row never keeps the look of the other state.
        if (data.isSelected) {
            renderSelectedState()
        } else {
            renderUnSelectedState()
        }
    }

    private fun renderUnSelectedState() {
        itemView.setBackgroundColor(itemView.resources.getColor(R.color.colorBack))
        itemView.findViewById<View>(R.id.vDecoration).visibility = View.GONE
        itemView.findViewById<MMTextView>(R.id.tvCategoryGroup).setTypeface(null, Typeface.NORMAL)
    }

    private fun renderSelectedState() {
        itemView.setBackgroundColor(itemView.resources.getColor(R.color.white_full))
        itemView.findViewById<View>(R.id.vDecoration).visibility = View.VISIBLE
        itemView.findViewById<MMTextView>(R.id.tvCategoryGroup).setTypeface(null, Typeface.BOLD)
    }
}
