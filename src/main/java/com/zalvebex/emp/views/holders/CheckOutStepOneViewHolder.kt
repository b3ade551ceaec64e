/*
 * Shows one sale centre (shop image, name and address) as a selectable pick-up location. Only the
 * store card listens for taps, and it passes the bound SaleCentreVO to onChooseShopAddress. When
 * mData is null the tap is ignored.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.CheckOutStepOneShopDelegate
import com.zalvebex.shared_logic.network.responses.SaleCentreVO
import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class CheckOutStepOneViewHolder(itemView: View, delegate: CheckOutStepOneShopDelegate) : BaseViewHolder<SaleCentreVO>(itemView) {

    init {
        itemView.findViewById<MaterialCardView>(R.id.cardStoreShop).setOnClickListener{
            mData?.let{
                delegate.onChooseShopAddress(it)
            }
        }
    }

    override fun setData(data: SaleCentreVO) {
        itemView.findViewById<ImageView>(R.id.ivShopCheckOutStep1).bindImageWithUrl(data.imageUrl)
        itemView.findViewById<MMTextView>(R.id.tvShopNameCheckOutStep1).text = data.name
        itemView.findViewById<MMTextView>(R.id.tvShopFullAddressCheckOutStep1).text = data.address
        // isSelected controls two things together: the Selected button is shown only for the
        // chosen shop, and the card stroke switches between the checkout accent colour and white.
        // Both branches set both values, so a recycled holder never keeps the previous shop's
        // state.
        if(data.isSelected){
            itemView.findViewById<MMButton>(R.id.btnSelected).visibility = View.VISIBLE
            itemView.findViewById<MaterialCardView>(R.id.cardStoreShop).strokeColor = ContextCompat.getColor(itemView.context,R.color.colorFirstStepCheckoutBgOne)
        }else{
            itemView.findViewById<MMButton>(R.id.btnSelected).visibility = View.GONE
            itemView.findViewById<MaterialCardView>(R.id.cardStoreShop).strokeColor = ContextCompat.getColor(itemView.context,R.color.white_full)
        }


    }

}
