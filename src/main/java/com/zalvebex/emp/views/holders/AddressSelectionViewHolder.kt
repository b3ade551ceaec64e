/*
 * Binds one AddressVO into a selectable address card and passes taps on the card to
 * AddressSelectionDelegate.onChooseAddress with the bound item. Selection is drawn only from the
 * item's isSelected flag, by showing or hiding a button and switching the card's stroke colour.
 * The holder keeps no selection state of its own.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.delegates.AddressSelectionDelegate
import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class AddressSelectionViewHolder(itemView: View,private val delegate: AddressSelectionDelegate) : BaseViewHolder<AddressVO>(itemView) {
    private var mAddressCard  = itemView.findViewById<MaterialCardView>(R.id.cardView)
    private var mSelectedState  = itemView.findViewById<MMButton>(R.id.btnSelected)

    private val  tvAddress = itemView.findViewById<MMTextView>(R.id.tvAddress)
    private val  tvCity = itemView.findViewById<MMTextView>(R.id.tvCity)
    private val tvConatctPerson = itemView.findViewById<MMTextView>(R.id.tvConatctPerson)
    private val tvPhones = itemView.findViewById<MMTextView>(R.id.tvPhones)

    init {
        // The listener is set once, at construction, and reads mData when tapped, so it reports
        // the item bound at that moment. A tap while mData is null does nothing.
        mAddressCard.setOnClickListener{
            mData?.let {
                delegate.onChooseAddress(it)
            }
        }
    }

    override fun setData(data: AddressVO) {
        // Both branches set visibility and stroke together, so a holder bound again with another
        // item keeps no highlight from the last one.
        if (data.isSelected) {
            mSelectedState.visibility = View.VISIBLE
            mAddressCard.setStrokeColor(ContextCompat.getColor(itemView.context,R.color.colorPrimary))
        } else {
            mSelectedState.visibility = View.GONE
            mAddressCard.setStrokeColor(ContextCompat.getColor(itemView.context,R.color.white_full))
        }

        tvAddress.text = data.address
        // Township and city are joined by a bare comma with no space, e.g. Kamayut and Yangon give
        // Kamayut,Yangon.
        tvCity.text = "${data.township},${data.city}"
        tvConatctPerson.text = data.name
        tvPhones.text = data.phones
    }

}
