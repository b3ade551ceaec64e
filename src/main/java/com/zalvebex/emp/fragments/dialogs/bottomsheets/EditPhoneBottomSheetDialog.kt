/*
 * Walks the user through changing their phone number in two stages: first the account password is
 * checked, then a one-time code is sent to a new number and confirmed. One confirm button serves
 * both stages, and whether the password section is still visible decides which request it sends.
 * Each request shows a loading dialog, passes an error callback to a UserModelImpl method, and
 * watches the returned result with a lifecycle owner. The caller must set oldPhone before the view
 * is created and may set delegate to hear about a finished change.
 */
package com.zalvebex.emp.fragments.dialogs.bottomsheets

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.LoadingDialog
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.network.PhoneNumChangeResult
import com.zalvebex.shared_logic.network.responses.ConfirmPhonePasswordResult
import com.zalvebex.shared_logic.network.responses.PhoneChangeResult
import com.zalvebex.shared_logic.utils.ScreenUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.bottom_sheet_edit_phone.*

class EditPhoneBottomSheetDialog: BottomSheetDialogFragment() {

    private val bag = CompositeDisposable()
    // Holds only the most recent loading dialog, so hideLoading dismisses that one; calling
    // showLoading twice replaces the reference to the first dialog.
    private var loading: LoadingDialog? = null
    // Set only after the code request succeeds, so confirmOtp sends the number the code went to
    // rather than whatever etPhone holds later.
    private var newPhone: String = ""
    // Must have at least three characters before onViewCreated, or the substring call there
    // throws.
    var oldPhone: String = ""
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_edit_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces the first three characters with "09"; for example, "abc1234" is shown as
        // "091234".
        tvOldNumber.text = "09" + oldPhone.substring(3, oldPhone.length)

        btnConfirm.setOnClickListener {
            // A visible password section means the password stage has not passed yet, so the click
            // checks the password; after it passes, the same button confirms the code.
            if (rlPassword.visibility == View.GONE) {
                confirmOtp()
            } else {
                confirmPassword()
            }
        }

        btnDismiss.setOnClickListener {
            dismiss()
        }

        btnSendOtp.setOnClickListener {
            if (etPhone.text.toString().trim().isNotEmpty()) {
                sendOtp()
            }
        }

        tvTryAgain.setOnClickListener {
            if (etPhone.text.toString().trim().isNotEmpty()) {
                sendOtp()
                otpView.clearText()
            }
        }

        // disabled buttons by default
        btnSendOtp.isEnabled = false
        btnConfirm.isEnabled = false
        otpView.isEnabled = false

        otpView.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Enabled only when exactly six characters are present; a length of 6 already
                // means the text is not empty.
                btnConfirm.isEnabled = (s.isNotEmpty() || s.isNotBlank()) && s.length == 6
            }
        })

        etPhone.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text enables the button, including spaces only; the click handler
                // trims the text and ignores blank input.
                btnSendOtp.isEnabled = s.isNotEmpty() || s.isNotBlank()
            }
        })

        etPassword.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing clears the wrong-password marking that confirmPassword sets on an INVALID
                // result.
                tvWrongPassword.visibility = View.GONE
                etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.primary_text))
                btnConfirm.isEnabled = s.isNotEmpty() || s.isNotBlank()
            }
        })
    }

    private fun sendOtp() {
        val phone = etPhone.text.toString()
        ScreenUtils.hideSoftKeyboard(requireContext(), etPhone)
        showLoading()
        // The error callback wraps hideLoading in runOnUiThread, and showError also posts its own
        // work to the UI thread.
        UserModelImpl.otpForPhoneChange(phone)
        { errorMessage ->
            requireActivity().runOnUiThread {
                hideLoading()
            }
            showError(errorMessage)
        }.observe(viewLifecycleOwner, Observer {
            when (it) {
                // Only a successful request records newPhone, enables the code box and starts the
                // resend countdown.
                PhoneNumChangeResult.SUCCESS -> {
                    newPhone = phone
                    hideLoading()
                    otpView.isEnabled = true
                    showTimer()
                }
                PhoneNumChangeResult.PHONE_NUMBER_ALREADY_EXIST -> {
                    hideLoading()
                    val warningDialog = WarningDialog.newInstance(R.drawable.ic_check, getString(R.string.acc_have_already_mm), getString(R.string.acc_has_already_and_change_phone_number))
                    if (!warningDialog.isAdded) {
                        warningDialog.show(childFragmentManager, "WARNING_DIALOG")
                    }
                }
            }
        })
    }

    private fun showTimer() {
        // Locks the number and the send button while the countdown runs; onFinish unlocks them
        // again.
        btnSendOtp?.isEnabled = false
        etPhone?.isEnabled = false
        setUpTimer()
        tvTryAgain.gone()
        tvCounter.visible()
        countDownTimer?.start()
    }

    private fun setUpTimer() {
        // Each call builds a new one-minute timer that ticks once per second.
        countDownTimer = object: CountDownTimer(1 * 60 * 1000L, 1000) {
            override fun onFinish() {
                tvTryAgain?.visible()
                tvCounter?.gone()
                btnSendOtp?.isEnabled = true
                etPhone?.isEnabled = true
            }

            override fun onTick(timeUntilFinished: Long) {
                // Takes the remaining milliseconds modulo one minute, then whole seconds; for
                // example, 45300 ms gives 45 and shows "45s".
                val countDown = (timeUntilFinished % (1000 * 60)) / 1000
                tvCounter?.apply {
                    text = "${String.format("%02d", countDown)}s"
                }
            }
        }
    }

    fun showError(msg: String) {
        requireActivity().runOnUiThread {
            // Every error uses the wrong-code title, including errors from the password check.
            val warningDialog = WarningDialog(R.drawable.img_warning, getString(R.string.label_wrong_otp_mm), msg)
            if (!warningDialog.isAdded) {
                warningDialog.show(childFragmentManager, "WARNING_DIALOG")
            }
        }
    }

    private fun confirmOtp() {
        showLoading()
        UserModelImpl.changePhoneOtp(newPhone, otpView.text.toString(), { errorMessage ->
            requireActivity().runOnUiThread {
                hideLoading()
            }
            showError(errorMessage)
        }).observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                when (it) {
                    PhoneChangeResult.SUCCESS -> {
                        hideLoading()
                        // The delegate receives an empty string and is called before the sheet
                        // closes.
                        delegate?.invoke("")
                        dismiss()
                    }
                    PhoneChangeResult.INVALID_OTP -> {
                        hideLoading()
                        showError(getString(R.string.invalid_otp))
                    }
                }
            }
        })
    }

    // Clearing the fields fires their text watchers, which disable the confirm and send buttons
    // and reset the password marking.
    override fun onStop() {
        super.onStop()
        etPassword.setText(null)
        etPassword.error = null
        etPhone.setText(null)
        etPhone.error = null
        otpView.clearText()
    }

    private fun confirmPassword() {
        showLoading()
        UserModelImpl.confirmOldPhoneAndPwd(etPassword.text.toString(), { errorMessage ->
            requireActivity().runOnUiThread {
                hideLoading()
            }
            showError(errorMessage)
        }).observe(this, Observer {
            it?.let {
                // Hides the loading dialog for every non-null result, before the result is
                // examined.
                hideLoading()
                when (it) {
                    ConfirmPhonePasswordResult.SUCCESS -> {
                        // Hiding rlPassword moves the sheet to the code stage: from now on the
                        // confirm button calls confirmOtp.
                        rlPassword.visibility = View.GONE
                        btnConfirm.isEnabled = false
                        rlOtp.visibility = View.VISIBLE
                        btnDismiss.visibility = View.VISIBLE
                        tvWrongPassword.visibility = View.GONE
                        etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.primary_text))
                    }
                    ConfirmPhonePasswordResult.INVALID -> {
                        tvWrongPassword.visibility = View.VISIBLE
                        etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorWrongPassword))
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // Cancelling the timer keeps its callbacks from firing after the fragment is destroyed.
        bag.clear()
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onDetach() {
        bag.dispose()
        super.onDetach()
    }

    private fun showLoading() {
        // Creates a new dialog on each call, so isAdded is false and the show always runs.
        loading = LoadingDialog.newInstance(R.drawable.ic_notification)

        loading?.let {
            if (!it.isAdded)
                it.show(childFragmentManager, "LOADING_DIALOG")
        }
    }

    private fun hideLoading() {
        loading?.dismiss()
    }

    // Called once, with an empty string, after the phone change succeeds.
    var delegate: ((String) -> Unit)? = null

    companion object {
        /**
         * Returns a plain instance; the caller still has to set oldPhone before the sheet is
         * shown.
         */
        fun getInstance(): EditPhoneBottomSheetDialog {
            return EditPhoneBottomSheetDialog()
        }
    }
}
