/*
 * A non-cancelable DialogFragment that shows the dialog_loading layout and can replace its logo
 * with a given image resource. The image id arrives through the constructor rather than fragment
 * arguments. A system-restored instance is therefore dismissed at once in onCreate. The show
 * override commits with state loss allowed and drops any IllegalStateException, so showing late in
 * the lifecycle does not crash.
 */
package com.zalvebex.shared.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalvebex.shared.R

class LoadingDialog(var imageResourceId: Int? = null) : DialogFragment() {

    companion object {

        const val TAG = "LOADING_DIALOG"

        fun newInstance(imageResourceId: Int? = null) : LoadingDialog {
            return LoadingDialog(imageResourceId)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system, it has no owner left to dismiss it.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        // Turning off cancelable stops the back button and outside taps from closing the dialog.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null id keeps the layout's default logo.
        imageResourceId?.let {
            this.view!!.findViewById<AppCompatImageView>(R.id.ivLogo)
                    .setImageResource(it)
        }
    }

    /**
     * This replaces the base show. If the transaction throws IllegalStateException, the dialog is
     * simply not shown and no error reaches the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (ISE: IllegalStateException) {
            // Do nothing.
        }
    }
}
