/*
 * Handles a new-arrivals page result. On success it updates EmpModelImpl's next-page URL and brand
 * list, then posts the products. On failure it reports the HTTP error message through onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.NewArrives
import com.zalvebex.shared_logic.network.responses.Product

internal class SeeMoreArrivalsHandlerOne(
    private val liveData: MutableLiveData<List<Product>>,
    private val params: String,
    private val onError: (String) -> Unit
) : (NewArrives?, HttpException?) -> Unit {
    override fun invoke(arrives: NewArrives?, e: HttpException?){
        arrives?.let {
            // The URL is set before postValue, so by the time an observer receives the list on the
            // main thread it can already read it.
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            it.products.brandList?.let {
                EmpModelImpl.setProductBrand(it)
            }
            liveData.postValue(it.products.data)
        }
        e?.let { onError(it.message()) }
    }
}
