package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.Review
import io.reactivex.functions.Function

class ReviewerIdMatcher(private val list: List<Review>?) : Function<Int, Boolean?> {
    /**
     * Returns false when the list is null, and false when it is empty.
     */
    override fun apply(userId: Int) = list?.map { it.customer.id }?.any { it == userId } ?: false
}
