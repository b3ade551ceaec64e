/*
 * Drives a phone-verification screen where the user enters a phone number and a PIN, sends a code
 * and verifies it through a presenter shared at activity scope. Listeners keep the continue button
 * and the resend link in step with the inputs. The presenter's countLiveData starts or stops a
 * 60-second countdown. While the countdown runs, the phone field is locked and resending is
 * hidden.
 */
package com.zalvebex.emp.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalvebex.emp.R
import com.zalvebex.shared.components.PinEntryView
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.PhoneOtpPresenterImpl
import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class PhoneOTPFragment : Fragment()
{
    /**
     * Stays null until countLiveData first emits true, so a resend tap before then cancels and
     * starts nothing.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var mPresenter: PhoneOtpPresenterImpl
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_o_t_p, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Activity scope lets other fragments of the same activity reach this presenter;
            // setUpListener reads mPresenter, so an attached activity is required here.
            mPresenter = ViewModelProviders.of(it).get(PhoneOtpPresenterImpl::class.java)
        }
        setUpListener()
    }

    private fun setUpListener()
    {
        requireView().findViewById<MMButton>(R.id.btnContinueOTP).setOnClickListener {
            mPresenter.onClickVerifyOtp(requireView().findViewById<EditText>(R.id.etPhone).text.toString(), requireView().findViewById<PinEntryView>(R.id.otpViewFra).text.toString())
        }
        // Fires once the PIN is complete, so only the phone field still needs checking.
        requireView().findViewById<PinEntryView>(R.id.otpViewFra).onPinEndListener = Consumer {
            requireView().findViewById<MMButton>(R.id.btnContinueOTP).isEnabled = requireView().findViewById<EditText>(R.id.etPhone).text.toString().isNotEmpty()
        }
        requireView().findViewById<EditText>(R.id.etPhone).setTextWatcher {
            // Enabled only when the phone is non-empty and the PIN has exactly PIN_LENGTH
            // characters.
            requireView().findViewById<MMButton>(R.id.btnContinueOTP).isEnabled = requireView().findViewById<EditText>(R.id.etPhone).text.toString().isNotEmpty() && requireView().findViewById<PinEntryView>(R.id.otpViewFra).text.toString().length == PinEntryView.PIN_LENGTH
        }
        requireView().findViewById<MMTextView>(R.id.tvTryAgain).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.etPhone).text.toString().isNotEmpty()) {
                mPresenter.onClickSendOtp(requireView().findViewById<EditText>(R.id.etPhone).text.toString())
                requireView().findViewById<MMTextView>(R.id.tvTryAgain).visibility = View.GONE
                requireView().findViewById<MMTextView>(R.id.tvCounter).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.etPhone).isEnabled = false
                requireView().findViewById<PinEntryView>(R.id.otpViewFra).clearText()
                // Cancelling before start restarts the existing timer from its full 60 seconds
                // rather than from where it stopped.
                countDownTimer?.cancel()
                countDownTimer?.start()
            }
        }
        // True locks the phone field and builds a fresh timer; false stops the running one without
        // restoring the resend link.
        mPresenter.countLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<MMTextView>(R.id.tvTryAgain).visibility = View.GONE
                requireView().findViewById<MMTextView>(R.id.tvCounter).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.etPhone).isEnabled = false
                setUpTimer()
                countDownTimer?.start()
            } else {
                countDownTimer?.cancel()
            }
        })
    }
    private fun setUpTimer() {
        // Sixty seconds in total, ticking once per second.
        val init: Long = 1000 * 60
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(init, 1000) {
            override fun onTick(l: Long) {
                // For example, l = 45300 gives 45300 % 60000 = 45300, then 45300 / 1000 = 45,
                // which displays "45s".
                val timeRemaining = l % (1000 * 60)
                val secondsRemaining = timeRemaining / 1000
                // Uses view? because ticks can still arrive after the view is gone, which would
                // make requireView throw.
                view?.findViewById<MMTextView>(R.id.tvCounter)?.text = String.format("%02d", secondsRemaining) + "s"
            }
            override fun onFinish() {
                view?.findViewById<MMTextView>(R.id.tvTryAgain)?.visibility = View.VISIBLE
                view?.findViewById<MMTextView>(R.id.tvCounter)?.visibility = View.GONE
                view?.findViewById<EditText>(R.id.etPhone)?.isEnabled = true
            }
        }
    }
    companion object {
        fun newFragment(): PhoneOTPFragment {
            return PhoneOTPFragment()
        }
    }

    /**
     * Needs the view to exist, so it must be called after onCreateView.
     */
    fun setPhoneNumber(phoneNumber: String) {
        requireView().findViewById<EditText>(R.id.etPhone).setText(phoneNumber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and onFinish calls once the fragment itself is destroyed.
        countDownTimer?.cancel()
    }
}
