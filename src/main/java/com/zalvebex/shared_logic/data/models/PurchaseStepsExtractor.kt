/*
 * Implements a Kotlin function rather than an RxJava Function, mapping a PurchaseStepsResponse to
 * its PurchaseStepsVO data list.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO
import com.zalvebex.shared_logic.network.responses.PurchaseStepsResponse

object PurchaseStepsExtractor : Function1<PurchaseStepsResponse, List<PurchaseStepsVO>> {
    override fun invoke(it: PurchaseStepsResponse): List<PurchaseStepsVO> {
        return it.data
    }
}
