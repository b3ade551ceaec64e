/*
 * Builds one SKU row per item and hands the shared delegate to each holder, so row events reach
 * whoever owns the delegate. updateSelectedState keeps the selection flags in step across the
 * whole list.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.DiffSkusViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.DiffSkusDelegate
import com.zalvebex.shared_logic.network.responses.SkuInDetail

class DiffSkusAdapter(private val delegate: DiffSkusDelegate, context: Context):
    BaseRecyclerAdapter<DiffSkusViewHolder, SkuInDetail>(context)
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffSkusViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_diff_skus, parent, false)

        return DiffSkusViewHolder(delegate, view)
    }

    /**
     * Sets isSelected on every item whose id equals data's id and clears it on all others, then
     * redraws every row, since more than one row can change.
     */
    fun updateSelectedState(position: Int, data: SkuInDetail){
        for (item in mData) {
            item.isSelected = data?.id == item?.id
        }

        notifyDataSetChanged()
    }

}
