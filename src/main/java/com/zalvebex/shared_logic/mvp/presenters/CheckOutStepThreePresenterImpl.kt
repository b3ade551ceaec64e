/*
 * Runs the third checkout step, where the user pays by cash on delivery or by bank transfer with a
 * pay slip image. onUIReady stores the store id and total, hides payment options based on the user
 * preference and the delivery address, and loads the payment banks into a local list that the view
 * displays. Bank selection is kept as isSelected flags on that list, and the camera or gallery
 * click sets a flag that later decides how the slip URI becomes a file. Both order buttons build a
 * CheckOutRequestVO and submit it through the model. A storeId of -1 means a delivery order; any
 * other value means a store pickup.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.graphics.BitmapFactory
import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.CheckOutRequestVO
import com.zalvebex.shared_logic.mvp.views.CheckOutStepThreeView
import com.zalvebex.shared_logic.network.responses.isNotCashOnDelivery
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO
import com.zalvebex.shared_logic.utils.FileUtils
import com.zalvebex.shared_logic.utils.UserPreference

import java.io.File

class CheckOutStepThreePresenterImpl : BasePresenter<CheckOutStepThreeView>(), CheckOutStepThreePresenter {

    private var mTotalAmount = 0
    private val model: EmpModel = EmpModelImpl
    private val userModel: UserModel = UserModelImpl

    /**
     * Holds the banks from the last load. onClickBankOrderButton reads the selection from the
     * isSelected flags on these items.
     */
    private var paymentMedia : MutableList<PaymentMediaVO> = mutableListOf()
    private var selectedPaySlip: Uri? = null
    /**
     * Set by the camera and gallery clicks and read when a bank order is placed, so the last
     * source the user opened decides how the slip URI is turned into a file.
     */
    private var isCamera = false

    /**
     * -1 marks a delivery order. Any other value is a store pickup, and that decides which
     * time-slot and date fields the checkout requests fill.
     */
    private var storeId = -1

    override fun onUIReady(owner: LifecycleOwner, storeId : Int , totalAmount: Int) {
        super.onUIReady(owner)

        this.storeId = storeId
        this.mTotalAmount = totalAmount

        checkBankTransferEnabled()

        // Delivery orders check whether the chosen address allows cash on delivery. Store orders
        // instead copy the current cart into userModel.checkOutSkus.
        if(storeId == -1){
            checkOnDeliveryAddress()
        }else {
            observe(this.model.getCart(::showError)) { cartVOS ->
                userModel.checkOutSkus = cartVOS
            }
        }

        showLoading()

        // The inner block keeps a new mutable list of the loaded banks in paymentMedia, so later
        // selection changes act on the same item objects the view was given.
        observe(doOnChange(
            this.model.getPaymentBanks(::showError)) {
            paymentMedia = it.toMutableList()
        }) {
            mView.showPaymentMedia(it)
        }
    }

    private fun checkOnDeliveryAddress(){
        val address = userModel.selectedDeliveryAddress
        if(address != null && address.isNotCashOnDelivery())
            mView.disableCODOption()
    }

    private fun checkBankTransferEnabled() {
        if (!UserPreference.getBankTransferEnable())
            mView.disableBankTransfer()
    }

    override fun onDirectPayClick() {
        mView.showDirectPayment()
    }

    override fun onBankTransferPayClick() {
        mView.showBankTransferPayment()
    }

    override fun onPaymentMediaSelected(data: PaymentMediaVO) {
        var selectedMedia: PaymentMediaVO? = null
        // Every item is reset, so picking another bank clears the earlier one. For example, with
        // ids 1, 2 and 3 and data.id 2, only item 2 stays selected.
        paymentMedia.forEach {
            it.isSelected = it.id == data.id

            if (it.isSelected)
                selectedMedia = it
        }

        this.mView.showPaymentMedia(paymentMedia)
        // This throws if no item's id matches data.id.
        this.mView.showBankAccountNo(selectedMedia!!)
    }

    override fun onClickBankAccountCopy(text: String) {
        this.mView.showCopyText(text)
    }

    override fun onClickOpenCamera() {
        isCamera = true
        mView.openCamera()
    }

    override fun onClickOpenGallery() {
        isCamera = false
        mView.openGallery()
    }

    override fun onClickOrderButton(mCouponId: String, mRemark: String, slotTimeId: String, mDate: String) {
        // For store orders, slotTimeId is sent as pickUpTimeSlot and mDate as
        // pickUpDate. For delivery, they go into the time-slot and date fields. With no
        // selected address, -1 is sent.
        val checkoutData = if(storeId==-1){
            CheckOutRequestVO.cashOnDelivery(
                userModel.selectedDeliveryAddress?.id?:-1,
                couponId = mCouponId,
                deliveryTimeSlotId = slotTimeId,
                deliveryDate = mDate,
                pickUpTimeSlot = null,
                pickUpDate = null,
                remark = mRemark,
                storeId = storeId,
                deliveryFees = userModel.deliveryFees
            )
        }else{
            CheckOutRequestVO.cashOnDelivery(
                userModel.selectedDeliveryAddress?.id?:-1,
                couponId = mCouponId,
                deliveryTimeSlotId = null,
                deliveryDate = null,
                pickUpTimeSlot = slotTimeId,
                pickUpDate = mDate,
                remark = mRemark,
                storeId = storeId,
                deliveryFees = userModel.deliveryFees
            )
        }

        // On success the view only shows the checkout success state. Failures go to showError.
        showLoading()
        observe(this.model.checkOutCashOnDelivery(checkoutData , ::showError)) {
            this.mView.showCheckOutSuccess()
        }
    }

    override fun onPaySlipSelected(imageUri: Uri) {
        selectedPaySlip = imageUri
        mView.showPaySlip(imageUri)
    }

    override fun onClickImageClose() {
        selectedPaySlip = null
        this.mView.closeImageView()
    }

    override fun onClickBankOrderButton(couponId: String, remark: String, slotTimeId: String, mDate: String) {
        // The checks run in order: a missing bank selection is reported before a missing slip.
        // Either case shows its error and sends no request.
        if(paymentMedia.none {
                it.isSelected
            }){
            this.mView.showPaymentMediaNotSelectedError()
            return
        }

        if(selectedPaySlip==null){
            this.mView.showPaySlipEmptyError()
            return
        }

        val mAddress = UserModelImpl.selectedDeliveryAddress
        // With no selected address, the request carries -1.
        val mAddressId: Int = mAddress?.id ?: -1

        selectedPaySlip?.let {
            // Gallery images are decoded and written to a new file; camera images are resolved directly
            val file: File? = if(!isCamera) {
                var bitmap = this.mView.getAppContext()!!.contentResolver.openInputStream(it!!)
                    .use { stream -> BitmapFactory.decodeStream(stream) }
                // The current time in milliseconds becomes the new file's name.
                val fileName = System.currentTimeMillis().toString()
                FileUtils.bitmapToFile(this.mView.getAppContext(),bitmap, fileName);
            } else {
                FileUtils.getFile(mView.getAppContext(), it)
            }

            // If no file could be produced, nothing is sent and no loading is shown.
            file?.let {
                // The bank's name, not its id, is sent as paymentMedium.
                val id = paymentMedia.first {media->
                    media.isSelected
                }.name

                // The delivery and pickup fields are split the same way as in onClickOrderButton.
                val checkoutData = if( storeId == -1){
                    CheckOutRequestVO.indirectPay(
                        addressId = mAddressId,
                        remark = remark,
                        couponId = couponId,
                        deliveryTimeSlotId = slotTimeId,
                        deliveryDate = mDate,
                        pickUpTimeSlot = null,
                        pickUpDate = null,
                        storeId = storeId,
                        paySlip = file,
                        paymentMedium = id,
                        deliveryFees = userModel.deliveryFees
                    )
                }else{
                    CheckOutRequestVO.indirectPay(
                        addressId = mAddressId,
                        remark = remark,
                        couponId = couponId,
                        deliveryTimeSlotId = null,
                        deliveryDate = null,
                        pickUpTimeSlot = slotTimeId,
                        pickUpDate = mDate,
                        storeId = storeId,
                        paySlip = file,
                        paymentMedium = id,
                        deliveryFees = userModel.deliveryFees
                    )
                }

                showLoading()
                observe(this.model.checkOutIndirectPay(checkoutData , ::showError)) {
                    this.mView.showCheckOutSuccess()
                }
            }
        }
    }
}
