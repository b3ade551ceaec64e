/*
 * Looks up the presenter's current category through its model and keeps it only when its sizeType
 * is neither null nor empty. Otherwise the Maybe completes without a value.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.FilterOptions

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class SizeCategoryLookup(private val presenter: ProductListPresenterImpl) : Function<FilterOptions, Maybe<Category>> {
    override fun apply(filterOption: FilterOptions): Maybe<Category> {
        return presenter.model.getCategoryById(
            presenter.categoryId
        )
            .filter(SizeTypePredicate)
    }
}
