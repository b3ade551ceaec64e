/*
 * Callbacks to open a product detail, show a filter query, or set a title.
 */
package com.zalvebex.emp.delegates

interface MainFilterDelegate {

    fun showProductDetail(productID: Int)

    fun showFilterQuery(query: String)

    fun showProductNameInTitle(name: String)
}
