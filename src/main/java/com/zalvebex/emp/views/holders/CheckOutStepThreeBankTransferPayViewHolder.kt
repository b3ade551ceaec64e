/*
 * Shows one payment medium's logo as a selectable bank-transfer option. The logo and its container
 * are looked up once when the holder is created. A tap hands the bound PaymentMediaVO to
 * onPaymentMediaSelected unless mData is null.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.CheckOutStepThreeBankTransferPayDelegate
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

class CheckOutStepThreeBankTransferPayViewHolder(itemView: View, delegate: CheckOutStepThreeBankTransferPayDelegate) : BaseViewHolder<PaymentMediaVO>(itemView) {

    private val image = itemView.findViewById<ImageView>(R.id.ivBankLogo)
    private val card = itemView.findViewById<RelativeLayout>(R.id.cvBankLogo)

    init {
        itemView.setOnClickListener{
            mData?.let{
                delegate.onPaymentMediaSelected(it)
            }
        }
    }

    override fun setData(data: PaymentMediaVO) {
        // Selected items get the stroked drawable as their background, and others get white. The
        // white colour replaces the drawable when the holder is rebound to an unselected item.
        if(data.isSelected){
            card.setBackgroundResource(R.drawable.check_out_step_one_stroke)
        }else{
            card.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.white_full))
        }
        image.bindImageWithUrl(data.image)
    }

}
