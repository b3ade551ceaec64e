/*
 * Logs a categories failure's localized message as a debug error, using the default tag.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object LogCategoriesError : Consumer<Throwable> {
    override fun accept(categoriesError: Throwable) {
        categoriesError.localizedMessage.debugErrorLog()
    }
}
