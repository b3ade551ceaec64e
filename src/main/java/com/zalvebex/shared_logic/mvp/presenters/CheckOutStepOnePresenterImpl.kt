/*
 * Runs the first checkout step, where the user picks either home delivery (a saved address plus a
 * delivery date and time slot) or shop pickup (a sale centre plus a pickup slot). onUIReady starts
 * three loads: saved addresses are observed through LiveData, and the deliverable and pickup date
 * lists come from EmpModel callbacks. Choices are kept as isSelected flags on the cached lists,
 * and after each change the view gets the whole list back. The two continue handlers read those
 * flags, check them and pass the chosen slot and address or shop to step two.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.data.vos.getColors
import com.zalvebex.shared_logic.mvp.views.CheckOutStepOneView
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.SaleCentreVO
import com.zalvebex.shared_logic.network.responses.isDeliverable
import com.zalvebex.shared_logic.network.responses.toAddressVO
import com.zalvebex.shared_logic.utils.UserPreference

class CheckOutStepOnePresenterImpl : SaleCentersPresenterImpl<CheckOutStepOneView>(), CheckOutStepOnePresenter {

    private val userModel: UserModel = UserModelImpl
    /**
     * Latest address list from the model. selectableAddress is mapped from it in the same order,
     * so an index found in selectableAddress also points at the matching raw DeliveryAddress here.
     */
    private var deliveryAddress: List<DeliveryAddress> = listOf()
    private val mEmpModel : EmpModel = EmpModelImpl
    private val colors: List<ColorsVO> = getColors()
    private var selectableAddress: List<AddressVO> = listOf()
    /**
     * Home-delivery slots for the date last picked in the spinner. It stays empty until
     * onClickTimeSlotSpinner finds slots, so until then onClickContinue reports that no time was
     * chosen.
     */
    private var displayTime : MutableList<DeliveryTimeSlotVO>  = mutableListOf()
    private var mDateAndTimeSlots : MutableList<DeliverableDateAndTimeVO> = mutableListOf()
    private var mPickUpDisplayTime : MutableList<DeliveryTimeSlotVO> = mutableListOf()
    private var mPickUpDateAndTime : MutableList<DeliverableDateAndTimeVO> = mutableListOf()
    /**
     * Set true after an address is added through the form and reset by onClickContinue.
     * onTapChooseAnotherAddress reloads addresses only while it is true.
     */
    private var isReload = false

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        // The three loads are separate requests and nothing here orders their completion.
        loadingDeliveryAddress()
        loadDeliverableDateAndTimeSlots()
        loadPickUpDateAndTimeSlots()
    }

    /**
     * The list is stored in deliveryAddress through doOnChange, because onChooseHomeAddress maps
     * that stored list rather than the one passed to onChange.
     */
    private fun loadingDeliveryAddress() {
        observe(
            liveData = userModel.getDeliveryAddress(::showError)
                .doOnChange {
                    deliveryAddress = it
                },
            onChange = {
                if (it.isNotEmpty()) {
                    mView.displayAddresses(it)
                    // Prefers the address whose isPrimary is 1 and scrolls to its position,
                    // otherwise it selects the first one without scrolling. For example, with
                    // isPrimary values [0, 1, 0] the second address is selected and the view
                    // scrolls to index 1.
                    val addresses = it.find {address ->
                        address.isPrimary == 1
                    }

                    if (addresses != null)  {
                        onChooseHomeAddress(addresses.toAddressVO())
                        val index = it.indexOf(addresses)
                        mView.scrollToSelectedAddress(index)
                    } else {
                        onChooseHomeAddress(it.first().toAddressVO())
                    }
                } else {
                    mView.displayAddNewAddressForm()
                }
            }
        )
    }

    private fun loadDeliverableDateAndTimeSlots() {
        mEmpModel.getDeliverableDateAndTime({
            mDateAndTimeSlots = it!!.toMutableList()
            // A null timeSlotDate is bound as an empty string, so the date list keeps one entry
            // per slot group.
            mView.bindDeliverableDates(mDateAndTimeSlots.map { it.timeSlotDate ?: "" })
        }, {
            mView.displayError(it)
        })
    }

    private fun loadPickUpDateAndTimeSlots() {
        mEmpModel.getAvailablePickUpTime({
            mPickUpDateAndTime = it!!.toMutableList()
            // Same as the delivery load, but it fills the pickup cache that
            // onClickTimeSlotSpinnerForPickUp searches.
            mView.bindPickUpDates(mPickUpDateAndTime.map { it.timeSlotDate ?: "" })
        }, {
            mView.displayError(it)
        })
    }

    override fun onChooseTimeSlot(data: DeliveryTimeSlotVO) {
    }

    override fun onChooseTimeSlotForDelivery(data: DeliveryTimeSlotVO) {
        // map is used only for its side effect. It sets isSelected true on slots whose id equals
        // data.id and false on all others, so one choice remains when ids are unique.
        displayTime.map {
            it.isSelected = it.id == data.id
        }

        mView.updateHomeTimeSlot(displayTime)
    }

    override fun onChooseTimeSlotForPickUp(data: DeliveryTimeSlotVO) {
        mPickUpDisplayTime.map {
            it.isSelected = it.id == data.id
        }

        mView.selectedPickUpTimeSlot(mPickUpDisplayTime)
    }

    override fun prepareTownShip() {
        // Townships are fetched only when the preference cache is null or empty. Either way the
        // form is filled by reading UserPreference.getAllTownShips().
        if (UserPreference.getAllTownShips().isNullOrEmpty()) {
            showLoading()
            userModel.fetchAllTownships(UserPreference.getToken() ?: "", {
                hideLoading()
                mView.showPrepareForm(UserPreference.getAllTownShips())
            })
        } else {
            mView.showPrepareForm(UserPreference.getAllTownShips())
        }
    }

    override fun onChooseHomeAddress(data: AddressVO) {
        // Each call rebuilds the list from deliveryAddress, so only the new choice can be flagged
        // and the order still matches deliveryAddress.
        selectableAddress = deliveryAddress.map { it.toAddressVO() }.map {
            it.isSelected = it.id == data.id && !it.isSelected
            it
        }

        mView.handleAddressState(selectableAddress)
    }

    override fun onResetSelectedShop() {
        saleCenters.map {
            it.isSelected = false
        }

        mView.showSaleCentres(saleCenters)
    }

    override fun onShopCardClick() {
        // Records pickup mode on the shared model; onHomeCardClick records "delivered" instead.
        mEmpModel.carryMode = "picked"
        mView.onClickShopCardView()
    }

    override fun onHomeCardClick() {
        mEmpModel.carryMode = "delivered"
        mView.onClickHomeCardView()
    }

    /**
     * Pickup continue checks the shop before the slot. For example, a chosen shop with no chosen
     * slot leads to showTimeSlotErrForPickUp, not navigation.
     */
    override fun onContinueButtonClick() {
        val selectedAddress = saleCenters.find {
            it.isSelected
        }

        val selectedTime = mPickUpDisplayTime.find {
            it.isSelected
        }

        if (selectedAddress == null) {
            mView.displayError("Please select a shop address.")
        } else {
            if (selectedTime == null) {
                mView.showTimeSlotErrForPickUp()
            } else {
                mView.navigateToCheckOutStepTwoByShop(selectedTime, selectedAddress)
            }
        }
    }

    /**
     * Home-delivery continue checks the time slot before the address. A flagged address index
     * selects the raw DeliveryAddress at the same position, which is stored on userModel before
     * the deliverability check.
     */
    override fun onClickContinue() {
        val selectedTime = displayTime.find {
            it.isSelected
        }
        val selectedIndex = selectableAddress.indexOfFirst {
            it.isSelected
        }

        val isSelectedDeliveryAddress = selectedIndex != -1

        isReload = false

        if (selectedTime == null) {
            mView.showToChooseTimeSlotError()
        } else {
            if (isSelectedDeliveryAddress) {
                userModel.selectedDeliveryAddress = deliveryAddress[selectedIndex]
                checkAddressAndTime(selectedTime)
            } else {
                mView.showDeliveryAddressError()
            }
        }
    }

    /**
     * Checks name, phone, township and address in that order and returns at the first failure, so
     * at most one error is shown per attempt.
     */
    private fun isFormValid(form: DeliveryAddressFormVO): Boolean {
        if (form.name.isEmpty()) {
            mView.showNameError()
            return false
        }

        if (form.phone.isEmpty()) {
            mView.showPhoneError()
            return false
        }

        // A null or empty township fails validation and shows a general error message.
        if (form.township.isNullOrEmpty()) {
            mView.displayError("Please select a township.")
            return false
        }

        if (form.address.isEmpty()) {
            mView.showAddressError()
            return false
        }

        return true
    }

    /**
     * Navigates to step two only when a selected address exists and isDeliverable holds. A missing
     * address and an undeliverable one both show the same disable-delivery dialog.
     */
    private fun checkAddressAndTime(selectedDeliveryTimeSlot: DeliveryTimeSlotVO) {
        userModel.selectedDeliveryAddress?.let {
            if (it.isDeliverable()) {
                userModel.selectedDeliveryAddress?.let { address ->
                    mView.navigateToCheckOutStepTwo(selectedDeliveryTimeSlot, address.id)
                }
            } else {
                mView.showDisableDeliveryDialog()
            }
        } ?: kotlin.run {
            mView.showDisableDeliveryDialog()
        }
    }

    /**
     * Same deliverability check as checkAddressAndTime, but it only shows the dialog and never
     * navigates.
     */
    private fun checkDeliverableAddress() {
        userModel.selectedDeliveryAddress?.let {
            if (!it.isDeliverable()) {
                mView.showDisableDeliveryDialog()
            }
        } ?: kotlin.run {
            mView.showDisableDeliveryDialog()
        }
    }

    /**
     * A date missing from the cache and a date whose slot list is null or empty both end in
     * showNoTimeSlot. Otherwise its slots become displayTime with the first one preselected. For
     * example, slots [morning, afternoon] appear with morning selected.
     */
    override fun onClickTimeSlotSpinner(date: String,context: Context) {
        val display = mDateAndTimeSlots.find {
            val timeSlotDate = it.timeSlotDate
            timeSlotDate == date
        }

        if (display != null) {

            val size = display.timeSlots

            if (size.isNullOrEmpty()) {
                mView.showNoTimeSlot(date)
            } else {
                display.timeSlots?.let {
                    displayTime = it.toMutableList()
                    // toMutableList copies the list but not the slot objects, so this flag is also
                    // set on the objects held in mDateAndTimeSlots. Preselecting means a time
                    // counts as chosen as soon as a date with slots is picked.
                    displayTime[0].isSelected = true
                    mView.displayHomeDeliveryTimeSlot(displayTime, date)
                }
            }
        } else {
            mView.showNoTimeSlot(date)
        }

    }

    /**
     * Pickup version of the spinner handler. It reads mPickUpDateAndTime and replaces
     * mPickUpDisplayTime, with the same preselection of the first slot.
     */
    override fun onClickTimeSlotSpinnerForPickUp(date: String, context: Context) {
        val display = mPickUpDateAndTime.find {
            val timeSlot = it.timeSlotDate
            timeSlot == date
        }

        if (display != null) {
            val slot = display.timeSlots
            if (slot.isNullOrEmpty()) {
                mView.showNoTimeSlotForPickUp(date)
            } else {
                display.timeSlots?.let {
                    mPickUpDisplayTime = it.toMutableList()
                    mPickUpDisplayTime[0].isSelected = true
                    mView.displayPickUpTimeSlot(mPickUpDisplayTime, date)
                }
            }
        } else {
            mView.showNoTimeSlotForPickUp(date)
        }
    }

    override fun onTapChangeAddress() {
        mView.navigateToAddressBook()
    }

    override fun onTapChooseAnotherAddress() {
        // A reload happens only after the form added an address. Otherwise the tap does nothing.
        if (isReload) {
            showLoading()
            loadDeliveryAddress()
        }
    }

    override fun onClickContinue(formAddressFormVO: DeliveryAddressFormVO) {
        // The time slot is read before the save starts, so a slot chosen during the request is not
        // used.
        val selectedTime = displayTime.find { it.isSelected }
        if (isFormValid(formAddressFormVO)) {
            showLoading()
            observe(
                liveData = userModel.addNewDeliveryAddress(formAddressFormVO, ::showError),
                onChange = {
                    isReload = true
                    userModel.selectedDeliveryAddress = it.last()
                    if (selectedTime != null) {
                        checkAddressAndTime(selectedTime)
                    } else {
                        mView.showToChooseTimeSlotError()
                    }
                }
            )
        }
    }

    /**
     * Same toggle as onChooseHomeAddress. loadDeliveryAddress uses it for the initial choice after
     * a reload.
     */
    override fun onChooseAddress(data: AddressVO) {
        selectableAddress = deliveryAddress.map { it.toAddressVO() }.map {
            it.isSelected = it.id == data.id && !it.isSelected
            it
        }

        mView.handleAddressState(selectableAddress)
    }

    /**
     * Marks only the shop with a matching id and changes saleCenters in place, which
     * onContinueButtonClick later searches.
     */
    override fun onChooseShopAddress(data: SaleCentreVO) {
        saleCenters.map {
            it.isSelected = it.id == data.id
        }

        mView.updateSelectedAddress(saleCenters)
    }

    /**
     * Reload path started by onTapChooseAnotherAddress after showLoading. It hides loading when
     * the list arrives and otherwise picks and scrolls like loadingDeliveryAddress, but through
     * onChooseAddress.
     */
    private fun loadDeliveryAddress() {
        observe(
            liveData = userModel.getDeliveryAddress(::showError)
                .doOnChange {
                    deliveryAddress = it
                },
            onChange = {
                hideLoading()

                if (it.isNotEmpty()) {
                    mView.displayAddresses(it)

                    val addresses = it.find {address ->
                        address.isPrimary == 1
                    }

                    if (addresses != null)  {
                        onChooseAddress(addresses.toAddressVO())
                        val index = it.indexOf(addresses)
                        mView.scrollToSelectedAddress(index)
                    } else {
                        onChooseAddress(it.first().toAddressVO())
                    }
                } else {
                    mView.displayAddNewAddressForm()
                }
            }
        )
    }
}
