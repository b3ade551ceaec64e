/*
 * Purchase list contract: it shows OrderVO items and opens details by an Int order id.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.OrderVO

interface PurchaseListView : BaseView {
    fun showData(data: List<OrderVO>)
    fun navigateToPurchaseDetailsScreen(orderId: Int)
    fun showSaleRegisterButton()
}
