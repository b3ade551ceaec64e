/*
 * For a category, fetches all sizes from the presenter's model and pairs each size with that
 * category's sizeType, which gives a Single list of (sizeType, size) pairs.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.Size

import io.reactivex.Single
import io.reactivex.functions.Function

internal class CategorySizesLookup(private val presenter: ProductListPresenterImpl) : Function<Category, Single<List<Pair<String, Size>>>> {
    override fun apply(category: Category): Single<List<Pair<String, Size>>> {
        return presenter.model.getAllSizes()
            .map(SizesByCategory(category))
    }
}
