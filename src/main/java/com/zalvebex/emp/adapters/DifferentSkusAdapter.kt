/*
 * Shows SkuInDetail items as rows inflated from viewholder_different_skus, gives each holder the
 * shared SkuSelectorDelegate, and keeps the selection flags on the list in step through
 * updateSelectedState.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.DifferentSkusViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.SkuSelectorDelegate
import com.zalvebex.shared_logic.network.responses.SkuInDetail

class DifferentSkusAdapter (private val delegate : SkuSelectorDelegate, context: Context)
    : BaseRecyclerAdapter<DifferentSkusViewHolder, SkuInDetail>(context){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DifferentSkusViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_different_skus, parent, false)
        return DifferentSkusViewHolder(delegate, view)
    }

    /**
     * Sets isSelected on each item to whether its id equals data.id, so data with id 3 against
     * items 1, 3, 5 marks only the middle one, then rebinds every row.
     */
    fun updateSelectedState(position : Int, data : SkuInDetail){
        mData.forEach {
            it.isSelected = data.id == it.id
        }
        notifyDataSetChanged()
    }
}
