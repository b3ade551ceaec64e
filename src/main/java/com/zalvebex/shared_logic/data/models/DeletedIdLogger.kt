package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

/**
 * Helper object that logs the result of the wishlist delete
 */
internal object DeletedIdLogger : Consumer<Int> {
    /**
     * Receives the Int emitted by the wishlist delete in FavoriteDeleteMapper.
     */
    override fun accept(integer: Int) {
        debugLog("delete id: $integer", "Room: Wishlist")
    }
}
