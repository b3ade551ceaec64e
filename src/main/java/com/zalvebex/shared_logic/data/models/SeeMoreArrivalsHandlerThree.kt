/*
 * Handles a new-arrivals page result. It stores the next-page URL and any brand list in
 * EmpModelImpl, then posts the products. An HTTP error's message goes to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.NewArrives
import com.zalvebex.shared_logic.network.responses.Product

internal class SeeMoreArrivalsHandlerThree(
    private val liveData: MutableLiveData<List<Product>>,
    private val params: String,
    private val onError: (String) -> Unit
) : (NewArrives?, HttpException?) -> Unit {
    override fun invoke(arrives: NewArrives?, e: HttpException?){
        arrives?.let {
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            // When brandList is null, setProductBrand is skipped and the previously stored brands
            // stay in effect.
            it.products.brandList?.let {
                EmpModelImpl.setProductBrand(it)
            }
            liveData.postValue(it.products.data)
        }
        e?.let { onError(it.message()) }
    }
}
