/*
 * Unwraps a PremiumTagsResponse to its data list, the input type that both PremiumTagsCacher and
 * PremiumTagsInserter accept.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.PremiumTagsResponse
import io.reactivex.functions.Function

object PremiumTagsExtractor: Function<PremiumTagsResponse, List<PremiumTagVO>> {
    override fun apply(it: PremiumTagsResponse): List<PremiumTagVO> {
        return it.data

    }
}
