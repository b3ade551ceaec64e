/*
 * Shows a quick checkout dialog that offers guest checkout, phone-and-password login and Facebook
 * login, and forwards each choice to a MainFashionPresenterImpl shared through the hosting
 * activity's ViewModel store. Listeners are attached in onViewCreated before the presenter is
 * fetched, which is fine because they only read it when clicked. Two text watchers keep the
 * checkout button enabled and styled only while both fields hold text. A label beside the password
 * field toggles masking.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.mvp.presenters.MainFashionPresenterImpl
import com.zalvebex.shared_logic.utils.getUDId

import org.mmtextview.components.MMButton

class QuickCheckoutDialog : BaseEmpAppDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.dialog_quick_checkout, container, false
        )
        // With this false, back presses and outside touches do not close the dialog, so ivClose is
        // the visible way out.
        isCancelable = false
        setNoTitle()
        return view
    }

    /**
     * Assigned only when the fragment has an activity; every presenter-calling listener depends on
     * it being set.
     */
    private lateinit var mPresenter: MainFashionPresenterImpl
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        setUpListener()
        activity?.let {
            // Scoping to the activity returns the same presenter instance the activity and its
            // other fragments get, so results of these calls reach them too.
            mPresenter = ViewModelProviders.of(it).get(MainFashionPresenterImpl::class.java)
        }

    }

    private fun setUpListener() {
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener { dialog?.dismiss() }
        requireView().findViewById<MMButton>(R.id.btnCheckoutGuest)
            .setOnClickListener { mPresenter.onClickQuickCheckoutGuest() }
        requireView().findViewById<TextView>(R.id.tvShow).setOnClickListener { showHidePassword() }
        requireView().findViewById<MMButton>(R.id.btnCheckout).setOnClickListener {
            // Sends the raw field texts, untrimmed, together with the device id from getUDId.
            mPresenter.onClickLoginWithPhoneNumber(
                requireView().findViewById<EditText>(R.id.etPhoneQC).text.toString(),
                requireView().findViewById<EditText>(R.id.etPasswordQC).text.toString(),
                getUDId(requireContext().contentResolver)!!
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.rlFacebook)
            .setOnClickListener {
                mPresenter.onClickFacebookLogin(
                    requireActivity(),
                    getUDId(requireContext().contentResolver)!!,
                    QUICK_CHECKOUT_ON
                )
            }

        // Checkout is enabled only while both phone and password are filled in
        requireView().findViewById<EditText>(R.id.etPhoneQC).setTextWatcher {
            // Each watcher tests its own new text and re-reads the other field, so the result
            // always reflects both, e.g. phone "091" with an empty password gives false.
            isEnableContinueCheckout((if (it.isNotEmpty() && requireView().findViewById<EditText>(R.id.etPasswordQC).text.toString().isNotEmpty()) true else false))
        }
        requireView().findViewById<EditText>(R.id.etPasswordQC).setTextWatcher {
            isEnableContinueCheckout((if (it.isNotEmpty() && requireView().findViewById<EditText>(R.id.etPhoneQC).text.toString().isNotEmpty()) true else false))
        }
    }

    /**
     * Changing isEnabled alone does not swap the drawable here, so the background is set
     * explicitly to match; before the first edit the button keeps its layout state.
     */
    private fun isEnableContinueCheckout(isEnable: Boolean) {
        requireView().findViewById<MMButton>(R.id.btnCheckout).isEnabled = isEnable
        if (isEnable) {
            requireView().findViewById<MMButton>(R.id.btnCheckout).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_rectangle_black)
        } else {
            requireView().findViewById<MMButton>(R.id.btnCheckout).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_rectangle_disable_black)
        }
    }

    private fun showHidePassword() {
        // The label's current text decides the direction: while it reads the show label the
        // password is masked, so this branch unmasks it and relabels to hide.
        if (requireView().findViewById<TextView>(R.id.tvShow).text.toString() == getString(R.string.lbl_show)) {
            requireView().findViewById<TextView>(R.id.tvShow).text = getString(R.string.lbl_hide)
            requireView().findViewById<EditText>(R.id.etPasswordQC).transformationMethod = HideReturnsTransformationMethod.getInstance();
            // Moves the cursor to the end of the password after the transformation change.
            requireView().findViewById<EditText>(R.id.etPasswordQC).setSelection(
                requireView().findViewById<EditText>(R.id.etPasswordQC).text.length
            )
        } else {
            requireView().findViewById<TextView>(R.id.tvShow).text = getString(R.string.lbl_show)
            requireView().findViewById<EditText>(R.id.etPasswordQC).transformationMethod = PasswordTransformationMethod.getInstance();
            requireView().findViewById<EditText>(R.id.etPasswordQC).setSelection(
                requireView().findViewById<EditText>(R.id.etPasswordQC).text.length
            )
        }
    }

    companion object {
        const val TAG_QUICK_CHECKOUT_DIALOG = "Quick Checkout Dialog Fragment"
        /**
         * Passed as the third argument to onClickFacebookLogin from this dialog; it is always
         * true.
         */
        const val QUICK_CHECKOUT_ON = true

        fun newFragment(): QuickCheckoutDialog {
            return QuickCheckoutDialog()
        }
    }
}
