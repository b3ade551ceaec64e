/*
 * Exposes a filter option's filterOptions strings as a Sequence, so callers can chain lazy
 * operations on them.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

internal object FilterOptionNames : (FilterOptions) -> Sequence<String> {
    override fun invoke(it: FilterOptions) = it.filterOptions.asSequence()
}
