/*
 * Error handler for the phone-change save chain that sends the throwable's localized message to
 * debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object ChangePhoneOtpErrorLogger: Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        debugErrorLog(error?.localizedMessage)
    }

}
