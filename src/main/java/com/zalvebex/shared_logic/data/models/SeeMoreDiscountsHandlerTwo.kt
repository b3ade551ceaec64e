/*
 * Handles a discount page result. On success it stores the next-page URL in EmpModelImpl and posts
 * the products, leaving the shared brand list unchanged.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.utils.debugErrorLog

internal class SeeMoreDiscountsHandlerTwo(
    private val liveData: MutableLiveData<List<Product>>,
    private val params: String,
    private val onError: (String) -> Unit
) : (Discount?, HttpException?) -> Unit {
    override fun invoke(discount: Discount?, e: HttpException?){
        discount?.let {
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            liveData.postValue(it.products.data)
        }
        // On an HTTP error, the message is passed to onError and the localized message is also
        // written to the debug log.
        e?.let {
            onError(it.message())
            debugErrorLog(it.localizedMessage)
        }
    }
}
