/*
 * Success half of a deliverable-date callback pair: the received list of date and time slots goes
 * straight to onSuccess.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO

class DeliverableDateSuccessHandler(
    private val onSuccess: (List<DeliverableDateAndTimeVO>) -> Unit,
    private val onError: (String) -> Unit) :
    Function1<List<DeliverableDateAndTimeVO>, Unit> {

    override fun invoke(deliverableList: List<DeliverableDateAndTimeVO>) {
        onSuccess(deliverableList)
    }
}
