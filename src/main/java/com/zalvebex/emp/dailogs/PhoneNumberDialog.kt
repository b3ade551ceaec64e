/*
 * Runs a two-step phone check for the given user. The user types a phone number and confirms to
 * request an OTP from the shared presenter, then enters the code and confirms again to verify it
 * against the user's id. Whether confirm sends or verifies depends on whether otpContainer is
 * shown. showOtpView moves to the second step, locks the phone field and starts a 60-second
 * countdown, and when the countdown ends the try-again link returns.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvebex.emp.R
import com.zalvebex.emp.utils.getTimer
import com.zalvebex.shared.components.PinEntryView
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.MainFashionPresenterImpl
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import kotlinx.android.synthetic.main.dialog_phone_number.*

class PhoneNumberDialog(
    val userVO: LoginUserVO
) : BaseEmpAppDialog() {

    // For the system's restore only: the dialog then closes in onCreate.
    constructor() : this(LoginUserVO(0, "", "", null, "", null, null))

    companion object {

        const val TAG = "Phone Number Dialog"

        fun newFragment(userVO: LoginUserVO): PhoneNumberDialog {
            return PhoneNumberDialog(userVO)
        }

    }

    private lateinit var countDownTimer: CountDownTimer

    // Taken from the activity's ViewModel store in onViewCreated, so it is the same instance the
    // hosting activity gets for this class.
    private lateinit var mPresenter: MainFashionPresenterImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_phone_number, container, false)
        setNoTitle()
        // Back presses and outside taps are ignored, so btnClose is the way out.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            mPresenter = ViewModelProviders.of(it).get(MainFashionPresenterImpl::class.java)
        }

        setUpListener()
        setUserData()
    }

    private fun setUpListener() {
        // Runs once the code entry is complete, and enables confirm only if a phone number is also
        // present.
        otpView.onPinEndListener = Consumer<String> {
            btnConfirm.isEnabled = etPhone.text.toString().isNotEmpty()
        }

        btnConfirm.setOnClickListener {
            // A hidden OTP field means no code has been requested yet, so confirm sends one;
            // otherwise it verifies the typed code.
            if (otpContainer.visibility == View.GONE) {
                mPresenter.onClickSendOtp(etPhone.text.toString())
            } else {
                mPresenter.onClickVerifyOtp(
                    etPhone.text.toString(),
                    otpView.text.toString(),
                    userVO.id
                )
            }
        }

        // Depends on showOtpView having created countDownTimer, since this lateinit timer is
        // cancelled and restarted here.
        tvTryAgain.setOnClickListener {
            mPresenter.onClickSendOtp(etPhone.text.toString())
            tvTryAgain.visibility = View.GONE
            tvCounter.visibility = View.VISIBLE
            otpView.clearText()
            countDownTimer.cancel()
            countDownTimer.start()
        }

        etPhone.setTextWatcher {
            if (otpContainer.visibility == View.GONE) {
                btnConfirm.isEnabled = it.isNotEmpty()
            } else {
                // With the OTP field shown, confirming also needs a complete 6-digit code
                btnConfirm.isEnabled =
                    if (it.isNotEmpty()) {
                        otpView.text.toString().length == PinEntryView.PIN_LENGTH
                    } else {
                        false
                    }
                tvTryAgain.isEnabled = it.isNotEmpty()
            }
            // Any edit hides tvSentOTP: typing "0" shows tvApproveOTP, and clearing the field
            // hides both.
            if (it.isNotEmpty()) {
                tvApproveOTP.visibility = View.VISIBLE
                tvSentOTP.visibility = View.GONE
            } else {
                tvApproveOTP.visibility = View.GONE
                tvSentOTP.visibility = View.GONE
            }
        }

        btnClose.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun setUpTimer() {
        // Cancels the previous timer before replacing it, so repeated calls never leave two
        // countdowns updating tvCounter.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        countDownTimer = getTimer(60000, 1000, {
            // Ticks every 1000 ms over 60000 ms, and the value is shown with two digits, so 5
            // becomes "05s".
            tvCounter?.let { tv ->
                tv.text = String.format("%02d", it) + "s"
            }
        }, {
            // The safe calls skip views that are no longer there when the countdown ends.
            tvTryAgain?.let {
                it.visibility = View.VISIBLE
            }

            tvCounter?.let {
                it.visibility = View.GONE
            }

            etPhone?.let {
                it.isEnabled = true
            }

        })
    }

    // Switches to the code step, and confirm stays disabled until the pin-end listener sees a
    // complete code.
    fun showOtpView() {
        tvApproveOTP.visibility = View.GONE
        tvSentOTP.visibility = View.VISIBLE
        tvCounter.visibility = View.VISIBLE
        tvTryAgain.visibility = View.GONE
        etPhone.isEnabled = false
        setUpTimer()
        countDownTimer.start()
        otpContainer.visibility = View.VISIBLE
        btnConfirm.isEnabled = false
    }


    override fun onDestroyView() {
        // Stops the countdown so its callbacks no longer touch this dialog's views.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost the user it was opened for, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private fun setUserData() {
        tvUserName.text = getString(R.string.lbl_Fb_name, userVO.name)
        Glide.with(requireActivity())
            .load(userVO.profileImage ?: "")
            .apply(RequestOptions.circleCropTransform())
            .into(ivUserPhoto)
    }

}
