/*
 * Unwraps a config response into its list of config entries, for use as an RxJava map step in a
 * config-loading chain.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Config
import com.zalvebex.shared_logic.network.responses.GetConfigResponse
import io.reactivex.functions.Function

object ExtractConfigs : Function<GetConfigResponse, List<Config>> {
    override fun apply(result: GetConfigResponse): List<Config>? {
        return result.data
    }
}
