/*
 * Handles the result of a paginated product request. A page stores its next-page URL in
 * EmpModelImpl and posts its products to liveData. An HTTP error reaches onError as the
 * exception's status message.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class FilterProductsLiveDataLambda1(
    private val liveData: MutableLiveData<List<Product>>,
    private val queryParams: String,
    private val onError: (String) -> Unit
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {
    override fun invoke(response: PaginationResponse<List<Product>>?, e: HttpException?) {
        if (response != null) {
            EmpModelImpl.seeMoreNextUrl = response.nextPageUrl
            liveData.postValue(response.data)
        }

        // This is checked separately from the response, so a call with both arguments set does
        // both, and a call with both null does nothing.
        if (e != null) {
            onError(e.message())
        }
    }

}
