/*
 * Callback for a frequently purchased page: a non-null result updates the shared next-page URL and
 * posts its data list, and an HTTP error is passed to onError and also logged.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.FrequentlyPurchasedVO
import com.zalvebex.shared_logic.utils.debugErrorLog

private class SeeMoreFrequentlyPurchasedHandler(private val liveData: MutableLiveData<Any>, private val params: String, private val onError: ((String) -> Unit)) : (FrequentlyPurchasedVO?, HttpException?) -> Unit{
    override fun invoke(vo: FrequentlyPurchasedVO?, error: HttpException?) {

        vo?.let {

            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            // postValue hands the list to the main thread, so this callback may run on any thread;
            // a newer post before delivery replaces this one.
            liveData.postValue(it.data)

        }

        error?.let {
            val errorMsg = error.message()
            onError(errorMsg)

            debugErrorLog(error.localizedMessage)
        }
    }
}
