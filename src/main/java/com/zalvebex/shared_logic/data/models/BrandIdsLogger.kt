/*
 * Logs a received list of Long brand ids with the brands prefix.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object BrandIdsLogger : Consumer<List<Long>> {
    override fun accept(list: List<Long>) {
        debugLog("brands $list")
    }
}
