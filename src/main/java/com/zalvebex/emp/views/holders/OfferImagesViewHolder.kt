/*
 * Binds one offer image into an ImageView, passing the product placeholder drawable to
 * bindImageWithUrl.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.network.responses.Image

class OfferImagesViewHolder(itemView: View) : BaseViewHolder<Image>(itemView) {
    private var  iv = itemView.findViewById<ImageView>(R.id.ivOfferImages)

    override fun setData(data: Image) {
       // A null mediumImage becomes an empty string, so bindImageWithUrl is still called and gets
       // the placeholder in every case.
       iv.bindImageWithUrl(data.mediumImage?:"",null,itemView.context.getDrawable(R.drawable.product_placeholder))
    }

}
