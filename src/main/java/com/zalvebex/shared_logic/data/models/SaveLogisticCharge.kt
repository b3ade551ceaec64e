/*
 * Saves the logistic charge from the config entry keyed "is_logistic_charge".
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Config
import io.reactivex.functions.Consumer

object SaveLogisticCharge : Consumer<List<Config>> {
    override fun accept(configs: List<Config>) {
        // toInt accepts only a whole number: "5" gives 5, while "5.0" or an empty value throws
        // NumberFormatException.
        EmpModelImpl.preferences
            .saveLogisticCharge(
                configs.first { it.key == "is_logistic_charge" }
                    .value.toInt()
            )
    }
}
