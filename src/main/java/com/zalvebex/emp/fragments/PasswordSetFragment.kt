/*
 * Runs the password-and-confirm step of a phone OTP flow. It gets its presenter from the host
 * activity's ViewModelProviders, so it shares one PhoneOtpPresenterImpl with that activity.
 * Continue is enabled only while both fields are non-empty and equal, and a tap sends the device
 * id with the password. Typing in the confirm field also hands a match check to the presenter
 * through a debounce. setError shows the mismatch message, and the eye icons switch each field
 * between masked and plain text.
 */
package com.zalvebex.emp.fragments

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.PhoneOtpPresenterImpl
import com.zalvebex.shared_logic.utils.Debounce
import com.zalvebex.shared_logic.utils.getUDId

import kotlinx.android.synthetic.main.fragment_password_set.*

class PasswordSetFragment : Fragment() {
    // Set in onViewCreated only when an activity is attached; using it before that throws.
    internal lateinit var mPresenter: PhoneOtpPresenterImpl

    // Gates confirm-field checks so the presenter is not called on every keystroke.
    internal val debounce = Debounce(600L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_password_set, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity, so this is the same presenter instance the activity and its
            // other fragments get.
            mPresenter = ViewModelProviders.of(it).get(PhoneOtpPresenterImpl::class.java)
        }
        setUpPasswordVisibility()
        setUpListener()
    }

    private fun setUpListener() {
        btnContinuePasswordSet.setOnClickListener {
            // getUDId must return non-null here; a null result throws NullPointerException through
            // !!.
            mPresenter.onPasswordSet(getUDId(requireContext().contentResolver)!!, etPassword.text.toString())
        }
        etPassword.setTextWatcher { str ->
            etPassword.error = null
            // Example: "abc" against a confirm of "abc" enables Continue, and an empty password
            // always disables it.
            btnContinuePasswordSet.isEnabled = if (str.isNotEmpty()) str == etConfirmPassword.text.toString() else false
            // Once both fields are cleared, any stale mismatch error on the confirm field goes
            // away.
            if(str.isEmpty() && etConfirmPassword.text.toString().isEmpty()){
                etConfirmPassword.error = null
            }
        }

        etConfirmPassword.setTextWatcher { str ->
            etConfirmPassword.error = null
            // The same rule from the other side, so the button reflects whichever field changed
            // last.
            btnContinuePasswordSet.isEnabled = if (str.isNotEmpty()) str == etPassword.text.toString() else false
            // Both current strings go to the presenter, which decides whether to report a
            // mismatch.
            debounce.attempt {
                mPresenter.onConfirmPasswordEndTyping(str, etPassword.text.toString())
            }
        }
    }

    // true means the last click on this icon left the field masked; both start masked.
    private var pwdHide = true
    private var confirmPwdHide = true

    private fun setUpPasswordVisibility() {
        ivToggleFrag.setOnClickListener {
            if (pwdHide) {
                pwdHide = false
                ivToggleFrag.setImageResource(R.drawable.ic_visibility_off_black_24dp)
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                pwdHide = true
                ivToggleFrag.setImageResource(R.drawable.ic_visibility_black_24dp)
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor to the end after the transformation swap; an empty or null text
            // gives 0.
            etPassword.setSelection(etPassword.text?.length ?: 0)
        }

        ivConfirmPwdToggleFrag.setOnClickListener {
            if (confirmPwdHide) {
                confirmPwdHide = false
                ivConfirmPwdToggleFrag.setImageResource(R.drawable.ic_visibility_off_black_24dp)
                etConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                confirmPwdHide = true
                ivConfirmPwdToggleFrag.setImageResource(R.drawable.ic_visibility_black_24dp)
                etConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            etConfirmPassword.setSelection(etConfirmPassword.text?.length ?: 0)
        }
    }

    // Public so the owner of this flow can report a mismatch; the null drawable shows the message
    // with no icon.
    fun setError() {
        etConfirmPassword.setError(getString(R.string.error_password_not_match), null)
    }

    companion object {

        /**
         * Takes no arguments; the fragment gets all its state from the shared presenter.
         */
        fun newFragment(): PasswordSetFragment {
            return PasswordSetFragment()
        }
    }
}
