/*
 * Handles the login-by-username response. On a body code of 200 it starts the township and config
 * fetches and saves the login user. Only after that save completes does it call onSuccess and
 * upload a token for udId.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.UserPreference

import io.reactivex.functions.Action

import java.net.HttpURLConnection

class SaveUserNameResult(
    private val onSuccess: () -> Unit,
    private val udId: String,
    private val onError: (String) -> Unit
) :(LoginResponse?, HttpException?) -> Unit{
    override fun invoke(response: LoginResponse?, e: HttpException?) {
        response?.let {
            // The check is on the code in the body, not the HTTP status. Any code other than 200
            // reports a generic server error and saves nothing.
            if (response.code != HttpURLConnection.HTTP_OK) onError("Server " +
                "Error!")
            else {
                UserModelImpl.fetchAllTownships(response.data.token)
                EmpModelImpl.fetchAllConfigs()
                UserPreference.saveLoginUser(response.data)
                    .subscribe(Action {
                        onSuccess()
                        UserModelImpl.generateTokenAndUpload(udId)
                        debugLog("Login User saved...")
                    }, SaveUserNameErrorHandler)
            }

        }
        e?.let { onError(it.message ?: "Server Error!") }

    }
}
