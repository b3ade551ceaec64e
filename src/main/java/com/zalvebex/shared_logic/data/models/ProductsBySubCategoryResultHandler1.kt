/*
 * Callback for a paginated product list response or an HttpException. A response sets the shared
 * EmpModelImpl.seeMoreNextUrl to its nextPageUrl, replacing whatever any other handler stored
 * there, and then posts its data. An exception passes only its HTTP status message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

private class ProductsBySubCategoryResultHandler1(
    private val liveData: MutableLiveData<List<Product>>,
    private val categoryId: Int,
    private val subCategoryId: Int,
    private val categoryGroupId: Int?,
    private val onError: (error: String) -> Unit
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {
    override fun invoke(response: PaginationResponse<List<Product>>?, exception: HttpException?) {
        response?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            // Posting happens after the URL update, so observers that load the next page read the
            // URL from this response.
            liveData.postValue(it.data)
        }
        // This is checked independently of the response. If both arguments are null, the LiveData
        // and onError are left untouched, and if both are set, both run.
        exception?.let {
            val error = it.message()
            onError(error)
        }
    }
}
