/*
 * Renders one pickup shop card with its image, name and address. The selected shop shows the
 * selected button and a primary-coloured stroke. Unselected shops get a white stroke, and the
 * button is removed from layout. Tapping anywhere on the row passes the currently bound
 * SaleCentreVO to the delegate's onChooseShopAddress.
 */
package com.zalvebex.shared.viewholders

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.zalvebex.shared.R
import com.zalvebex.shared_logic.delegates.CheckOutStepOneShopDelegate
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class PickUpStoreViewHolder(itemView: View, delegate: CheckOutStepOneShopDelegate) : BaseViewHolder<SaleCentreVO>(itemView) {
    private val ivShop: ImageView = itemView.findViewById(R.id.ivShop)
    private val tvShopName: MMTextView = itemView.findViewById(R.id.tvShopName)
    private val tvShopPhone: MMTextView = itemView.findViewById(R.id.tvShopPhone)
    private val tvShopFullAddress: MMTextView = itemView.findViewById(R.id.tvShopFullAddress)
    private val cardStore: MaterialCardView = itemView.findViewById(R.id.cardStore)
    private val btnSelected: MMButton = itemView.findViewById(R.id.btnSelected)

    init {
        itemView.setOnClickListener {
            // The item is read when the tap happens, not captured at construction, so taps before
            // the first non-null bind are ignored.
            mData?.let { data ->
                delegate.onChooseShopAddress(data)
            }
        }
    }

    override fun setData(data: SaleCentreVO) {
        // Loading through Glide into the same ImageView replaces any earlier request for it when
        // the holder is rebound.
        Glide.with(itemView).load(data.imageUrl).into(ivShop)
        tvShopName.text = data.name
        tvShopFullAddress.text = data.address

        // Visibility and stroke are set in both branches, because a recycled holder may still show
        // the previous shop's selection state.
        if (data.isSelected) {
            btnSelected.visibility = View.VISIBLE
            cardStore.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
        } else {
            btnSelected.visibility = View.GONE
            cardStore.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.white_full))
        }
    }
}
