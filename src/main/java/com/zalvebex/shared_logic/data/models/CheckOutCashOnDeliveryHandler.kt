/*
 * Handles the cash on delivery checkout result. A response clears the cart and then posts
 * "Success" from the clearCart callback, and an HTTP error sends its message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.CheckOutRequestVO
import com.zalvebex.shared_logic.network.responses.BaseResponse

class CheckOutCashOnDeliveryHandler(
    private val liveData: MutableLiveData<String>,
    private val request: CheckOutRequestVO,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        // Any non-null response counts as success; its code is not checked.
        response?.let {
            EmpModelImpl.clearCart {
                liveData.postValue("Success")
            }
        }

        e?.let { onError(it.message()) }
    }
}
