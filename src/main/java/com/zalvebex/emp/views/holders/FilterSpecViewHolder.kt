/*
 * Shows one specification filter group: its English name as a heading and its options in a nested
 * checkbox list. Each holder builds one FilterTypeCheckBoxAdapter with the delegate it was given
 * and attaches it once in init. Every later setData refills that same adapter with the group's
 * options and stores the group's English name on it.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.FilterTypeCheckBoxAdapter
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.FilterSpecificationItemDelegate
import com.zalvebex.shared_logic.network.responses.SpecificationFilterVO
import org.mmtextview.components.MMTextView

class FilterSpecViewHolder(itemView: View ,delegate: FilterSpecificationItemDelegate) : BaseViewHolder<SpecificationFilterVO>(itemView){
    private val tvFilterCategory : MMTextView = itemView.findViewById(R.id.tvFilterCategory)
    private val rvFilterCheckBox : RecyclerView = itemView.findViewById(R.id.rvFilterCheckBox)
    private var filterTypeCheckBoxAdapter  =  FilterTypeCheckBoxAdapter(itemView.context, delegate)

    init {
        rvFilterCheckBox.adapter = filterTypeCheckBoxAdapter
    }

    override fun setData(data: SpecificationFilterVO) {
        tvFilterCategory.text = data.nameEn
        filterTypeCheckBoxAdapter.setNewData(data.filterOptions)
        filterTypeCheckBoxAdapter.nameEn = data.nameEn
        }
}
