/*
 * Stores the logistic-enabled flag from the config list.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Config
import io.reactivex.functions.Consumer

object SaveLogisticEnabled : Consumer<List<Config>> {
    override fun accept(configs: List<Config>) {
        // The match is case-insensitive on "true", so any other text, such as "1", is stored as
        // false.
        EmpModelImpl.preferences
            .saveLogisticEnabled(
                configs.first { it.key == "is_logistic_enable" }
                    .value.equals("true", true)
            )
    }
}
