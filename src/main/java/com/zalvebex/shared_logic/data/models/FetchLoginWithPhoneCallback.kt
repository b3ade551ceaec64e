/*
 * Turns a phone-login reply into a PhoneLoginResult on the caller's LiveData. A 403, either in the
 * body or as an HttpException, becomes InvalidNameOrPassword carrying the server message. Any
 * other body code counts as success: it starts the township and config fetches and saves the user,
 * and Success is posted only after the save finishes. Other HTTP errors go to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugLog

import io.reactivex.functions.Action

internal class FetchLoginWithPhoneCallback(
    private val liveData: MutableLiveData<PhoneLoginResult>,
    private val udId: String,
    private val onError: (String) -> Unit
) :
    Function2<LoginResponse?, HttpException?, Unit> {
    override fun invoke(response: LoginResponse?, e: HttpException?) {
        response?.let {
            when (it.code) {
                403 -> {
                    liveData.postValue(PhoneLoginResult.InvalidNameOrPassword(it.message))
                    // return@let leaves only this let block and skips the success steps below. The
                    // check of e still runs afterwards.
                    return@let
                }
                else -> Unit
            }
            UserModelImpl.fetchAllTownships(it.data.token)
            EmpModelImpl.fetchAllConfigs()
            UserPreference.saveLoginUser(it.data).subscribe(Action {
                debugLog("Login User saved...")
                UserModelImpl.generateTokenAndUpload(udId)
                liveData.postValue(PhoneLoginResult.Success)
            })
        }

        e?.let {
            if (it.code() == 403) {
                // For a 403 error, the message comes from the parsed error body, not from the
                // HttpException's status text.
                val response = UserModelImpl.parseErrorResponse(it)
                liveData.postValue(PhoneLoginResult.InvalidNameOrPassword(response.message))
            } else {
                onError.invoke(it.message())
            }
        }
    }
}
