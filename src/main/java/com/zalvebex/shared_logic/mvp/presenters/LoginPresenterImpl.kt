/*
 * Turns login-screen clicks into view navigation and runs the phone and Facebook sign-in flows
 * against UserModelImpl. Phone login checks both fields, then observes model.loginWithPhone.
 * Facebook login sets up one CallbackManager and asks for public_profile and email. Success runs
 * getFacebookUserInfo, handleFacebookAccessToken, graphLoginRequest and parseJson in turn, which
 * fill the shared facebookUser before model.loginWithFacebook. The host must pass onActivityResult
 * through, or the Facebook callback never fires.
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
import com.zalvebex.shared_logic.mvp.views.LoginView
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.utils.debugErrorLog
import org.json.JSONObject

class LoginPresenterImpl: BasePresenter<LoginView>(), LoginPresenter {
    override fun onClickLoginWithPhoneNumber(
        phoneNumber: String,
        password: String,
        udId: String
    ) {
        // The request is made only when both fields are non-empty; otherwise the else branch
        // reports a single missing field.
        if (phoneNumber.isNotEmpty() && password.isNotEmpty()) {
            showLoading()
            // showError is handed to the model as the failure handler, while the trailing lambda
            // handles each result the observed value emits.
            observe(model.loginWithPhone(phoneNumber, password, udId, this::showError)) {
                when (it) {
                    is PhoneLoginResult.Success -> mView.navigateToHomeScreen()
                    is PhoneLoginResult.InvalidNameOrPassword -> {
                        mView.showErrorInvalidNameOrPassword(it.message)
                    }
                }
            }
        } else {
            // The first matching branch wins, so with both fields empty only showEmptyPhoneError
            // is called.
            when {
                phoneNumber.isEmpty() -> mView.showEmptyPhoneError()
                password.isEmpty() -> mView.showEmptyPasswordError()
            }
        }
    }

    private val model: UserModel = UserModelImpl

    /**
     * One instance is reused for every Facebook attempt: handleFacebookAccessToken sets id, token
     * and picture, and parseJson later adds name and email.
     */
    private val facebookUser = FacebookUserVO.empty()

    override fun onClickRegisterNewAccount() {
        mView.displayregisterDialog()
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

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Before the first Facebook login the lateinit field is unset, and reading it would throw
        // UninitializedPropertyAccessException, so the result is dropped.
        if (::callbackManager.isInitialized) callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private lateinit var callbackManager: CallbackManager

    override fun onClickFacebookLogin(
        activity: Activity,
        udId: String
    ) {
        // Creating the manager only once keeps it the same object that onActivityResult forwards
        // to.
        if (!::callbackManager.isInitialized) {
            callbackManager = CallbackManager.Factory.create()
        }
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    Log.d("Facebook","Success"+ loginResult)
                    // Loading shown here is hidden again in parseJson, either in the catch block
                    // or when the login result arrives.
                    showLoading()
                    getFacebookUserInfo(loginResult, udId)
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
            .logInWithReadPermissions(
                activity,
                listOf("public_profile", "email")
            )
    }

    private fun getFacebookUserInfo(
        loginResult: LoginResult?,
        udId: String
    ) {
        // A null result is only logged and no Graph request follows.
        if (loginResult == null) {
            debugErrorLog("Facebook login result is null!", "Facebook")
        } else {
            val accessToken = loginResult.accessToken
            handleFacebookAccessToken(accessToken, udId)
        }
    }

    private fun handleFacebookAccessToken(
        token: AccessToken,
        udId: String
    ) {
        val accessToken = token.token
        val userId = token.userId
        // The picture URL is built from the user id alone, and Glide preloads it into its cache
        // before the login finishes.
        val profilePictureUrl =
            "https://graph.facebook.com/$userId/picture?type=large&return_ssl_resources=1"
        Glide.with(mView.getAppContext()!!).load(profilePictureUrl).preload()
        facebookUser.facebookId = userId
        facebookUser.facebookToken = accessToken
        facebookUser.profilePicture = profilePictureUrl
        graphLoginRequest(token, udId)
    }

    private fun graphLoginRequest(
        accessToken: AccessToken,
        udId: String
    ) {
        // The callback runs when the Graph /me response arrives and carries udId through to
        // parseJson.
        val callback = GraphRequest.GraphJSONObjectCallback { jsonObject, _ -> parseJson(jsonObject, udId) }
        val request = GraphRequest.newMeRequest(accessToken, callback)
        val parameters = Bundle()
        // The fields parameter limits the /me response to these entries.
        parameters.putString("fields", "id,name,link,email,gender")
        request.parameters = parameters
        request.executeAsync()
    }

    private fun parseJson(
        user: JSONObject,
        udId: String
    ) {
        // Both values start empty. A missing name makes getString throw, and the catch leaves the
        // defaults. An absent email is skipped by has, so it stays empty.
        var username = ""
        var email = ""
        try {
            username = user.getString("name")
            if (user.has("email")) {
                email = user.getString("email")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            Log.e("Facebook", e.localizedMessage, e)
        }
        facebookUser.name = username
        facebookUser.email = email
        // SUCCESS goes to the home screen and NEW_ACCOUNT to the profile request screen. Every
        // other result does nothing beyond hiding loading.
        observe(model.loginWithFacebook(facebookUser, udId, onError = this::showError)) { result ->
            hideLoading()
            when (result) {
                FacebookLoginResult.SUCCESS -> mView.navigateToHomeScreen()
                FacebookLoginResult.NEW_ACCOUNT -> {
                    mView.navigateToProfileRequestScreen()
                }
                else -> Unit
            }
        }
    }

    override fun onClickPhoneNumberLogin() {
        mView.navigateToSignUpWithPhoneNumber()
    }

    override fun onClickForgetPassword() {
    mView.navigateToForgetPassword()
    }

}
