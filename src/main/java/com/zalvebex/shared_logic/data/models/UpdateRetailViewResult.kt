/*
 * On a response, saves the returned login data without checking its code and calls onSuccess on
 * the main thread once the save completes. An HTTP error is only logged.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.UserPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

/**
 * onSuccess is the only callback, so callers are told only of success.
 */
class UpdateRetailViewResult(
    private val onSuccess: () -> Unit
) : (LoginResponse?, HttpException?) -> Unit {
    override fun invoke(response: LoginResponse?, e: HttpException?) {
        response?.let {
            UserPreference.saveLoginUser(response.data).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Action {
                    onSuccess()
                }
            )
        }
        e?.let { debugErrorLog(it.localizedMessage) }

    }
}
