/*
 * Extends SaleCentresView, so any implementer also shows sale centres; it adds store-selection
 * feedback and hands the chosen SaleCentreVO onward.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.SaleCentreVO

interface PickUpStoresView : SaleCentresView {

    fun enableContinueButton()
    fun showStoreNotSelectedError()
    fun navigateToPaymentStepTwo(data: SaleCentreVO)

}
