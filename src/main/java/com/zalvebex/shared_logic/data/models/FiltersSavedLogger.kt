/*
 * Logs the Long list from a filters insert, FiltersInserter's output type, under the "AllConfigs"
 * tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object FiltersSavedLogger : Consumer<List<Long>> {

    override fun accept(it: List<Long>) {
        debugLog("filters $it", "AllConfigs")
    }
}
