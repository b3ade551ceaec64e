/*
 * Handles a discount page result. On success it updates EmpModelImpl's next-page URL and brand
 * list, then posts the discounted products. On failure it reports the HTTP error message through
 * onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.Product

internal class SeeMoreDiscountsHandlerOne(
    private val liveData: MutableLiveData<List<Product>>,
    private val params: String,
    private val onError: (String) -> Unit
) : (Discount?, HttpException?) -> Unit {
    override fun invoke(discount: Discount?, e: HttpException?){
        discount?.let {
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
