/*
 * Handles a new-arrivals page result. On success it stores the page's next-page URL in
 * EmpModelImpl and posts the page's products, without touching the shared brand list.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.NewArrives
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.utils.debugErrorLog

internal class SeeMoreArrivalsHandlerFour(
    private val liveData: MutableLiveData<List<Product>>,
    private val params: String,
    private val onError: (String) -> Unit
) : (NewArrives?, HttpException?) -> Unit {
    override fun invoke(arrives: NewArrives?, e: HttpException?) {
        arrives?.let {
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            liveData.postValue(it.products.data)
        }
        // An HTTP error reaches the caller through onError and is also written to the debug log.
        e?.let {
            onError(it.message())
            debugErrorLog(it.localizedMessage)
        }
    }
}
