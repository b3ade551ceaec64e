/*
 * Maps a page of tagged products to its list, and stores any brand list and the next-page URL in
 * EmpModelImpl on the way.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal object ProductsByTagMapper1 : (PaginationResponse<List<Product>>) -> List<Product> {
    override fun invoke(it: PaginationResponse<List<Product>>) : List<Product> {
        // A null brand list leaves the earlier brands stored; the URL below is set either way.
        if (it.brandList != null) {
            EmpModelImpl.setProductBrand(it.brandList)
        }

        EmpModelImpl.seeMoreNextUrl = it.nextPageUrl

        return it.data
    }
}
