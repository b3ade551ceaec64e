/*
 * Checks a customer-data response by its code field. Only 200 passes data, which may be null, to
 * onSuccess; any other code sends "Server Error!" to onError. HTTP errors pass their own message
 * to onError.
 */
package com.zalvebex.shared_logic.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.CheckCustomerDataResponse
import com.zalvebex.shared_logic.network.responses.CheckCustomerDataVO

class CheckCustomerDataCallback(private val onError: (String) -> Unit,
                                private val onSuccess: (CheckCustomerDataVO?) -> Unit): (CheckCustomerDataResponse?, HttpException?) -> Unit {
    override fun invoke(response: CheckCustomerDataResponse?, error: HttpException?) {
        if (response != null){
            if (response.code!=200)
            {
                onError("Server Error!")
            }
            else
            {
                onSuccess(response.data)
            }
        }
        if (error != null)
        {
            onError(error.message())
        }
    }
}
