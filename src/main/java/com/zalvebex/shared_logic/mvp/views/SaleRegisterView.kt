/*
 * Shows one OrderDetailsVO and switches the warranty register button on or off.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.OrderDetailsVO

interface SaleRegisterView : BaseView {
    fun showOrderDetails(data: OrderDetailsVO)
    fun showWarrantyRegisterButton()
    fun hideWarrantyRegisterButton()
}
