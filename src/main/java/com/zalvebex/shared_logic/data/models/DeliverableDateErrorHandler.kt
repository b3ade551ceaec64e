/*
 * Error half of a deliverable-date callback pair: each message is passed unchanged to onError.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO

class DeliverableDateErrorHandler(
    private val onSuccess: (List<DeliverableDateAndTimeVO>) -> Unit,
    private val onError: (String) -> Unit) : Function1<String, Unit> {
    override fun invoke(message: String) {
        onError(message)
    }
}
