/*
 * Matches only filter options whose nameEn is exactly "Gender", compared case-sensitively.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

internal object GenderFilter : (FilterOptions) -> Boolean {
    override fun invoke(it: FilterOptions) = it.nameEn == "Gender"
}
