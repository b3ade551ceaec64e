/*
 * Handles a JustForU page: its products block gives the next-page URL stored in shared
 * EmpModelImpl state and the list posted to the LiveData; HTTP errors go to onError and are
 * logged.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.JustForU
import com.zalvebex.shared_logic.utils.debugErrorLog

private class SeeMoreJustHandler(private val liveData: MutableLiveData<Any>, private val params: String, private val onError: ((String) -> Unit)) : (JustForU?, HttpException?) -> Unit{
    override fun invoke(justForU: JustForU?, error: HttpException?) {

        justForU?.let {

            // Written before postValue, so the URL is already updated when observers receive the
            // list.
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            liveData.postValue(it.products.data)

        }

        error?.let {
            val errorMsg = error.message()
            onError(errorMsg)

            debugErrorLog(error.localizedMessage)
        }

    }
}
