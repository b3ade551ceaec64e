/*
 * Shows a radio group of payment options and reports the chosen one to a delegate as a text label.
 * The listener is attached once inflation finishes. Until setDelegate is called, selections are
 * dropped. Callers can also relabel the cash-on-delivery option, or hide it so indirect pay
 * becomes the checked choice.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.zalvebex.emp.R
import com.zalvebex.shared_logic.delegates.PaymentSelectionViewPodDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate

import org.mmtextview.components.MMRadioButton

class PaymentSelectionViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewPodDelegate<PaymentSelectionViewPodDelegate> {

    private var mDelegate: PaymentSelectionViewPodDelegate? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        setUpListeners()
    }

    private fun setUpListeners() {
        findViewById<RadioGroup>(R.id.rdoGp).setOnCheckedChangeListener { group, checkedId ->
            val selectedMethod = getMethod(checkedId)
            // With no delegate set, the safe call skips the report, so the change is not delivered
            // later.
            mDelegate?.onChooseMethod(selectedMethod)
        }
    }

    /**
     * Maps each of the three button ids to the fixed label sent to the delegate. Any other id,
     * including the -1 that RadioGroup passes when its selection is cleared, throws
     * RuntimeException.
     */
    private fun getMethod(checkedId: Int): String =
        when (checkedId) {
            R.id.rdoCashOnDelivery -> "Cash On Delivery"
            R.id.rdoDirectPay -> "Direct Pay"
            R.id.rdoIndirectPay -> "Indirect Pay"
            else -> throw RuntimeException()
        }

    fun setCODLabel(text: String) {
        findViewById<MMRadioButton>(R.id.rdoCashOnDelivery).text = text
    }

    fun disableCODForDelivery() {
        findViewById<MMRadioButton>(R.id.rdoCashOnDelivery).visibility = View.GONE
        // If indirect pay was not already checked, checking it fires the group listener, so the
        // delegate receives "Indirect Pay".
        findViewById<MMRadioButton>(R.id.rdoIndirectPay).isChecked = true
    }

    override fun setDelegate(delegate: PaymentSelectionViewPodDelegate) {
        mDelegate = delegate
    }

}
