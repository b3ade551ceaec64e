/*
 * Logs the Long list from a premium-tag insert, which is the output type of PremiumTagsInserter.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object PremiumTagsSavedLogger : Consumer<List<Long>> {

    override fun accept(it: List<Long>) {
        debugLog("premiumtags: $it")
    }
}
