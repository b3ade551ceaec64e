/*
 * Logs the row ids returned after categories are saved.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object LogSavedCategoryIds : Consumer<List<Long>> {
    /**
     * A null list still logs, because string concatenation renders it as "categories null".
     */
    override fun accept(categories: List<Long>?) {
        ("categories " + categories).debugLog()
    }
}
