/*
 * Draws one size option and lets the user pick it. Clicks reach the selection delegate only for a
 * size that is in stock and not already selected, so tapping the current choice or a sold-out size
 * does nothing. setData picks a background and text colour from the size's selected and in-stock
 * flags. The holder never changes those flags itself, so a new look appears only when the item is
 * bound again.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.delegates.SizeSelectionDelegate

import org.mmtextview.components.MMTextView

class SizeViewHolder(private val delegate: SizeSelectionDelegate, itemView: View) :
    BaseViewHolder<SizeVO>(itemView) {


    init {
        itemView.setOnClickListener {
            mData?.let {
                if (it.isInStock && !it.isSelected) {
                    delegate.onChooseSize(it)
                }
            }
        }
    }

    override fun setData(data: SizeVO) {
        val sizeIndicator = itemView.findViewById<MMTextView>(R.id.tvSizeText)

        sizeIndicator.text = data.name
        val box = itemView.findViewById<FrameLayout>(R.id.box)
        // Selection takes priority over stock: a selected size gets the filled style with white
        // text even when isInStock is false.
        if (data.isSelected) {
            box.background = ContextCompat.getDrawable(itemView.context, R.drawable.selected_size)
            sizeIndicator.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_full))
        } else {
            // An unselected in-stock size gets the bordered box, and an unselected out-of-stock
            // size falls through to the disabled style below.
            if (data.isInStock) {
                box.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.border_size_box)
                sizeIndicator.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.primary_text
                    )
                )
            } else {
                if (!data.isInStock) {
                    box.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.ic_disabled)
                    sizeIndicator.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.disabledTextColor
                        )
                    )

                } else {
                    box.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.border_size_box)
                    sizeIndicator.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                }
            }
        }
    }
}
