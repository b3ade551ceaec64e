/*
 * Shows a dialog, closable only from its own controls, telling the user delivery is unavailable.
 * newInstance stores the caller's delegate in a field. Both the choose-another-address button and
 * the close icon call its onTapChooseAnotherAddress before dismissing.
 */
package com.zalvebex.emp.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared_logic.delegates.DisableDeliveryActionDelegate
import org.mmtextview.components.MMButton

class DisableDeliveryDialogFragment : BaseEmpAppDialog(){
    companion object {
        const val TAG = "DisableDeliveryDialogFragment"

        fun newInstance(delegate : DisableDeliveryActionDelegate) : DisableDeliveryDialogFragment {
            val fragment = DisableDeliveryDialogFragment()
            // The delegate lives only in this field, not in the arguments bundle, so a fragment
            // the system recreates from saved state has none, and its taps just dismiss through
            // the safe calls.
            fragment.mDelegate = delegate
            return fragment
        }
    }

    private var mDelegate :DisableDeliveryActionDelegate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside touches do not close it, so the two click listeners below are
        // the only ways out.
        isCancelable = false
        setNoTitle()
        return inflater.inflate(R.layout.dialog_delivery_disable, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener(view)
    }

    private fun setUpListener(view: View){
        view.findViewById<MMButton>(R.id.btnChooseAnotherAddress).setOnClickListener {
            mDelegate?.onTapChooseAnotherAddress()
            dismiss()
        }
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            mDelegate?.onTapChooseAnotherAddress()
            dismiss()
        }
    }
}
