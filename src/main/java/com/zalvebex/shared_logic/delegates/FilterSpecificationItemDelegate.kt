/*
 * Callback for a checked specification option, given with its specification's English name.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.FilterOptionVO

interface FilterSpecificationItemDelegate {
    fun onCheckSpecification(data: FilterOptionVO,specificationNameEn : String)
}
