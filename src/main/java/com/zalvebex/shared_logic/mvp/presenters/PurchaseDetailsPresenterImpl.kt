/*
 * Shows the details of one purchase order. It loads the order by id and marks each purchase step
 * as complete or not, based on payment method, payment status, delivery status and the logistics
 * preference. It also tells the view which payment-slip panel and whether the confirm-order button
 * to show. onUIReady must run first, because it stores the order id that the load, confirm and
 * re-upload calls send to the model. The loaded order is kept in detailVO, which the re-upload
 * callback later edits and binds again. A reselected payslip is held in imageUri until re-upload.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.data.vos.isDelivered
import com.zalvebex.shared_logic.data.vos.isPackaged
import com.zalvebex.shared_logic.data.vos.remainingWarrantiesCount
import com.zalvebex.shared_logic.delegates.ElectronicPurchaseProductListDelegate
import com.zalvebex.shared_logic.delegates.ElectronicPurchaseStepsDelegate
import com.zalvebex.shared_logic.mvp.views.ElectronicPurchaseDetailsView
import com.zalvebex.shared_logic.utils.FileUtils
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.getCancelledStepsVO
import com.zalvebex.shared_logic.utils.getPurchaseStepsForBankTransfer
import com.zalvebex.shared_logic.utils.getPurchaseStepsForBankTransferWithoutLogistic
import com.zalvebex.shared_logic.utils.getPurchaseStepsForCOD
import com.zalvebex.shared_logic.utils.getPurchaseStepsForCODWithoutLogistic

import kotlin.properties.Delegates

class PurchaseDetailsPresenterImpl : BasePresenter<ElectronicPurchaseDetailsView>(), PurchaseDetailsPresenter, ElectronicPurchaseStepsDelegate, ElectronicPurchaseProductListDelegate {

    /**
     * Stays -1 until onUIReady stores the real id, so model calls made before that use -1.
     */
    private var orderId = -1

    private val model: EmpModel = EmpModelImpl

    /**
     * Set only in the getPurchaseDetails callback. The re-upload callback reads it, so a re-upload
     * needs a finished details load first.
     */
    private lateinit var detailVO : OrderDetailsVO

    /**
     * Every non-null assignment pushes the Uri to the view. Assigning null clears the selection
     * without telling the view.
     */
    private var imageUri: Uri? by Delegates.observable(null) { _, _, newValue ->
        newValue?.let {
            mView.updatePayslipPhoto(it)
        }
    }

    fun onUIReady(
        owner: LifecycleOwner,
        orderId : Int
    ) {
        super.onUIReady(owner)
        // The id is stored before getPurchaseDetails, which reads it when building its model call.
        this.orderId = orderId
        showLoading()
        getPurchaseDetails()
    }

    override fun onResume() {

    }

    /**
     * A null Uri clears the selection, so onClickReUpload then asks the user to choose a photo
     * again.
     */
    override fun onPaymentSlipReSelected(imageUri: Uri?) {
        this.imageUri = imageUri
        imageUri?.let { mView.updatePayslipPhoto(it) }
    }

    override fun onOrderItemRemainingRegisterClicked(data: TransactionSkuDetailsItemVO) {

        // Builds one list entry per remaining warranty in the shared warrantyList; for example, a
        // count of 3 gives the same item three times. A count of 0 or less does nothing.
        if (data.remainingWarrantiesCount > 0){
            EmpModelImpl.warrantyList = IntRange(1, data.remainingWarrantiesCount).map { data }
            mView.navigateToWarrantyRegister()
        }
    }

    override fun getPurchaseDetails() {

        observe(
            model.getTransactionDetails(
                ::showError,
                orderId
            )
        ) {
            hideLoading()
            detailVO = it

            val purchaseStepsVOS: List<PurchaseStepsVO>
            // An exact, case-sensitive string match; any other method takes the bank-transfer
            // branch.
            if (it.paymentMethod == "Cash On Delivery" || it.paymentMethod == "Cash") {
                purchaseStepsVOS = if (isLogisticEnable()) {
                    getPurchaseStepsForCOD()
                } else {
                    getPurchaseStepsForCODWithoutLogistic()
                }
                // payment status 1: pending, 3: payment slip to be re-uploaded
                when (it.paymentStatus.id) {
                    1, 3 -> {
                        // Only the step whose id equals the delivery status id is marked. If none
                        // matches, no step changes.
                        purchaseStepsVOS.find { vo -> vo.id == it.deliveryStatus.id }?.isCompleted =
                            true
                    }
                    else -> {
                        // When payment is settled, all steps start complete. If isComplete is
                        // false, the last step is reset; null counts as complete.
                        purchaseStepsVOS.forEach { vo ->
                            vo.isCompleted = true
                        }
                        if (it.isComplete == false) {
                            purchaseStepsVOS.last().isCompleted = false
                            // With logistics, confirming needs a delivered order. Without it, any
                            // incomplete settled order can be confirmed.
                            if (isLogisticEnable()) {
                                if (it.isDelivered()) {
                                    mView.showOrderConfirmButton()
                                }
                            } else {
                                mView.showOrderConfirmButton()
                            }
                        }
                    }
                }
            } else {
                purchaseStepsVOS = if (isLogisticEnable()) {
                    getPurchaseStepsForBankTransfer()
                } else {
                    getPurchaseStepsForBankTransferWithoutLogistic()
                }
                // Status 1 or 3 picks its own slip panel only when a slip exists. Without a slip,
                // those statuses fall through to the else branch.
                if (it.paymentStatus.id == 1 && !it.paymentSlip.isNullOrEmpty()){
                    mView.showPendingPaymentSlipView(it)
                }else if (it.paymentStatus.id == 3 && !it.paymentSlip.isNullOrEmpty()){
                    mView.showPaymentSlipReUploadView(it)
                }else {
                    if (!it.paymentSlip.isNullOrEmpty()) {
                        mView.showApprovedPaymentSlipView(it)
                    }

                    // steps up to the current delivery status are completed, none if the order is cancelled (8)
                    for (vo in purchaseStepsVOS) {
                        vo.isCompleted = it.deliveryStatus.id != 8
                        // The break stops after the matching step. For example, with step ids 1 to
                        // 4 and delivery 2, steps 1 and 2 are set and 3 and 4 keep their built
                        // values. With no match, every step is set.
                        if (vo.id == it.deliveryStatus.id)
                            break
                    }

                    if (isLogisticEnable()){
                        if (it.isDelivered()){
                            mView.showOrderConfirmButton()
                        }
                    }else{
                        if (it.isPackaged()){
                            mView.showOrderConfirmButton()
                        }

                    }
                }
            }

            // A cancelled order shows the cancelled step appended after the regular steps.
            if (it.deliveryStatus.id == 8){

                mView.showPurchaseSteps(purchaseStepsVOS.plus(getCancelledStepsVO()))
            }else{
                mView.showPurchaseSteps(purchaseStepsVOS)
            }

            mView.bindPurchaseDetails(it)

        }
    }

    override fun onPurchaseOrderConfirmed() {
        showLoading()
        // On success the view shows a confirmation. Errors go to showError.
        observe(
            model.receivePurchase(
                orderId, ::showError
            )
        ){
            mView.showOrderConfirmSuccess()
        }
    }

    override fun onClickReUpload() {
        // Re-upload needs a selected photo; without one, only an error is shown.
        if (imageUri == null) {
            mView.displayError("Please reselect a new payslip photo!")
            return
        }

        // If no file can be made from the Uri, nothing happens: no loading and no error.
        FileUtils.getFile(mView.getAppContext(), imageUri!!)?.let { file ->

            showLoading()
            observe(
                model.reuploadPaySlip(
                    orderId,
                    file,
                    ::showError
                )
            ) {
                // The status is set to pending locally (id 1) rather than reloaded, so the view
                // matches the new slip at once.
                detailVO.paymentStatus = detailVO.paymentStatus.copy(
                    nameMm = "Pending",
                    id = 1,
                    nameEn = "Pending"
                )

                // The value returned by the upload becomes the order's slip.
                detailVO.paymentSlip = it

                mView.bindPurchaseDetails(detailVO)

                mView.showPendingPaymentSlipView(detailVO)

            }
        }

    }

    override fun onTapProductItem(data: TransactionSkuDetailsItemVO) {
        // The product id is null when the item has no sku.
        mView.navigateToProductDetail(data.sku?.productId)
    }

    private fun isLogisticEnable() : Boolean{
        // Read from preferences on each call, so every check uses the current setting.
        return UserPreference.getLogisticEnabled()
    }
}
