/*
 * Drives the sign-in and sign-up screens: phone and password login, Facebook login, OTP send and
 * verify, password setup and guest checkout, each calling UserModel and reporting to the
 * MainFashionView through mView. Facebook login is a chain of steps. onClickFacebookLogin
 * registers a callback and starts the login, and the login result only arrives if onActivityResult
 * forwards it to callbackManager. A successful login then runs getFacebookUserInfo,
 * handleFacebookAccessToken, graphLoginRequest and parseJson. That chain fills the shared
 * facebookUser, hands it to the model, and then either logs in straight away or navigates on,
 * depending on quickCheckout.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.shared_logic.mvp.presenters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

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
import com.zalvebex.shared_logic.mvp.views.MainFashionView
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.OtpResult
import com.zalvebex.shared_logic.network.OtpVerifyResult
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.UserPreference

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

abstract class BaseSignUpPresenterImpl : BaseMainPresenter<MainFashionView>(), BaseSignUpPresenter {

    /**
     * Points at the UserModelImpl instance itself, so every presenter built from this class talks
     * to the same model.
     */
    val model: UserModel = UserModelImpl
    /**
     * Facebook login results reach the registered callback only through this manager, via
     * onActivityResult below.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * One instance is kept for the presenter's lifetime and its fields are overwritten on each
     * Facebook login, first in handleFacebookAccessToken and then in parseJson.
     */
    private val facebookUser = FacebookUserVO.empty()
    //For Facebook Quick-Checkout, this var is used.
    var quickCheckout: Boolean = false

    /**
     * Phone must be checked before password, so when both are empty only the phone error is shown:
     * ("", "") leads to showEmptyPhoneError and ("0912", "") leads to showEmptyPasswordError.
     */
    override fun onClickLoginWithPhoneNumber(phoneNumber: String, password: String, udId: String) {
        if (phoneNumber.isNotEmpty() && password.isNotEmpty()) {
            showLoading()
             // Model errors go to showError. The result is matched by subtype, and only Success
             // and InvalidNameOrPassword produce a view call.
             observe(model.loginWithPhone(phoneNumber, password,udId, ::showError), { result ->
                 when(result){
                    is PhoneLoginResult.Success ->{
                        mView.navigateToHomeScreen()
                    }
                    is PhoneLoginResult.InvalidNameOrPassword ->{
                        mView.showErrorInvalidNameOrPassword(result.message)
                    }
                }

            })
        } else if (phoneNumber.isEmpty()) {
            mView.showEmptyPhoneError()
        } else if (password.isEmpty()) {
            mView.showEmptyPasswordError()
        }

    }

    /**
     * qC is stored because parseJson reads quickCheckout later, asynchronously, to choose between
     * direct login and the profile screen. The callback is registered again on every click.
     */
    override fun onClickFacebookLogin(activity: Activity, udId: String, qC: Boolean) {
        quickCheckout = qC
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult?) {

                    Log.d("Facebook", "Success" + result)
                    showLoading()
                    getFacebookUserInfo(result, udId)

                }

                override fun onCancel() {
                    hideLoading()
                    debugErrorLog("Facebook user cancelled", tag = "Facebook")

                }

                override fun onError(error: FacebookException) {
                    debugErrorLog(error.localizedMessage, tag = "Facebook")
                    hideLoading()
                    mView.displayError(error.message!!)
                }

            })

        // Asks for profile and email read permissions. The outcome comes back through
        // onActivityResult, which must pass it to callbackManager or none of the callbacks above
        // will fire.
        LoginManager.getInstance().logInWithReadPermissions(
            activity, listOf(
                "public_profile", "email"
            )
        )
    }

    override fun onClickRegisterNewAccount() {
        mView.displayRegisterDialog()
    }

    override fun onClickFacebookRegister() {
        mView.navigateToProfileRequestScreen()
    }

    override fun onClickCreateAccount() {
        mView.navigateToCreateAccountScreen()
    }

    override fun onClickPhoneRegister() {
        mView.navigateToPhoneRequestScreen()
    }

    /**
     * Only request code 1000 together with RESULT_OK is handled here. Every other pair, such as
     * 1000 with RESULT_CANCELED, is forwarded to callbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mView.showQuickCheckoutViaFacebookLogin()
            UserPreference.getUser()?.let {
                mView.showUserProfileView(it)
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A null login result is only logged, and the chain stops at that point.
     */
    private fun getFacebookUserInfo(loginResult: LoginResult?, udId: String) {
        if (loginResult == null) {
            debugErrorLog("Facebook login result is null!", tag = "Facebook")
        } else {
            handleFacebookAccessToken(loginResult.accessToken, udId)
        }
    }

    /**
     * Builds the Graph picture URL from the user ID and warms Glide's cache with it. It also
     * records the ID, token and picture on facebookUser before the /me request, so that parseJson
     * completes a record that is already partly filled.
     */
    private fun handleFacebookAccessToken(token: AccessToken, udId: String) {
        val accessToken = token.token
        val userId = token.userId

        val profilePic = "https://graph.facebook.com/$userId/picture?type=large&return_ssl_resources=1"

        // Requires the view to return a non-null context, otherwise the !! throws.
        Glide.with(mView.getAppContext()!!).load(profilePic).preload()

        facebookUser.facebookId = userId
        facebookUser.facebookToken = accessToken
        facebookUser.profilePicture = profilePic

        graphLoginRequest(token, udId)
    }

    /**
     * The fields parameter limits the /me response to id, name, link, email and gender. The
     * request runs asynchronously, and udId is carried through to parseJson.
     */
    private fun graphLoginRequest(accessToken: AccessToken, udId: String) {
        val request = GraphRequest.newMeRequest(accessToken,
                GraphRequest.GraphJSONObjectCallback { obj, response ->
                    parseJson(obj,udId)
                })
        val parameters = Bundle()
        parameters.putString("fields", "id,name,link,email,gender")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Name is required but email is optional. If "name" is missing, both name and email become "".
     * If only reading the email fails, the name is kept. For example, {"name":"Ann"} with no email
     * gives name "Ann" and email "". In every case the method goes on to update facebookUser and
     * branch.
     */
    private fun parseJson(obj: JSONObject,udId: String) {
        var name: String
        var email: String
        var ex: Exception? = null
        try {
            name = obj.getString("name")
            email = ""
            try {
                if (obj.has("email")) {
                    email = obj.getString("email")
                }
            } catch (e: Exception) {
                ex = e
            }

        } catch (e: Exception) {
            name = ""
            email = ""
            ex = e
        }

        // Only logs the failure and hides the loading indicator; the flow below still runs with
        // whatever values were set.
        if (ex != null) {
            ex.printStackTrace()
            hideLoading()
            Log.e("Facebook", ex.localizedMessage, ex)
        }

        facebookUser.name = name
        facebookUser.email = email

        // Set before branching, so both the quick-checkout login and the profile request screen
        // can work from the Facebook data.
        model.facebookUser = facebookUser

        // Quick checkout logs in directly with the Facebook token. The false argument is passed
        // through to the model unchanged.
        if (quickCheckout) {
            //Direct login via facebook token
            observe(model.loginWithFacebook(facebookUser,udId,false, ::showError),{ result ->
                hideLoading()
                when (result) {
                    // On success the stored user is shown, and then the login user's phone is read
                    // on the main thread. A null phone is mapped to "", which sends the user to
                    // phone capture instead of the cart dialog.
                    FacebookLoginResult.SUCCESS -> {
                        //Show User
                        UserPreference.getUser()?.let {
                            mView.showUserProfileView(it)
                        }
                        //Show Quick Checkout
                        UserPreference.getLoginUser()
                                .map { it.phone ?: "" }
                                .observeOn(AndroidSchedulers.mainThread())
                               .subscribe ({
                                   if(it.isNotEmpty()) //Show Checkout Dialog if user has phone.
                                       mView.showAddToCartDialog()
                                   else               //Take Phone number first.
                                       mView.showQuickCheckoutViaFacebookLogin()
                                },{
                                   debugErrorLog(it.localizedMessage)
                               })


                     }
                    // NEW_ACCOUNT goes to the quick-checkout profile screen. All other results are
                    // ignored apart from hiding the loading indicator.
                    FacebookLoginResult.NEW_ACCOUNT -> mView.navigateToProfileQuickCheckout()
                    else -> { }
                    }
             }
            )

        } else {
            // Outside quick checkout there is no server login here; the collected Facebook data is
            // simply passed on to the profile request step.
            hideLoading()
            mView.navigateToProfileRequestScreen()
        }
    }

    override fun onClickPhoneNumberLogin() {
        mView.navigateToSignUpWithPhoneNumber()
    }

    /**
     * Maps each OTP send result to a screen. RESEND_AFTER_DELAY passes an empty message, unlike
     * the quick-checkout variant.
     */
    override fun onClickSendOtp(phone: String) {
        showLoading()
        observe(model.sendOtp(phone, false, ::showError), { result ->
            hideLoading()
            when (result) {
                OtpResult.SUCCESS -> mView.showOtpView(phone)
                OtpResult.RESEND_AFTER_DELAY -> mView.showTryOtpLaterView("")
                OtpResult.ALREADY_HAVE_ACCOUNT -> mView.showAccountAlreadyExist("Account with this number already exist!")
                else -> {}
            }
        })
    }

    /**
     * After a successful verification, the stored login user is loaded on the main thread and
     * handed to the password screen, because the view needs it there.
     */
    override fun onClickVerifyOtp(phone: String, otp: String, userId: Int) {
        showLoading()
        observe(model.verifyOtp(phone, otp, userId, ::showError), { result ->
            hideLoading()
            when (result) {
                OtpVerifyResult.SUCCESS -> {
                    UserPreference.getLoginUser()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe ({
                                mView.navigateToPasswordSetScreen(it)
                            },{
                               debugErrorLog(it.localizedMessage)
                            })
                }
                // An invalid code is reported with an empty message; the quick-checkout variant
                // passes "Invalid Otp".
                OtpVerifyResult.INVALID_OTP -> mView.showErrorInvalidOtpCode("")
                else -> {}
            }
        })
    }

    /**
     * Whatever value setupAccount emits is ignored, and any emission leads to the login screen.
     */
    override fun onPasswordSet(password: String) {
        showLoading()
        observe(model.setupAccount(password, ::showError), {
            hideLoading()
            mView.naviagateToLoginScreen()
        })
    }

    /**
     * Only a mismatch triggers a view call; matching values clear nothing on the view.
     */
    override fun onConfirmPasswordEndTyping(confirm: String, pwd: String) {
        if (confirm != pwd) {
            mView.showErrorPasswordNotMatch()
        }
    }

    /**
     * Uses model callbacks instead of observe. The first lambda is the error path (showError) and
     * the second runs on completion.
     */
    override fun savePassword(customerId: Int, password: String) {
        showLoading()
        model.savePassword(customerId,password,::showError,{
            hideLoading()
            mView.savePassword()
        })
    }


    /**
     * Same OTP request as onClickSendOtp, but the results are routed to the quick-checkout views
     * with their own messages.
     */
    override fun onClickSendOtpQuickCheckout(phone: String) {
        showLoading()
        observe(model.sendOtp(phone, false, ::showError), { result -> //create as completable to fix onError() ,if needed.
            hideLoading()
            when (result) {
                OtpResult.SUCCESS -> mView.showOtpSuccess()
                OtpResult.RESEND_AFTER_DELAY -> mView.showTryOtpLaterView("Too Many Requests")
                OtpResult.ALREADY_HAVE_ACCOUNT -> mView.showAccountAlreadyExistInQuickCheckout("Account with this number already exist!")
                else -> {}
            }
        })
    }

    /**
     * userId may be null here, unlike onClickVerifyOtp. Success only signals the view and does not
     * load the stored user.
     */
    override fun onClickVerifyOtpQuickCheckout(phone: String, otp: String, userId: Int?) {
        showLoading()
        observe(model.verifyOtp(phone, otp, userId, ::showError), { result ->
            hideLoading()
            when (result) {
                OtpVerifyResult.SUCCESS -> {
                    //Show Save Checkout Page.
                    mView.showVerifyOtpSuccess()
                }
                OtpVerifyResult.INVALID_OTP -> mView.showErrorInvalidOtpCode("Invalid Otp")
                else -> {}
            }
        })
    }

    override fun onClickQuickCheckoutGuest() {
        mView.showQuickCheckoutStepDialog()
    }

    /**
     * The first lambda handles failure and passes its argument to showCheckoutError; the second
     * handles success. Both hide the loading indicator first.
     */
    override fun checkoutAsGuest(udId: String, name : String  ,phone: String) {
        showLoading()
        model.checkoutAsGuest(udId,name,phone,{
            hideLoading()
            mView.showCheckoutError(it)
        },{
            hideLoading()
            mView.showCheckoutSuccess()
        })
    }


}
