/*
 * Notification screen contract: initial load, swipe refresh and an end-of-list scroll hook, plus
 * delegate item callbacks.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.delegates.NotificationItemDelegate

interface ElectronicNotificationPresenter : NotificationItemDelegate {
    fun onUIReady(owner: LifecycleOwner)
    fun onSwipeRefresh(owner: LifecycleOwner)
    fun onListEndScrolled()
}
