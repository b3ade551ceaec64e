/*
 * Posts a non-null review list to the LiveData and passes a non-null HTTP error's message to
 * onError. The two checks are separate, so a call that carries both does both.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Review

internal class ReviewsHandler(
    private val liveData: MutableLiveData<List<Review>>,
    private val productId: Int,
    private val onError: (String) -> Unit
) : (List<Review>?, HttpException?) -> Unit {
    override fun invoke(list: List<Review>?, e: HttpException?) {
        list?.let {
            liveData.postValue(it)
        }
        e?.let { onError(it.message()) }
    }
}
