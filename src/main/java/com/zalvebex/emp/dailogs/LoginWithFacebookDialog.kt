/*
 * Shows a title-less, transparent-backed dialog with a Facebook sign-in button and a close icon.
 * The sign-in button passes the hosting activity and a device identifier, read through the
 * activity's content resolver, to the presenter shared with that activity. The close icon only
 * dismisses the dialog.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared_logic.mvp.presenters.MainFashionPresenterImpl
import com.zalvebex.shared_logic.utils.getUDId
import org.mmtextview.components.MMButton

class LoginWithFacebookDialog: BaseEmpAppDialog() {

    /**
     * This is assigned in onViewCreated from the activity-scoped ViewModel store, so it is the
     * same instance the activity and its other fragments get. It is read only inside the sign-in
     * click listener, and that listener can only fire after the assignment.
     */
    private lateinit var mPresenter: MainFashionPresenterImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setTransparentBackground()
        setNoTitle()
        return inflater.inflate(R.layout.dialog_login_with_facebook, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener()

        activity?.let {
            // Create the presenter
            mPresenter = ViewModelProviders.of(it)[MainFashionPresenterImpl::class.java]
        }

    }

    private fun setUpListener() {
        requireView().findViewById<MMButton>(R.id.btnFacebookLogin).setOnClickListener { mPresenter.onClickFacebookLogin(this.requireActivity(), getUDId(requireActivity().contentResolver)!!) }
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener { dialog?.dismiss() }
    }

    companion object {

        const val TAG_LOGIN_WITH_FACEBOOK = "Login With Facebook"

        fun newFragment(): LoginWithFacebookDialog {
            return LoginWithFacebookDialog()
        }

    }

    /**
     * Applies the no-title style with the app's dialog theme in onCreate, before the dialog is
     * built, so that the style takes effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }
}
