/*
 * Shows completed orders and opens one of them by its Int id.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.OrderVO

interface ElectronicCompletedPurchaseView : BaseView {

    fun showData(vo: List<OrderVO>)

    fun navigateToPurchaseDetailsScreen(orderId: Int)
}
