/*
 * Renders one registered warranty as a nested list. A WarrantyInfoAdapter is created once per
 * holder and attached in init. Each bind hands that adapter the warranty's userWarrantyInformation
 * entries.
 */
package com.zalvebex.shared.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.shared.R
import com.zalvebex.shared.adapters.WarrantyInfoAdapter
import com.zalvebex.shared_logic.data.vos.RegisteredWarranty

class SkuWarrantyViewHolder(itemView: View) : BaseViewHolder<RegisteredWarranty>(itemView) {
    private val rvWarrantyInfos: RecyclerView = itemView.findViewById(R.id.rvWarrantyInfos)

    private val adapter = WarrantyInfoAdapter(itemView.context)

    init {
        rvWarrantyInfos.adapter = adapter
    }

    override fun setData(data: RegisteredWarranty) {
        // Reuses the adapter built with the holder, so rebinding only passes it the new entries.
        adapter.setNewData(data.userWarrantyInformation)
    }
}
