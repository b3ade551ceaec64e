/*
 * Declares the offer list presenter: screen start, swipe refresh and the item callbacks it
 * inherits.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.delegates.OfferListItemDelegate

interface OfferListPresenter: OfferListItemDelegate {
    fun onUIReady(owner: LifecycleOwner)
    fun onSwipeRefresh(owner: LifecycleOwner)
}
