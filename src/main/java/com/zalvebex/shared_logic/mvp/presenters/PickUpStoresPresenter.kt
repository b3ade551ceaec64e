/*
 * Adds a continue action to the pick-up store item callbacks.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.PickUpStoreItemDelegate

interface PickUpStoresPresenter : PickUpStoreItemDelegate {
    fun onContinueClicked()
}
