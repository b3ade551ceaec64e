/*
 * Maps the Facebook login reply to a FacebookLoginResult on the consumer's LiveData. It uses the
 * body's code field and, for HTTP errors, the status code. A 200 starts the township and config
 * fetches and saves the login user. Only after that save succeeds does it post SUCCESS and upload
 * a token for the device id.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugLog

class LoginWithFacebookResponseHandler(
    val consumer: LoginWithFacebookConsumer,
) : (LoginResponse?, HttpException?) -> Unit {
  override fun invoke(response: LoginResponse?, error: HttpException?) {
    // A 403, whether in the body or in the HTTP error, means no account exists yet. The Facebook
    // profile is kept in UserModelImpl for the sign-up step that follows.
    fun handleNewAccountError() {
      UserModelImpl.facebookUser = consumer.user
      consumer.liveData.postValue(FacebookLoginResult.NEW_ACCOUNT)
    }
    if (response != null) {
      when (response.code) {
        200 -> {
          UserModelImpl.fetchAllTownships(response.data.token)
          EmpModelImpl.fetchAllConfigs()
          UserPreference.saveLoginUser(response.data)
              .subscribe(
                  {
                    consumer.liveData.postValue(FacebookLoginResult.SUCCESS)
                    UserModelImpl.generateTokenAndUpload(consumer.udId)
                    debugLog("Login User saved...")
                  },
                  LoginWithFacebookErrorLogger
              )
        }
        403 -> {
          handleNewAccountError()
        }
        402 -> {
          consumer.liveData.postValue(FacebookLoginResult.ALREADY_HAVE_ACCOUNT)
        }
        else -> {
          consumer.onError("Server Error!")
        }
      }
    }
    if (error != null) {
      if(error.code() == 403){
        handleNewAccountError()
      }else consumer.onError("Server Error!")
    }
  }
}
