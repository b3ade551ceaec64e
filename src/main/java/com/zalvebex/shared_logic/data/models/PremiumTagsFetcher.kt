/*
 * Ignores its Int input and returns the API service's getPremiumTags stream, so any trigger value
 * issues the same request.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.PremiumTagsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object PremiumTagsFetcher : Function<Int, Observable<PremiumTagsResponse>> {
    override fun apply(it: Int): Observable<PremiumTagsResponse> {
        return EmpModelImpl.apiService.getPremiumTags()
    }
}
