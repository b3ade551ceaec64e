/*
 * Search filter predicate that keeps a product only when its isActive field equals 1.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Product

internal object SearchProductActiveFilter : (Product) -> Boolean {
    override fun invoke(p1: Product): Boolean {
        return p1.isActive == 1
    }
}
