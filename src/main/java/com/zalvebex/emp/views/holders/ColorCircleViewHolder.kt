/*
 * Shows one color choice as a filled circle, with an outer ring visible only on the selected
 * entry, and reports taps through the delegate. The constructor hides the ring and wires the
 * click. setData then paints the circle from the color code and turns the ring on or off.
 */
package com.zalvebex.emp.views.holders

import android.graphics.Color
import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.components.CircleView
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.delegates.ColorSelectionDelegate

class ColorCircleViewHolder(private val delegate:ColorSelectionDelegate, itemView:View) : BaseViewHolder<ColorsVO>(itemView) {

    private var mOuterCircle:View? = null
    private var mInnerCircleView:CircleView? = null


    init {
        mOuterCircle = itemView.findViewById(R.id.outerSelectionView)
        mOuterCircle?.visibility = View.GONE

        // The safe cast leaves mInnerCircleView null if the view is not a CircleView, and setData
        // then skips the color.
        mInnerCircleView = itemView.findViewById<View>(R.id.innerColorView) as? CircleView
        itemView.setOnClickListener {
            mData?.let { delegate.onChooseColor(it) }
        }
    }

    override fun setData(data: ColorsVO) {
        // Color.parseColor throws IllegalArgumentException on a code it cannot read, such as one
        // without a leading #.
        mInnerCircleView?.setCircleColor(Color.parseColor(data.colorCode))
        if (data.isSelected){
            mOuterCircle?.visibility = View.VISIBLE
        }else{
            mOuterCircle?.visibility = View.GONE
        }
    }
}
