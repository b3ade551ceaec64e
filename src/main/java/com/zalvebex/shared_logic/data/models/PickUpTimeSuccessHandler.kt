/*
 * Success half of a pick-up time callback pair: the list of available dates and times goes
 * straight to onSuccess.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO

class PickUpTimeSuccessHandler(
    private val onSuccess: (List<DeliverableDateAndTimeVO>) -> Unit,
    private val onError: (String) -> Unit
) :
    Function1<List<DeliverableDateAndTimeVO>, Unit> {
    override fun invoke(it: List<DeliverableDateAndTimeVO>) {
       onSuccess(it)
    }
}
