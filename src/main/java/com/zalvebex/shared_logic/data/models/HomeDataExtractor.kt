/*
 * Rx mapping function that unwraps a home response to its data payload.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.HomeData
import com.zalvebex.shared_logic.network.responses.HomeResponse

import io.reactivex.functions.Function

object HomeDataExtractor :Function<HomeResponse,HomeData>{
    override fun apply(it: HomeResponse): HomeData {
      return it.data
    }

}
