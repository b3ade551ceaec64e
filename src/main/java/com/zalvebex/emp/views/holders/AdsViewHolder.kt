/*
 * Shows a brand's medium image as an ad tile and reports taps on the whole item to
 * AdsDelegate.onClickAdsView, with null rather than the bound brand.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.AdsDelegate
import com.zalvebex.shared_logic.network.responses.Brand

class AdsViewHolder(itemView: View, private val mDelegate: AdsDelegate) :
    BaseViewHolder<Brand>(itemView) {
    private val ivBrand = itemView.findViewById<ImageView>(R.id.ivBrand)

    init {
        itemView.setOnClickListener {
            mDelegate.onClickAdsView(null)
        }
    }

    override fun setData(data: Brand) {
        // A missing image or mediumImage falls back to an empty URL, and the bind still goes ahead
        // with it.
        val url = data.image?.mediumImage ?: ""
        ivBrand.bindImageWithUrl(url)
    }
}
