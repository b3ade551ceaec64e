/*
 * Lists TransactionSkuDetailsItemVO items and reports success through two callbacks, one of them
 * specific to purchase detail.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO

interface WarrantyRegisterView : BaseView {
    fun showWarrantyList(list: List<TransactionSkuDetailsItemVO>)
    fun showWarrantyRegisterSuccess()
    fun showWarrantyRegisterSuccessForPurchaseDetail()
}
