/*
 * Callback for a paginated product list response or an HttpException. On success it stores the
 * page's nextPageUrl in the shared EmpModelImpl.seeMoreNextUrl and then posts the page's data. On
 * failure it passes the HTTP status message to onError, with no logging here.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

private class ProductsByCategoryResultHandler1(
    private val liveData: MutableLiveData<List<Product>>,
    private val categoryId: Int,
    private val categoryGroupId: Int?,
    private val onError: (error: String) -> Unit
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {
    override fun invoke(response: PaginationResponse<List<Product>>?, exception: HttpException?) {
        response?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            // The URL is written before the list is posted, so observers requesting the next page
            // read this page's URL.
            liveData.postValue(it.data)
        }
        // This is checked separately from the response. If both arguments are null, nothing is
        // posted and onError is not called.
        exception?.let {
            val error = it.message()
            onError(error)
        }
    }
}
