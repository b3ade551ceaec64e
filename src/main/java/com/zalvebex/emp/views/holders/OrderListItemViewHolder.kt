/*
 * Fills one order row from an OrderVO and sends taps on the details button to the purchase
 * delegate. setData writes the fields in a fixed order so later steps can overwrite earlier ones.
 * The payment-status label is replaced when deliveryStatusId is 8. A pick-up slot replaces a
 * delivery slot when both are present. The click listener is set once in init and reads mData when
 * tapped, so it acts on whatever order is bound at that moment.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import androidx.core.content.ContextCompat

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindDeliveryHighLight
import com.zalvebex.shared.utils.bindPaymentHighLight
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.delegates.ElectronicActivePurchaseDelegate
import com.zalvebex.shared_logic.utils.DateUtils
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class OrderListItemViewHolder(
    itemView: View,
    delegate: ElectronicActivePurchaseDelegate
) : BaseViewHolder<OrderVO>(itemView) {

    private val tvPurchaseNumberText: MMTextView = itemView.findViewById(R.id.tvPurchaseNumberText)
    private val tvPurchaseDate: MMTextView = itemView.findViewById(R.id.tvPurchaseDate)
    private val tvCount: MMTextView = itemView.findViewById(R.id.tvCount)
    private val tvStatus: MMTextView = itemView.findViewById(R.id.tvStatus)
    private val tvAmt: MMTextView = itemView.findViewById(R.id.tvAmt)
    private val btnDetails: MMButton = itemView.findViewById(R.id.btnDetails)
    private val tvPaymentHighlight: MMTextView = itemView.findViewById(R.id.tvPaymentHighlight)
    private val tvDeliveryHighlight: MMTextView = itemView.findViewById(R.id.tvDeliveryHighlight)
    private val tvDeliverDateAndTimeSlot: MMTextView =
        itemView.findViewById(R.id.tvDeliverDateAndTimeSlot)


    override fun setData(data: OrderVO) {
        tvPurchaseNumberText.text =
            itemView.context.getString(
                R.string.format_purchase_id,
                data.id
            )

        // createdAt is shown with the day/month/year pattern: two digits for the day and month,
        // four for the year.
        tvPurchaseDate.text = DateUtils.getFormattedDateFromTimeStamp(
            data.createdAt,
            "dd/MM/yyyy"
        )
        // A null paymentStatus leaves the label text null. The pending colour is applied either
        // way and may be replaced below.
        tvStatus.text = data.paymentStatus?.nameEn
        tvStatus.setTextColor(
            ContextCompat.getColor(
                itemView.context, R.color.colorOrderPending
            )
        )
        // A missing totalFees is formatted as 0 instead of leaving the amount blank.
        tvAmt.text = getLakhsOrKyatsValue(itemView.context, data.totalFees ?: 0)


        tvPaymentHighlight.bindPaymentHighLight(data)

        tvDeliveryHighlight.bindDeliveryHighLight(data)

        // This check runs after the payment-status assignment, so for these orders its cancelled
        // text and colour replace the earlier text and colour.
        if (data.deliveryStatusId == 8) {
            tvStatus.text = itemView.context.getString(R.string.str_order_cancelled)
            tvStatus.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorCancelled
                )
            )
        }

        // Cleared first because holders are reused. Without this, a row with neither slot would
        // keep the previous order's text.
        tvDeliverDateAndTimeSlot.text = ""
        if (!data.deliveryDate.isNullOrEmpty() && data.deliveryTimeSlot != null) {
            val deliveryDateAndTimeSlot = itemView.context.getString(
                R.string.str_deliver_date_and_time_slot,
                data.deliveryDate,
                data.deliveryTimeSlot?.fromTime,
                data.deliveryTimeSlot?.toTime
            )
            tvDeliverDateAndTimeSlot.text = deliveryDateAndTimeSlot
        }
        // Checked after the delivery slot, so an order with both shows only the pick-up date and
        // times. Both slots use the same format string.
        if (!data.pickUpDate.isNullOrEmpty() && data.pickUpTimeSlot != null) {
            val pickUpDateAndTimeSlot = itemView.context.getString(
                R.string.str_deliver_date_and_time_slot,
                data.pickUpDate,
                data.pickUpTimeSlot?.fromTime,
                data.pickUpTimeSlot?.toTime,
            )
            tvDeliverDateAndTimeSlot.text = pickUpDateAndTimeSlot
        }

    }


    init {
        btnDetails.setOnClickListener {
            // If mData is null the tap is ignored. A bound order with a null id throws here
            // because of the !! assertion.
            mData?.let { it1 -> delegate.onClickPurchaseDetails(it1.id!!) }
        }
    }
}
