/*
 * Callback receiving filter parameters already combined into a single string.
 */
package com.zalvebex.shared_logic.delegates

interface FilterDelegate {
    fun onFilterClicked(params: String)
}
