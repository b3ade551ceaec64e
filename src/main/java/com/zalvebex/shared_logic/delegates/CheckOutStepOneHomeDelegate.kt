/*
 * Callbacks for the home-delivery first checkout step. They cover changing or choosing an address,
 * continuing, and picking or opening delivery time slots. These add to what TimeSlotDelegate
 * already declares.
 */
package com.zalvebex.shared_logic.delegates

import android.content.Context
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO

interface CheckOutStepOneHomeDelegate : CheckOutStepOneHomeAddressFormDelegate, TimeSlotDelegate {

    fun onTapChangeAddress()

    fun onChooseAddress(data: AddressVO)

    fun onChooseHomeAddress(data: AddressVO)

    /**
     * Two overloads: this one carries the filled DeliveryAddressFormVO, the next carries no form
     * data.
     */
    fun onClickContinue(formAddressFormVO: DeliveryAddressFormVO)

    fun onClickContinue()

    fun onChooseTimeSlot(data: DeliveryTimeSlotVO)

    fun onClickTimeSlotSpinner(date: String, context: Context)
}
