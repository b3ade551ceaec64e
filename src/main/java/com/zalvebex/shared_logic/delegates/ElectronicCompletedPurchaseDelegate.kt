/*
 * Callback for a completed purchase's details, identified only by its order id.
 */
package com.zalvebex.shared_logic.delegates

interface ElectronicCompletedPurchaseDelegate {
    fun onClickPurchaseDetails(orderId: Int)
}
