/*
 * Favorites error consumer that logs one fixed message through debugErrorLog and drops the
 * throwable itself.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object FavoritesErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        debugErrorLog("get favorites Api Failed")
    }
}
