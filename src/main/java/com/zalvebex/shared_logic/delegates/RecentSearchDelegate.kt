/*
 * Recent-search callbacks: one receives a tapped keyword String and the other a tapped Product.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Product

interface RecentSearchDelegate {
    fun onTapKeySearch(key:String)
    fun onTapSearchProduct(product:Product)
}
