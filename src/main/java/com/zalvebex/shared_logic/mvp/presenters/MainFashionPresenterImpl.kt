/*
 * Runs the main screen's presenter. onUIReady subscribes to several streams: the stored login
 * user, the customer-points config flag, the points total, and the messenger_id and
 * customer_support_phone config values. It caches customer, messengerId and customerPhone in
 * fields that later tap handlers read. The tap handlers either forward to a view navigation call
 * or send an edited copy of customer to the model and show it once the update emits. The
 * login-user subscription goes into the class's own disposables and is disposed in onCleared
 * before super; the other subscriptions go to disposeBag.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.network.responses.Config
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.utils.FileUtils
import com.zalvebex.shared_logic.utils.NavMenuItem
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.disposeBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MainFashionPresenterImpl : BaseSignUpPresenterImpl() {

    /**
     * Only assigned by the login-user stream or after a successful update, so name and phone edits
     * build on the most recently confirmed profile.
     */
    private lateinit var customer: LoginUserVO
    /**
     * Stays null until the messenger_id config arrives; while it is null, onClickHelp looks the
     * value up again instead of opening the chat.
     */
    private var messengerId : String? = null
    val preferences = UserPreference
    /**
     * Holds only the login-user subscription, separately from disposeBag.
     */
    private var disposables = CompositeDisposable()
    /**
     * Starts empty, which makes onClickCallSupport do nothing until the config arrives.
     */
    private var customerPhone: List<String> = listOf()

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        // Observe LoginUser
        val loginUserDisposable = preferences.getLoginUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                if (it != null) {
                    // A null user leaves the previous customer in place, but the view is still
                    // given the null so it can show the logged-out profile.
                    customer = it
                }
                mView.showUserProfileView(it)
            }, {
                debugErrorLog(it.localizedMessage, "LoginUserRetrieve")
            })
        disposables.add(loginUserDisposable)
        // Config
        val disposable = UserPreference.getConfigByKey("is-customer-points-enable")
            .map { it.toBoolean() }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showPointUI()
            },{
                debugErrorLog("Error getConfig: is-customer-points-enable = ${it.localizedMessage}")
            })

        disposable.disposeBy(disposeBag)
        // Get and observe Points

        observe(model.getPoints({debugErrorLog(it,"Points Api Error")}) , { u->
            mView.showCurrentPoints(u)
        })

        getMessengerId()
        getCustomerSupportPhone()
    }

    override fun onNameChanged(name: String) {
        // An empty name is ignored; onPhoneChanged has no such check.
        if (name.isEmpty()) {
            return
        }

        // customer is replaced only inside the success callback, so an update that errors leaves
        // the cached profile unchanged.
        val vo = customer.copy(name = name)
        observe(model.updateCustomer(vo, ::showError)) {
            mView.showCustomerData(vo)
            customer = vo
        }
    }

    override fun onPhoneChanged(phone: String) {
        val vo = customer.copy(phone = phone)
        observe(model.updateCustomer(vo, ::showError)) {
            mView.showCustomerData(vo)
            customer = vo
        }
    }

    override fun deleteDeclineOfferFromList(skuID: Int) {
        observe(EmpModelImpl.getCart({ })) {

        }
    }

    override fun onClickFilter() {
        mView.showFilterBottomSheet()
    }

    override fun onRefreshOfferList() {
        observe(EmpModelImpl.getMyOffers(::showError)) {
            UserPreference.saveOfferList(it)
        }
    }

    fun checkCustomerData(){
        // The checks run in a fixed order (Facebook, then phone, then password) and at most one
        // dialog is shown; if the result is null, every comparison with false is false and nothing
        // is shown.
        model.checkCustomerData ( ::showError, {
            if (it?.hasFacebook == false){
                mView.showFacebookDialog()
            }
            else {
                if (it?.hasPhone == false){
                    preferences.getLoginUser()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ u->
                            mView.showPhoneDialog(u)
                        }, { e->
                            debugErrorLog(e.localizedMessage, "Failed to Get User Data")
                        })
                }else if (it?.hasPassword == false){
                    preferences.getLoginUser()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ u->
                            mView.showPasswordDialog(u)
                        }, { e->
                            debugErrorLog(e.localizedMessage, "Failed to Get User Data")
                        })
                }
            }
        })
    }

    /**
     * With retry set, the call screen opens with the raw config string as soon as it arrives.
     */
    private fun getCustomerSupportPhone(retry: Boolean = false) {

        val disposable = configsObservable()
            .filter { it.key == "customer_support_phone" }
            .map { it.value }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                debugLog("customer phone $it", "Configs")
                // For example, "111,222" becomes ["111", "222"], and a value with no comma becomes
                // a one-element list.
                customerPhone = it.split(",").toList()
                if (retry) {
                    mView.navigateToCallSupport(it)
                }
            }, {
                debugErrorLog(it.localizedMessage, "Configs")
            }, {
                // Runs when the config list is exhausted, whether or not the key was found.
                debugErrorLog("Support Phone Maybe is complete", "Configs")
            })
        disposable.disposeBy(disposeBag)
    }

    /**
     * onClickHelp passes retry = true when no id is cached, so the chat opens once the lookup
     * succeeds.
     */
    private fun getMessengerId(retry: Boolean = false) {
        val disposable = configsObservable()
            .filter { it.key == "messenger_id" }
            .map { it.value }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                debugLog("messenger $it", "Configs")
                messengerId = it
                if (retry) {
                    mView.navigateToChat(it)
                }
            }, {
                debugErrorLog(it.localizedMessage, "Configs")
            }, {
                debugErrorLog("Messenger Id Maybe is complete", "Configs")
            })
        disposable.disposeBy(disposeBag)
    }

    override fun onClickLogin() {
        mView.navigateToLoginScreen()
    }

    override fun onCleared() {
        // Releases the login-user subscription, which disposeBag does not hold.
        disposables.dispose()
        super.onCleared()
    }

    override fun onClickAddress() {
        mView.navigateToAddressList()
    }

    override fun onClickOrderInProgress() {
        mView.showOrderInProgress()
    }

    override fun onClickAboutStore() {
        mView.navigateToAboutUs()
    }

    override fun onClickHelp() {
        // Uses the cached id if there is one; otherwise the config lookup opens the chat itself
        // once the id is found.
        messengerId?.let {
            mView.navigateToChat(it)
        } ?: getMessengerId(true)
    }

    override fun onClickDealerShops() {
        mView.navigateToDealerShops()
    }

    fun onClickOffer() {
        mView.navigateToOfferScreen()
    }
    override fun onClickCallSupport() {
        // More than one number shows a chooser, exactly one is dialled directly, and an empty list
        // does nothing.
        if (!customerPhone.isEmpty() && customerPhone.count() > 1){
            mView.showCustomerSupportPhones( customerPhone)
        }else if(customerPhone.count() == 1){
            mView.navigateToCallSupport(customerPhone.firstOrNull() ?: "")
        }
    }

    override fun onClickBuyProduct() {
        mView.navigateToBuyProduct()
    }

    override fun onLoginConfirmed() {
        mView.navigateToLogin()
    }

    override fun onClickFAQs() {
        mView.navigateToFAQs()
    }

    /**
     * Turns the single list of configs into one emission per Config, so callers can filter by key;
     * a missing key simply completes without emitting.
     */
    private fun configsObservable(): Observable<Config> {
        return preferences.getAllConfigs()
            .flatMapObservable { Observable.fromIterable(it) }
    }

    override fun onTapMenuItem(item: NavMenuItem) {
        // Menu ids 1 to 9 map to handlers; any other id is ignored.
        when (item.id) {
            1 -> onClickOrderInProgress()
            2 -> onClickBuyProduct()
            3 -> onClickAddress()
            4 -> onClickAboutStore()
            5 -> onClickHelp()
            6 -> onClickCallSupport()
            7 -> onClickFAQs()
            8 -> onClickDealerShops()
            9 -> onClickOffer()
        }
    }

    override fun onTapLogin() {
        onClickLogin()
    }

    override fun onTapLogout() {
        mView.showLogoutConfirm()
    }

    fun onLogOutConfirmed() {
        // On a successful logout, the model's result is passed straight to navigateToHomeScreen.
        observe(model.logOut(::showError), mView::navigateToHomeScreen)
    }

    override fun onTapNameEdit() {
        mView.showNameEditDialog()
    }

    override fun onTapPhoneEdit() {
        mView.showPhoneEditDialog()
    }

    override fun updateRetailView(isChecked: Boolean) {
        // Loading is shown first and hidden in both the error and the success callbacks, so the
        // spinner never stays up.
        mView.displayLoading()
        model
            .updateRetailView(isChecked, {
                mView.hideLoading()
                showError(it)
            }, {
                mView.hideLoading()
                mView.navigateToMainForWholeSale()
            })
    }

    override fun onUpdateProfile(imageUri: Uri) {
        val file = FileUtils.getFile(mView.getAppContext(),imageUri)
        // If the Uri cannot be resolved to a file, nothing happens and no loading indicator is
        // shown.
        file?.let {
            val mimeType = mView.getAppContext()!!
                .contentResolver.getType(imageUri) ?: "image/*"
            showLoading()
            observe(
                model
                    .uploadProfilePicture(customer,file, ::showError)
            ) {
                // The uploaded result is handed to the view to refresh the profile image; the
                // cached customer is not updated here.
                hideLoading()
                mView.updateProfileImagePic(it)
            }
        }
    }
}
