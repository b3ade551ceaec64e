/*
 * Keeps options from the presenter's current subcategory except "mileage". Kotlin == is null-safe,
 * so a null presenter subCategoryId matches options whose subCategoryId is null.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

internal class SubCategoryFilter(private val presenter: ProductListPresenterImpl) : (FilterOptions) -> Boolean {
    override fun invoke(it: FilterOptions) =
        presenter.subCategoryId == it.subCategoryId && it.nameEn != "mileage"
}
