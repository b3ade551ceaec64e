/*
 * Renders one pick-up store card from a SaleCentreVO: image, name, township with city, phone and
 * address. A selected store shows a visible button and a primary-colour border. An unselected
 * store hides the button and gets a white border. Taps pass the bound store to the delegate
 * through the listener set in init.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.PickUpStoreItemDelegate
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class PickUpStoreViewHolderT1(
    itemView: View,
    delegate: PickUpStoreItemDelegate
) : BaseViewHolder<SaleCentreVO>(itemView) {

    private val ivShop: ImageView = itemView.findViewById(R.id.ivShop)
    private val tvShopName: MMTextView = itemView.findViewById(R.id.tvShopName)
    private val tvShopTownship: MMTextView = itemView.findViewById(R.id.tvShopTownship)
    private val tvShopPhone: MMTextView = itemView.findViewById(R.id.tvShopPhone)
    private val tvShopFullAddress: MMTextView = itemView.findViewById(R.id.tvShopFullAddress)
    private val cardStore: MaterialCardView = itemView.findViewById(R.id.cardHomeTimeSlot)
    private val btnSelected: MMButton = itemView.findViewById(R.id.btnSelected)

    override fun setData(data: SaleCentreVO) {

        Glide.with(this.itemView)
            .load(data.imageUrl)
            .into(ivShop)


        tvShopName.text = data.name
        // %1s and %2s are minimum widths, not argument indexes. For example, township "A" and city
        // "B" give "A,  B" because the city is padded to two characters. Longer names are
        // unchanged.
        tvShopTownship.text = String.format("%1s, %2s", data.township.name, data.township.city.name)
        tvShopPhone.text = data.phone
        tvShopFullAddress.text = data.address

        // Both branches set the visibility and the stroke, so a reused card never keeps the
        // previous store's selection look.
        if (data.isSelected) {
            btnSelected.visibility = View.VISIBLE
            cardStore.strokeColor =
                ContextCompat.getColor(itemView.context, R.color.colorPrimary)
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the card keeps the same size
            // whether selected or not.
            btnSelected.visibility = View.INVISIBLE
            cardStore.strokeColor =
                ContextCompat.getColor(itemView.context, R.color.white_full)
        }
    }

    init {
        itemView.setOnClickListener {
            mData?.let { it1 -> delegate.onPickUpStoreItemClicked(it1) }
        }
    }
}
