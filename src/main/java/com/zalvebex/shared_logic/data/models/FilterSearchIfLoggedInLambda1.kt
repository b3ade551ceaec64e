/*
 * Success callback for a filtered product search that receives a non-null page, records its
 * next-page URL in EmpModelImpl and then posts its products to liveData.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class FilterSearchIfLoggedInLambda1(
    private val params: String,
    private val onError: (String) -> Unit,
    private val liveData: MutableLiveData<List<Product>>
) : (PaginationResponse<List<Product>>) -> Unit {
    override fun invoke(it: PaginationResponse<List<Product>>) {
        // The URL is set first because postValue delivers later, so observers never see the page
        // before its link is stored.
        EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
        liveData.postValue(it.data)
    }
}
