/*
 * Collects a serial number in a dialog that back presses and outside taps cannot cancel, and hands
 * it to the host activity's ProfilePresenterImpl. Continue greys out the inputs and calls
 * onSerialNumberEntered. The presenter answers through two LiveData streams: checkSerial opens the
 * sale register screen with the serial, and invalidSerial re-enables the inputs and marks the
 * field with the error. The host must be a BaseActivity whose mPresenter is a
 * ProfilePresenterImpl, or the cast throws ClassCastException.
 */
package com.zalvebex.emp.fragments.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Observer
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.SaleRegisterActivityT1
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared.utils.requestError
import com.zalvebex.shared_logic.mvp.presenters.ProfilePresenterImpl
import org.mmtextview.components.MMButton

class SerialNumberRegisterDialogFragmentT1 : BaseEmpAppDialog(){
    companion object {
        const val TAG = "SerialNumberRegisterDialogFragment"

        fun newFragment() :SerialNumberRegisterDialogFragmentT1{
            return SerialNumberRegisterDialogFragmentT1()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = false
        setNoTitle()
        return inflater.inflate(R.layout.fragment_register_serial_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host's own presenter (the profile screen's), so its LiveData outlive this dialog.
        val presenter = (requireActivity() as BaseActivity<*>).mPresenter as ProfilePresenterImpl
        // Observing with viewLifecycleOwner ties both observers to this view, so they are removed
        // when it is destroyed. A null value is skipped; only a non-null serial navigates and
        // closes the dialog.
        presenter.checkSerial.observe(viewLifecycleOwner, Observer {serial->
            if(serial!=null){
                startActivity(SaleRegisterActivityT1.newIntent(requireContext(), serial))
                dismiss()
            }
        })
        // Apart from checkSerial dismissing the dialog, this is the only path that re-enables the
        // inputs after a Continue tap.
        presenter.invalidSerial.observe(viewLifecycleOwner, Observer { error->
            enableDisable(true)
            requireView().findViewById<EditText>(R.id.etSerial).requestError(error)
        })
        setUpListener(presenter)
    }

    private fun showError(msg:String){
        showSweetAlertError(msg)
    }

    /**
     * Toggles Continue, Cancel and the serial field together, pairing enabled with full opacity
     * and disabled with half opacity.
     */
    private fun enableDisable(enable:Boolean){
        requireView().findViewById<MMButton>(R.id.btnContinue).isEnabled = enable
        requireView().findViewById<MMButton>(R.id.btnCancel).isEnabled = enable
        requireView().findViewById<EditText>(R.id.etSerial).isEnabled = enable

        if(enable){
            requireView().findViewById<MMButton>(R.id.btnContinue).alpha = 1f
            requireView().findViewById<MMButton>(R.id.btnCancel).alpha = 1f
            requireView().findViewById<EditText>(R.id.etSerial).alpha = 1f
        }
        else{
            requireView().findViewById<MMButton>(R.id.btnContinue).alpha = 0.5f
            requireView().findViewById<MMButton>(R.id.btnCancel).alpha = 0.5f
            requireView().findViewById<EditText>(R.id.etSerial).alpha = 0.5f
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the text fires onTextChanged with an empty value, which also disables Continue,
        // so the dialog comes back blank after a restart.
        requireView().findViewById<EditText>(R.id.etSerial).setText(null)
        requireView().findViewById<EditText>(R.id.etSerial).error = null
    }

    private fun setUpListener(presenter:ProfilePresenterImpl){
        requireView().findViewById<MMButton>(R.id.btnCancel).setOnClickListener {
            this.dismiss()
        }

        requireView().findViewById<EditText>(R.id.etSerial).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any character counts, spaces included: typing a single space enables Continue.
                requireView().findViewById<MMButton>(R.id.btnContinue).isEnabled = s.isNotEmpty()
            }
        })

        requireView().findViewById<MMButton>(R.id.btnContinue).setOnClickListener {
            // Disabling first blocks repeat taps from sending the serial again until invalidSerial
            // answers.
            enableDisable(false)
            val serial = requireView().findViewById<EditText>(R.id.etSerial).text.toString()
            presenter.onSerialNumberEntered(serial)
        }
    }
}
