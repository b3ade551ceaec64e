/*
 * Logs a failed categories stream's localized message as a debug error with the default tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object LogCategoriesV2Error : Consumer<Throwable> {
    override fun accept(categoriesError: Throwable) {
        categoriesError.localizedMessage.debugErrorLog()
    }
}
