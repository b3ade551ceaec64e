/*
 * Binds a PremiumTagVO into a tile: the tag's medium image goes into ivPremiumTag and its name
 * into tvTagName, and a tap sends the bound tag to the PremiumTagItemDelegate.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.PremiumTagItemDelegate
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import org.mmtextview.components.MMTextView

class CategoryViewHolder(itemView: View, delegate: PremiumTagItemDelegate) : BaseViewHolder<PremiumTagVO>(itemView) {

    private val tvName: MMTextView = itemView.findViewById(R.id.tvTagName)
    private val ivBackground: ImageView = itemView.findViewById(R.id.ivPremiumTag)

    init {
        itemView.setOnClickListener {
            mData?.let { delegate.onClickPremiumTagItem(it) }
        }
    }

    override fun setData(data: PremiumTagVO) {
        // Glide is tied to the image view, so when a row is rebound, the new load replaces any
        // earlier request for that view.
        Glide.with(ivBackground)
                .load(data.image?.mediumImage)
                .into(ivBackground)
        tvName.text = data.name
    }

}
