/*
 * Ignores its Int input and starts the category groups request on the shared API service, so any
 * step that yields an Int can trigger the fetch.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.CategoryGroupResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object CategoryGroupsFetcher : Function<Int, Observable<CategoryGroupResponse>> {
    override fun apply(it: Int): Observable<CategoryGroupResponse> {
        return EmpModelImpl.apiService.getCategoriesV2()
    }
}
