/*
 * Shows one SKU thumbnail from its first image and dims every SKU except the selected one with an
 * overlay, which is the reverse of the overlay rule in DiffSkusViewHolder. A tap reports the
 * adapter position and the SKU to the delegate.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.SkuSelectorDelegate
import com.zalvebex.shared_logic.network.responses.SkuInDetail

class DifferentSkusViewHolder(delegate: SkuSelectorDelegate,itemView:View) : BaseViewHolder<SkuInDetail>(itemView){

    init {
        itemView.setOnClickListener {
            mData?.let {
                // adapterPosition is read when the tap happens, so it can be
                // RecyclerView.NO_POSITION (-1) if the item was just removed.
                delegate.onChooseSku(adapterPosition, it)
            }
        }
    }

    override fun setData(data: SkuInDetail) {
        itemView.findViewById<AppCompatImageView>(R.id.ivProductImage).bindImageWithUrl(data.skuImages.firstOrNull()?.mediumImage ?:"", null, itemView.context.getDrawable(R.drawable.product_placeholder))

        // The overlay covers the items that are not selected
        if (data.isSelected){
            itemView.findViewById<View>(R.id.imageOverlay).visibility = View.GONE
        }else{
            itemView.findViewById<View>(R.id.imageOverlay).visibility = View.VISIBLE
        }
    }
}
