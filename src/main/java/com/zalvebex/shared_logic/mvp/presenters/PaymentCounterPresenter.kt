/*
 * Declares the payment counter presenter: preparing townships, two continue actions, one of which
 * takes a delivery form that may be null, and the callbacks inherited from the partner selection,
 * address selection and delivery disabling delegates.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.delegates.AddressSelectionViewPodDelegate
import com.zalvebex.shared_logic.delegates.DisableDeliveryActionDelegate
import com.zalvebex.shared_logic.delegates.PartnerSelectionViewPodDelegate

interface PaymentCounterPresenter: PartnerSelectionViewPodDelegate, AddressSelectionViewPodDelegate, DisableDeliveryActionDelegate {
    fun prepareTownShip()
    fun onClickContinue(form: DeliveryAddressFormVO?)
    fun onClickContinue()
}
