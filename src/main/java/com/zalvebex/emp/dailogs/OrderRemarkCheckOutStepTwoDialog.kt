package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.zalvebex.emp.R

/**
 * Tells what the order remark on checkout step two is for. It only informs: the remark itself is
 * typed in the step-two screen and read from there when leaving it.
 */
class OrderRemarkCheckOutStepTwoDialog : DialogFragment() {

    companion object {

        fun newFragment(): OrderRemarkCheckOutStepTwoDialog {
            return OrderRemarkCheckOutStepTwoDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_order_remark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            dialog?.dismiss()
        }
    }
}
