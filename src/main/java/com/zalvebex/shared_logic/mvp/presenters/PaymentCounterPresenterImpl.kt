/*
 * Runs the delivery-address step of payment: it loads the user's saved addresses, lets the user
 * pick one or enter a new one, and moves to step two only if the chosen address is deliverable.
 * The list loaded from userModel is cached in deliveryAddress. selectableAddress is rebuilt from
 * that list in the same order, so an index in one matches the other. Both continue paths store the
 * choice in userModel.selectedDeliveryAddress before checkDeliverableAddress reads it. isReload
 * tracks whether the address list must be fetched again after a new address was added.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.PartnerVO
import com.zalvebex.shared_logic.mvp.views.PaymentCouterView
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.isDeliverable
import com.zalvebex.shared_logic.network.responses.toAddressVO
import com.zalvebex.shared_logic.utils.UserPreference

class PaymentCounterPresenterImpl : BasePresenter<PaymentCouterView>(), PaymentCounterPresenter {

    private val userModel: UserModel = UserModelImpl

    private var deliveryAddress : List<DeliveryAddress> = listOf()

    private var selectableAddress : List<AddressVO> = listOf()

    private var isReload = false

    override fun onUIReady(lifecycleOwner: LifecycleOwner) {
        super.onUIReady(lifecycleOwner)

        showLoading()
        loadDeliveryAddress()

        // The logistic partner view is hidden when the logistic preference is off; the address
        // load above goes ahead either way.
        if (UserPreference.getLogisticEnabled().not())
            mView.hideLogisticPartnerView()
    }

    private fun loadDeliveryAddress() {
        // doOnChange keeps the raw list in deliveryAddress so that onChooseAddress and
        // onClickContinue can index into it later.
        observe(userModel.getDeliveryAddress(::showError).doOnChange {
            deliveryAddress = it
        }) {
            hideLoading()
            if (it.isNotEmpty()) {
                mView.displayAddresses(it)

                // Only the first address with isPrimary == 1 is preselected; if none is primary,
                // nothing is selected.
                it.firstOrNull { addr -> addr.isPrimary == 1 }?.let { address ->

                    selectableAddress = listOf()
                    onChooseAddress(address.toAddressVO())
                    val index = it.indexOf(address)
                    mView.scrollToSelectedAddress(index)
                }

            } else {
                mView.displayAddNewAddressForm()
            }
        }
    }

    override fun onChooseAddress(data: AddressVO) {
        // Choosing works as a toggle: tapping the already-selected address (say id 5 while 5 is
        // selected) clears every selection, while any other id selects only that one.
        val wasSelected = selectableAddress.any { it.id == data.id && it.isSelected }
        val addresses = deliveryAddress.map { it.toAddressVO() }.map {
            it.isSelected = (it.id == data.id && wasSelected.not())
            it
        }

        // The list is rebuilt from deliveryAddress in the same order, which is what lets
        // onClickContinue use selectIndex on deliveryAddress.
        selectableAddress = addresses

        mView.handleAddressState(addresses)
    }

    override fun onClickContinue() {
        // This is -1 when nothing is selected, including when selectableAddress is still empty
        // because no address was ever chosen.
        val selectIndex = selectableAddress.indexOfFirst { it.isSelected}

        isReload = false

        if (selectIndex != -1) {
            userModel.selectedDeliveryAddress = deliveryAddress[selectIndex]

            checkDeliverableAddress()
        } else {
            mView.displayError("Please select a delivery address.")
        }
    }

    override fun onClickContinue(form: DeliveryAddressFormVO?) {
        if (form != null && isFormValid(form)) {
            showLoading()
            observe(userModel.addNewDeliveryAddress(form, ::showError)) {
                // The list shown earlier does not include the new address, so
                // onTapChooseAnotherAddress must fetch it again.
                isReload = true
                userModel.selectedDeliveryAddress = it.first()
                checkDeliverableAddress()
            }
        }
    }

    /**
     * Reloads only after a new address was added; after picking a saved address, the list already
     * on screen is still current.
     */
    override fun onTapChooseAnotherAddress() {
        if (isReload) {
            showLoading()
            loadDeliveryAddress()
        }
    }

    /**
     * Checks phone, then name, then address, and reports only the first empty field.
     */
    private fun isFormValid(form: DeliveryAddressFormVO): Boolean {

        if (form.phone.isEmpty()) {
            mView.showEmptyPhoneError()
            return false
        }

        if (form.name.isEmpty()) {
            mView.showEmptyNameError()
            return false
        }

        if (form.address.isEmpty()) {
            mView.showEmptyAddressError()
            return false
        }

        return true
    }

    private fun checkDeliverableAddress() {
        val address = userModel.selectedDeliveryAddress

        if (address != null && address.isDeliverable()) {
            mView.navigateToStep2()
        } else {
            mView.showDisableDeliveryDialog()
        }
    }


    override fun onChoosePartner(data: PartnerVO) {}

    override fun prepareTownShip() {
        // Townships are fetched only when none are cached in UserPreference; the callback then
        // reads them from there again.
        if (UserPreference.getAllTownShips().isNullOrEmpty()) {
            showLoading()
            userModel.fetchAllTownships(UserPreference.getToken().orEmpty()) {
                hideLoading()
                mView.showPrepareForm(UserPreference.getAllTownShips())
            }
        } else {
            mView.showPrepareForm(UserPreference.getAllTownShips())
        }
    }
}
