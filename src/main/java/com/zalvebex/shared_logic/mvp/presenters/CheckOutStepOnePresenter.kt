/*
 * Contract for the first checkout step. It joins the shop, home, home-address-form and
 * disable-delivery delegate contracts with township preparation and handlers for picking the shop
 * or home card.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.CheckOutStepOneHomeAddressFormDelegate
import com.zalvebex.shared_logic.delegates.CheckOutStepOneHomeDelegate
import com.zalvebex.shared_logic.delegates.CheckOutStepOneShopDelegate
import com.zalvebex.shared_logic.delegates.DisableDeliveryActionDelegate

interface CheckOutStepOnePresenter : CheckOutStepOneShopDelegate, CheckOutStepOneHomeDelegate,
  CheckOutStepOneHomeAddressFormDelegate,DisableDeliveryActionDelegate
{
    fun prepareTownShip()

    fun onShopCardClick()

    fun onHomeCardClick()
}
