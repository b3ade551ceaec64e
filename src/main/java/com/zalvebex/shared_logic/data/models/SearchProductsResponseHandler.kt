/*
 * Filters a page of product search results down to products with isActive 1 and an sku with
 * isActive 1. It posts that list to liveData, or passes an HTTP error's message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class SearchProductsResponseHandler(
    private val liveData: MutableLiveData<Any>,
    private val query: String,
    private val onError: (String) -> Unit
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {
    override fun invoke(t: PaginationResponse<List<Product>>?, e: HttpException?) {
        t?.let {
            // For example, a product with isActive 1 but a null sku fails the second filter and is
            // left out.
            val result = t.data
                    .asSequence()
                    .filter(SearchProductActiveFilter)
                    .filter(SearchProductSkuActiveFilter)

            liveData.postValue(result.toList())
        }
        e?.let { onError(e.message()) }
    }
}
