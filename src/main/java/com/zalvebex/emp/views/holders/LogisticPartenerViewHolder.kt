/*
 * Binds one delivery partner as a tappable card with its image and name, and a coloured stroke
 * marking the selected one. A tap hands the bound PartnerVO to the delegate; this holder never
 * changes isSelected itself, so the highlight only moves when the data is rebound.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.PartnerVO
import com.zalvebex.shared_logic.delegates.PartnerItemDelegate
import org.mmtextview.components.MMTextView

class LogisticPartenerViewHolder(itemView: View, private val delegate: PartnerItemDelegate) : BaseViewHolder<PartnerVO>(itemView) {
    private var mPartnerName = itemView.findViewById<MMTextView>(R.id.tvPartnerName)
    private var mPartnerImage = itemView.findViewById<ImageView>(R.id.ivPartner)
    private var mCard = itemView.findViewById<MaterialCardView>(R.id.cardPartner)

    init {
        // Set once in init and reads mData at tap time, skipping the call while nothing is bound.
        mCard.setOnClickListener {
            mData?.let {

                delegate.onChoosePartner(it)
            }
        }
    }

    /**
     * Assigns every view on each call, with the stroke set in both branches, so a recycled card
     * never keeps the previous partner's highlight.
     */
    override fun setData(data: PartnerVO) {

        mPartnerImage.bindImageWithUrl(data.image)
        mPartnerName.text = data.name

        // Highlight the selected partner with a coloured stroke
        if(data.isSelected)
            mCard.strokeColor = ContextCompat.getColor(itemView.context, R.color.colorDiscountPercent)
        else
            mCard.strokeColor = ContextCompat.getColor(itemView.context,R.color.colorTransparent)
    }
}
