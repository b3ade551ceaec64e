/*
 * Contract for a delivery step of checkout. The presenter feeds it townships, partners and
 * addresses, asks it to scroll to an address or open a new-address form, and reports empty name,
 * phone or address as three separate errors before moving on through navigateToStep2.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.PartnerVO
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

interface PaymentCouterView : BaseView {

    fun showPrepareForm(township: List<CityOfTownships>)
    fun handlePartnerChosenState(data: List<PartnerVO>)
    /**
     * Takes AddressVO items, while displayAddresses takes DeliveryAddress responses, so the two
     * lists are not interchangeable.
     */
    fun handleAddressState(data: List<AddressVO>)
    fun scrollToSelectedAddress(position: Int)
    fun displayAddNewAddressForm()
    fun hideLogisticPartnerView()
    fun displayAddresses(list: List<DeliveryAddress>)
    fun displayPartners(list: List<PartnerVO>)
    fun navigateToStep2()
    fun showDisableDeliveryDialog()
    fun showEmptyAddressError()
    fun showEmptyPhoneError()
    fun showEmptyNameError()

}
