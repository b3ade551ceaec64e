/*
 * Handles the indirect payment checkout result. A response triggers clearCart, whose callback
 * posts "Success" to liveData, and an HTTP error's message goes to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.CheckOutRequestVO
import com.zalvebex.shared_logic.network.responses.BaseResponse

class CheckOutIndirectPayHandler(
    private val liveData: MutableLiveData<String>,
    private val request: CheckOutRequestVO,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        // The response content is not inspected, so a non-null response alone leads to clearing
        // the cart.
        response?.let {
            EmpModelImpl.clearCart {
                liveData.postValue("Success")
            }
        }

        e?.let { onError(it.message()) }
    }
}
