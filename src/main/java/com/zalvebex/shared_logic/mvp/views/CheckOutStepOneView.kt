/*
 * Callbacks for a first checkout step that chooses between home delivery and shop pick-up, with
 * time slots, dates, addresses and sale centres. It builds on SaleCentresView. Step two is reached
 * in one of two ways: with a time slot and an Int address value, or with a time slot and a
 * SaleCentreVO.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

interface CheckOutStepOneView:SaleCentresView {

    fun updateHomeTimeSlot(data: List<DeliveryTimeSlotVO>)

    /**
     * The next deliverable date comes with the slot list. showNoTimeSlot takes the same kind of
     * date when there are no slots.
     */
    fun displayHomeDeliveryTimeSlot(data: List<DeliveryTimeSlotVO>, nextDeliverableDate: String)

    fun displayPickUpTimeSlot(data: List<DeliveryTimeSlotVO>, nextDeliverableDate: String)

    fun selectedPickUpTimeSlot(data: List<DeliveryTimeSlotVO>)

    fun showTimeSlotErrForPickUp()

    fun showToChooseTimeSlotError()

    fun showNoTimeSlot(nextDeliverableDate: String)

    fun showAddressError()

    fun showStoreNotSelectedError()

    fun bindPickUpDates(data: List<String>)

    fun bindDeliverableDates(data: List<String>)

    fun onClickHomeCardView()

    fun onClickShopCardView()

    /**
     * Home-delivery path; here the address is an Int, not an address object.
     */
    fun navigateToCheckOutStepTwo(time: DeliveryTimeSlotVO, deliveryAddress: Int)

    fun navigateToAddressBook()

    /**
     * Pick-up path; it carries the chosen SaleCentreVO instead of an address.
     */
    fun navigateToCheckOutStepTwoByShop(selectedTimeSlot: DeliveryTimeSlotVO, selectedSaleCentre: SaleCentreVO)

    fun showPhoneError()

    fun showNameError()

    /**
     * Receives the township list that a new-address form needs.
     */
    fun showPrepareForm(townShipList: List<CityOfTownships>)

    fun displayAddresses(addressList: List<DeliveryAddress>)

    fun showDeliveryAddressError()

    fun updateSelectedAddress(data: List<SaleCentreVO>)

    fun showNoTimeSlotForPickUp(delieveryDate: String)

    /**
     * Takes a list position in the address list.
     */
    fun scrollToSelectedAddress(position: Int)

    fun handleAddressState(data: List<AddressVO>)

    fun displayAddNewAddressForm()

    fun showDisableDeliveryDialog()

}
