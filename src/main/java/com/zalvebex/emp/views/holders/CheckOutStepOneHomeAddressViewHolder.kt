/*
 * Shows one saved home address as a selectable card and forwards taps to the delegate. A tap
 * reports the currently bound AddressVO through onChooseAddress and is ignored while mData is
 * null. setData shows the isSelected flag through the card stroke and joins the address parts into
 * one line.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.delegates.CheckOutStepOneHomeDelegate
import org.mmtextview.components.MMTextView

class CheckOutStepOneHomeAddressViewHolder(itemView: View, delegate: CheckOutStepOneHomeDelegate) : BaseViewHolder<AddressVO>(itemView){

    init {
        itemView.setOnClickListener{
            mData?.let{
                delegate.onChooseAddress(it)
            }
        }
    }


    override fun setData(data: AddressVO) {
        if(data.isSelected){
            itemView.findViewById<MaterialCardView>(R.id.cardHomeAddress).strokeColor = ContextCompat.getColor(itemView.context,R.color.colorFirstStepCheckoutBgOne)
        }else{
            // Unselected cards also get a theme background colour, while the selected branch only
            // changes the stroke.
            itemView.findViewById<MaterialCardView>(R.id.cardHomeAddress).strokeColor = ContextCompat.getColor(itemView.context,R.color.colorThemeBackground)
            itemView.findViewById<MaterialCardView>(R.id.cardHomeAddress).setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.colorThemeBackground))
        }

        itemView.findViewById<MMTextView>(R.id.tvNameForAddress).text = data.name
        // An empty ward name is dropped, so the line reads address, city, township with no blank
        // part between commas.
        if(data.wardName.isEmpty()){
            itemView.findViewById<MMTextView>(R.id.tvAddressForAddress).text  = "${data.address}, ${data.city}, ${data.township}"
        }else{
            itemView.findViewById<MMTextView>(R.id.tvAddressForAddress).text  = "${data.address}, ${data.wardName}, ${data.city}, ${data.township}"
        }

        itemView.findViewById<MMTextView>(R.id.tvPhoneForAddress).text =data.phones
    }

}
