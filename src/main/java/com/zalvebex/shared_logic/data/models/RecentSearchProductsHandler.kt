/*
 * Handles a paginated recent-search product response. It records the next-page URL and any brand
 * list in EmpModelImpl, then posts the products to the LiveData. A null brand list leaves the
 * stored brands as they were.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class RecentSearchProductsHandler(
    private val onError: (String) -> Unit,
    private val liveData: MutableLiveData<List<Product>>
) : (PaginationResponse<List<Product>>) -> Unit {
    override fun invoke(it: PaginationResponse<List<Product>>) {
        EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
        it.brandList?.let {
            EmpModelImpl.setProductBrand(it)
        }
        liveData.postValue(it.data)
    }
}
