/*
 * Callback for a product detail request. A response has its reviews filtered to those the user may
 * see, is posted to liveData, and then triggers a view count update for productId. An HTTP error
 * goes to onError as its status message.
 */
package com.zalvebex.shared_logic.data.models

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.ProductDetailResponse
import com.zalvebex.shared_logic.utils.UserPreference

internal class ProductDetailLiveDataLambda1(
    private val liveData: MutableLiveData<ProductDetail>,
    private val productId: Int,
    private val onError: (String) -> Unit
) :
    (ProductDetailResponse?, HttpException?) -> Unit {
    override fun invoke(
        response: ProductDetailResponse?,
        e: HttpException?
    ) {

        if (response != null) {
            Log.d("ProductDetail", "${response.data.specifications}")
            // For example, with user id 7, a review by customer 7 is kept even if unconfirmed,
            // while a review by customer 3 is kept only when isConfirmed is 1.
            val userId = UserPreference.getUserId()
            // Only the current user's own reviews and confirmed reviews are shown
            val data = response.data.copy(
                reviews = response.data.reviews.filter {
                    ((it.customerId == userId.toInt()) || (it.isConfirmed == 1))
                }
            )
            // copy leaves response.data itself unchanged, so only the filtered copy reaches
            // observers.
            liveData.postValue(data)

            // This runs only after a successful response, so a failed request does not count as a
            // view.
            EmpModelImpl.updateProductViewCount(productId)
        }

        if (e != null) {
            onError(e.message())
        }

    }
}
