/*
 * Shows one SKU as a thumbnail from its first image, with an overlay shown on the selected SKU. A
 * tap passes the adapter position and the SKU to the delegate.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.DiffSkusDelegate
import com.zalvebex.shared_logic.network.responses.SkuInDetail

class DiffSkusViewHolder(delegate: DiffSkusDelegate, itemView:View) : BaseViewHolder<SkuInDetail>(itemView) {

    init {
        itemView.setOnClickListener {
            mData?.let {
                delegate.onChooseSku(adapterPosition, it)
            }
        }
    }

    override fun setData(data: SkuInDetail) {
        // firstOrNull guards an empty image list. In that case the empty string is passed, along
        // with the placeholder drawable.
        itemView.findViewById<AppCompatImageView>(R.id.ivProduct).bindImageWithUrl(data.skuImages.firstOrNull()?.mediumImage ?:"", null,  itemView.context.getDrawable(R.drawable.product_placeholder))
        if (data.isSelected){
            itemView.findViewById<View>(R.id.viewOverlay).visibility = View.VISIBLE
        }else{
            itemView.findViewById<View>(R.id.viewOverlay).visibility = View.GONE
        }
    }
}
