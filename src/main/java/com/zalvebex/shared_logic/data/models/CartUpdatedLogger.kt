package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

object CartUpdatedLogger : Consumer<Long> {
    override fun accept(l: Long) {
        debugLog("Cart item updated in Room with row id $l")
    }
}
