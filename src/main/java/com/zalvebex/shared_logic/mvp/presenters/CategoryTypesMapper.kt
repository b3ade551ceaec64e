/*
 * Flattens a category into an Observable that emits one TypesVO per tag, in tag order. A category
 * with no tags completes without emitting anything.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.network.responses.Category

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CategoryTypesMapper : Function<Category, Observable<TypesVO>> {
    override fun apply(category: Category) : Observable<TypesVO> = Observable.fromIterable(category.tags)
        .map(TagTypesMapper)
}
