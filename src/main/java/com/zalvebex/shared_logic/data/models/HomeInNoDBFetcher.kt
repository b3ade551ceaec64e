/*
 * Takes a String and forwards it unchanged to the API service's getAllHomeListAuth, returning that
 * HomeResponse stream.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.HomeResponse
import io.reactivex.Observable

object HomeInNoDBFetcher: (String) -> Observable<HomeResponse> {
    override fun invoke(it: String): Observable<HomeResponse> {
        return EmpModelImpl.apiService.getAllHomeListAuth(it)
    }

}
