/*
 * Holds the direct-pay step of checkout. On inflation it fills a call-center line from the stored
 * config. It forwards the order click to the delegate with the values passed to setUpListener, and
 * it can hide the direct-pay block.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.zalvebex.emp.R
import com.zalvebex.shared_logic.delegates.CheckOutStepThreeDirectPayDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.formatPhoneNumberWith959

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class CheckOutStepThreeDirectPayViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewPodDelegate<CheckOutStepThreeDirectPayDelegate> {
    private var mDelegate: CheckOutStepThreeDirectPayDelegate? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The support phone config may hold several comma-separated numbers
        UserPreference.getAllConfig()
            .firstOrNull { it.key == "customer_support_phone" }?.value
            ?.split(",")?.joinToString(", ") { "+" + formatPhoneNumberWith959(it) }
            ?.let { findViewById<MMTextView>(R.id.tvCallCenter).text = "Call Center: " + it }
    }

    override fun setDelegate(delegate: CheckOutStepThreeDirectPayDelegate) {
        this.mDelegate = delegate

    }

    /**
     * The arguments are captured now, while mDelegate is read at click time, so a click before
     * setDelegate does nothing.
     */
    fun setUpListener(mCouponId: String, mRemark: String, slotTime: String,date:String) {
        findViewById<MMButton>(R.id.btnDirectPayOrder).setOnClickListener {
            mDelegate?.onClickOrderButton(mCouponId, mRemark, slotTime, date)
        }

    }

    fun disableCodeForDelivery(){
        // findViewById also checks this pod's own id, so the view hidden here can be the pod
        // itself.
        findViewById<CheckOutStepThreeDirectPayViewPod>(R.id.rlCheckOutStepThreeDirectPay).visibility = View.GONE
    }


}
