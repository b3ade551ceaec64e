/*
 * Posts a returned Review to the LiveData and sends an HTTP error's message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Review

internal class PostReviewHandler(
    private val liveData: MutableLiveData<Review>,
    private val productId: Int,
    private val ratings: Float,
    private val review: String,
    private val onError: (String) -> Unit
) : (Review?, HttpException?) -> Unit {
    /**
     * The parameter review shadows the constructor field of the same name, so the body only ever
     * sees the returned Review.
     */
    override fun invoke(review: Review?, e: HttpException?) {
        review?.let {
            liveData.postValue(it)
        }
        e?.let { onError(it.message()!!) }
    }
}
