/*
 * Persists the whole config list to preferences when configs arrive. Success and failure are
 * logged by the two log objects.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Config
import io.reactivex.functions.Consumer

object SaveAllConfigs : Consumer<List<Config>> {
    override fun accept(configs: List<Config>) {
        // The save is subscribed here at once, so it runs inside this consumer and its outcome is
        // only logged.
        EmpModelImpl
            .preferences
            .saveAllConfigs(configs)
            .subscribe(LogAllConfigsSaved, LogAllConfigsError)
    }
}
