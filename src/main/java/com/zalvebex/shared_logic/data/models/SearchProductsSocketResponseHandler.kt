/*
 * Handles the socket search response. It stores the response's categories and subcategories
 * through EmpModelImpl before posting its data to liveData. An HTTP error's message is passed to
 * onError instead.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.SearchResponse

internal class SearchProductsSocketResponseHandler(
    private val liveData: MutableLiveData<Any>,
    private val query: String,
    private val listenId: String,
    private val onError: (String) -> Unit
) :
    (SearchResponse?, HttpException?) -> Unit {
    override fun invoke(t: SearchResponse?, e: HttpException?) {
        t?.let {
            EmpModelImpl.saveCategoriesAndSubCategoriesFromSearchResponse(t)
            liveData.postValue(t.data)
        }
        e?.let { onError(e.message()) }
    }
}
