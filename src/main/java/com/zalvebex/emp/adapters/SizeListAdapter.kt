/*
 * Lists SizeVO entries as SizeViewHolder boxes that all share one SizeSelectionDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SizeViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.delegates.SizeSelectionDelegate

/**
 * Unlike the other adapters, the delegate comes before the context here, and SizeViewHolder below
 * also takes the delegate before the view.
 */
class SizeListAdapter (private val delegate: SizeSelectionDelegate,
                       context: Context) : BaseRecyclerAdapter<SizeViewHolder, SizeVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {

        return SizeViewHolder(
                delegate,
                LayoutInflater.from(parent.context).inflate(R.layout.view_size_box, parent, false)
        )
    }

}
