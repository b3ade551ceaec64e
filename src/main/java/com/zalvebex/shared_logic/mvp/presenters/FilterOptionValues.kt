/*
 * Yields a filter option's filterOptions strings as a Sequence that is read only when iterated.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions

internal object FilterOptionValues : (FilterOptions) -> Sequence<String> {
    override fun invoke(it: FilterOptions) = it.filterOptions.asSequence()
}
