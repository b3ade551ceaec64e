/*
 * Declares warranty-registration presenter actions; onUIReady takes a flag telling whether the
 * screen was opened from sale registration.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.delegates.WarrantyItemDelegate

interface WarrantyRegisterPresenter : WarrantyItemDelegate {
    fun onUIReady(owner: LifecycleOwner, isFromSaleRegister : Boolean)
    fun onWarrantyRegisterClicked()
}
