/*
 * Contract for the completed-purchases screen: initial load, swipe-refresh reload and filter, plus
 * item callbacks from its delegate.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.delegates.ElectronicCompletedPurchaseDelegate

interface ElectronicCompletedPurchasePresenter : ElectronicCompletedPurchaseDelegate {
    fun onUIReady(owner: LifecycleOwner)
    fun onSwipeRefresh(owner: LifecycleOwner)
    fun onClickFilter()
}
