/*
 * Handles a product review delete result. A response posts its server message to liveData, and an
 * HTTP error sends its message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse

class DeleteProductReviewHandler(
    private val liveData: MutableLiveData<String>,
    private val reviewId: Int,
    private val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, e: HttpException?) {
        response?.let {
            // The message is posted as it is, without a code check, so a null message reaches
            // observers as null.
            liveData.postValue(it.message)
        }

        e?.let { onError(it.message()) }
    }
}
