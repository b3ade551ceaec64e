package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.zalvebex.emp.R

class LogoutDialog( val onTapLogout: () -> Unit = {}) : DialogFragment() {

    companion object {
        const val TAG = "LOGOUT"

        // Factory method for creating a new instance of LogoutDialog
        fun newInstance(onTapLogout: () -> Unit) = LogoutDialog(onTapLogout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog window is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost its callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    // Lifecycle method called to create the view of the fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_logout, container, false)
    }

    // Lifecycle method called after the fragment's view has been created
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener()
    }

    // Method to set up click listeners on the logout and not logout buttons
    private fun setUpListener() {
        requireView().findViewById<MaterialButton>(R.id.btnLogout).setOnClickListener {
            // The callback runs before dismissal, while the dialog is still showing.
            onTapLogout()
            dialog?.dismiss()
        }
        // Cancelling only closes the dialog and never invokes onTapLogout.
        requireView().findViewById<MaterialButton>(R.id.btnNotLogout).setOnClickListener {
            dialog?.dismiss()
        }
    }
}
