/*
 * Shows one colour filter row as a name, a swatch filled from colorCode and a checkbox that
 * mirrors isSelected. Only checkbox changes the user makes reach onCheckColor, carrying the bound
 * ColorsVO.
 */
package com.zalvebex.emp.views.holders

import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox

import com.zalvebex.emp.R
import com.zalvebex.shared.components.CircleView
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.delegates.FilterColorItemDelegate

import org.mmtextview.components.MMTextView

class FilterColorViewHolder(itemView : View, private val delegate: FilterColorItemDelegate) : BaseViewHolder<ColorsVO>(itemView){
    private var cbColor : AppCompatCheckBox = itemView.findViewById(R.id.cbColor)
    private var colorName: MMTextView = itemView.findViewById(R.id.tvColor)
    private var colorCircleView: CircleView = itemView.findViewById(R.id.colorCircle)
    /**
     * This flag is true only while setData assigns isChecked; the rest of the time it stays false.
     */
    private var isBinding = false

    init {
        // This listener also fires when setData changes isChecked; those calls are
        // ignored so only user toggles reach onCheckColor.
        cbColor.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isBinding) mData?.let { delegate.onCheckColor(it) }
        }
    }

    override fun setData(data: ColorsVO) {
        colorName.text = data.name
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". For example, "#FF0000"
        // gives red, while an unparseable colorCode throws IllegalArgumentException during
        // binding.
        colorCircleView.setCircleColor(Color.parseColor(data.colorCode))
        isBinding = true
        cbColor.isChecked = data.isSelected
        isBinding = false
    }

}
