/*
 * Single-method callback that receives the Product picked from the quick suggestions.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Product

interface QuickSuggestionItemDelegate {

    fun onQuickSuggestionClicked(data: Product)

}
