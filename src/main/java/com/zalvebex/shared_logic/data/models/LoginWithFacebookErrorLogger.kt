/*
 * Logs the localized message of an error raised while saving the Facebook login user.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugErrorLog

import io.reactivex.functions.Consumer

object LoginWithFacebookErrorLogger : Consumer<Throwable>{
  override fun accept(t: Throwable) {
    debugErrorLog(t.localizedMessage)
  }
}
