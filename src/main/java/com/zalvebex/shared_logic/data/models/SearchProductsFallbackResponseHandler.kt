/*
 * Filters the fallback product search page down to products that are active and whose sku is
 * active, then posts the resulting list to liveData. An HTTP error's message goes to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class SearchProductsFallbackResponseHandler(
    private val liveData: MutableLiveData<Any>,
    private val query: String,
    private val onError: (String) -> Unit
) : (PaginationResponse<List<Product>>?, HttpException?) -> Unit {
    override fun invoke(t: PaginationResponse<List<Product>>?, e: HttpException?) {
        t?.let {
            // The sequence applies both filters to each product lazily. toList below builds the
            // final list, which is empty when no product passes.
            val result = t.data
                    .asSequence()
                    .filter(SearchProductFallbackActiveFilter)
                    .filter(SearchProductFallbackSkuActiveFilter)

            liveData.postValue(result.toList())
        }
        e?.let { onError(e.message()) }

    }
}
