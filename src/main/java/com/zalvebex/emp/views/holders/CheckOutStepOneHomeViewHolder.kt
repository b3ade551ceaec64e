/*
 * Shows one delivery or pick-up time slot as "fromTime-toTime" and reports taps to a
 * TimeSlotDelegate. The isDelivery flag is fixed at construction. A holder built with true sends
 * onChooseTimeSlotForDelivery and one built with false sends onChooseTimeSlotForPickUp. Taps
 * before any data is bound (mData null) do nothing.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.delegates.TimeSlotDelegate
import org.mmtextview.components.MMTextView

class CheckOutStepOneHomeViewHolder(itemView: View, delegate: TimeSlotDelegate, isDelivery: Boolean) : BaseViewHolder<DeliveryTimeSlotVO>(itemView){

    init {
        itemView.setOnClickListener{
            mData?.let{
                if(isDelivery){
                    delegate.onChooseTimeSlotForDelivery(it)
                }else{
                    delegate.onChooseTimeSlotForPickUp(it)
                }

            }
        }
    }

    override fun setData(data: DeliveryTimeSlotVO) {
        itemView.findViewById<MMTextView>(R.id.tvChoiceTime).text = "${data.fromTime}-${data.toTime}"
        // Selected slots get the stroked drawable. Others get a plain theme colour, which replaces
        // that drawable when the holder is rebound.
        if(data.isSelected){
            itemView.findViewById<RelativeLayout>(R.id.rlChoiceTimeSlot).setBackgroundResource(R.drawable.check_out_step_one_home_slot_time_stroke)
        }else{
            itemView.findViewById<RelativeLayout>(R.id.rlChoiceTimeSlot).setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.colorThemeBackground))
        }

    }

}
