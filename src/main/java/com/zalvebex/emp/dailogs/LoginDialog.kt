/*
 * Offers two sign-in choices, Facebook and phone, in a cancelable, transparent, untitled dialog.
 * The caller assigns the two listener fields, and each button invokes its field when tapped. The
 * listeners can therefore be set after creation, and a tap with no listener set does nothing. A
 * tap does not dismiss the dialog here; any closing is left to the listener.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import org.mmtextview.components.MMButton

class LoginDialog : BaseEmpAppDialog () {
    companion object {
        const val TAG_LOGIN_DIALOG_FRAGMENT = "LoginDialogFragment"

        fun newFragment() = LoginDialog()
    }

    /**
     * Nullable and read at click time; it stays null unless the caller assigns it.
     */
    var mOnClickFacebookRegisterListener:(() -> Unit)? = null

    var mOnClickPhoneRegisterListener : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater
                .inflate(R.layout.dailog_login ,
                        container, false)

        // Back presses and outside touches can close this dialog, unlike the delivery notice.
        isCancelable = true

        setTransparentBackground()
        setNoTitle()

        view.findViewById<MMButton>(R.id.btnFacebookLogin).setOnClickListener {
            mOnClickFacebookRegisterListener?.invoke()
        }

        view.findViewById<MMButton>(R.id.btnPhoneLogin).setOnClickListener {
            mOnClickPhoneRegisterListener?.invoke()
        }

        return view
    }

}
