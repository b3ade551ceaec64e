/*
 * Callback for an active purchase's details, identified only by its order id.
 */
package com.zalvebex.shared_logic.delegates

interface ElectronicActivePurchaseDelegate {
    fun onClickPurchaseDetails(orderId: Int)
}
