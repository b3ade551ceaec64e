/*
 * Runs the indirect (pay-slip) payment step: it loads the payment banks, lets the user pick one
 * and attach a pay-slip image, then submits an indirect-pay checkout. The bank list is cached in
 * paymentMedia, and the selection flags are set on those cached items. storeId set in onUIReady
 * decides whether delivery fees count: with -1 they are added to the total and the request,
 * otherwise the fee is 0.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.CheckOutRequestVO
import com.zalvebex.shared_logic.delegates.PaymentMediaItemDelegate
import com.zalvebex.shared_logic.mvp.views.PaymentIndirectPayVIew
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO
import com.zalvebex.shared_logic.network.responses.getTotalAmount
import com.zalvebex.shared_logic.utils.FileUtils

class PaymentIndirectPayPresenter : BasePresenter<PaymentIndirectPayVIew>(),
    PaymentMediaItemDelegate {

    private val model: EmpModel = EmpModelImpl
    private val userModel: UserModel = UserModelImpl

    private var paymentMedia: MutableList<PaymentMediaVO> = mutableListOf()
    private var selectedPaySlip: Uri? = null
    private var storeId = -1

    fun onUIReady(lifecycleOwner: LifecycleOwner, storeId: Int) {
        super.onUIReady(lifecycleOwner)
        // storeId must be assigned before showTotalAmount, which branches on it.
        this.storeId = storeId
        showTotalAmount()
        showLoading()
        observe(
            model.getPaymentBanks(::showError)
                .doOnChange { paymentMedia = it.toMutableList() },
            mView::showPaymentMedia
        )
    }

    override fun onPaymentMediaSelected(data: PaymentMediaVO) {
        var bankAccNo: PaymentMediaVO? = null
        paymentMedia.forEach {
            // Sets the flag on every item, so exactly the item with the matching id stays
            // selected.
            it.isSelected = it.id == data.id
            if (it.isSelected) {
                bankAccNo = it
            }
        }
        mView.showPaymentMedia(paymentMedia)
        mView.showBankAccountNo(bankAccNo!!)
    }

    fun onPaySlipSelected(imageUri: Uri) {
        selectedPaySlip = imageUri
        mView.showPaySlip(imageUri)
    }

    fun onPaySlipCleared() {
        selectedPaySlip = null
        mView.clearPaySlip()
    }

    /**
     * The checks run in order, so a missing payment medium is reported before a missing pay slip.
     */
    fun onContinueClicked() {
        val isPaymentSelected = paymentMedia.any { it.isSelected }

        when {
            !isPaymentSelected -> {
                mView.showPaymentMediaNotSelectedError()
            }
            selectedPaySlip == null -> {
                mView.showPaySlipEmptyError()
            }
            else -> {
                // This is the address that PaymentCounterPresenterImpl stored before navigating
                // here; if none is set, -1 is sent as the address id.
                val selectedAddress = UserModelImpl.selectedDeliveryAddress

                val checkOut =
                    CheckOutRequestVO.indirectPay(
                        selectedAddress?.id ?: -1,
                        "",
                        null,
                        deliveryTimeSlotId = null,
                        deliveryDate = "",
                        pickUpTimeSlot = null,
                        pickUpDate = "",
                        storeId = storeId,
                        paySlip = FileUtils.getFile(
                            mView.getAppContext(),
                            selectedPaySlip!!
                        )!!,
                        paymentMedium = paymentMedia.first { it.isSelected }.name,
                        deliveryFees = if (storeId == -1) userModel.deliveryFees else 0
                    )
                showLoading()
                observe(
                    model.checkOutIndirectPay(checkOut, ::showError)
                ) {
                    mView.showCheckOutSuccess()
                }
            }
        }
    }

    private fun showTotalAmount() {
        if (storeId == -1) {
            // With storeId -1 and no selected address, no total is shown. Otherwise fees are
            // added, so a SKU total of 10000 with deliveryFees 2000 shows 12000.
            if (userModel.selectedDeliveryAddress != null) {
                var totalAmount = userModel.checkOutSkus.getTotalAmount()
                totalAmount += userModel.deliveryFees
                mView.showTotalAmount(totalAmount)
            }
        } else {
            val totalAmount = userModel.checkOutSkus.getTotalAmount()
            mView.showTotalAmount(totalAmount)
        }
    }
}
