/*
 * Binds one specification row of an offer: a trimmed key, a trimmed value and an icon whose
 * relative path is prefixed with a fixed host. Views are looked up on every bind rather than
 * cached, apart from the separator found once in init.
 */
package com.zalvebex.emp.views.holders

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.SpecificationVO
import org.mmtextview.components.MMTextView

class OfferFunctionViewHolder(itemView: View) :BaseViewHolder<SpecificationVO>(itemView) {
    var mSeparator: View? = null

    init {
        mSeparator = itemView.findViewById(R.id.v2)
    }
    override fun setData(data: SpecificationVO) {
        Log.d("Spec",data.toString())
        // Trimming drops surrounding whitespace from the key and the value before display.
        itemView.findViewById<MMTextView>(R.id.tvCarInfoTypeName).text = data.key!!.trim()
        itemView.findViewById<MMTextView>(R.id.tvCarInfoTypeValue).text = data.value!!.trim()
        // Image URLs are relative to the site root
        itemView.findViewById<ImageView>(R.id.ivCarInfoType).bindImageWithUrl("https://offers.example" + data.imageUrl)
    }
}
