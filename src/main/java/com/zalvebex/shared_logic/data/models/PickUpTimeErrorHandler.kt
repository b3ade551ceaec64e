/*
 * Error half of a pick-up time callback pair: each message goes unchanged to onError.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO

class PickUpTimeErrorHandler(
    private val onSuccess: (List<DeliverableDateAndTimeVO>) -> Unit,
    private val onError: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        onError(it)
    }
}
