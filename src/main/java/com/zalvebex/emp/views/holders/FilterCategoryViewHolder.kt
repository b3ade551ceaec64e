/*
 * Shows one gender filter chip as its name plus a check icon on the right while it is selected. A
 * tap sends the bound GenderFilterOV to onTapGender; the chip's look changes only when setData
 * runs again.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.setRightDrawable
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.GenderFilterOV
import com.zalvebex.shared_logic.delegates.FilterCategoryItemActionDelegate

import org.mmtextview.components.MMTextView

class FilterCategoryViewHolder(itemView : View, private val delegate: FilterCategoryItemActionDelegate)
    : BaseViewHolder<GenderFilterOV>(itemView) {

    private var mChip: MMTextView = itemView.findViewById(R.id.tvCategory)

    init {
        mChip.setOnClickListener {
            mData?.let {
                delegate.onTapGender(it)
            }
        }
    }

    override fun setData(data: GenderFilterOV) {
        mChip.text = data.name
        if(data.isSelected) {
           mChip.setRightDrawable(R.drawable.ic_select)
        } else {
            // Clearing the drawable here stops a recycled chip from keeping the check of an item
            // it showed before.
            mChip.setRightDrawable(null)
        }

    }

}
