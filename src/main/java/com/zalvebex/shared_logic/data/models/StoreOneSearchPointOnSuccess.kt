/*
 * Function that takes a message string; invoking it has no effect.
 */
package com.zalvebex.shared_logic.data.models

internal object StoreOneSearchPointOnSuccess : (String) -> Unit {
    override fun invoke(message: String) {

    }
}
