package com.zalvebex.emp.views.holders

import android.graphics.Color
import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.components.CircleView
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.delegates.ColorSelectionDelegate

class ColorCircleViewHolder(private val delegate:ColorSelectionDelegate, itemView:View) : BaseViewHolder<ColorsVO>(itemView) {

    private var mOueterCircle:View? = null
    private var mInnnerCircleView:CircleView? = null


    init {
        mOueterCircle = itemView.findViewById(R.id.outerSelectionView)
        mOueterCircle?.visibility = View.GONE

        // The safe cast leaves mInnnerCircleView null if the view is not a CircleView, and setData
        // then skips the color.
        mInnnerCircleView = itemView.findViewById<View>(R.id.innerColorView) as? CircleView
        itemView.setOnClickListener {
            mData?.let { delegate.onChooseColor(it) }
        }
    }

    override fun setData(data: ColorsVO) {
        // Color.parseColor throws IllegalArgumentException for a colorCode it cannot parse.
        mInnnerCircleView?.setCircleColor(Color.parseColor(data.colorCode))
        // Both branches set visibility so a recycled holder does not keep the previous item's
        // ring.
        if (data.isSelected){
            mOueterCircle?.visibility = View.VISIBLE
        }else{
            mOueterCircle?.visibility = View.GONE
        }
    }
}
