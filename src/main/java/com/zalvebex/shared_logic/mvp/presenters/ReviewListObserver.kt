/*
 * Shows each non-null review list on the presenter's ProductDetailsView, then maps the logged-in
 * user through ReviewUserIdMapper and ReviewerIdMatcher with that list, letting
 * ReviewContainerConsumer toggle the review container on the main thread.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.Observer
import com.zalvebex.shared_logic.mvp.views.ProductDetailsView
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.utils.UserPreference
import io.reactivex.android.schedulers.AndroidSchedulers

class ReviewListObserver(val presenter:ProductDetailsPresenterImpl):Observer<List<Review>>{
    override fun onChanged(list: List<Review>?) {
        list?.let {
            (presenter.mView as ProductDetailsView).showReviewList(it)
        }
        UserPreference.getLoginUser().map(ReviewUserIdMapper)
            .map(ReviewerIdMatcher(list))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReviewContainerConsumer(this),ReviewErrorLogger)
    }
}
