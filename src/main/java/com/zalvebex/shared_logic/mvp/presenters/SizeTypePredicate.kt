/*
 * Passes a category only when its sizeType has at least one character. Both null and "" fail.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.Category

import io.reactivex.functions.Predicate

internal object SizeTypePredicate : Predicate<Category> {
    override fun test(it: Category) = !it.sizeType.isNullOrEmpty()
}
