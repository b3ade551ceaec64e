/*
 * Rx consumer that forwards each list of TypesVO it receives to the presenter's tagFilters through
 * postValue.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.vos.TypesVO

import io.reactivex.functions.Consumer

internal class TagFiltersConsumer(private val presenter: ProductListPresenterImpl) : Consumer<List<TypesVO>> {
    override fun accept(tags: List<TypesVO>) {
        presenter.tagFilters.postValue(tags)
    }
}
