/*
 * Shows one payment-method image and marks the selected one with a coloured card border. Taps pass
 * the bound item to the payment media delegate through the listener set once in init.
 */
package com.zalvebex.emp.views.holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.PaymentMediaItemDelegate
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO

class PaymentMediaViewHolder(
    itemView: View,
    delegate: PaymentMediaItemDelegate
) :
    BaseViewHolder<PaymentMediaVO>(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.ivPaymentMedia)
    private val card: MaterialCardView = itemView.findViewById(R.id.card)


    init {
        itemView.setOnClickListener {
            mData?.let { it1 -> delegate.onPaymentMediaSelected(it1) }
        }
    }

    override fun setData(data: PaymentMediaVO) {

        // Both branches set the stroke, so a reused card does not keep the previous item's
        // highlight.
        if (data.isSelected) {
            card.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.colorBankSelected))
        } else {
            card.setStrokeColor(Color.WHITE)
        }

        Glide.with(itemView.context).load(data.image).into(image)

    }
}
