/*
 * Callback for a paginated product list response or an HttpException. On success it overwrites the
 * shared EmpModelImpl.seeMoreNextUrl with this page's nextPageUrl and then posts the page's data
 * to the LiveData. On failure it only passes the HTTP status message to onError, with no logging.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

private class ProductsByCategoryNoSubCategoryResultHandler1(
    private val liveData: MutableLiveData<List<Product>>,
    private val categoryId: Int,
    private val categoryGroupId: Int?,
    private val onError: (error: String) -> Unit
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {
    override fun invoke(response: PaginationResponse<List<Product>>?, exception: HttpException?) {
        response?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            // The URL is assigned before the list is posted, so observers that load the next page
            // read the updated URL.
            liveData.postValue(it.data)
        }
        // This is checked separately from the response. If both arguments are null, no callback
        // fires and the LiveData keeps its old value.
        exception?.let {
            val error = it.message()
            onError(error)
        }
    }
}
