/*
 * Accepts a filter option only when it has a non-null subCategoryId and its nameEn is exactly
 * lowercase "mileage".
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

internal object MileageFilter : (FilterOptions) -> Boolean {
    override fun invoke(it: FilterOptions) = it.subCategoryId != null && it.nameEn == "mileage"
}
