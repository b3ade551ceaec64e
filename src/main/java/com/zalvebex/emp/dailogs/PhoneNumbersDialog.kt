/*
 * Shows up to two phone numbers as buttons and passes the tapped number to a callback. newFragment
 * sets the numbers and the caller assigns the callbacks. A button whose number is empty or only
 * dashes is hidden, so "--" hides it while "09-123" is shown as that text.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import kotlinx.android.synthetic.main.dialog_phone_numbers.*
import kotlinx.android.synthetic.main.dialog_phone_numbers.view.*

class PhoneNumbersDialog : BaseEmpAppDialog() {

    var phoneOne: String = ""

    var phoneTwo: String = ""

    // Optional; while it is null, tapping the button does nothing.
    var mOnClickPhoneOneCall: ((String) -> Unit)? = null

    var mOnClickPhoneTwoCall: ((String) -> Unit)? = null


    companion object {

        const val TAG_CALL_PHONE_DIALOG_FRAGMENT = "PhoneNumbersDialog"

        /**
         * Stores the numbers as plain fields rather than in the arguments Bundle.
         */
        fun newFragment(phoneNoOne: String, phoneNoTwo: String): PhoneNumbersDialog {
            return PhoneNumbersDialog().apply {
                this.phoneOne = phoneNoOne
                this.phoneTwo = phoneNoTwo
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system, it has lost its numbers and callbacks, so it closes and the
        // user opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_phone_numbers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dashes are removed only for this check, and the button shows and passes on the number
        // exactly as given.
        if (phoneOne.replace("-", "").isEmpty()) {
            btnPhoneOneCall.visibility = View.GONE
        } else {
            btnPhoneOneCall.visibility = View.VISIBLE
            view.btnPhoneOneCall.text = phoneOne
        }

        if (phoneTwo.replace("-", "").isEmpty()) {
            btnPhoneTwoCall.visibility = View.GONE
        } else {
            btnPhoneTwoCall.visibility = View.VISIBLE
            view.btnPhoneTwoCall.text = phoneTwo
        }

        view.btnPhoneOneCall.setOnClickListener {
            mOnClickPhoneOneCall?.invoke(phoneOne)
        }

        view.btnPhoneTwoCall.setOnClickListener {
            mOnClickPhoneTwoCall?.invoke(phoneTwo)
        }
    }
}
