/*
 * Unwraps a SizesResponse to its data list, the List<Size> input that SizesInserter takes.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Size
import com.zalvebex.shared_logic.network.responses.SizesResponse
import io.reactivex.functions.Function

object SizesExtractor : Function<SizesResponse, List<Size>> {
    override fun apply(it: SizesResponse): List<Size> {
        return it.data
    }
}
