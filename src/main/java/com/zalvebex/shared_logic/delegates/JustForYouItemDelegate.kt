/*
 * Callback passing the Product tapped in the just-for-you list.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Product

interface JustForYouItemDelegate {
    fun onJustForYouItemClicked(data: Product)
}
