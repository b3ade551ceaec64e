/*
 * Binds one DeliveryAddress into a card with edit, set-as-primary and delete actions. Each action
 * is routed to the matching DeliveryAddressItemDelegate callback with the bound item. setData
 * picks the address line format by whether wardNameMM is present and fills the contact fields. It
 * then marks the primary address with its own stroke colour and a label that can't be clicked.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.DeliveryAddressItemDelegate
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.fullAddressTownshipCity
import com.zalvebex.shared_logic.network.responses.fullAddressWardTownshipCity
import org.mmtextview.components.MMTextView

class AddressViewholder(itemView: View,delegate: DeliveryAddressItemDelegate) : BaseViewHolder<DeliveryAddress>(itemView) {
    private val tvAddress = itemView.findViewById<MMTextView>(R.id.tvAddress)
    private val tvPhone = itemView.findViewById<MMTextView>(R.id.tvPhones)
    private val tvPerson = itemView.findViewById<MMTextView>(R.id.tvPerson)
    private val tvSetPrimary  = itemView.findViewById<MMTextView>(R.id.tvSetPrimary)
    private val ivDeleteAddress = itemView.findViewById<ImageView>(R.id.ivDeleteAddress)
    private val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
    private val ivEditAddress = itemView.findViewById<ImageView>(R.id.ivEditAddress)

    /**
     * All three listeners are attached once and look up mData when tapped, so they act on whatever
     * item is bound then. They do nothing while mData is null.
     */
    init {
        ivEditAddress.setOnClickListener{
            mData?.let {
               delegate.onDeliveryAddressClicked(it)
            }
        }
        tvSetPrimary.setOnClickListener{
            mData?.let {
                delegate.onDeliveryAddressSetPrimary(it)
            }
        }
        ivDeleteAddress.setOnClickListener{
            mData?.let {
                delegate.onDeliveryAddressRemoved(it)
            }
        }

    }

    override fun setData(data: DeliveryAddress) {
        // A null ward makes the safe call yield null, which isNullOrEmpty treats like an empty
        // name, so both cases use the township-and-city form.
        if(data.ward?.wardNameMM.isNullOrEmpty()) {
            tvAddress.text = data.fullAddressTownshipCity
        }else{
            tvAddress.text = data.fullAddressWardTownshipCity
        }
        tvPhone.text = data.contactNumber
        tvPerson.text = data.contactName

       // Only a value equal to 1 marks the primary address; any other value, such as 0, takes the
       // second branch. Each branch sets stroke, label text and clickability, so a rebound holder
       // keeps nothing from its previous item.
       if(data.isPrimary.equals(1)){
           cardView.setStrokeColor(ContextCompat.getColor(itemView.context,R.color.colorPrimaryAddress))
            tvSetPrimary.text = itemView.context.getString(R.string.primary)
           // Turning clickability off after the listener was attached stops the label from firing
           // onDeliveryAddressSetPrimary for an address that is already primary.
           tvSetPrimary.isClickable = false
       }else{
           cardView.setStrokeColor(ContextCompat.getColor(itemView.context,R.color.white_full))
           tvSetPrimary.text = itemView.context.getString(R.string.set_as_primary)
           tvSetPrimary.isClickable = true
       }
    }
}
