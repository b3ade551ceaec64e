/*
 * Routes a recent-search product page to the LiveData and an HTTP error's message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class LoadMoreRecentSearchProductsHandler(
    private val onError: (String) -> Unit,
    private val liveData: MutableLiveData<List<Product>>,
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {

    override fun invoke(
        response: PaginationResponse<List<Product>>?,
        e: HttpException?
    ) {
        response?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            liveData.postValue(it.data)
        }
        // The error is checked separately from the response, so a call carrying both a page and an
        // error posts the page and then reports the error.
        e?.let { onError(it.message()!!) }
    }
}
