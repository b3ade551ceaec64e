/*
 * Rx predicate that picks the filter option named "Size". The test is exact, so "size" or " Size"
 * does not match.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

import io.reactivex.functions.Predicate

internal object SizeOptionPredicate : Predicate<FilterOptions> {
    override fun test(filterOption: FilterOptions): Boolean {
        return filterOption.nameEn == "Size"
    }
}
