/*
 * Presenter for the profile screen that loads the stored login user, config flags, delivery
 * addresses, points and order counts, and pushes each result to ProfileView. onUIReady starts the
 * screen: it caches the messenger id and support phone list, shows the sale and points UI when
 * their config flags are true, runs onResume, and requests the township list. The customer is kept
 * in state and replaced only after an edit succeeds, so name, phone and photo edits depend on
 * onResume having loaded it first. Delivery address changes all refresh the view with the address
 * list that the model returns.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.mvp.views.ProfileView
import com.zalvebex.shared_logic.network.responses.Config
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.utils.FileUtils
import com.zalvebex.shared_logic.utils.SingleLiveEvent
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.disposeBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class ProfilePresenterImpl : BasePresenter<ProfileView>(), ProfilePresenter {
    /**
     * Assigned only in onResume's login-user subscriber; onNameChanged, onPhoneChanged and
     * onUpdateProfile read it, so calling them before that emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var customer: LoginUserVO
    private var isComplete = false

    override fun onUIReady(owner: LifecycleOwner, isComplete: Boolean) {
        super.onUIReady(owner)
        this.isComplete = isComplete

        getMessengerId()
        getCustomerSupportPhone()

        // toBoolean is true only for "true" in any letter case, and filter drops false, so any
        // other value leaves the button hidden without logging an error.
        UserPreference.getConfigByKey("is-recording-sale-enable")
            .map { it.toBoolean() }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showSaleRegisterButton()
            }
                , {
                    debugErrorLog("Error getConfig: is-recording-sale-enable = ${it.localizedMessage}")
                }
            ).disposeBy(disposeBag)

        onResume()

        UserPreference.getConfigByKey("is-customer-points-enable")
            .map {
                it.toBoolean()
            }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showPointUI()
            }
                , {
                    debugErrorLog("Error getConfig: is-customer-points-enable = ${it.localizedMessage}")
                }
            ).disposeBy(disposeBag)

        // When no token is stored, an empty string is sent instead of null.
        model.fetchAllTownships(UserPreference.getToken() ?: "",{
            debugLog("Added Township")
        })
    }

    override fun onUpdateProfile(imageUri: Uri) {
        // If the Uri cannot be resolved to a file, nothing happens and no loading indicator is
        // shown.
        val file = FileUtils.getFile(mView.getAppContext(), imageUri)
        file?.let { f ->
            val mimeType = mView.getAppContext()!!.contentResolver.getType(imageUri) ?: "image/*"
            showLoading()
            observe(model.uploadProfilePicture(customer, f, ::showError)) {
                mView.updateProfileImagePic(it)
            }
        }
    }

    override fun onClickProfilePhoto() {
        mView.showProfileImagePickerView()
    }

    /**
     * Counts two subsets of the transaction records, which can overlap or both miss a record.
     * Example with isComplete = true and orders A(complete=true), B(complete=null, status 8),
     * C(complete=false, status 3): pending keeps only C and complete keeps only A, so the view
     * gets (1, 1) and B is counted in neither.
     */
    private fun getTransactionsRecord(isComplete: Boolean, isSilent: Boolean = false) {
        // A silent refresh, as onResume uses, updates the counts without showing the loading
        // indicator.
        if (!isSilent)
            showLoading()

        observe(EmpModelImpl.getTransactionRecord(::showError)) { data ->
            var orders = data

            val pendingOrderList = orders.filter {
                if (!isComplete) {
                    it.isComplete == true
                } else {
                    if (it.isComplete == false || it.isComplete == null) {
                        it.deliveryStatusId != 8
                    } else {
                        false
                    }
                }
            }
            val completeOrderList = orders.filter {
                if (isComplete) {
                    it.isComplete == true
                } else it.isComplete != true
            }

            mView.showPurchaseCount(pendingOrderList.size, completeOrderList.size)
        }

    }

    // For Model
    private val model = UserModelImpl
    /**
     * Refers to the same object as model but through the UserModel interface, which is used for
     * points and the retail view.
     */
    private val userModel: UserModel = UserModelImpl
    private val prefences = UserPreference

    fun onClickRetailView() {
    }

    override fun onLogOutClicked() {
        mView.showLogOutConfirm()
    }

    override fun onLogOutConfirmed() {
        // The view navigates home with the value emitted when logout finishes.
        observe(model.logOut(::showError), mView::navigateHomeScreen)
    }

    override fun onDeliveryAddressSetPrimary(address: DeliveryAddress) {
        showLoading()
        // primary = 1 marks the address as primary, and addressId makes the call update the
        // existing entry with its current fields instead of creating a new one.
        val deliveryAddressFormVO = DeliveryAddressFormVO(
            address = address.fullAddress,
            primary = 1,
            phone = address.contactNumber,
            name = address.contactName,
            townShipId = address.townshipId,
            wardId = address.wardId,
            addressId = address.id
        )
        observe(model.updateDeliveryAddress(deliveryAddressFormVO, ::showError)) {
            mView.showCurrentDeliveryAddresses(it)
        }

    }

    override fun onDeliveryAddressRemoved(address: DeliveryAddress) {
        // Removal takes two steps: this only asks the view to confirm, and the delete runs in
        // onDeliveryAddressRemoveConfirmed.
        mView.showDeliveryAddressRemoveConfirm(address)
    }

    override fun onDeliveryAddressRemoveConfirmed(address: DeliveryAddress) {
        showLoading()
        observe(model.deleteDeliveryAddress(address.id, ::showError)) {
            mView.showCurrentDeliveryAddresses(it)
        }
    }

    override fun onDeliverAddressAdded(data: DeliveryAddressFormVO) {
        showLoading()

        observe(model.addNewDeliveryAddress(data, ::showError)) {
            mView.showCurrentDeliveryAddresses(it)
        }
    }

    override fun onDeliverAddressUpdated(data: DeliveryAddressFormVO) {
        showLoading()

        observe(model.updateDeliveryAddress(data, ::showError)) {
            mView.showCurrentDeliveryAddresses(it)
        }
    }

    override fun onDeliveryAddressClicked(data: DeliveryAddress) {
        mView.navigateToUpdateDeliveryAddress(data)
    }

    override fun onNameChanged(name: String) {
        // An empty name is ignored. onPhoneChanged has no such check, so it sends an empty phone
        // as it is.
        if (name.isEmpty()) {
            return
        }

        // The edited copy becomes the customer only after the update succeeds, so a failed call
        // leaves the old data in place.
        val data = customer.copy(name = name)
        observe(model.updateCustomer(data, ::showError)) {
            mView.showCustomerData(data)
            customer = data
        }
    }

    override fun onPhoneChanged(phone: String) {
        val data = customer.copy(phone = phone)
        observe(model.updateCustomer(data, ::showError)) {
            mView.showCustomerData(data)
            customer = data
        }
    }

    override fun onAddNewDeliveryAddressClicked(isPrimary: Boolean) {
        mView.navigateToAddDeliveryAddress(isPrimary)
    }

    var customerPhone = ""
    private var customerPhoneList = emptyList<String>()
    var messengerId: String? = ""
    /**
     * Serial check errors are posted here, which is safe from any thread. Outside code sees it
     * only through the read-only invalidSerial, while checkSerial stays publicly writable.
     */
    private val _invalidSerial = SingleLiveEvent<String>()
    val checkSerial = SingleLiveEvent<String>()

    val invalidSerial: LiveData<String> get() = _invalidSerial

    override fun onSerialNumberEntered(serial: String) {
        // Errors go to _invalidSerial instead of showError, so a bad serial gives no generic error
        // message.
        observe(EmpModelImpl.checkSerial(serial, _invalidSerial::postValue)) {
            checkSerial.value = it
        }
    }

    override fun onResume() {
        // The user is read on the io scheduler and delivered on the main thread. An error without
        // a message falls back to a fixed text.
        prefences.getLoginUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showCustomerData(it)
                customer = it
            }, { showError(it.message ?: "Something went wrong.") }).disposeBy(disposeBag)

        prefences.getAllConfigs()
            .flatMapObservable { Observable.fromIterable(it) }.publish()
            .apply {
                this
                    .filter {
                        it.key == "messenger_id"
                    }
                    .map {
                        it.value
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ text ->
                        messengerId = text
                    }, {
                        debugErrorLog(it.localizedMessage, "Configs")
                    }).disposeBy(disposeBag)

                this
                    .filter {
                        it.key == "customer_support_phone"
                    }
                    .map {
                        it.value
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ text ->
                        customerPhone = text
                    }, {
                        debugErrorLog(it.localizedMessage, "Configs")
                    }).disposeBy(disposeBag)
            }
            .connect()


        observe(model.getDeliveryAddress(::showError)) {
            mView.showCurrentDeliveryAddresses(it)
        }


        // Points errors are only logged, and the view is not told.
        observe(
            userModel.getPoints(
                onError = {
                    debugErrorLog(it, "Points Api Error")
                }
            )
        ) {
            mView.showCurrentPoints(it)
        }

        // Refreshes the order counts silently with isComplete fixed to true, whatever onUIReady
        // stored.
        getTransactionsRecord(true, true)
    }

    override fun updateRetailView(hasRetailView: Boolean) {
        mView.displayLoading()
        // The loading indicator is hidden on both the error path and the success path.
        userModel.updateRetailView(
            hasRetailView,
            onError = {
                mView.hideLoading()
                showError(it)
            },
            onSuccess = {
                mView.hideLoading()

                val hasRetailView = UserPreference.getUser()?.hasRetailView ?: true
                mView.showUpdateSuccess(hasRetailView)
            }
        )
    }

    /**
     * Every call starts a new read of the configs. With isClick set, the view navigates with the
     * whole raw value, commas included.
     */
    private fun getCustomerSupportPhone(isClick: Boolean = false) {
        configsObservable()
            .filter { it.key == "customer_support_phone" }
            .map { it.value }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ text ->
                debugLog("customer phone $text", "Configs")
                // For example, "111,222" gives two numbers. An empty value gives [""], which has
                // one element, so onClickCallSupport would navigate with an empty number.
                customerPhoneList = text.split(",").toList()
                if(isClick) mView.navigateToCallSupport(text)
            }, {
                debugErrorLog(it.localizedMessage, "Configs")
            }, {
                // The completion callback runs after the configs are exhausted, including when no
                // support phone key exists.
                debugErrorLog("Support Phone Maybe is complete", "Configs")
            })
            .disposeBy(disposeBag)
    }

    override fun onClickCallSupport() {
        // With more than one number the view shows a list to choose from, with exactly one it
        // calls directly, and with an empty list (not yet loaded) nothing happens.
        if(customerPhoneList.isNotEmpty() && customerPhoneList.size > 1 ) {
            mView.showCustomerSupportPhones(customerPhoneList)
        } else if(customerPhoneList.size == 1) {
            mView.navigateToCallSupport(customerPhoneList.firstOrNull() ?: "")
        }
    }

    private fun getMessengerId(isClick: Boolean = false) {
        configsObservable()
            .filter { it.key == "messenger_id" }
            .map { it.value }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ text ->
                debugLog("messenger $text", "Configs")
                messengerId = text
                if (isClick) mView.navigateToChat(text)
            }, {
                debugErrorLog(it.localizedMessage, "Configs")
            }, {
                debugErrorLog("Messenger Id Maybe is complete", "Configs")
            })
            .disposeBy(disposeBag)
    }

    override fun onClickHelp() {
        // A cached non-empty id opens chat at once. When the id is null or empty, the config is
        // fetched again with isClick set, so chat opens only if that read finds the key.
        messengerId?.takeIf { it.isNotEmpty() }?.let { mView.navigateToChat(it) } ?: getMessengerId(true)
    }

    /**
     * Flattens the stored config list into one Config item at a time so callers can filter by key.
     * Each subscription reads the configs again.
     */
    private fun configsObservable(): Observable<Config> =
        prefences.getAllConfigs().flatMapObservable { Observable.fromIterable(it) }
}
