/*
 * Shows a phone-number entry screen that requests an OTP through a presenter shared with the
 * hosting activity. In onViewCreated the presenter is fetched as an activity-scoped view model,
 * and then the listeners are attached. The continue button passes the typed text to
 * onClickSendOtp. A text watcher enables that button, and shows the OTP notice, only while the
 * field is not empty.
 */
package com.zalvebex.emp.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.zalvebex.emp.R
import com.zalvebex.shared_logic.mvp.presenters.GetOtpPresenter
import com.zalvebex.shared_logic.mvp.presenters.PhoneOtpPresenterImpl

import org.mmtextview.components.MMButton

class SignupWithPhoneNumberFragment : Fragment() {

    /**
     * This is assigned only when an activity is attached; a click before assignment throws because
     * the field is lateinit.
     */
    private lateinit var mPresenter: GetOtpPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_signup_with_phone_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoping the presenter to the activity gives every fragment of that activity the same
            // PhoneOtpPresenterImpl instance.
            val model = ViewModelProviders.of(it).get(PhoneOtpPresenterImpl::class.java)
            mPresenter = model as GetOtpPresenter
        }
        // Setup runs here because the listeners need the view inflated in onCreateView.
        setUpListener()
    }

    private fun setUpListener() {
        requireView().findViewById<MMButton>(R.id.btnContinueSignUp).setOnClickListener {
            mPresenter.onClickSendOtp(requireView().findViewById<EditText>(R.id.etPhone).text.toString())
        }

        getView()?.findViewById<EditText>(R.id.etPhone)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Deleting the last digit disables the button and hides the label, and typing any
            // character shows both again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getView()?.findViewById<MMButton>(R.id.btnContinueSignUp)!!.isEnabled = s!!.toString().isNotEmpty()
                if (s.toString().isNotEmpty()) {
                    getView()?.findViewById<TextView>(R.id.lblWillSendOTP)!!.visibility = View.VISIBLE
                } else {
                    getView()?.findViewById<TextView>(R.id.lblWillSendOTP)!!.visibility = View.GONE
                }
            }

        })
    }

    companion object {
        fun newFragment(): SignupWithPhoneNumberFragment {
            return SignupWithPhoneNumberFragment()
        }
    }
}
