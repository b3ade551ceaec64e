/*
 * Starts a categories download through the shared API service. It is shaped as an RxJava function,
 * so it can be used in a flatMap step.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.CategoriesResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object FetchCategoriesRequest : Function<Int, Observable<CategoriesResponse>> {
    /**
     * The Int argument is ignored, so every call issues the same request.
     */
    override fun apply(t: Int): Observable<CategoriesResponse> {
        return EmpModelImpl.apiService.getCategories()
    }
}
