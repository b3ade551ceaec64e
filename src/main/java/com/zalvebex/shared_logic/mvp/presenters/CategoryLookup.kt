/*
 * RxJava function that turns a filter option into a Maybe of the category that the presenter's
 * model returns for the presenter's current categoryId.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.FilterOptions

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class CategoryLookup(private val presenter: ProductListPresenterImpl) : Function<FilterOptions, Maybe<Category>> {
    override fun apply(filterOption: FilterOptions): Maybe<Category> = presenter.model.getCategoryById(presenter.categoryId)
}
