/*
 * Declares the user-account contract: phone and Facebook login, OTP sending and checking, sign-up,
 * passwords, delivery addresses, notifications, points, profile edits, phone-number change and
 * logout. Most operations report failure through an onError String callback and return their
 * result as LiveData, while a few report completion through an onSuccess callback instead. Its
 * mutable properties hold state such as the Facebook user, checkout items, delivery fee, chosen
 * address and account request, which implementations must be able to both read and write.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.LiveData
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.FacebookUserVO
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.OtpResult
import com.zalvebex.shared_logic.network.OtpVerifyResult
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.network.PhoneNumChangeResult
import com.zalvebex.shared_logic.network.requests.UserAccountRequest
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import com.zalvebex.shared_logic.network.responses.CheckCustomerDataVO
import com.zalvebex.shared_logic.network.responses.ConfirmPhonePasswordResult
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.PhoneChangeResult
import com.zalvebex.shared_logic.network.responses.Point
import com.zalvebex.shared_logic.network.responses.SkuInCart
import java.io.File

/**
 * Failures are reported through an onError callback taking a String. Most calls return their
 * result as LiveData.
 */
interface UserModel {

    /**
     * This takes no error callback, so its signature offers no way to report failures, and
     * onSuccess defaults to a no-op.
     */
    fun fetchAllTownships(token: String, onSuccess: () -> Unit = {})

    /**
     * The success value is nullable, so callers must handle a null CheckCustomerDataVO.
     */
    fun checkCustomerData(onError: (String) -> Unit, onSuccess: (CheckCustomerDataVO?) -> Unit)

    fun loginWithPhone(
        phone: String,
        password: String,
        udId: String,
        onError: (String) -> Unit
    ): LiveData<PhoneLoginResult>

    /**
     * Because isForgetPassword has a default and onError is the last parameter, callers can write
     * sendOtp(phone) { ... } and get false for the flag.
     */
    fun sendOtp(
        phone: String,
        isForgetPassword: Boolean = false,
        onError: (String) -> Unit
    ): LiveData<OtpResult>

    /**
     * customerId is nullable, so this can be called when no customer id is known.
     */
    fun verifyOtp(
        phone: String,
        otp: String,
        customerId: Int?,
        onError: (String) -> Unit
    ): LiveData<OtpVerifyResult>

    /**
     * firstLogin defaults to false, and onError can still be passed as a trailing lambda.
     */
    fun loginWithFacebook(
        user: FacebookUserVO,
        udId: String,
        firstLogin: Boolean = false,
        onError: (String) -> Unit
    ): LiveData<FacebookLoginResult>

    fun signUpWithPhoneNumber(
        udId: String,
        password: String,
        onError: (String) -> Unit
    ): LiveData<String>

    fun setupAccount(password: String, onError: (String) -> Unit): LiveData<String>

    /**
     * As an interface var, every implementation must supply both a getter and a setter.
     */
    var facebookUser: FacebookUserVO?

    fun connectWithFacebook(
        udId: String,
        customerId: Int,
        facebookId: String,
        name: String,
        email: String,
        profilePicture: String,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    )

    fun saveUserName(
        udId: String,
        name: String,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    )

    fun postDeviceId(deviceId: String, udId: String)

    /**
     * These checkout values are plain mutable properties and are not part of any method's
     * parameters.
     */
    var checkOutSkus: List<SkuInCart>

    var deliveryFees: Int

    var selectedDeliveryAddress: DeliveryAddress?

    var accountRequest: UserAccountRequest?

    fun updateDeliveryAddress(
        form: DeliveryAddressFormVO,
        onError: (String) -> Unit
    ): LiveData<List<DeliveryAddress>>

    /**
     * This returns the whole address list as LiveData rather than just the deleted item.
     */
    fun deleteDeliveryAddress(
        addressId: Int,
        onError: (String) -> Unit
    ): LiveData<List<DeliveryAddress>>

    fun addNewDeliveryAddress(
        form: DeliveryAddressFormVO,
        onError: (String) -> Unit
    ): LiveData<List<DeliveryAddress>>

    fun getDeliveryAddress(
        onError: (String) -> Unit
    ): LiveData<List<DeliveryAddress>>

    /**
     * Completion of guest checkout is signalled through onSuccess rather than a returned LiveData.
     */
    fun checkoutAsGuest(
        udId: String,
        name: String,
        phone: String,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    )

    fun savePassword(
        userId: Int,
        password: String,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    )

    fun forgetPassword(
        udId: String,
        password: String,
        onError: (String) -> Unit
    ): LiveData<String>

    fun changePassword(
        newPassword: String,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    )

    fun getAllNotifications(
        onError: (String) -> Unit
    ): LiveData<List<BaseNotificationVO.NotificationVO>>

    /**
     * onEndLoadMore is a separate callback from onError, so reaching the end of the list is
     * distinct from a failure.
     */
    fun getLoadMoreNotifications(
        onError: (String) -> Unit,
        onEndLoadMore: () -> Unit
    ): LiveData<List<BaseNotificationVO.NotificationVO>>

    fun updateCustomer(update: LoginUserVO, onError: (String) -> Unit): LiveData<String>

    fun updateRetailView(hasRetailView : Boolean, onError: (String) -> Unit,
                         onSuccess: () -> Unit)

    fun getPoints(onError: (String) -> Unit): LiveData<Point>

    /**
     * This takes the current LoginUserVO together with the image File.
     */
    fun uploadProfilePicture(current: LoginUserVO, file: File, onError: (String) -> Unit): LiveData<String>

    fun changePhoneOtp(newPhone: String, otp: String, onError: (String) -> Unit): LiveData<PhoneChangeResult>

    /**
     * Only the password is passed in; no phone parameter appears in this signature.
     */
    fun confirmOldPhoneAndPwd(pwd: String, onError: (String) -> Unit)
        : LiveData<ConfirmPhonePasswordResult>

    fun otpForPhoneChange(newPhone: String, onError: (String) -> Unit)
        : LiveData<PhoneNumChangeResult>

    /**
     * Like most methods here, logout returns its outcome as LiveData<String> and reports failures
     * through onError.
     */
    fun logOut(onError: (String) -> Unit): LiveData<String>
}
