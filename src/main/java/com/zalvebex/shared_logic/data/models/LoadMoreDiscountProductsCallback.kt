/*
 * Handles one discount paging response: on success it saves the next page URL in the shared
 * EmpModelImpl.seeMoreNextUrl and posts the page's products to the LiveData.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.utils.debugErrorLog

class LoadMoreDiscountProductsCallback(private val liveData: MutableLiveData<Any>, private val onError: (String) -> Unit) : (Discount?, HttpException?) -> Unit {
    override fun invoke(result: Discount?, t: HttpException?) {
        result?.let {
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            liveData.postValue(it.products.data)
        }
        // The two checks are independent, so both run when both arguments are non-null, and
        // neither runs when both are null.
        t?.let {
            onError(it.message())
            debugErrorLog(t.localizedMessage)
        }
    }

}
