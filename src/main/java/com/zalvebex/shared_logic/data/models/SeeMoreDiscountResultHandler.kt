/*
 * Turns a discount response or HTTP error into updates: a response records its next-page URL in
 * shared EmpModelImpl state and posts its product list, while an error's message() goes to onError
 * and is logged.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.utils.debugErrorLog

private class SeeMoreDiscountResultHandler(private val liveData: MutableLiveData<Any>, private val params: String, private val onError: ((String) -> Unit)) : (Discount?, HttpException?) -> Unit{
    override fun invoke(discount: Discount?, error: HttpException?) {

        discount?.let {
            // Set before postValue, so the URL is already updated when observers receive the list.
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            liveData.postValue(it.products.data)
        }

        // Independent of the response branch, so both run when both arguments are non-null and
        // nothing happens when both are null.
        error?.let {

            val errorMsg = error.message()
            onError(errorMsg)

            debugErrorLog(error.localizedMessage)
        }

    }
}
