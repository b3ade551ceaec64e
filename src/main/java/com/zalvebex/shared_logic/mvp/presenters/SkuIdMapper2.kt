/*
 * Maps a SkuInDetail to its Int id, for use as a selector.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.SkuInDetail

object SkuIdMapper2 : Function1<SkuInDetail, Int> {
    override fun invoke(sku: SkuInDetail) = sku.id
}
