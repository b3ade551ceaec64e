/*
 * Two callbacks taking a DeliveryTimeSlotVO, split by whether the chosen slot is for delivery or
 * pickup.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO

interface TimeSlotDelegate {

    fun onChooseTimeSlotForDelivery(data: DeliveryTimeSlotVO)

    fun onChooseTimeSlotForPickUp(data: DeliveryTimeSlotVO)

}
