/*
 * Binds one product type to a checkbox and tells the delegate when the user toggles it, using a
 * flag so that setting the state from data raises no callback.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.delegates.FilterTypeItemDelegate
import org.mmtextview.components.MMCheckBox

class FilterTypeViewHolder(itemView: View ,private val delegate: FilterTypeItemDelegate)
    : BaseViewHolder<TypesVO>(itemView){

    private var checkBoxProductType: MMCheckBox = itemView.findViewById(R.id.cbType)

    private var isBinding = false

    init {
        checkBoxProductType.setOnCheckedChangeListener { _ , _ ->
            if (!isBinding) mData?.let {
                // Only the bound type is passed; the new checked state from the listener is
                // dropped.
                delegate.onCheckType(it)
            }
        }
    }

    override fun setData(data: TypesVO) {
        isBinding = true
        checkBoxProductType.isChecked = data.isSelected
        isBinding = false
        checkBoxProductType.text = data.name
    }
}
