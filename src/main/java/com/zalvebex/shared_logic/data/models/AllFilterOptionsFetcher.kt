/*
 * Ignores its Int input and returns EmpModelImpl's getAllFilterOptions API stream, so any trigger
 * value starts the same request.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.FilterOptions
import io.reactivex.Observable
import io.reactivex.functions.Function

object AllFilterOptionsFetcher: Function<Int, Observable<List<FilterOptions>>> {
    override fun apply(it: Int): Observable<List<FilterOptions>> {
        return EmpModelImpl.apiService.getAllFilterOptions()

    }
}
