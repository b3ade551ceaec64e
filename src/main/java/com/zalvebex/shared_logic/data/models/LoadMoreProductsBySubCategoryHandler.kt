/*
 * Handles the result of a paged product fetch: a page posts its products to the LiveData, and an
 * HTTP error passes its message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class LoadMoreProductsBySubCategoryHandler(
    private val liveData: MutableLiveData<List<Product>>,
    private val categoryId: Int,
    private val subCategoryId: Int,
    private val categoryGroupId: Int?,
    private val onError: (String) -> Unit
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {
    override fun invoke(
        response: PaginationResponse<List<Product>>?,
        e: HttpException?
    ) {
        response?.let {
            // The link is written to a field that every load-more handler here shares, so the most
            // recent page from any of them sets it.
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            liveData.postValue(it.data)
        }
        e?.let { onError(it.message()!!) }
    }
}
