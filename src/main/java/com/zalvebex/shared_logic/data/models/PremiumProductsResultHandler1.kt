/*
 * Callback that handles a SeeMorePremiumTag page or an HttpException. It takes nextPageUrl and
 * data directly from the response rather than from a nested products field. The next-page URL goes
 * into the shared EmpModelImpl.seeMoreNextUrl before the list is posted, so any later read of that
 * property sees this page's URL.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SeeMorePremiumTag
import com.zalvebex.shared_logic.utils.debugErrorLog

private class PremiumProductsResultHandler1(
    private val liveData: MutableLiveData<List<Product>>,
    private val groupId: Int,
    private val onError: (error: String) -> Unit
) : (SeeMorePremiumTag?, HttpException?) -> Unit {
    override fun invoke(response: SeeMorePremiumTag?, exception: HttpException?) {
        response?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            // postValue can be called from a background thread. If several values are posted
            // before the main thread runs, observers see only the last one.
            liveData.postValue(it.data)
        }
        // This runs even when a response was also given. onError receives message(), and the log
        // receives localizedMessage.
        exception?.let {
            val error = it.message()
            onError(error)
            debugErrorLog(it.localizedMessage)
        }
    }
}
