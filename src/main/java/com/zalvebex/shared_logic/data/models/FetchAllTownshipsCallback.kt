/*
 * Saves the townships from a successful response through UserModelImpl.preferences. When the save
 * completes, it calls onSuccess on the main thread. A failed save goes to
 * FetchAllTownshipsSaveErrorConsumer. An HTTP error is parsed with parseErrorResponse and only
 * logged, so onSuccess is not called on that path.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.GetAllTownshipResponse
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

internal class FetchAllTownshipsCallback(private val onSuccess: () -> Unit) :
    Function2<GetAllTownshipResponse?, HttpException?, Unit> {
    override fun invoke(response: GetAllTownshipResponse?, e: HttpException?) {
        response?.let {
            UserModelImpl.preferences.saveAllTownShips(response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action {
                        onSuccess.invoke()
                        debugLog("Township saved..")
                    },
                    FetchAllTownshipsSaveErrorConsumer
                )
        }

        e?.let {
            debugErrorLog(UserModelImpl.parseErrorResponse(it).message)
        }
    }
}
