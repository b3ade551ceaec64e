/*
 * Sale register contract: product list delegate callbacks, plus a UI-ready start that takes a
 * serial number.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.delegates.ElectronicPurchaseProductListDelegate

interface SaleRegisterPresenter :
    ElectronicPurchaseProductListDelegate {

    fun onUIReady(owner: LifecycleOwner, serialNumber: String)
}
