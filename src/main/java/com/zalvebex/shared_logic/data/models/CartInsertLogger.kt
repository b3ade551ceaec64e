/*
 * Logs the row ids returned by a cart insert.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.utils.debugLog

import io.reactivex.functions.Consumer

object CartInsertLogger:Consumer<List<Long>> {
    override fun accept(array: List<Long>) {
       debugLog("insert id: $array","Room: Cart")
    }
}
