/*
 * Makes the same call as HomeInNoDBFetcher, forwarding its String argument to getAllHomeListAuth
 * and returning the resulting HomeResponse stream.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.HomeResponse
import io.reactivex.Observable

object HomeProductsFetcher : (String) -> Observable<HomeResponse> {
    override fun invoke(it: String): Observable<HomeResponse> {
        return EmpModelImpl.apiService.getAllHomeListAuth(it)
    }
}
