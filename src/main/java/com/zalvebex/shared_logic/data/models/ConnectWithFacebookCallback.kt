/*
 * Handles the result of a login request given as a (response, error) pair, and handles each
 * argument on its own, so both branches run if both are non-null. Code 200 starts the township and
 * config fetches and saves the returned user. Once the save completes, it calls onSuccess and
 * uploads a device token. Code 403 passes the server message to onError, and any other code sends
 * a generic error.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugLog

import io.reactivex.functions.Action

internal class ConnectWithFacebookCallback(
    private val onError: (String) -> Unit,
    private val onSuccess: () -> Unit,
    private val udId: String
) :
    Function2<LoginResponse?, HttpException?, Unit> {
    override fun invoke(p1: LoginResponse?, p2: HttpException?) {
        p1?.let {
            when (it.code) {
                200 -> {
                    UserModelImpl.fetchAllTownships(it.data.token)
                    EmpModelImpl.fetchAllConfigs()
                    UserPreference.saveLoginUser(it.data)
                        .subscribe(Action {
                            onSuccess.invoke()
                            UserModelImpl.generateTokenAndUpload(udId)
                            debugLog("Login User saved...")
                        },
                            ConnectWithFacebookErrorLogger)
                }
                403 -> {
                    onError.invoke(it.message)
                }
                else -> {
                    onError.invoke("Server Error!")
                }
            }
        }
        p2?.let {
            onError.invoke(it.message())
        }
    }
}
