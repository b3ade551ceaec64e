/*
 * Function that takes a message string and does nothing when invoked.
 */
package com.zalvebex.shared_logic.data.models

internal object StoreFiveSearchPointsOnSuccess : (String) -> Unit {
    override fun invoke(message: String) {

    }
}
