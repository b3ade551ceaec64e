/*
 * Error consumer that ignores the throwable and logs the fixed text "LoginWithPhone Api Failed"
 * through debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog
import io.reactivex.functions.Consumer

object CheckoutAsGuestFailedLogger: Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        debugErrorLog("LoginWithPhone Api Failed")
    }

}
