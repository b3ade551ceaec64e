/*
 * Lists customer support phone numbers in a RecyclerView and passes per-number actions to a
 * PhoneCallActionDelegate. newInstance stores the list and the delegate in plain fields,
 * onViewCreated builds the adapter around that delegate and feeds it the list, and the Later
 * button dismisses. Without a delegate, no adapter is attached and the list stays empty.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.CustomerSupportPhoneAdapter

class CustomerSupportPhonesDialog : DialogFragment() {

    companion object {

        const val TAG = "CustomerSupportPhonesDialog"

        fun newInstance(phones: List<String>, delegate: PhoneCallActionDelegate): CustomerSupportPhonesDialog {

            val customerSupportPhonesDialog = CustomerSupportPhonesDialog()

            customerSupportPhonesDialog.phoneNumbers = phones

            customerSupportPhonesDialog.mDelegate = delegate

            return customerSupportPhonesDialog
        }
    }

    /**
     * The adapter is built with this receiver, which is given the phone string for a call or a
     * copy action.
     */
    interface PhoneCallActionDelegate {

        fun call(phone: String)

        fun onTapCopy(phone: String)
    }

    /**
     * Starts empty, so the dialog shows no rows when it is made without newInstance.
     */
    private var phoneNumbers = listOf<String>()

    private var mDelegate: PhoneCallActionDelegate? = null

    /**
     * Assigned only inside the delegate check in onViewCreated and read only there, so it is never
     * touched while unset.
     */
    private lateinit var mAdapter: CustomerSupportPhoneAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_customer_support_phones, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        mDelegate?.let {
            mAdapter = CustomerSupportPhoneAdapter(view.context, delegate = it)

            val rvPhones = requireView().findViewById<RecyclerView>(R.id.rvPhones)

            rvPhones.adapter = mAdapter

            mAdapter.setNewData(phoneNumbers)
        }

        setUpListener()

    }

    private fun setUpListener() {

        val tvLater = requireView().findViewById<MaterialButton>(R.id.btnLater)

        tvLater.setOnClickListener {

            dialog?.dismiss()
        }
    }

}
