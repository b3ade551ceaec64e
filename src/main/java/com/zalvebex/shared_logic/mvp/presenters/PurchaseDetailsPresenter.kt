/*
 * Declares purchase detail screen actions, including payment slip re-upload, where the re-selected
 * image Uri may be null.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.net.Uri

import com.zalvebex.shared_logic.delegates.OrderTranscItemDelegate

interface PurchaseDetailsPresenter : OrderTranscItemDelegate {
    fun getPurchaseDetails()
    fun onResume()
    fun onClickReUpload()
    fun onPaymentSlipReSelected(imageUri: Uri?)
    fun onPurchaseOrderConfirmed()
}
