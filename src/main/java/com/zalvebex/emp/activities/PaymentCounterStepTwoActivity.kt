/*
 * Runs the second step of the counter payment flow. onCreate loads the layout, connects the view
 * pods and the Continue button to a PaymentStepTwoPresenterImpl, then passes the store id from the
 * launching intent to that presenter. The presenter then drives the screen through the
 * PaymentStepTwoView callbacks: it shows the orders and delivery fee, adjusts the COD option,
 * renumbers the stepper labels and shows or hides a loading dialog. Each navigation callback
 * starts the next screen and finishes this one.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import cn.pedant.SweetAlert.SweetAlertDialog

import com.zalvebex.emp.R
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.emp.utils.showSweetAlertLoading
import com.zalvebex.emp.views.pods.PaymentSelectionViewPod
import com.zalvebex.emp.views.pods.PaymentStepThreeViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.mvp.presenters.PaymentStepTwoPresenterImpl
import com.zalvebex.shared_logic.mvp.views.PaymentStepTwoView
import com.zalvebex.shared_logic.network.responses.SkuInCart

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class PaymentCounterStepTwoActivity : BaseActivity<PaymentStepTwoPresenterImpl>(), PaymentStepTwoView {

    /**
     * Tells BaseActivity which presenter type to use, and mPresenter is typed as that class
     * throughout this activity.
     */
    override var presenterImplClass: Class<PaymentStepTwoPresenterImpl> = PaymentStepTwoPresenterImpl::class.java

    private lateinit var mOrderViewPod: PaymentStepThreeViewPod

    private lateinit var mPaymentSelectionViewPod: PaymentSelectionViewPod

    /**
     * This stays null until displayLoading runs, so calling hideLoading before that does nothing.
     */
    private var loadingDialog: SweetAlertDialog? = null

    /**
     * Shifts the two later stepper labels down by one: step 3 shows "2" and the payment method
     * shows "3". increaseStepperNumbers restores "3" and "4".
     */
    override fun decreaseStepperNumbers() {
        findViewById<MMTextView>(R.id.tvStep3).text = "2"
        findViewById<MMTextView>(R.id.tvPaymentMethodLabel).text = "3"
    }

    override fun increaseStepperNumbers() {
        findViewById<MMTextView>(R.id.tvStep3).text = "3"
        findViewById<MMTextView>(R.id.tvPaymentMethodLabel).text = "4"
    }

    // Overridden interface methods
    override fun navigateToDirectPayment() {
        // no-op
    }

    companion object {

        /**
         * The same key is written by getStorePickUpIntent and read in onCreate.
         */
        private const val EXTRA_STORE_ID = "store_id"

        fun getStorePickUpIntent(context: Context, storeId: Int) =
            Intent(context, PaymentCounterStepTwoActivity::class.java).apply {
                putExtra(EXTRA_STORE_ID, storeId)
            }

        /**
         * No store id is put in this intent, so onCreate passes the default of -1 to the
         * presenter.
         */
        fun getNewIntent(context: Context): Intent {
            return Intent(context, PaymentCounterStepTwoActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_counter_2)
        initViewPods()
        initToolBar()
        setupListener()
        // This call must come after initViewPods. A presenter callback such as displayOrders reads
        // the lateinit view pods and would throw if they were not yet assigned.
        mPresenter.onUIReady(this, intent.getIntExtra(EXTRA_STORE_ID, -1))
    }

    private fun initToolBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<MMTextView>(R.id.tvAppName).text = resources.getString(R.string.str_screen_payment_counter)
    }

    override fun showDefaultDeliveryFee(charge: Int) {
        findViewById<LinearLayout>(R.id.totaDeliveryll).visibility = View.VISIBLE
        // The charge is put into the format_comma_Ks resource string with String.format, and the
        // fee row is made visible at the same time.
        findViewById<MMTextView>(R.id.tvDeliveryFees).text = getString(R.string.format_comma_Ks).format(charge)
    }

    override fun disableCODOption() {
        mPaymentSelectionViewPod.disableCODForDelivery()
    }

    override fun changeCODLabel() {
        mPaymentSelectionViewPod.setCODLabel(getString(R.string.cash_on_shop))
    }

    override fun hideDefaultDeliveryFee() {
        findViewById<LinearLayout>(R.id.totaDeliveryll).visibility = View.GONE
    }


    private fun initViewPods() {
        // Viewpod that displays the order brief
        mOrderViewPod = findViewById(R.id.vpOrderBrief)
        // Viewpod that displays the available payment methods
        mPaymentSelectionViewPod = findViewById<PaymentSelectionViewPod>(R.id.vpPaymentMethods).apply {
            // The presenter becomes the delegate for the payment-selection pod, so it handles the
            // user's choice of payment method.
            setDelegate(mPresenter)
        }
    }

    override fun displayError(str: String) {
        showSweetAlertError(str)
    }

    override fun displayLoading() {
        loadingDialog = showSweetAlertLoading()
    }

    override fun hideLoading() {
        loadingDialog?.dismissWithAnimation()
    }

    override fun navigateToIndirectPayment() {
        startActivity(PaymentIndirectPayActivity.newIntent(this))
        // Finishing this activity removes this step from the back stack, so pressing back after
        // navigating does not return here.
        finish()
    }

    override fun navigateToIndirectPayment(storeId: Int) {
        startActivity(PaymentIndirectPayActivity.newStorePickUpIntent(this, storeId))
        finish()
    }

    override fun navigateBackToHome() {
        // Despite its name, this opens PaymentCompleteActivity with false as its flag.
        startActivity(PaymentCompleteActivity.newIntent(this, false))
        finish()
    }

    /**
     * The toolbar's up arrow behaves the same as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun displayOrders(data: List<SkuInCart>, deliveryFees: Int) {
        // toMutableList passes setData a fresh copy, so the presenter's list is not shared with
        // the pod.
        mOrderViewPod.setData(data.toMutableList(), deliveryFees)
    }

    private fun setupListener() {
        findViewById<MMButton>(R.id.btnContinue).setOnClickListener {
            // The activity only forwards the click, and the presenter decides which callback
            // follows.
            mPresenter.onClickContinue()
        }
    }
}
