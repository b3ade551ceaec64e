package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog

internal class UpdateQuantityToCartCallback(
    private val liveData: MutableLiveData<String>, private val sku: SkuInCart,
    private val onError: (String) -> Unit
) :
    ((BaseResponse?, HttpException?) -> Unit) {
    /**
     * Any non-null response posts the fixed string "Success", whatever it contains. Errors are
     * logged and passed to onError; liveData observers get nothing on failure.
     */
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        response?.let {
            liveData.postValue("Success")
            debugLog(message = "Update Cart Api Success", tag = "Cart")
        }
        error?.let {
            debugErrorLog(message = "Update Cart Api Failed ${it.message()}", tag = "Cart")
            onError(it.message())
        }
    }
}
