/*
 * Maps a page of products to its product list, and records the page's next-page URL and any brand
 * list in EmpModelImpl as side effects.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal object ProductsByBannerMapper1 : (PaginationResponse<List<Product>>) -> List<Product> {
    override fun invoke(it: PaginationResponse<List<Product>>) : List<Product> {

        EmpModelImpl.seeMoreNextUrl = it.nextPageUrl

        // A page without brands leaves the previously stored brands in place.
        if (it.brandList != null) {
            EmpModelImpl.setProductBrand(it.brandList)
        }

        return it.data
    }
}
