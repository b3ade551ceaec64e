/*
 * Logs the Long emitted by a cart update under the cart log tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object AddToCartUpdateFallbackLogger : Consumer<Long> {
    override fun accept(l: Long) {
        debugLog("update id: $l", "Room: Cart")
    }
}
