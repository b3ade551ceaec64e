/*
 * Success callback for a subcategory product request. It saves the page's next-page URL and any
 * brands in EmpModelImpl, then posts the products to liveData.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal class ProductsBySubCategoryHandler1(
    private val liveData: MutableLiveData<List<Product>>
) : (PaginationResponse<List<Product>>) -> Unit {
    override fun invoke(it: PaginationResponse<List<Product>>) {
        EmpModelImpl.seeMoreNextUrl = it.nextPageUrl

        // A page with no brand list keeps the brands already stored from an earlier response.
        if (it.brandList != null) {
            EmpModelImpl.setProductBrand(it.brandList)
        }

        liveData.postValue(it.data)
    }
}
