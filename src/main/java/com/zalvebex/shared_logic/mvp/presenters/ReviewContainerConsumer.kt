/*
 * Toggles the review container on the observer's presenter view: hidden only for true, shown for
 * false or null.
 */
package com.zalvebex.shared_logic.mvp.presenters

import io.reactivex.functions.Consumer

class ReviewContainerConsumer(private val observer: ReviewListObserver):Consumer<Boolean?>{
    override fun accept(b: Boolean?) {
        if (b == true)
            observer.presenter.mView.hideReviewContainer()
        else
            observer.presenter.mView.showReviewContainer()
    }
}
