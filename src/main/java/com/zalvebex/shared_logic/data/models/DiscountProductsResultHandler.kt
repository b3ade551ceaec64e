/*
 * Callback that turns a Discount response or an HttpException into updates for a product LiveData
 * and an error callback. On a response it first stores products.nextPageUrl in the shared
 * EmpModelImpl.seeMoreNextUrl and then posts products.data. Because of that order, the next-page
 * URL is already set when observers receive the list.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.utils.debugErrorLog

private class DiscountProductsResultHandler(
    private val liveData: MutableLiveData<List<Product>>,
    private val onError: (error: String) -> Unit
) : (Discount?, HttpException?) -> Unit {
    override fun invoke(response: Discount?, exception: HttpException?) {
        response?.let {
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            liveData.postValue(it.products.data)
        }
        // This check is independent of the response branch. If both arguments are null, nothing
        // happens. If both are set, both branches run.
        exception?.let {
            val error = it.message()
            // onError receives the HTTP status message from message(), while the log receives
            // localizedMessage.
            onError(error)
            debugErrorLog(it.localizedMessage)
        }
    }
}
