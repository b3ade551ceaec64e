/*
 * Callback for a chosen SKU, giving its list position and its data.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.SkuInDetail

interface DiffSkusDelegate {
    fun onChooseSku(position: Int, data: SkuInDetail)
}
