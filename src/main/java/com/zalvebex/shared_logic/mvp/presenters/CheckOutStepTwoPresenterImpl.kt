/*
 * Prepares the second checkout step: it loads the cart, with or without a delivery charge, works
 * out the total, saves the chosen items and fee on the shared user model, and tells the view what
 * to display. A storedId of -1 takes the delivery-address path, and any other value shows the cart
 * with a zero fee. The kept total and fee are handed back to the view when a promo is removed.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.mvp.views.CheckOutStepTwoView
import com.zalvebex.shared_logic.network.responses.getTotalAmount
import com.snakydesign.livedataextensions.Lives

class CheckOutStepTwoPresenterImpl : BasePresenter<CheckOutStepTwoView>(), CheckOutStepTwoPresenter {

    private val model : EmpModelImpl = EmpModelImpl
    private val userModel: UserModel = UserModelImpl
    /**
     * Stays -1 unless onUIReady receives another value, and -1 selects the delivery-charge path.
     */
    private var storedId : Int = -1
    private var mTotalAmount : Int = 0
    override var mPaymentMethod  : String = "Cash On Delivery"
    private var mDeliveryFees : Int = 0
    private val mEmpModel: EmpModel = EmpModelImpl


    override fun onUIReady(owner: LifecycleOwner, storedId: Int) {
        super.onUIReady(owner)
        this.storedId = storedId
        if (storedId == -1) {
            checkDeliveryAddress()
        } else {
            observe(model.getCart(onError = {
                showError(it)
            })) {
                mTotalAmount = it.getTotalAmount()
                mView.displayOrders(it, deliveryFee = 0)
                userModel?.checkOutSkus = it
                userModel?.deliveryFees = 0
            }

            mView.hideDefaultDeliveryFee()

        }
    }

    private fun checkDeliveryAddress() {

        // Without a selected delivery address nothing is observed, so no orders reach the view.
        userModel.selectedDeliveryAddress?.let { deliveryAddress ->
            observe(
                Lives.combineLatest(
                    model.getDeliveryCharge(
                        deliveryAddress.townshipId,
                        onError = { showError(it) }),
                    model.getCart(
                        onError = { showError(it) }
                    )
                )
                { l1, l2 -> Pair(l1, l2) }
            ) {
                // combineLatest emits once both sources have a value, and again on each later
                // change. A null fee counts as 0, so a cart totalling 12000 with a fee of 1500
                // gives 13500.
                mDeliveryFees = it.first.deliveryFee ?: 0
                mTotalAmount = it.second.getTotalAmount() + mDeliveryFees

                userModel?.deliveryFees = mDeliveryFees
                userModel?.checkOutSkus = it.second

                // A zero fee hides the default delivery-fee row rather than showing a charge of 0.
                if (mDeliveryFees > 0) {
                    mView.showDefaultDeliveryFee(charge = mDeliveryFees)
                } else {
                    mView.hideDefaultDeliveryFee()
                }
                mView.displayOrders(
                    orders = it.second,
                    deliveryFee = mDeliveryFees
                )
            }
        }
    }

    override fun onClickPromoCode(promotionCode: String, carryMode: String, lifecycleOwner: LifecycleOwner) {
        // Loading is hidden on both the error path and the success path, and the result is
        // observed on the owner passed here.
        mEmpModel?.applyCoupon(
            promotionCode,
            carryMode,
            onError = {

                mView?.hideLoading()
                mView?.showPromoCodeWarning(it)

            })?.observe(lifecycleOwner, Observer {

            mView?.hideLoading()
            mView?.showPromoCodeApply(it)

        })
    }

    override fun onClickRemovePromo() {
        mView.showRemovePromo(mTotalAmount,mDeliveryFees)
    }

    override fun onClickOrderRemarkInfo() {
        mView.showOrderRemarkInfoDialog()
    }

    override fun onClickEmptyPromoCode() {
        mView.showPromoCodeWarning("Enter a Promo Code")
    }
    override fun onClickContinueButtonByShop() {
        mView.navigateToCheckOutStepThreeByShop()
    }

}
