/*
 * Binds one filter option to a checkbox and reports user toggles to the delegate, together with
 * the group name the holder was built with.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.FilterSpecificationItemDelegate
import com.zalvebex.shared_logic.network.responses.FilterOptionVO
import org.mmtextview.components.MMCheckBox

class FilterTypeCheckboxViewHolder(itemView: View ,
                                   private val delegate: FilterSpecificationItemDelegate ,
                                   private val nameEn: String)
    : BaseViewHolder<FilterOptionVO>(itemView){

    private var checkBoxProductType: MMCheckBox = itemView.findViewById(R.id.cbType)

    /**
     * True only while setData sets the checked state, so the change that this fires is not
     * reported as a user toggle.
     */
    private var isBinding = false

    init {
        checkBoxProductType.setOnCheckedChangeListener { _ , _ ->
            if (!isBinding) mData?.let {
                // The listener's checked value is not passed on; only the option and the group
                // name are.
                delegate.onCheckSpecification(it , nameEn)
            }
        }
    }

    override fun setData(data: FilterOptionVO) {
        isBinding = true
        checkBoxProductType.isChecked = data.isChecked
        isBinding = false
        checkBoxProductType.text = data.nameEn
    }
}
