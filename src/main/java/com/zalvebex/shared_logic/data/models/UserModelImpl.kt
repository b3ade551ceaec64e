/*
 * Singleton user-account model that sends login, sign-up, OTP, profile, delivery-address,
 * notification and password calls to apiService and delivers the results through LiveData or
 * callbacks. Most methods create a fresh MutableLiveData, start the call through subscribeApi with
 * a result-handler object, and return the LiveData at once, so its value arrives later or not at
 * all. The Facebook login, phone login, phone sign-up, guest checkout and password-reset paths
 * first read the local cart and wishlist together via offlineCacheSingle, then hand that pair to a
 * consumer object. Requests authenticate either with requireToken or with the stored preference
 * token wrapped as "Bearer …". State such as facebookUser, accountRequest, selectedDeliveryAddress
 * and nextUrl lives on the single object and is shared by every caller.
 */
package com.zalvebex.shared_logic.data.models

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.iid.FirebaseInstanceId
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.FacebookUserVO
import com.zalvebex.shared_logic.data.vos.toAccountRequest
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.OtpResult
import com.zalvebex.shared_logic.network.OtpVerifyResult
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.network.PhoneNumChangeResult
import com.zalvebex.shared_logic.network.requests.CheckCustomerDataRequest
import com.zalvebex.shared_logic.network.requests.ConnectWithFacebookRequest
import com.zalvebex.shared_logic.network.requests.PhoneLoginRequest
import com.zalvebex.shared_logic.network.requests.SavePasswordRequest
import com.zalvebex.shared_logic.network.requests.UserAccountRequest
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import com.zalvebex.shared_logic.network.responses.CheckCustomerDataVO
import com.zalvebex.shared_logic.network.responses.ConfirmPhonePasswordResult
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.PhoneChangeResult
import com.zalvebex.shared_logic.network.responses.Point
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.subscribeApi
import com.zalvebex.shared_logic.utils.toInt
import com.zalvebex.shared_logic.utils.UserPreference
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Being an object, one instance holds all the mutable fields below, so a value set by one screen
 * is seen by every other caller until it is overwritten.
 */
object UserModelImpl : BaseModel(), UserModel {

    const val TAG = "UserModelImpl"

    /**
     * Created on first access through MainHandlerInitializer, not when the object is loaded.
     */
    val handler: Handler by lazy(MainHandlerInitializer)
    //User Mini Cart information
    override var checkOutSkus: List<SkuInCart> = listOf()
    /**
     * Plain mutable value with no validation here; it starts at 0 until a caller assigns it.
     */
    override var deliveryFees = 0

    var token: String = ""

    /**
     * Assigning a non-null user also replaces accountRequest with one derived from it, while
     * assigning null keeps the previous accountRequest, so the two can drift apart.
     */
    override var facebookUser: FacebookUserVO? = null
        set(value) {
            field = value
            value?.let {
                accountRequest = it.toAccountRequest()
            }
        }

    /**
     * setupAccount requires this to be non-null and writes the password into it, so it has to be
     * filled, directly or through facebookUser, before that call.
     */
    override var accountRequest: UserAccountRequest? = null
    override var selectedDeliveryAddress: DeliveryAddress? = null

    /**
     * Read by getLoadMoreNotifications; while it is null, no further page is requested and
     * onEndLoadMore fires at once.
     */
    var nextUrl: String? = null


    override fun loginWithFacebook(user: FacebookUserVO,
                                   udId: String,
                                   firstLogin: Boolean,
                                   onError: (String) -> Unit
    ): LiveData<FacebookLoginResult> {
        val data = MutableLiveData<FacebookLoginResult>()

        // The cart and wishlist are read first and LoginWithFacebookConsumer receives the pair; a
        // failure of those local reads goes to LoginWithFacebookFailureLogger, not straight to
        // onError.
        offlineCacheSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        LoginWithFacebookConsumer(data, user, firstLogin, onError,udId),
                        LoginWithFacebookFailureLogger
                )
        // Returned before the reads finish, so observers see a value only after the consumer posts
        // one.
        return data
    }

    override fun saveUserName(udId: String,name: String, onError: (String) -> Unit, onSuccess: () -> Unit) {
        // onError is passed both to subscribeApi and to SaveUserNameResult, so a failure may be
        // reported from either place.
        subscribeApi(apiService.saveChangedNameViaFbLogin(
                requireToken,
                name
        ), onError, SaveUserNameResult(onSuccess,udId,onError))
    }

    override fun savePassword(userId: Int, password: String, onError: (String) -> Unit, onSuccess: () -> Unit) {
        val request = SavePasswordRequest(
                userId,
                password
        )
        subscribeApi(apiService.savePassword(requireToken, request), onError, SavePasswordResult(onSuccess, onError))
    }

    override fun checkCustomerData(onError: (String) -> Unit, onSuccess: (CheckCustomerDataVO?) -> Unit) {
        // When no token is stored, nothing is sent and neither onError nor onSuccess is ever
        // called.
        preferences.getToken()?.let { token ->
            "Bearer $token".let {
                // The customer id comes from UserPreference, not from a parameter, so it reflects
                // whoever is currently saved as logged in.
                CheckCustomerDataRequest(
                        customerId = UserPreference.getUserId()
                ).apply {
                    // Inside apply, this is the CheckCustomerDataRequest just built, not the model
                    // object.
                    subscribeApi(apiService.checkCustomerData(requireToken,this),
                            onError ,
                            CheckCustomerDataCallback(
                                    onError,
                                    onSuccess
                            ))
                }
            }
        }
    }

    override fun connectWithFacebook(udId :String,
                                     customerId: Int,
                                     facebookId: String,
                                     name: String,
                                     email: String,
                                     profilePicture: String,
                                     onError: (String) -> Unit,
                                     onSuccess: () -> Unit
    ) {
        // Arguments are positional, so their order must follow the ConnectWithFacebookRequest
        // constructor, where name comes before facebookId, unlike this method's parameter order.
        val request = ConnectWithFacebookRequest(
                customerId,
                name,
                facebookId,
                email,
                profilePicture
        )

        subscribeApi(apiService.connectWithFacebook(requireToken, request), onError, ConnectWithFacebookCallback(onError, onSuccess,udId))
    }

    /**
     * Both DAO reads run on the io scheduler, and zip emits one Pair with the cart first and the
     * wishlist second only after both succeed; if either read fails, the whole Single fails. Five
     * methods here start from this.
     */
    private fun offlineCacheSingle(): Single<Pair<List<SkuInCart>, List<SkuInWishList>>> {
        val wishSingle = database.wishlistDao().getAllSingle().subscribeOn(Schedulers.io())
        val cartSingle = database.cartDao().getAllSingle().subscribeOn(Schedulers.io())
        return Single.zip(
                cartSingle,
                wishSingle,
                BiFunction { cart: List<SkuInCart>, fav: List<SkuInWishList> -> Pair(cart, fav) }
        )
    }


    override fun loginWithPhone(phone: String, password: String,
                                udId: String, onError: (String) -> Unit): LiveData<PhoneLoginResult> {
        val data = MutableLiveData<PhoneLoginResult>()
        offlineCacheSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        LoginWithPhoneConsumer(
                                data,
                                password, phone, udId, onError
                        ),
                        LoginWithPhoneFailureLogger
                )

        return data
    }

    /**
     * Takes the caller's MutableLiveData instead of making one, so a result can be posted into
     * LiveData that was already returned elsewhere.
     */
    fun fetchLoginWithPhone(request: PhoneLoginRequest,
                                    udId: String,
                                    onError: (String) -> Unit,
                                    data: MutableLiveData<PhoneLoginResult>) {

        subscribeApi(apiService.loginWithPhone(request),
                onError, FetchLoginWithPhoneCallback(data, udId, onError))


    }

    override fun getPoints(onError: (String) -> Unit): LiveData<Point> {
        val liveData = MutableLiveData<Point>()
        // For a guest, no request is made and the returned LiveData never receives a value;
        // onError is not called either.
        if (!preferences.isLoginUser()) {
            return liveData
        }
        subscribeApi(apiService.getCustomer(requireToken),
                onError,
                PointsObserver(liveData, onError))

        return liveData
    }

    fun generateTokenAndUpload(udId: String) {
        // Only exceptions thrown while requesting the instance id or attaching the listener are
        // caught and logged here; the task's own outcome reaches GenerateTokenCompleteListener
        // along with udId.
        try {
            FirebaseInstanceId.getInstance().instanceId
                    .addOnCompleteListener(GenerateTokenCompleteListener(udId))
        } catch (e: Exception) {
            debugErrorLog(e.localizedMessage)
        }

    }

    override fun sendOtp(phone: String,
                         isForgetPassword: Boolean,
                         onError: (String) -> Unit): LiveData<OtpResult> {
        val data = MutableLiveData<OtpResult>()
        // The number is reformatted with formatPhoneNumberWith959 for the request, but
        // SendOtpResult gets the phone as the caller typed it.
        subscribeApi(apiService.sendOtp(formatPhoneNumberWith959(phone), isForgetPassword.toInt()),
                onError,
                SendOtpResult(data, phone, isForgetPassword, onError))
        return data
    }

    override fun verifyOtp(phone: String, otp: String, customerId: Int?, onError: (String) -> Unit): LiveData<OtpVerifyResult> {
        val data = MutableLiveData<OtpVerifyResult>()
        // customerId may be null and is forwarded unchanged, so the same call serves both known
        // and unknown customers.
        subscribeApi(apiService.verifyOtp(formatPhoneNumberWith959(phone), otp, customerId),
                onError,
                VerifyOtpLiveDataLambda(data, phone, otp, customerId, onError))

        return data
    }


    override fun setupAccount(password: String, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()

        this.accountRequest?.let {
            // This mutates the shared accountRequest, so the password stays on it after the call
            // returns.
            it.password = password

            subscribeApi(apiService.setupAccount(it),
                    onError,
                    SetupAccountResult(data, password, onError))
        } ?: throw NullPointerException()
        return data
    }


    override fun signUpWithPhoneNumber(udId: String, password: String, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        // Same cart-and-wishlist prefetch as the login methods; SignUpWithPhoneNumberErrorHandler
        // receives local read failures.
        offlineCacheSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        SignUpWithPhoneNumberConsumer(
                                password, onError, data, udId
                        ),
                        SignUpWithPhoneNumberErrorHandler
                )

        return data
    }

    override fun updateCustomer(update: LoginUserVO, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()

        // Without a stored token, nothing is sent and the LiveData stays empty.
        preferences.getToken()?.let { token ->
            "Bearer $token".let {
                subscribeApi(
                        apiService.updateCustomer(
                                it,
                                update.name ?: "",
                                update.phone ?: ""
                        ),
                        onError,
                        UpdateCustomerResult(data, update, onError)
                )
            }
        }
        return data
    }

    override fun logOut(onError: (String) -> Unit): LiveData<String> {
        val liveData = MutableLiveData<String>()
        // With no stored token, no logout request is made and the returned LiveData never gets a
        // value.
        preferences.getToken()?.let { token ->
            "Bearer $token".let {

                subscribeApi(apiService.logout(it), onError, LogOutObserver(liveData, onError))
            }
        }
        return liveData
    }


    override fun fetchAllTownships(token: String, onSuccess: () -> Unit) {
        // Uses the token passed in, not the stored one; an empty string skips the request and
        // onSuccess never runs. Errors go only to FetchAllTownshipsErrorLogger, never to a caller
        // callback.
        token.takeIf { it.isNotEmpty() }?.let { token ->
            "Bearer $token".let {
                subscribeApi(apiService.getAllTownship(it), FetchAllTownshipsErrorLogger, FetchAllTownshipsCallback(onSuccess))
            }
        }
    }


    override fun getDeliveryAddress(onError: (String) -> Unit): LiveData<List<DeliveryAddress>> {
        val data = MutableLiveData<List<DeliveryAddress>>()
        // Like the other address methods, it sends nothing and leaves the LiveData empty when no
        // token is stored.
        preferences.getToken()?.let { token ->
            "Bearer $token".let {
                subscribeApi(apiService.getDeliveryAddress(it), onError, GetDeliveryAddressCallback(data, onError))
            }
        }


        return data
    }

    override fun deleteDeliveryAddress(addressId: Int, onError: (String) -> Unit): LiveData<List<DeliveryAddress>> {
        val data = MutableLiveData<List<DeliveryAddress>>()
        preferences.getToken()?.let { token ->
            "Bearer $token".let {
                // DeleteDeliveryAddressCallback also gets addressId, so the removed entry is known
                // when the response is handled.
                subscribeApi(
                        apiService.deleteDeliveryAddress(
                                it,
                                addressId
                        ), onError, DeleteDeliveryAddressCallback(data, addressId, onError)
                )
            }

        }
        return data
    }

    override fun addNewDeliveryAddress(form: DeliveryAddressFormVO,
                                      onError: (String) -> Unit): LiveData<List<DeliveryAddress>> {
        val data = MutableLiveData<List<DeliveryAddress>>()
        preferences.getToken()?.let { token ->
            "Bearer $token".let {
                subscribeApi(
                        apiService.addNewDeliveryAddress(
                                it,
                                form.address,
                                form.primary,
                                form.phone,
                                form.name,
                                form.townShipId,
                                form.email.toString(),
                                form.zip_code.toString(),
                                form.wardId
                        ), onError, AddDeliveryAddressCallback(data, form, onError))
            }
        }

        return data
    }

    override fun uploadProfilePicture(current: LoginUserVO,
                                      file: File,
                                      onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()

        // The file is wrapped as a multipart part named profile_image; the request depends on that
        // exact part name.
        val img = prepareFilePart(file, "profile_image")
        subscribeApi(apiService.updateProfilePicture(requireToken, img),
                onError, UploadProfilePictureLiveDataLambda(data, file, onError, current))


        return data
    }

    override fun updateDeliveryAddress(form: DeliveryAddressFormVO, onError: (String) -> Unit): LiveData<List<DeliveryAddress>> {
        val data = MutableLiveData<List<DeliveryAddress>>()
        preferences.getToken()?.let { token ->
            "Bearer $token".let {
                subscribeApi(
                        apiService.updateDeliveryAddress(
                                it,
                                form.address,
                                form.primary,
                                form.phone,
                                form.name,
                                form.townShipId,
                                form.email.toString(),
                                form.zip_code.toString(),
                                form.wardId,
                                form.addressId ?: throw NullPointerException()
                        ), onError, UpdateDeliveryAddressResult(data, form, onError)
                )
            }
        }
        return data
    }

    override fun postDeviceId(deviceId: String, udId: String) {
        preferences.getToken()?.let { token ->
            "Bearer $token".let {
                // Both outcomes go to fixed objects, so the caller gets no callback and cannot
                // tell whether the device id was posted.
                subscribeApi(apiService.postDeviceId(it, deviceId, udId), PostDeviceIdNext, PostDeviceIdResult)
            }
        }
    }

    override fun getAllNotifications(onError: (String) -> Unit): LiveData<List<BaseNotificationVO.NotificationVO>> {
        val data = MutableLiveData<List<BaseNotificationVO.NotificationVO>>()
        // Login state is read from UserPreference here, whereas getPoints asks preferences.
        if (UserPreference.isLoginUser()) {
            subscribeApi(
                    apiService.getAllNotifications(requireToken),
                    onError,
                    GetAllNotificationsCallback(data, onError)
            )
        } else {
            // Guests get an empty list posted right away, unlike getPoints, which leaves guests
            // with no value at all.
            data.postValue(emptyList())
        }
        return data
    }

    override fun getLoadMoreNotifications(onError: (String) -> Unit, onEndLoadMore: () -> Unit): LiveData<List<BaseNotificationVO.NotificationVO>> {
        val data = MutableLiveData<List<BaseNotificationVO.NotificationVO>>()
        // When no next page URL is known, onEndLoadMore runs at once and the returned LiveData
        // gets no value.
        nextUrl?.let { next ->
            subscribeApi(
                    apiService.loadMoreNotifications(
                            next,
                            requireToken
                    ),

                    onError,
                    LoadMoreNotificationsObserver(data, onError, onEndLoadMore)
            )

        } ?: onEndLoadMore()

        return data
    }

    override fun checkoutAsGuest(udId: String, name: String, phone: String, onError: (String) -> Unit, onSuccess: () -> Unit) {
        // Guest checkout also starts from the local cart and wishlist; CheckoutAsGuestConsumer
        // receives them together with name, phone and udId.
        offlineCacheSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        CheckoutAsGuestConsumer(name, phone, onError, onSuccess, udId),
                        CheckoutAsGuestFailedLogger
                )
    }


    override fun confirmOldPhoneAndPwd(pwd: String, onError: (String) -> Unit): LiveData<ConfirmPhonePasswordResult> {
        val data = MutableLiveData<ConfirmPhonePasswordResult>()
        // The stored login user is mapped by ConfirmOldPhoneExtractor and then turned into an
        // Observable by ConfirmOldPhoneAndPwdMapper with the password, so the network call starts
        // only after the saved user has been read.
        subscribeApi(
                UserPreference
                        .getLoginUser()
                        .map(ConfirmOldPhoneExtractor)
                        .flatMapObservable(ConfirmOldPhoneAndPwdMapper(pwd, onError)),
                onError,
                ConfirmOldPhoneAndPwdCallback(data, pwd, onError)
        )
        return data
    }

    override fun otpForPhoneChange(newPhone: String, onError: (String) -> Unit): LiveData<PhoneNumChangeResult> {
        val data = MutableLiveData<PhoneNumChangeResult>()
        // The new number is reformatted for the request, while OtpForPhoneChangeObserver receives
        // it unformatted.
        subscribeApi(
                apiService.otpForPhoneChange(
                        requireToken,
                        formatPhoneNumberWith959(newPhone)
                ), onError, OtpForPhoneChangeObserver(data, newPhone, onError)
        )
        return data
    }

    override fun changePhoneOtp(newPhone: String, otp: String, onError: (String) -> Unit): LiveData<PhoneChangeResult> {
        val data = MutableLiveData<PhoneChangeResult>()
        // Sends the formatted new number and the OTP together; ChangePhoneOtpCallback gets the raw
        // number and the OTP.
        subscribeApi(
                apiService.phoneChange(
                        requireToken,
                        formatPhoneNumberWith959(newPhone),
                        otp
                ), onError, ChangePhoneOtpCallback(data, newPhone, otp, onError)
        )
        return data
    }

    override fun forgetPassword(udId: String, password: String, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        // Local read failures go to ForgetPasswordErrorConsumer; ForgetPasswordConsumer receives
        // the password, udId and the cart-and-wishlist pair.
        offlineCacheSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        ForgetPasswordConsumer(password, onError, data,udId),
                        ForgetPasswordErrorConsumer
                )

        return data
    }

    override fun updateRetailView(hasRetailView: Boolean, onError: (String) -> Unit, onSuccess: () -> Unit) {
        // The flag is sent as 1 for true and 0 for false, together with the stored user id.
        subscribeApi(
                apiService.updateRetailView(
                        requireToken,
                        UserPreference.getUserId(),
                        if (hasRetailView) 1 else 0
                ), onError, UpdateRetailViewResult(onSuccess)
        )
    }

    override fun changePassword(newPassword : String , onError: (String) -> Unit,onSuccess: () -> Unit){
        // Only the new password and requireToken are sent; the old password is not part of this
        // request.
        subscribeApi(
                apiService.changePassword(requireToken,newPassword),
                onError,
                ChangePasswordCallback(onSuccess, onError)
        )
    }


}
