/*
 * Declares what a purchase-list presenter must handle: two onUIReady variants, one taking a
 * completion flag, swipe and silent refreshes, a filter tap and serial entry.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.delegates.ElectronicActivePurchaseDelegate

interface PurchaseListPresenter : ElectronicActivePurchaseDelegate {
    fun onUIReady(owner: LifecycleOwner)
    fun onUIReady(owner: LifecycleOwner, isComplete : Boolean)
    fun onSwipeRefresh(owner: LifecycleOwner)
    fun onRefreshSilently(owner: LifecycleOwner)
    fun onClickFilter()
    fun onSerialNumberEntered(serial: String)
}
