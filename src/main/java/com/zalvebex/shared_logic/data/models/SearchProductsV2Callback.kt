/*
 * Callback for a product search call: a non-null body posts its data to liveData, and an error
 * passes its HTTP message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.SearchResponse

internal class SearchProductsV2Callback(
    private val liveData: MutableLiveData<Any>,
    private val query: String,
    private val onError: (String) -> Unit
) : ((SearchResponse?, HttpException?) -> Unit) {
    override fun invoke(body: SearchResponse?, error: HttpException?) {
        // Both checks run separately, so one does not exclude the other.
        if (body != null){
            liveData.postValue(body.data)
        }
        error?.let {
            onError(it.message())
        }
    }
}
