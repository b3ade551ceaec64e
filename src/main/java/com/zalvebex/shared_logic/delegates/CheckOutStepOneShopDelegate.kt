/*
 * Callbacks for shop pickup: choose or reset a sale centre, continue, and open the pickup
 * time-slot spinner for a date.
 */
package com.zalvebex.shared_logic.delegates

import android.content.Context
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

interface CheckOutStepOneShopDelegate : TimeSlotDelegate {
    fun onResetSelectedShop()

    fun onChooseShopAddress(data: SaleCentreVO)

    fun onContinueButtonClick()

    fun onClickTimeSlotSpinnerForPickUp(date: String, context: Context)
}
