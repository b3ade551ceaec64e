/*
 * Handles a frequently-purchased load-more result: a VO updates the shared next-page link and
 * posts its products, and an HTTP error goes both to onError and to the debug log.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.FrequentlyPurchasedVO
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.utils.debugErrorLog

internal class LoadMoreSeeMoreFrequentlyPurchasedHandler(
    private val liveData: MutableLiveData<List<Product>>,
    private val onError: (String) -> Unit
) : (FrequentlyPurchasedVO?, HttpException?) -> Unit {

    override fun invoke(vo: FrequentlyPurchasedVO?, e: HttpException?) {
        vo?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            liveData.postValue(it.data)
        }
        e?.let {
            onError(it.message()!!)
            // Logging comes after onError, so it happens only if that callback returns normally.
            debugErrorLog(it.localizedMessage)
        }
    }
}
