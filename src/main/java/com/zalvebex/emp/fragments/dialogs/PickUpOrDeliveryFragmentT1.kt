/*
 * Asks whether the user will pick up or receive delivery. Continue reads the checked radio button
 * and starts either the stores pickup screen or the payment counter screen, then dismisses. A
 * checked-change listener keeps Continue's enabled state in step with the selection.
 */
package com.zalvebex.emp.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.PaymentCounterActivity
import com.zalvebex.emp.activities.StoresPickUpActivityT1
import org.mmtextview.components.MMButton

/**
 * Callers create instances through newInstance; the class keeps no state of its own.
 */
class PickUpOrDeliveryFragmentT1 constructor() : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pick_up_or_delivery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MMButton>(R.id.btnContinue).setOnClickListener {
            // Holds -1 when nothing is checked; the when has no else branch, so that or any
            // unmatched id leaves the dialog open and does nothing.
            val option = requireView().findViewById<RadioGroup>(R.id.rdGReceiving).checkedRadioButtonId
            when(option){
                R.id.rdbPickUp-> {
                    val newIntent = StoresPickUpActivityT1.newIntent(requireContext())
                    startActivity(newIntent)
                    dismiss()
                }
                R.id.rdbDelivery->{
                    startActivity(PaymentCounterActivity.getNewIntent(requireContext()))
                    dismiss()
                }
            }
        }
        // Continue is only enabled once a receiving option is checked
        requireView().findViewById<RadioGroup>(R.id.rdGReceiving).setOnCheckedChangeListener { _, checkedId ->
            requireView().findViewById<MMButton>(R.id.btnContinue).isEnabled = checkedId>-1
        }
    }
    companion object {

        /**
         * Takes no arguments, since the dialog reads everything it needs from its own views.
         */
        fun newInstance() : PickUpOrDeliveryFragmentT1 {
            return PickUpOrDeliveryFragmentT1()
        }
    }
}
