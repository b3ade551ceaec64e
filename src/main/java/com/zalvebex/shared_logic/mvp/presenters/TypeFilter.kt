/*
 * Rx predicate that keeps only filter options whose nameEn is exactly "Type", compared
 * case-sensitively.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

import io.reactivex.functions.Predicate

internal object TypeFilter : Predicate<FilterOptions> {
    override fun test(filterOption: FilterOptions) = filterOption.nameEn == "Type"
}
