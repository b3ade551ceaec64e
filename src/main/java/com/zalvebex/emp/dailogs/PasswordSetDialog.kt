/*
 * Lets a user who signed in through Facebook choose a password while their name, photo and phone
 * number are shown, then sends the password with their id to the activity-scoped presenter. Two
 * text watchers re-check on each keystroke that both fields are non-empty and equal, enable or
 * disable the save button to match, and clear stale errors. The confirm watcher also passes both
 * texts to the presenter through a debounce. showErrorPasswordNotMatch is the public hook for
 * flagging a mismatch on the confirm field. Eye buttons mask and unmask each field on their own.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvebex.emp.R
import com.zalvebex.shared.dialogs.BaseEmpAppDialog
import com.zalvebex.shared_logic.mvp.presenters.MainFashionPresenterImpl
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.utils.Debounce
import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

/**
 * userVO supplies the id sent with the password and the fields shown by setUserData. It lives only
 * in this instance and not in the fragment arguments, which is why onCreate closes a restored
 * instance.
 */
class PasswordSetDialog(val userVO: LoginUserVO): BaseEmpAppDialog() {
    // For the system's restore only: the dialog then closes in onCreate.
    constructor() : this(LoginUserVO(0, "", "", null, "", null, null))

    internal lateinit var mPresenter: MainFashionPresenterImpl
    /**
     * Wraps the presenter call made from the confirm-field watcher, which otherwise runs on every
     * keystroke.
     */
    internal val debounce = Debounce(600L)
    /**
     * True while the password field is masked. The ivToggle click flips it and swaps the icon.
     */
    private var pwdHide = true
    /**
     * Same as pwdHide, but for the confirm field and ivConfirmPwdToggle.
     */
    private var confirmPwdHide = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_password_set, container, false)
        setNoTitle()
        // Back presses and outside taps do not close the dialog, so the close icon is the dialog's
        // own way out.
        isCancelable = false
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is shared with the activity. The save button and the confirm watcher
        // dereference it only on user events, which come after this assignment.
        activity?.let {
            // Create the presenter
            mPresenter = ViewModelProviders.of(it)[MainFashionPresenterImpl::class.java]
        }
        setUpPasswordVisibility()
        setUpListener()
        setUserData()
    }

    private fun setUserData() {
        // Drops the first three characters of the stored phone and prefixes "09". For example,
        // "xyz7654321" is shown as "097654321".
        requireView().findViewById<MMTextView>(R.id.tvPhoneNumber).setText("09${userVO.phone?.substring(3, userVO.phone?.length ?: 0)}")
        requireView().findViewById<MMTextView>(R.id.tvName).setText(getString(R.string.lbl_Fb_name, userVO.name))
        // Loads the profile image circle-cropped into ivFacebook, tied to the activity's
        // lifecycle.
        Glide.with(requireActivity()).load(userVO.profileImage).apply(RequestOptions.circleCropTransform()).into(requireView().findViewById<ImageView>(R.id.ivFacebook))
    }

    private fun setUpListener() {
        // Sends only the password text with the user id. Equality with the confirm field is
        // enforced by the save button's enabled state, not rechecked here.
        requireView().findViewById<MMButton>(R.id.btnSave).setOnClickListener { mPresenter.savePassword(userVO.id, requireView().findViewById<EditText>(R.id.etPasswordDialog).text.toString()) }

        requireView().findViewById<EditText>(R.id.etPasswordDialog).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<EditText>(R.id.etPasswordDialog).error = null
                // Example: with confirm "abc", typing "abc" enables save, and typing "abcd"
                // disables it again.
                requireView().findViewById<MMButton>(R.id.btnSave).isEnabled = s.toString().isNotEmpty()
                    && s.toString() == requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).text.toString()

                // Once both fields are empty there is nothing left to compare, so the confirm
                // field's mismatch error is cleared as well.
                if(s.toString().isEmpty() && requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).text.isEmpty()) requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })

        requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).error = null
                // Mirrors the password watcher: the new confirm text is compared against the
                // current password text.
                requireView().findViewById<MMButton>(R.id.btnSave).isEnabled = s.toString().isNotEmpty()
                    && s.toString() == requireView().findViewById<EditText>(R.id.etPasswordDialog).text.toString()
                // Passes the confirm text first and the password second, both read at the time the
                // debounced block runs.
                debounce.attempt {
                    mPresenter.onConfirmPasswordEndTyping(s.toString(), requireView().findViewById<EditText>(R.id.etPasswordDialog).text.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


        })

        requireView().findViewById<ImageView>(R.id.ivDialogClose).setOnClickListener { dialog?.dismiss() }
    }

    fun showErrorPasswordNotMatch() {
        // Sets the error message with no icon, since the drawable argument is null.
        requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).setError(getString(R.string.error_password_not_match), null)
    }

    private fun setUpPasswordVisibility() {
        // Each click toggles between masked and plain text and shows the opposite eye icon.
        requireView().findViewById<AppCompatImageButton>(R.id.ivToggle).setOnClickListener {
            when(pwdHide) {
                true -> {
                    pwdHide = false
                    requireView().findViewById<AppCompatImageButton>(R.id.ivToggle).setImageResource(R.drawable.ic_visibility_off_black_24dp)
                    requireView().findViewById<EditText>(R.id.etPasswordDialog).transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                false -> {
                    pwdHide = true
                    requireView().findViewById<AppCompatImageButton>(R.id.ivToggle).setImageResource(R.drawable.ic_visibility_black_24dp)
                    requireView().findViewById<EditText>(R.id.etPasswordDialog).transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            // Changing the transformation method can move the cursor, so it is placed back at the
            // end of the text, or at 0 for an empty field.
            requireView().findViewById<EditText>(R.id.etPasswordDialog).setSelection(requireView().findViewById<EditText>(R.id.etPasswordDialog).text?.length ?: 0)
        }

        // Same toggle as above, but for the confirm field, tracked by confirmPwdHide.
        requireView().findViewById<AppCompatImageButton>(R.id.ivConfirmPwdToggle).setOnClickListener {
            when(confirmPwdHide) {
                true -> {
                    confirmPwdHide = false
                    requireView().findViewById<AppCompatImageButton>(R.id.ivConfirmPwdToggle).setImageResource(R.drawable.ic_visibility_off_black_24dp)
                    requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                false -> {
                    confirmPwdHide = true
                    requireView().findViewById<AppCompatImageButton>(R.id.ivConfirmPwdToggle).setImageResource(R.drawable.ic_visibility_black_24dp)
                    requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).setSelection(requireView().findViewById<EditText>(R.id.etConfirmPasswordDialog).text?.length ?: 0)
        }
    }

    companion object {

        fun newFragment(userVO: LoginUserVO): PasswordSetDialog {
            return PasswordSetDialog(userVO)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the no-title style with the app's dialog theme before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost the user it was opened for, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
}
