/*
 * Keeps a product only if its sku exists and is active. A null sku compares as null, not 1, so
 * that product is dropped.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Product

internal object SearchProductSkuActiveFilter : (Product) -> Boolean {
    override fun invoke(p1: Product): Boolean {
        return p1.sku?.isActive == 1
    }

}
