/*
 * Shows one brand logo in a filter list and outlines its card in the primary colour when the brand
 * is selected, light gray otherwise. Tapping the card hands the bound BrandsVO to the delegate.
 */
package com.zalvebex.shared.viewholders

import android.view.View
import android.widget.ImageView

import com.google.android.material.card.MaterialCardView
import com.zalvebex.shared.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.delegates.FilterBrandItemDelegate

import org.mmtextview.components.MMTextView

class FilterBrandViewHolder(itemView: View, private val delegate: FilterBrandItemDelegate) : BaseViewHolder<BrandsVO>(itemView) {
    private var brandImage: ImageView = itemView.findViewById(R.id.ivBrand)
    private var brandName: MMTextView = itemView.findViewById(R.id.tvBrandName)
    private var brandCard: MaterialCardView = itemView.findViewById(R.id.brandCard)

    init {
        brandCard.setOnClickListener {
            // The listener reads mData at tap time, so it reports whichever brand is bound now,
            // and a tap before the first non-null bind does nothing.
            mData?.let { data -> delegate.onCheckBrand(data) }
        }
    }

    override fun setData(data: BrandsVO) {
        // A null url is replaced with an empty string before it reaches bindImageWithUrl.
        brandImage.bindImageWithUrl(data.url ?: "")
        // Both branches set the stroke, because a recycled holder would otherwise keep the
        // previous brand's outline.
        if (data.isSelected) {
            brandCard.setStrokeColor(itemView.context.resources.getColor(R.color.colorPrimary))
        } else {
            brandCard.setStrokeColor(itemView.context.resources.getColor(R.color.lightGray))
        }
    }
}
