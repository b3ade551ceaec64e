/*
 * Shows the screen that follows a completed payment. onCreate reads the bank-transfer flag set by
 * newIntent, then sets up the toolbar and buttons; the flag only toggles the proof-of-payment
 * label. From here the user either restarts at the main screen in a fresh task or opens the order
 * list on top.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zalvebex.emp.R
import kotlinx.android.synthetic.main.activity_payment_complete.*

class PaymentCompleteActivity : AppCompatActivity() {

    private var isFromBankTransfer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_complete)

        // A missing extra defaults to false, which hides the label.
        isFromBankTransfer = intent.getBooleanExtra(IE_FROM_BANK_TRANSFER, false)
        if (isFromBankTransfer) {
            tvProofOfPaymentUploadedLabel.visibility = View.VISIBLE
        } else {
            tvProofOfPaymentUploadedLabel.visibility = View.GONE
        }

        setupToolbar()
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tvAppName.text = resources.getString(R.string.str_screen_payment_counter)
    }

    private fun setupListeners() {
        btnNext.setOnClickListener {
            startActivity(MainActivity.getNewIntent(this).apply {
                // CLEAR_TASK takes effect only with NEW_TASK; together they empty the task so Back
                // cannot return to this screen.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })

            // Also finishes the activities below this one in the task that share its affinity.
            finishAffinity()
        }
        btnShowAllOrderList.setOnClickListener {
            startActivity(OrderListActivity.getNewIntent(this@PaymentCompleteActivity, false))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like Back rather than opening a declared parent.
        onBackPressed()
        return true
    }

    companion object {
        const val IE_FROM_BANK_TRANSFER = "From Bank Transfer"

        fun newIntent(context: Context, fromBankTransfer: Boolean): Intent {
            val intent = Intent(context, PaymentCompleteActivity::class.java)
            intent.putExtra(IE_FROM_BANK_TRANSFER, fromBankTransfer)
            return intent
        }
    }
}
