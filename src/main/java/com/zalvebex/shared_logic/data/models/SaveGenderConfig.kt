/*
 * Hands one gender config to preferences for saving. The Single of strings that the preferences
 * call returns is passed straight back to the caller.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Config
import io.reactivex.Single
import io.reactivex.functions.Function

object SaveGenderConfig : Function<Config, Single<List<String>>> {
    override fun apply(t: Config): Single<List<String>> {
        return EmpModelImpl
            .preferences
            .saveGenderConfig(t)
    }
}
