/*
 * Single-method callback that hands over the Product clicked in a premium tag collection.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Product

interface PremiumTagCollectionDelegate {

    fun onPremiumTagItemClicked(data: Product)

}
