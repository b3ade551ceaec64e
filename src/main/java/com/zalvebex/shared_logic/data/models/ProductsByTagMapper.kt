/*
 * Turns a paginated product response into its plain product list. Before returning, it stores any
 * brand list and the next-page URL in EmpModelImpl's shared state.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.Product

internal object ProductsByTagMapper : (PaginationResponse<List<Product>>) -> List<Product> {
    override fun invoke(it: PaginationResponse<List<Product>>): List<Product> {
        it.brandList?.let {
            EmpModelImpl.setProductBrand(it)
        }
        EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
        return it.data
    }
}
