/*
 * Logs the Long list from a favorites insert, which is the output type of FavoritesInserter.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object FavoritesSavedLogger : Consumer<List<Long>> {
    override fun accept(it: List<Long>) {
        debugLog("favorites saving into Room $it")

    }
}
