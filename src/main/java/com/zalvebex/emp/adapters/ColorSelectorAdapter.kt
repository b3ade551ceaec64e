/*
 * Shows ColorsVO entries as ColorCircleViewHolder rows inflated from viewholder_color, all sharing
 * one ColorSelectionDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.ColorCircleViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.delegates.ColorSelectionDelegate

/**
 * The delegate comes before the context in the constructor, and ColorCircleViewHolder likewise
 * takes the delegate before the view.
 */
class ColorSelectorAdapter(private val delegate: ColorSelectionDelegate, context: Context) : BaseRecyclerAdapter<ColorCircleViewHolder, ColorsVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorCircleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_color, parent, false)
        return ColorCircleViewHolder(delegate, view)
    }
}
