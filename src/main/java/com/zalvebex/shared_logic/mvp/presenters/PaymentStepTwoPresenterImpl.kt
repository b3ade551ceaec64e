/*
 * Drives the second payment step, which has two flows keyed on storeId. With the -1 sentinel, it
 * loads the delivery charge for the selected address's township together with the cart and shows
 * the fee. With a store id, it shows the cart with a zero fee and hides the default fee. The
 * method chosen through onChooseMethod then decides on continue whether to place a
 * cash-on-delivery order or open a direct or indirect payment screen.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.CheckOutRequestVO
import com.zalvebex.shared_logic.mvp.views.PaymentStepTwoView
import com.zalvebex.shared_logic.network.responses.isNotCashOnDelivery
import com.zalvebex.shared_logic.utils.UserPreference
import com.snakydesign.livedataextensions.combineLatest

class PaymentStepTwoPresenterImpl : BasePresenter<PaymentStepTwoView>(), PaymentStepTwoPresenter {
    private val model = EmpModelImpl
    private val userModel: UserModel = UserModelImpl
    /**
     * The -1 sentinel selects the delivery-address flow. Any other value is a store id that is
     * passed on to checkout and to indirect payment.
     */
    private var storeId = -1
    /**
     * The value must match one of the exact strings in onClickContinue. Any other value, including
     * null, makes that method throw.
     */
    override var mPaymentMethod: String? = "Cash On Delivery"
    /**
     * Only checkDeliveryAddress sets this, so in the store flow the cash-on-delivery request is
     * sent with a fee of 0.
     */
    private var mDeliveryFees = 0

    override fun onUIReady(owner: LifecycleOwner, storeId: Int) {
        super.onUIReady(owner)
        this.storeId = storeId
        // The stepper change below runs in both flows, after this branch.
        if (storeId == -1)
            checkDeliveryAddress()
        else {
            observe(model.getCart(this::showError)) {
                mView.displayOrders(it, 0)
                userModel.checkOutSkus = it
            }
            mView.hideDefaultDeliveryFee()
            mView.changeCODLabel()
        }
        if (UserPreference.getLogisticEnabled().not())
            mView.decreaseStepperNumbers()
        else
            mView.increaseStepperNumbers()
    }

    override fun onChooseMethod(data: String) {
        mPaymentMethod = data
    }

    override fun onClickContinue() {
        when (mPaymentMethod) {
            "Cash On Delivery" -> checkOutWithCOD()
            "Direct Pay" -> mView.navigateToDirectPayment()
            "Indirect Pay" -> checkOutWithBankTransfer()
            else -> throw RuntimeException()
        }
    }

    private fun checkOutWithBankTransfer() {
        if (storeId == -1)
            mView.navigateToIndirectPayment()
        else
            mView.navigateToIndirectPayment(storeId)
    }

    private fun checkOutWithCOD() {
        // If no address is selected, -1 is sent as the address id.
        val cartRequestVO = CheckOutRequestVO.cashOnDelivery(userModel.selectedDeliveryAddress?.id
            ?: -1,
            storeId = storeId, deliveryFees = mDeliveryFees)
        showLoading()
        // Loading is shown before the call, and the screen navigates home once the checkout emits
        // a result.
        observe(model.checkOutCashOnDelivery(cartRequestVO, this::showError)) {
            mView.navigateBackToHome()
        }
    }

    private fun checkDeliveryAddress() {
        // If no delivery address is selected, nothing is loaded and the orders are never
        // displayed.
        userModel.selectedDeliveryAddress?.let { deliveryAddress ->
            if (deliveryAddress.isNotCashOnDelivery()) mView.disableCODOption()
            observe(combineLatest(model.getDeliveryCharge(deliveryAddress.townshipId, this::showError),
                model.getCart(this::showError)) { deliveryCharge, cartList ->
                Pair(deliveryCharge, cartList)
            }) {
                // A null fee counts as 0. For example, a fee of 1500 is stored on userModel, shown
                // as the default fee, and passed to displayOrders. A fee of 0 hides the default
                // fee instead.
                mDeliveryFees = it.first.deliveryFee ?: 0
                userModel.deliveryFees = mDeliveryFees
                userModel.checkOutSkus = it.second
                if (mDeliveryFees > 0)
                    mView.showDefaultDeliveryFee(mDeliveryFees)
                else mView.hideDefaultDeliveryFee()
                mView.displayOrders(it.second, mDeliveryFees)
            }
        }
    }
}
