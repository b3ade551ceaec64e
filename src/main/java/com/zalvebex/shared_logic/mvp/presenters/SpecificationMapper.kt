/*
 * Converts a filter option to a SpecificationFilterVO by delegating to its toSpecification
 * extension, as a reusable function value.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.network.responses.SpecificationFilterVO

internal object SpecificationMapper : (FilterOptions) -> SpecificationFilterVO {
    override fun invoke(it: FilterOptions) = it.toSpecification()
}
