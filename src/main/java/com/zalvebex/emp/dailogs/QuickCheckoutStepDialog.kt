/*
 * A non-cancelable dialog that takes the user through quick checkout: enter a phone number,
 * request a one-time code, verify it, then check out. qcFacebook selects one of two layouts: a
 * guest layout with a name field, or a Facebook layout that hides it. After that, the listeners
 * read the choice back from the name layout's visibility. Clicks are forwarded to a
 * MainFashionPresenterImpl taken from the activity's view model store, and results come back
 * through sentOtp, which starts a countdown, and successVerification, which enables checkout. The
 * isCountingDown flag ties the timer to the phone watchers so Get OTP stays disabled during a
 * countdown.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.zalvebex.emp.R
import com.zalvebex.emp.utils.getTimer
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.MainFashionPresenterImpl
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.getUDId

import io.reactivex.android.schedulers.AndroidSchedulers

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class QuickCheckoutStepDialog : BaseEmpAppDialog() {

    /**
     * Scoped to the activity, so other components of the same activity asking for this class get
     * the same instance; it is assigned in onViewCreated only when the activity is non-null.
     */
    private lateinit var mPresenter: MainFashionPresenterImpl
    /**
     * Assigned only by setUpTimer; onDestroyView checks isInitialized because the dialog can close
     * before any code was sent.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * This is set by newFragment and kept in the saved instance state, so a fragment
     * recreated by the system keeps the same value.
     */
    var qcFacebook = false

    /**
     * True from setUpTimer until the timer's onFinish or onDestroyView, so typing in the phone
     * field cannot re-enable Get OTP mid-countdown.
     */
    private var isCountingDown = false

    companion object {
        const val TAG_QUICK_CHECKOUT_STEP_DIALOG = "Quick Checkout Step Dialog Fragment"
        private const val KEY_QC_FACEBOOK = "qc_facebook"

        /**
         * Defaults to the guest flow; the flag is set as a property rather than as fragment
         * arguments, so it survives recreation only through onSaveInstanceState.
         */
        fun newFragment(qcFb: Boolean = false): QuickCheckoutStepDialog {
            val quickCheckoutStepDialog = QuickCheckoutStepDialog()
            quickCheckoutStepDialog.qcFacebook = qcFb
            return quickCheckoutStepDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved value overrides the field; the current value is only the fallback when the key
        // is absent.
        savedInstanceState?.let { qcFacebook = it.getBoolean(KEY_QC_FACEBOOK, qcFacebook) }
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_QC_FACEBOOK, qcFacebook)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_quick_checkout_step, container, false)
        // Turns off back-press and outside-touch dismissal, leaving ivClose as the way to close
        // the dialog.
        isCancelable = false
        setNoTitle()
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.run {
            mPresenter = ViewModelProviders.of(this).get(MainFashionPresenterImpl::class.java)
        }
        // Must run before setUpListener, which branches on the name layout visibility set here.
        showFacebookView()
        setUpListener()
    }

    override fun onDestroyView() {
        // Stops pending ticks so the timer callbacks do not reach for a view that no longer
        // exists.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        isCountingDown = false
        super.onDestroyView()
    }

    private fun showFacebookView() {
        if (qcFacebook) {
            requireView().findViewById<RelativeLayout>(R.id.nameLayout).visibility = View.GONE
            requireView().findViewById<MMTextView>(R.id.lblName).visibility = View.GONE
            requireView().findViewById<MMTextView>(R.id.tvCheckoutAsGuest).text =
                getString(R.string.lbl_continue_checkout)
            requireView().findViewById<TextView>(R.id.tvCheckoutFacebook).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.nameLayout).visibility = View.VISIBLE
            requireView().findViewById<MMTextView>(R.id.lblName).visibility = View.VISIBLE
            requireView().findViewById<MMTextView>(R.id.tvCheckoutAsGuest).text =
                getString(R.string.lbl_checkout_as_a_guest)
            requireView().findViewById<TextView>(R.id.tvCheckoutFacebook).visibility = View.GONE
        }
    }

    private fun setUpListener() {
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog?.dismiss()
        }

        // A hidden name field means the Facebook flow, where the name comes from the logged-in user
        if (requireView().findViewById<RelativeLayout>(R.id.nameLayout).visibility == View.GONE) {
            requireView().findViewById<EditText>(R.id.etPhoneCheckout).setTextWatcher {
                // Get OTP is enabled only while the phone field has text and no countdown runs.
                isEnableOtp(it.isNotEmpty() && !isCountingDown)
                // Verify also needs a code of exactly six characters, so editing the phone can
                // enable or disable it too.
                isEnableVerityOtp(it.isNotEmpty() && requireView().findViewById<EditText>(R.id.etOtp).text.length == 6)
            }
            requireView().findViewById<EditText>(R.id.etOtp).setTextWatcher {

            }
        } else {
            requireView().findViewById<EditText>(R.id.tvNameCheckout).setTextWatcher {

            }
            requireView().findViewById<EditText>(R.id.etPhoneCheckout).setTextWatcher {
                isEnableOtp(it.isNotEmpty() && !isCountingDown)
                isEnableVerityOtp(it.isNotEmpty() && requireView().findViewById<EditText>(R.id.etOtp).text.length == 6)
            }
            requireView().findViewById<EditText>(R.id.etOtp).setTextWatcher {

            }
        }


        // Registered after the branch watchers on the same field; for example, code "12345" leaves
        // Verify disabled, while "123456" with any phone text enables it.
        requireView().findViewById<EditText>(R.id.etOtp).setTextWatcher {
            isEnableVerityOtp(it.length == 6 && requireView().findViewById<EditText>(R.id.etPhoneCheckout).text.toString().isNotEmpty())
        }

        requireView().findViewById<MMTextView>(R.id.btnGetOtp).setOnClickListener {
            // The phone text is passed as typed, with no check here; a successful send is expected
            // to come back through sentOtp.
            mPresenter.onClickSendOtpQuickCheckout(requireView().findViewById<EditText>(R.id.etPhoneCheckout).text.toString())
        }
        requireView().findViewById<MMButton>(R.id.btnVerify).setOnClickListener {
            // The Facebook flow also passes the stored user id as a third argument.
            if (qcFacebook){
                mPresenter.onClickVerifyOtpQuickCheckout(requireView().findViewById<EditText>(R.id.etPhoneCheckout).text.toString(), requireView().findViewById<EditText>(R.id.etOtp).text.toString(), UserPreference.getUserId())
            }else{
                mPresenter.onClickVerifyOtpQuickCheckout(requireView().findViewById<EditText>(R.id.etPhoneCheckout).text.toString(), requireView().findViewById<EditText>(R.id.etOtp).text.toString())
            }
        }
        requireView().findViewById<MMButton>(R.id.btnCheckout).setOnClickListener {
            if (requireView().findViewById<RelativeLayout>(R.id.nameLayout).visibility == View.GONE) {
                // Takes the name from the stored login user and observes on the main thread
                // because the callback reads views; a null name becomes an empty string, and
                // failures are only logged.
                UserPreference.getLoginUser().map { it.name }
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        mPresenter.checkoutAsGuest(
                            getUDId(requireContext().contentResolver)!!,
                            it ?: "",
                            requireView().findViewById<EditText>(R.id.etPhoneCheckout).text.toString()
                        )
                    }, { error -> error.localizedMessage.debugErrorLog() })
            } else {
                // Only the guest flow requires a name; the phone field is not checked before
                // checkout.
                if (requireView().findViewById<EditText>(R.id.tvNameCheckout).text.toString().isEmpty()) {
                    showSweetAlertError("Please fill your name")
                } else {
                    mPresenter.checkoutAsGuest(
                        getUDId(requireContext().contentResolver)!!,
                        requireView().findViewById<EditText>(R.id.tvNameCheckout).text.toString(),
                        requireView().findViewById<EditText>(R.id.etPhoneCheckout).text.toString()
                    )
                }
            }
        }
    }

    /**
     * Called from outside this class once the code has been sent; the timer must be built by
     * setUpTimer before start is called.
     */
    fun sentOtp() {
        requireView().findViewById<MMTextView>(R.id.lblSentOtp).visibility = View.VISIBLE
        setUpTimer()
        countDownTimer.start()
    }

    /**
     * The only caller of isCheckout here, so checkout becomes enabled only after verification
     * succeeds.
     */
    fun successVerification() {
        isCheckout(true)
    }

    private fun setUpTimer() {
        // Get OTP is disabled before the flag is set, so the click cannot be repeated while the
        // countdown is being built.
        requireView().findViewById<MMTextView>(R.id.btnGetOtp).isEnabled = false
        isCountingDown = true

        // Runs for 60000 ms with a 1000 ms interval. onTick shows the tick value padded to two
        // digits, e.g. 7 becomes "07s". onFinish clears the flag, re-enables Get OTP, relabels it
        // as resend and hides the sent label.
        countDownTimer = getTimer(60000, 1000, onTick = {
            if (requireView().findViewById<MMTextView>(R.id.btnGetOtp) != null) {
                requireView().findViewById<MMTextView>(R.id.btnGetOtp).text =
                    "${String.format("%02d", it)}s"
            }

        }, onFinish = {
                isCountingDown = false
                isEnableOtp(true)

            requireView().findViewById<MMTextView>(R.id.btnGetOtp)?.text =
                getString(R.string.resend_otp)

                requireView().findViewById<MMTextView>(R.id.lblSentOtp)?.visibility = View.GONE
        })
        // Created in a stopped state; nothing ticks until sentOtp calls start.
        countDownTimer.cancel()
    }

    /**
     * The enabled state and the matching background always change together, so the button's look
     * follows whether it accepts clicks.
     */
    private fun isCheckout(isCheckout: Boolean) {
        requireView().findViewById<MMButton>(R.id.btnCheckout).isEnabled = isCheckout
        if (isCheckout) {
            requireView().findViewById<MMButton>(R.id.btnCheckout).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_rectangle_black)
        } else {
            requireView().findViewById<MMButton>(R.id.btnCheckout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_round_rectangle_disable_black
                )
        }
    }

    /**
     * Same enabled-plus-background pairing as isCheckout, applied to Get OTP; it is called from
     * the phone watchers and from the timer's onFinish.
     */
    private fun isEnableOtp(isEnable: Boolean) {
        requireView().findViewById<MMTextView>(R.id.btnGetOtp)?.isEnabled = isEnable

        if (isEnable) {
            requireView().findViewById<MMTextView>(R.id.btnGetOtp)?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_get_otp)
        } else {
            requireView().findViewById<MMTextView>(R.id.btnGetOtp)?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_get_otp_disable)
        }
    }

    /**
     * Controls the Verify button; its callers enable it only when the phone is non-empty and the
     * code has six characters.
     */
    private fun isEnableVerityOtp(isEnable: Boolean) {
        requireView().findViewById<MMButton>(R.id.btnVerify).isEnabled = isEnable

        if (isEnable) {
            requireView().findViewById<MMButton>(R.id.btnVerify).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_get_otp)
        } else {
            requireView().findViewById<MMButton>(R.id.btnVerify).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_get_otp_disable)
        }
    }

}
