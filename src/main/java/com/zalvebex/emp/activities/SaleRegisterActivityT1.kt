/*
 * Shows a registered sale's order details and total points, and offers either warranty
 * registration plus Done or a single primary Done button. onCreate builds the views and listeners,
 * then hands the serial number extra to the presenter, which calls back through showOrderDetails
 * and the show/hide warranty button methods. viewPod holds the purchase cost view pod that
 * receives the order data. Either Done button shows a completion prompt and closes the screen.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.emp.views.pods.PaymentStepThreeViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.showPromptAndDismiss
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.totalPoints
import com.zalvebex.shared_logic.mvp.presenters.SaleRegisterPresenterImpl
import com.zalvebex.shared_logic.mvp.views.SaleRegisterView

import kotlinx.android.synthetic.main.activity_theme1_sale_register.*

class SaleRegisterActivityT1 :
    BaseActivity<SaleRegisterPresenterImpl>(),
    SaleRegisterView {

    override val presenterImplClass: Class<SaleRegisterPresenterImpl> =
        SaleRegisterPresenterImpl::class.java

    private lateinit var viewPod: PaymentStepThreeViewPod

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme1_sale_register)
        setUpActionBar()
        setUpListener()
        // Must run before onUIReady: viewPod is lateinit, and a showOrderDetails call before it is
        // assigned throws UninitializedPropertyAccessException.
        setUpList()
        // Null when the Intent came from the one-argument newIntent.
        mPresenter.onUIReady(this, intent.getStringExtra(EXTRA_SERIAL_NO))
    }

    override fun showOrderDetails(data: OrderDetailsVO) {
        viewPod.setOrderData(data)
        bindTotalPoints(data)
    }

    override fun showWarrantyRegisterButton() {
        // The warranty button and btnDone appear together while btnDonePrimary is hidden;
        // hideWarrantyRegisterButton swaps them back, so exactly one Done button is visible after
        // either call.
        btnWarranty.visibility = View.VISIBLE
        btnDone.visibility = View.VISIBLE
        btnDonePrimary.visibility = View.GONE
    }

    override fun hideWarrantyRegisterButton() {
        btnWarranty.visibility = View.GONE
        btnDone.visibility = View.GONE
        btnDonePrimary.visibility = View.VISIBLE
    }

    private fun setUpListener() {
        btnWarranty.setOnClickListener {
            // Opens on top of this screen, which stays open beneath it.
            startActivity(WarrantyRegisterActivityT1.newIntent(this, true))
        }

        btnDone.setOnClickListener {
            // btnDone and btnDonePrimary use the same prompt block, so whichever Done button is
            // visible ends the screen the same way.
            showPromptAndDismiss(
                com.zalvebex.emp.R.layout.dialog_sale_register_complete,
                1000L
            ) {
                finish()
                dismiss()
            }
        }

        btnDonePrimary.setOnClickListener {
            showPromptAndDismiss(
                com.zalvebex.emp.R.layout.dialog_sale_register_complete,
                1000L
            ) {
                finish()
                dismiss()
            }
        }
    }

    private fun setUpActionBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The Up arrow goes through onBackPressed, so it acts like the system Back key.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setUpList() {
        // The cast throws ClassCastException if the layout's viewPodPurchaseCost is not a
        // PaymentStepThreeViewPod.
        viewPod = viewPodPurchaseCost as PaymentStepThreeViewPod
        (viewPod).hideHeaderStep()
    }

    private fun bindTotalPoints(data: OrderDetailsVO) {
        // totalPoints is derived from the order data and fills the format_points string.
        tvPoints.text = getString(R.string.format_points, data.totalPoints)
    }

    companion object {
        /**
         * Shared by the two-argument newIntent, which writes it, and onCreate, which reads it.
         */
        private const val EXTRA_SERIAL_NO = "serial_number"

        fun newIntent(context: Context): Intent {
            return Intent(context, SaleRegisterActivityT1::class.java)
        }

        fun newIntent(context: Context, serialNo: String): Intent {
            return newIntent(context).apply {
                putExtra(EXTRA_SERIAL_NO, serialNo)
            }
        }
    }
}
