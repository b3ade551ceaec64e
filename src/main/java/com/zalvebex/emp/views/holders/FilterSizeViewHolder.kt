/*
 * Shows one size filter option as a card labelled with the size name. The card uses colorPrimary
 * with white text when selected, and a transparent card with blackgray text otherwise. A tap
 * passes the bound SizeVO to onTapSize.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.delegates.FilterSizeItemDelegate

import org.mmtextview.components.MMTextView

class FilterSizeViewHolder(itemView: View, private val delegate: FilterSizeItemDelegate) : BaseViewHolder<SizeVO>(itemView) {
    private var btnSize : CardView = itemView.findViewById(R.id.btnSize)
    private var tvSize : MMTextView= itemView.findViewById(R.id.tvSize)

    init {
        // The tap does not restyle the card itself; its colours change only when setData runs
        // again with an updated isSelected.
        btnSize.setOnClickListener {
            mData?.let { data ->
                delegate.onTapSize(data)
            }
        }
    }

    override fun setData(data: SizeVO) {
        // Both branches set both the card and text colours, so a recycled card never keeps the
        // colours of a previous selection.
        if (data.isSelected) {
            btnSize.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
            tvSize.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_full))
        } else {
            btnSize.setCardBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
            tvSize.setTextColor(ContextCompat.getColor(itemView.context, R.color.blackgray))
        }
        tvSize.text = data.name
    }
}
