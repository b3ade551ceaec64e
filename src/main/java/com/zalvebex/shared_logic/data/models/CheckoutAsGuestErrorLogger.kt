/*
 * Logs the localized message of a failed guest-user save, acting as the error handler for that
 * save in checkout.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object CheckoutAsGuestErrorLogger: Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        debugErrorLog(error?.localizedMessage)
    }

}
