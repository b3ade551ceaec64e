/*
 * Shows a non-cancelable notice that delivery is disabled. Both the choose-another-address button
 * and the close icon tell the delegate onTapChooseAnotherAddress and then dismiss, so the caller
 * handles both exits the same way. The delegate comes only from newInstance.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared_logic.delegates.DisableDeliveryActionDelegate
import org.mmtextview.components.MMButton

class DisableDeliveryDialogFragment : BaseEmpAppDialog() {

    companion object {
        const val  TAG = "DisableDeliveryDialogFragment"

        fun newInstance(delegate: DisableDeliveryActionDelegate): DisableDeliveryDialogFragment{
            return DisableDeliveryDialogFragment().apply {
                this.mDelegate = delegate
            }
        }
    }

    private var mDelegate: DisableDeliveryActionDelegate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Back presses and outside touches do not close the dialog, so the two buttons below are
        // its only exits.
        setCancelable(false)
        setNoTitle()

        val view = inflater.inflate(R.layout.dialog_delivery_disable, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpListener(view)

    }

    private fun setUpListener(view: View) {

        // onTapChooseAnotherAddress
        view.findViewById<MMButton>(R.id.btnChooseAnotherAddress)
                .setOnClickListener {
                    // The delegate is told before the dialog goes away; with a null delegate the
                    // tap only dismisses.
                    mDelegate?.onTapChooseAnotherAddress()
                    dismiss()
                }

        // The close icon gets the same handling as the button, not a plain dismiss.
        view.findViewById<ImageView>(R.id.btnClose)
                .setOnClickListener {
                    mDelegate?.onTapChooseAnotherAddress()
                    dismiss()
                }

    }

}
