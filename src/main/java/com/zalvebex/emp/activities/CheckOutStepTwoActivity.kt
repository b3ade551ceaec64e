/*
 * Runs the second checkout step: it lists the cart items, shows the item subtotal, the delivery
 * fee and the total, and lets the user apply or remove a promo code and type an order remark. Two
 * factory methods build the launch intent, one with a store id and one with a delivery address id.
 * onCreate reads the extras, sets up the views and calls the presenter's onUIReady. The presenter
 * then answers through the CheckOutStepTwoView overrides, which fill the amount fields. Coupon
 * math in showPromoCodeApply reads mTotalThingValue and mDeliveryFee, so displayOrders must run
 * before any coupon is applied.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.CheckOutItemAdapter
import com.zalvebex.emp.dailogs.OrderRemarkCheckOutStepTwoDialog
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.data.vos.CouponVO
import com.zalvebex.shared_logic.mvp.presenters.CheckOutStepTwoPresenterImpl
import com.zalvebex.shared_logic.mvp.views.CheckOutStepTwoView
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.getTotalAmount
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import kotlinx.android.synthetic.main.activity_check_out_step_two.*

class CheckOutStepTwoActivity : BaseActivity<CheckOutStepTwoPresenterImpl>(), CheckOutStepTwoView {

    override val presenterImplClass: Class<CheckOutStepTwoPresenterImpl> = CheckOutStepTwoPresenterImpl::class.java

    // Both ids are read with a default of -1, so after onCreate they are never null. Each factory
    // sets only one of the two extras, so the other id holds -1.
    private var storeId: Int? = null
    private var deliveryAddressId: Int? = null
    private var selectTime: String? = null
    private var mDate: String? = null
    // mTotalAmount is the grand total handed to step three. mTotalThingValue is the item subtotal
    // before any discount, and mTotalAmountPromo is the discounted figure computed along the way.
    private var mTotalAmount = 0.0
    private var mTotalAmountPromo = 0.0
    private var mTotalThingValue = 0.0
    private var mDeliveryFee = 0
    // Null means no coupon is applied. showPromoCodeApply sets it and showRemovePromo clears it.
    private var mCouponId: String? = null
    private var mRemark = ""
    // Read once, when the activity object is created, so a later change to the preference does not
    // affect this screen.
    private val couponCodeEnable = UserPreference.isCouponEnable()

    private var carryMode = ""

    companion object {
        private const val EXTRA_STORED_ID = "store_id"
        private const val EXTRA_SELECT_ADDRESS_ID = "address_id"
        private const val EXTRA_SELECT_TIME = "select_time"
        private const val EXTRA_DATE = "extra_date"
        private const val EXTRA_CARRY_MODE = "carry_mode"

        /**
         * Sets no address id, so deliveryAddressId becomes -1.
         */
        fun getStoreCheckOutStepOneIntent(
                context: Context,
                storeId: Int,
                selectedTimeId: String?,
                date: String?,
                carryMode: String): Intent {
            val intent = Intent(context, CheckOutStepTwoActivity::class.java)
            intent.putExtra(EXTRA_STORED_ID, storeId)
            intent.putExtra(EXTRA_SELECT_TIME, selectedTimeId)
            intent.putExtra(EXTRA_DATE, date)
            intent.putExtra(EXTRA_CARRY_MODE, carryMode)
            return intent
        }

        /**
         * Sets no store id, so storeId becomes -1 and onUIReady also receives -1.
         */
        fun getNewIntent(context: Context, deliveryAddressId: Int, selectedTimeId: String?, date: String?, carryMode: String): Intent {
            val intent = Intent(context, CheckOutStepTwoActivity::class.java)
            intent.putExtra(EXTRA_SELECT_ADDRESS_ID, deliveryAddressId)
            intent.putExtra(EXTRA_SELECT_TIME, selectedTimeId)
            intent.putExtra(EXTRA_DATE, date)
            intent.putExtra(EXTRA_CARRY_MODE, carryMode)
            return intent
        }
    }

    private lateinit var orderRemarkCheckOutStepTwoDialog: OrderRemarkCheckOutStepTwoDialog
    private lateinit var mAdapter: CheckOutItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_out_step_two)

        storeId = intent.getIntExtra(EXTRA_STORED_ID, -1)
        deliveryAddressId = intent.getIntExtra(EXTRA_SELECT_ADDRESS_ID, -1)
        selectTime = intent.getStringExtra(EXTRA_SELECT_TIME)
        mDate = intent.getStringExtra(EXTRA_DATE)

        // A missing carry mode becomes an empty string. It is passed to the presenter together
        // with the promo code.
        carryMode = intent.getStringExtra(EXTRA_CARRY_MODE) ?: ""
        setUpActionBar()
        setUpRecyclerView()
        setUpPromoCodeEnable()
        setUpListener()

        mPresenter.onUIReady(this, intent.getIntExtra(EXTRA_STORED_ID, -1))
    }

    private fun setUpActionBar() {
        setSupportActionBar(toolbarCheckOutStepTwo)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarCheckOutStepTwo.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setUpRecyclerView() {
        mAdapter = CheckOutItemAdapter(this)
        rvCheckOutStep2Products.adapter = mAdapter
        // getOrientation runs before a layout manager is assigned on the next line. Unless the
        // layout file already set a LinearLayoutManager, the divider falls back to VERTICAL.
        rvCheckOutStep2Products.addItemDecoration(DividerItemDecoration(this, getOrientation()))
        rvCheckOutStep2Products.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvCheckOutStep2Products.isNestedScrollingEnabled = true
    }

    private fun setUpPromoCodeEnable() {
        if (couponCodeEnable) {
            rlPromoCodeEnable.visibility = View.VISIBLE
        } else {
            rlPromoCodeEnable.visibility = View.GONE
        }
    }

    private fun setUpListener() {
        // Typing hides the error from the previous attempt.
        etPromoCode.setTextWatcher { tvPromoCodeError.visibility = View.GONE }

        btnPromoCodeApply.setOnClickListener {
            val promoCodeAsString = etPromoCode.text.toString()
            // The button label holds the coupon state. "Apply" means no coupon is active. Any
            // other label, such as the "Remove" set by showPromoCodeApply, removes the current
            // coupon.
            when (btnPromoCodeApply.text) {
                "Apply" -> {
                    if (etPromoCode.text.isEmpty()) mPresenter.onClickEmptyPromoCode()
                    else mPresenter.onClickPromoCode(promoCodeAsString,carryMode,this)
                }
                else -> {
                    mPresenter.onClickRemovePromo()
                }
            }
        }

        ivOrderRemarkInfo.setOnClickListener { mPresenter.onClickOrderRemarkInfo() }

        btnContinueCheckOutStepTwo.setOnClickListener { mPresenter.onClickContinueButtonByShop() }
    }


    // Restores the totals from the presenter's values and resets the field and button for a new
    // code. mTotalThingValue is left unchanged.
    override fun showRemovePromo(totalAmount: Int, deliveryFee: Int) {
        btnPromoCodeApply.text = "Apply"
        rlPromoCodeApply.visibility = View.GONE
        etPromoCode.text.clear()
        etPromoCode.isEnabled = true
        tvDeliveryFee.text = getLakhsOrKyatsValue(this, deliveryFee)
        tvTotalOrderFee.text = getLakhsOrKyatsValue(this, totalAmount)
        mTotalAmount = totalAmount.toDouble()
        mDeliveryFee = deliveryFee
        mCouponId = null
    }

    // Each branch works from mTotalThingValue, so applying again recomputes from the undiscounted
    // subtotal instead of stacking discounts. Take a subtotal of 10000 and a fee of 1500. With
    // applyOn 0 and a fixed discount of 2000, the total is 8000+1500=9500. With applyOn 0 and 10
    // percent, the discount is rint(100)*10=1000, giving a total of 10500.
    override fun showPromoCodeApply(coupon: CouponVO?) {
        btnPromoCodeApply.text = "Remove"
        etPromoCode.isEnabled = false
        rlPromoCodeApply.visibility = View.VISIBLE
        mCouponId = coupon!!.id
        when (coupon.applyOn) {
            0 -> {   // discount on the item value
                if (!coupon.isPercent) {   // ไม่เป็นตร้อยละ
                    mTotalAmountPromo = mTotalThingValue - coupon.discountAmount
                    mTotalAmount = mTotalAmountPromo + mDeliveryFee
                    tvTotalOrderFee.text = getLakhsOrKyatsValue(this, mTotalAmount)
                    tvPromoCodeValue.text = getString(R.string.lbl_promo_code_value, getLakhsOrKyatsValue(this, coupon.discountAmount))
                } else {   // เป็นเปอร์เซ็น
                    mTotalAmountPromo = mTotalThingValue - Math.rint(mTotalThingValue / 100f) * coupon.discountAmount
                    tvPromoCodeValue.text = getString(R.string.lbl_promo_code_value, getLakhsOrKyatsValue(this, Math.rint(mTotalThingValue / 100f).toDouble() * coupon.discountAmount))
                    mTotalAmount = mTotalAmountPromo + mDeliveryFee
                    tvTotalOrderFee.text = getLakhsOrKyatsValue(this, mTotalAmount)
                }
            }
            // With applyOn 1 and a fixed discount of 500, the total is 10000+(1500-500)=11000.
            // With 20 percent, the discount is rint(15)*20=300, giving 11200. The fee label still
            // shows the undiscounted mDeliveryFee.
            1 -> {   // discount on the delivery fee
                if (!coupon.isPercent) {   // ไม่เป็นตร้อยละ
                    mTotalAmountPromo = mTotalThingValue + (mDeliveryFee - coupon.discountAmount)
                    mTotalAmount = mTotalAmountPromo
                    tvDeliveryFee.text = getLakhsOrKyatsValue(this, mDeliveryFee)
                    tvTotalOrderFee.text = getLakhsOrKyatsValue(this, mTotalAmount)
                    tvPromoCodeValue.text = getLakhsOrKyatsValue(this, coupon.discountAmount)
                } else {   // เป็นเปอร์เซ็น
                    mTotalAmountPromo = mTotalThingValue + (mDeliveryFee - Math.rint((mDeliveryFee / 100f).toDouble()).toFloat() * coupon.discountAmount)
                    mTotalAmount = mTotalAmountPromo
                    tvPromoCodeValue.text = getString(R.string.lbl_promo_code_value, getLakhsOrKyatsValue(this, Math.rint((mDeliveryFee / 100f).toDouble()).toFloat() * coupon.discountAmount))
                    tvDeliveryFee.text = getLakhsOrKyatsValue(this, mDeliveryFee)
                    tvTotalOrderFee.text = getLakhsOrKyatsValue(this, mTotalAmount)
                }
            }
        }
    }

    // Sets both the subtotal and the total that coupon math starts from. For items summing to
    // 10000 with a fee of 1500, the total is 11500.
    override fun displayOrders(data: List<SkuInCart>, deliveryFees: Int) {
        mAdapter.setNewData(data)
        tvThingValue.text = getLakhsOrKyatsValue(this, data.getTotalAmount())
        tvTotalOrderFee.text = getLakhsOrKyatsValue(this, data.getTotalAmount() + deliveryFees)
        mDeliveryFee = deliveryFees
        mTotalAmount = (data.getTotalAmount() + deliveryFees).toDouble()
        mTotalThingValue = data.getTotalAmount().toDouble()
    }

    // The remark is read only at this point, so any edits up to the continue click are kept.
    // storeId is non-null after onCreate, so the intent is always built, even when the id is -1.
    // finish removes step two from the back stack.
    override fun navigateToCheckOutStepThreeByShop() {
        mRemark = etOrderRemark.text.toString()
        startActivity(storeId?.let {
            CheckOutStepThreeActivity.newIntentByShop(
                    this,
                    it,
                    mTotalAmount,
                    mCouponId,
                    mRemark,
                    deliveryAddressId,
                    selectTime,
                    mDate
            )
        })
        finish()
    }

    // Clears the rejected code so the user has to type it again.
    override fun showPromoCodeWarning(promoCodeWarning: String?) {
        etPromoCode.text.clear()
        tvPromoCodeError.text = promoCodeWarning
        tvPromoCodeError.visibility = View.VISIBLE
    }

    // Keeps the fee row visible and shows zero, without changing mDeliveryFee.
    override fun hideDefaultDeliveryFee() {
        rlDeliveryFee.visibility = View.VISIBLE
        tvDeliveryFee.text = String.format(getString(R.string.format_comma_Ks), 0)
    }

    // Stores the charge for later coupon math. displayOrders also writes mDeliveryFee, so
    // whichever of the two runs last sets the value.
    override fun showDefaultDeliveryFee(charge: Int) {
        rlDeliveryFee.visibility = View.VISIBLE
        mDeliveryFee = charge
        tvDeliveryFee.text = String.format(getString(R.string.format_comma_Ks), charge)
    }

    override fun showOrderRemarkInfoDialog() {
        orderRemarkCheckOutStepTwoDialog = OrderRemarkCheckOutStepTwoDialog.newFragment()
        orderRemarkCheckOutStepTwoDialog.show(supportFragmentManager, "Order Remark Checkout Step 2")
    }

    // The safe cast yields null when there is no manager or it is not a LinearLayoutManager, and
    // VERTICAL is used in that case.
    private fun getOrientation() = (rvCheckOutStep2Products.layoutManager as? LinearLayoutManager)?.orientation
            ?: RecyclerView.VERTICAL
}
