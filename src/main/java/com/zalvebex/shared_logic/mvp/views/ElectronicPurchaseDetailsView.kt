/*
 * Callbacks for an order detail screen. It binds an OrderDetailsVO and shows the purchase steps.
 * It also shows one of three pay-slip views (pending, approved or re-upload), updates the pay-slip
 * photo and confirms the order.
 */
package com.zalvebex.shared_logic.mvp.views

import android.net.Uri
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO

interface ElectronicPurchaseDetailsView:BaseView {

    fun bindPurchaseDetails(data: OrderDetailsVO)

    fun showPurchaseSteps(data: List<PurchaseStepsVO>)

    fun showPendingPaymentSlipView(vo: OrderDetailsVO)

    fun showApprovedPaymentSlipView(vo: OrderDetailsVO)

    fun showPaymentSlipReUploadView(vo: OrderDetailsVO)

    fun updatePayslipPhoto(uri: Uri)

    fun showOrderConfirmSuccess()

    fun showOrderConfirmButton()

    /**
     * productId is nullable, so implementations must handle null.
     */
    fun navigateToProductDetail(productId: Int?)

    fun navigateToWarrantyRegister()
}
