/*
 * Presenter for the main electronics screen that turns view events into account work: profile
 * routing, phone and password login, Facebook login with a Graph profile lookup, OTP send and
 * verify, password setup and guest checkout. Most actions call showLoading, pass a UserModel call
 * an error lambda that goes to showError, and handle the result in a block that hides loading and
 * tells mView what to show. The Facebook path runs onClickFacebookLogin, then onActivityResult
 * forwarding to callbackManager, then getFacebookUserInfo, handleFacebookAccessToken,
 * graphLoginRequest and parseJson. That path shares callbackManager, the reused facebookUser
 * object and the quickCheckout flag, which must be set before the Graph response arrives.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.shared_logic.mvp.presenters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.FacebookUserVO
import com.zalvebex.shared_logic.data.vos.empty
import com.zalvebex.shared_logic.mvp.views.MainElectronicView
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.OtpResult
import com.zalvebex.shared_logic.network.OtpVerifyResult
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.utils.NavMenuItem
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

class MainElectronicPresenterImpl : BaseMainPresenter<MainElectronicView>(), MainElectronicPresenter {

    /**
     * Created only in onClickFacebookLogin and reused after that; onActivityResult checks
     * isInitialized, so activity results that arrive before any Facebook login are ignored.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Assigned the UserModelImpl object itself rather than a new instance.
     */
    val model : UserModel = UserModelImpl
    /**
     * One instance per presenter whose fields are overwritten on each Facebook login: id, token
     * and picture in handleFacebookAccessToken, then name and email in parseJson before it is
     * handed to model.facebookUser.
     */
    private val facebookUser: FacebookUserVO = FacebookUserVO.empty()
    /**
     * Written by onClickFacebookLogin and read later in the asynchronous parseJson to choose
     * between server login and the profile request screen.
     */
    var quickCheckout: Boolean = false

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
    }

    /**
     * Routes only on the stored login flag, with no network call.
     */
    override fun onClickProfile() {
        if(UserPreference.isLoginUser()){
            mView.navigateUserProfile()
        }else{
            mView.navigateToLogin()
        }
    }

    override fun onTapLogin() {

    }

    override fun onTapLogout() {

    }

    override fun onTapMenuItem(item: NavMenuItem) {

    }

    override fun onTapNameEdit() {

    }

    override fun onTapPhoneEdit() {

    }

    override fun onClickAboutStore() {

    }

    override fun onClickAddress() {

    }

    override fun onClickOrderInProgress() {

    }

    /**
     * Shows at most one prompt, checking in the fixed order Facebook, phone, password. Because
     * `it?.hasX == false` is false for a null result, a null customer record shows nothing.
     */
    fun checkCustomerData() {
        model.checkCustomerData({
            showError(it)
        }){
            if(it?.hasFacebook == false){
                mView.showFacebookDialog()
            }else if(it?.hasPhone == false) {
                // The phone and password dialogs need the stored login user, which is loaded
                // asynchronously and delivered on the main thread before the dialog is shown.
                UserPreference.getLoginUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showPhoneDialog(it)
                    }, {
                        debugErrorLog(it.localizedMessage, "Failed to Get User Data")
                    })
            }else if(it?.hasPassword == false){
                UserPreference.getLoginUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showPasswordDialog(it)
                    }, {
                        debugErrorLog(it.localizedMessage, "Failed to Get User Data")
                    })
            }
        }
    }

    override fun onClickLoginWithPhoneNumber(phoneNumber: String, password: String, udId: String) {
        // Both fields must be non-empty before any network call. Otherwise only the first empty
        // field is reported, phone before password. For example, blank phone and blank password
        // show just the phone error.
        if (phoneNumber.isNotEmpty() && password.isNotEmpty()) {
            showLoading()
            observe(model.loginWithPhone(phoneNumber, password,  udId, {
                showError(it)
            })) {
                // Result types other than these two produce no view update in this block.
                if (it is PhoneLoginResult.Success) {
                    mView.navigateToHomeScreen()
                } else if(it is PhoneLoginResult.InvalidNameOrPassword){
                    mView.showErrorInvalidNameOrPassword(it.message)
                }
            }
        } else {
            if (phoneNumber.isEmpty()){
                mView.showEmptyPhoneError()
            } else if (password.isEmpty()){
                mView.showEmptyPasswordError()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1000 with RESULT_OK is handled here. Every other result goes to the
        // Facebook callback manager once onClickFacebookLogin has created it.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
                mView.showQuickCheckoutViaFacebookLogin()
                UserPreference.getUser()?.let {
                    mView.showUserProfileView(it)
                }
        } else if (::callbackManager.isInitialized) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * quickCheckout is stored first because parseJson reads it only after the Graph request
     * completes, well after this method returns.
     */
    override fun onClickFacebookLogin(activity: Activity, udId: String, qC: Boolean) {
        this.quickCheckout = qC
        if (!(::callbackManager.isInitialized)) {
            // The manager is reused across taps, so repeated logins register their callback on the
            // same instance.
            callbackManager = CallbackManager.Factory.create()
        }
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                Log.d("Facebook", "Success$result")
                // Loading stays visible through the Graph request and is hidden in parseJson,
                // onCancel or onError.
                showLoading()
                getFacebookUserInfo(result, udId)
            }

            override fun onCancel() {
                hideLoading()
                debugErrorLog("Facebook user cancelled", "Facebook")
            }


            override fun onError(error: FacebookException) {
                debugErrorLog(error.localizedMessage, "Facebook")
                hideLoading()
                mView.displayError(error.message!!)
            }
        })
        LoginManager.getInstance()
            .logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    override fun onClickFacebookRegister() {

    }

    override fun onClickRegisterNewAccount() {
        mView.displayRegisterDialog()
    }


    override fun onClickCreateAccount() {
        mView.navigateToCreateAccountScreen()
    }

    override fun onClickPhoneRegister() {
        mView.navigateToPhoneRequestScreen()
    }



    private fun getFacebookUserInfo(result: LoginResult?, udId: String) {
        if(result == null){
            debugErrorLog("Facebook login result is null!", "Facebook")
        }else{
            val accessToken = result.accessToken
            handleFacebookAccessToken(accessToken, udId)
        }
    }


    /**
     * The profile picture URL is built from the Facebook user id alone, and Glide preloads it into
     * its cache so a later display of the same URL can be served from there.
     */
    private fun handleFacebookAccessToken(token: AccessToken, udId: String) {
        val fbToken = token.token
        val fbAccountId = token.userId
        val imageUrl = "https://graph.facebook.com/$fbAccountId/picture?type=large&return_ssl_resources=1"
        Glide.with(mView.getAppContext()!!)
            .load(imageUrl)
            .preload()
        // Id, token and picture are stored before the Graph call because parseJson fills in only
        // name and email.
        facebookUser.facebookId = fbAccountId
        facebookUser.facebookToken = fbToken
        facebookUser.profilePicture = imageUrl
        graphLoginRequest(token, udId)
    }

    private fun graphLoginRequest(accessToken: AccessToken, udId: String) {
        // executeAsync returns at once; parseJson runs later from the request callback with the
        // returned JSON object and the same udId.
        val request = GraphRequest.newMeRequest(accessToken) { `object`, _ -> parseJson(`object`, udId) }
        val parameters = Bundle()
        // Only name and email from these fields are used afterwards.
        parameters.putString("fields", "id,name,link,email,gender")
        request.parameters = parameters
        request.executeAsync()
    }

    private fun parseJson(`object`: JSONObject, udId: String) {
        var fbName = ""
        var fbEmail = ""
        // Name is required: getString throws when it is missing, and the catch then skips the
        // email read, so both values stay "".
        try {
            fbName = `object`.getString("name")
            if (`object`.has("email")) {
                fbEmail = `object`.getString("email")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            Log.e("Facebook", e.localizedMessage, e)
        }
        // The flow continues after a parse failure, so facebookUser can go to the model with empty
        // name and email.
        facebookUser.name = fbName
        facebookUser.email = fbEmail

        model.facebookUser = facebookUser
        // Quick checkout logs in through the model first. Otherwise no server call is made and the
        // user goes straight to the profile request screen.
        if(quickCheckout){
            observe(model.loginWithFacebook(facebookUser, udId, false, {
                showError(it)
            })) {
                hideLoading()
                when (it) {
                    // A NEW_ACCOUNT result sends the user to finish the profile within quick
                    // checkout.
                    FacebookLoginResult.NEW_ACCOUNT -> {
                        mView.navigateToProfileQuickCheckout()
                    }
                    FacebookLoginResult.SUCCESS -> {
                        UserPreference.getUser()?.let {
                            mView.showUserProfileView(it)
                        }
                        // The stored phone chooses the next step. A null phone is mapped to "" so
                        // both count as missing: a non-empty phone shows the add-to-cart dialog,
                        // and no phone shows the quick-checkout Facebook view.
                        UserPreference.getLoginUser()
                            .map{it.phone ?: ""}
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if(it.isNotEmpty()){
                                    mView.showAddToCartDialog()
                                }else{
                                    mView.showQuickCheckoutViaFacebookLogin()
                                }
                            },{
                                debugErrorLog(it.localizedMessage)
                            })
                    }
                    else -> {/* Do Nothing */}
                }
            }
        }
        else{
            hideLoading()
            mView.navigateToProfileRequestScreen()
        }
    }

    override fun onClickPhoneNumberLogin() {
        mView.navigateToSignUpWithPhoneNumber()
    }

    /**
     * Each handled outcome maps to one view call, and unhandled outcomes only hide loading. For
     * example, ALREADY_HAVE_ACCOUNT shows the fixed message.
     */
    override fun onClickSendOtp(phone: String) {
        showLoading()
        observe(model.sendOtp(phone, false, {
            showError(it)
        })) {
            hideLoading()
            when (it) {
                OtpResult.SUCCESS -> {
                    mView.showOtpView(phone)
                }
                OtpResult.RESEND_AFTER_DELAY -> {
                    mView.showTryOtpLaterView("")
                }
                OtpResult.ALREADY_HAVE_ACCOUNT -> {
                    mView.showAccountAlreadyExist("Account with this number already exist!")
                }
                else -> {
                    /* Do Nothing */
                }
            }
        }
    }

    /**
     * On SUCCESS the stored login user is loaded and passed on, so the password screen knows whose
     * account it is setting up.
     */
    override fun onClickVerifyOtp(phone: String, otp: String, userId: Int) {
        showLoading()
        observe(model.verifyOtp(phone, otp, userId, {
            showError(it)
        })) {
            hideLoading()
            when (it) {
                OtpVerifyResult.SUCCESS -> {
                    UserPreference.getLoginUser()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe ({
                            mView.navigateToPasswordSetScreen(it)
                        },{
                            debugErrorLog(it.localizedMessage)
                        })
                }
                OtpVerifyResult.INVALID_OTP -> {
                    mView.showErrorInvalidOtpCode("")
                }
                else -> {
                    /* Do Nothing */
                }
            }
        }
    }

    /**
     * Navigates to the login screen whatever value the model emits, because the result is not
     * inspected.
     */
    override fun onPasswordSet(password: String) {
        showLoading()
        observe(model.setupAccount(password, {
            showError(it)
        })) {
            hideLoading()
            mView.naviagateToLoginScreen()
        }
    }

    /**
     * Only a mismatch reports anything. Matching values call nothing, so an earlier mismatch error
     * is not cleared here.
     */
    override fun onConfirmPasswordEndTyping(confirm: String, pwd: String) {
        if (confirm != pwd){
            mView.showErrorPasswordNotMatch()
        }
    }

    /**
     * Uses the model's callback form instead of observe; the success lambda hides loading before
     * telling the view.
     */
    override fun savePassword(customerId: Int, password: String) {
        showLoading()
        model.savePassword(customerId, password , {
            showError(it)
        }){
            hideLoading()
            mView.savePassword()
        }
    }

    /**
     * Same request and outcomes as onClickSendOtp, but success only signals the view and does not
     * open the OTP view with the phone.
     */
    override fun onClickSendOtpQuickCheckout(phone: String) {
        showLoading()
        observe(model.sendOtp(phone, false, {
            showError(it)
        })) {
            hideLoading()
            when (it) {
                OtpResult.SUCCESS -> {
                    mView.showOtpSuccess()
                }
                OtpResult.RESEND_AFTER_DELAY -> {
                    mView.showTryOtpLaterView("")
                }
                OtpResult.ALREADY_HAVE_ACCOUNT -> {
                    mView.showAccountAlreadyExistInQuickCheckout("Account with this number already exist!")
                }
                else -> {
                    /* Do Nothing */
                }
            }
        }
    }

    /**
     * userId is nullable here, unlike onClickVerifyOtp, and success only signals the view with no
     * lookup of the stored user.
     */
    override fun onClickVerifyOtpQuickCheckout(phone: String, otp: String, userId: Int?) {
        showLoading()
        observe(model.verifyOtp(phone, otp, userId, {
            showError(it)
        })) {
            hideLoading()
            when (it) {
                OtpVerifyResult.SUCCESS -> {
                    mView.showVerifyOtpSuccess()
                }
                OtpVerifyResult.INVALID_OTP -> {
                    mView.showErrorInvalidOtpCode("")
                }
                else -> {
                    /* Do Nothing */
                }
            }
        }
    }

    override fun onClickQuickCheckoutGuest() {
        mView.showQuickCheckoutStepDialog()
    }

    /**
     * The error lambda hides loading itself and reports through showCheckoutError rather than
     * showError.
     */
    override fun checkoutAsGuest(udId: String, name: String, phone: String) {
        showLoading()
        model.checkoutAsGuest(udId, name, phone, {
            hideLoading()
            mView.showCheckoutError(it)
        }) {
            hideLoading()
            mView.showCheckoutSuccess()
        }
    }

    override fun updateRetailView(isChecked: Boolean) {
            // Do nothing
    }
}
