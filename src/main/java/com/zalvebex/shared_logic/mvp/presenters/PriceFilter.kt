/*
 * Selects filter options whose nameEn equals "Price", matched case-sensitively.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

internal object PriceFilter : (FilterOptions) -> Boolean {
    override fun invoke(it: FilterOptions) = it.nameEn == "Price"
}
