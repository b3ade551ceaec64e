/*
 * Posts the data of a search response to liveData unchanged, with no filtering and no category
 * saving, and passes an HTTP error's message to onError. Each argument is handled independently.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.SearchResponse

internal class SearchProductsV2ResponseHandler(
    private val liveData: MutableLiveData<Any>,
    private val query: String,
    private val onError: (String) -> Unit
) :
    (SearchResponse?, HttpException?) -> Unit {
    override fun invoke(t: SearchResponse?, e: HttpException?) {
        t?.let {
            liveData.postValue(t.data)
        }
        e?.let { onError(e.message()) }
    }
}
