/*
 * Base activity for MVP screens: in onCreate it locks the screen to portrait, gets the presenter
 * of type presenterImplClass from a ViewModel provider and binds itself to it as the view, so the
 * presenter can call back into displayLoading, hideLoading and displayError. It caches the
 * loading, error and alert dialogs in fields and reuses them, and shares one error-dialog field
 * between both displayError overloads. It also offers snackbar, share, login-prompt and status-bar
 * helpers for subclasses.
 */
package com.zalvebex.shared.activities

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.snackbar.Snackbar
import com.zalvebex.shared.R
import com.zalvebex.shared.dialogs.LoadingDialog
import com.zalvebex.shared.dialogs.Theme3WarningDialog
import com.zalvebex.shared_logic.mvp.presenters.BasePresenter
import com.zalvebex.shared_logic.mvp.views.BaseView
import com.zalvebex.shared_logic.utils.callPhone
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import com.zalvebex.shared_logic.utils.openMessenger
import org.mmtextview.MMFontUtils

abstract class BaseActivity<P : BasePresenter<out BaseView>> : AppCompatActivity(), BaseView {

    /**
     * Assigned in onCreate; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: P
        protected set

    /**
     * The dialog fields are created lazily on first use and then reused for the life of this
     * activity instance.
     */
    private var mLoadingDialog: LoadingDialog? = null
    private var mErrorDialog: Theme3WarningDialog? = null
    private var mAlertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The provider returns the same presenter for this activity across configuration changes,
        // so initPresenter runs on every onCreate to bind the current activity instance.
        mPresenter = ViewModelProviders.of(this)[presenterImplClass]
        // The cast is needed because P's view type is out-projected, which makes initPresenter
        // uncallable with this directly.
        @Suppress("UNCHECKED_CAST")
        (mPresenter as BasePresenter<BaseView>).initPresenter(this)

        // The callback passed to MMFontUtils only forwards to the overridable hook below.
        MMFontUtils.initMMTextView(this) {
            onDetectDeviceIsSamsungAndUnicode()
        }
    }

    /**
     * By default the activity is recreated, which runs onCreate again and rebinds the retained
     * presenter.
     */
    protected open fun onDetectDeviceIsSamsungAndUnicode() {
        recreate()
    }

    override fun getAppContext(): Context = applicationContext

    override fun navigateToCallSupport(phone: String) {
        callPhone(phone, REQUEST_CODE_CALL)
    }

    override fun navigateToChat(messenger: String) {
        openMessenger(messenger)
    }

    /**
     * With the defaults, the snackbar attaches to the window's decor view and stays indefinitely
     * until the Dismiss action is tapped.
     */
    protected fun showSnackbar(message: String, length: Int? = null, rootView: View? = null) {
        val snackbar = Snackbar.make(
            rootView ?: window.decorView,
            message,
            length ?: Snackbar.LENGTH_INDEFINITE
        )

        snackbar.setAction(getString(R.string.dismiss)) { snackbar.dismiss() }
        snackbar.show()
    }

    open fun changeQEMStatusBarColor() {
        // The light status bar flag exists only from API 23, and the assignment replaces every
        // other systemUiVisibility flag already set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = uiOptions
        }
    }

    // Null values are skipped before reaching onChanged
    protected fun <T> LiveData<T>.observeWith(
        onChanged: (t: T) -> Unit
    ) = observe(this@BaseActivity, Observer<T> { it?.run { onChanged(this) } })

    /**
     * Subclasses return the class of P; it is used as the ViewModel lookup key in onCreate.
     */
    protected abstract val presenterImplClass: Class<P>

    override fun displayLoading() {
        if (mLoadingDialog == null) mLoadingDialog = LoadingDialog.newInstance()
        // Shows the dialog only when it is not already added, so repeated calls while loading do
        // not stack dialogs.
        if (mLoadingDialog?.isAdded == false) mLoadingDialog?.show(
            this.supportFragmentManager,
            "LOADING_DIALOG"
        )
    }

    override fun displayError(resourceId: Int, title: Int, messageId: Int) {
        // Built again with the new arguments whenever the previous instance is not currently shown.
        if (mErrorDialog?.isAdded != true) mErrorDialog =
            Theme3WarningDialog.newInstance(resourceId, getString(title), getString(messageId))
        // While an error dialog is visible, both steps are skipped, so a second error is dropped
        // and the first one stays on screen.
        if (mErrorDialog?.isAdded == false) mErrorDialog?.show(
            this.supportFragmentManager,
            "THEME3_WARNING_DIALOG"
        )
    }

    override fun displayError(msg: String) {
        // Only this exact string maps to the no-internet artwork and texts; any other message is
        // shown as-is under the generic error title.
        when (msg) {
            "No Internet Connection!" -> displayError(
                R.drawable.ic_no_internet_connection,
                R.string.lbl_no_internet_connection_en,
                R.string.lbl_no_internet_connection_content_en
            )
            else -> {
                // Shares the single error dialog field with the resource-based overload; a new
                // instance is built whenever the previous one is not currently shown.
                if (mErrorDialog?.isAdded != true) mErrorDialog =
                    Theme3WarningDialog.newInstance(
                        R.drawable.img_warning,
                        getString(R.string.error),
                        msg
                    )
                if (mErrorDialog?.isAdded == false) mErrorDialog?.show(
                    this.supportFragmentManager,
                    "THEME3_WARNING_DIALOG"
                )
            }
        }
    }

    override fun hideLoading() {
        // Dismissing keeps the instance, so the next displayLoading shows the same dialog again.
        mLoadingDialog?.dismiss()
    }

    protected fun shareWebLink(url: String) {
        val intent =
            ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(url)
                .setChooserTitle("Share via")
                .createChooserIntent()

        // If no app can handle the chooser, nothing happens and no error is shown.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    fun showLoginConfirm(
        onDismiss: ((DialogInterface) -> Unit)? = null,
        onConfirm: ((DialogInterface) -> Unit)? = null,
    ) {
        // The dialog is not cached; each call builds and shows a new one.
        val dialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
            .setTitleText("Login Required!")
            .setContentText("Please login to checkout")
            .setCancelText("Cancel")
            .setConfirmText("Login")
            .setCancelClickListener {
                it.dismissWithAnimation()
            }
            .setConfirmClickListener(onConfirm)
        dialog.show()
        // The dismiss listener is attached after show() and receives the dialog.
        dialog.setOnDismissListener(onDismiss)
    }

    fun showAlertDialogMessage(
        messageResId: Int,
        titleResId: Int,
        iconResId: Int,
        onDismiss: ((DialogInterface) -> Unit)? = null
    ) {
        // Built once with only an OK button; later calls reuse it and just swap the icon, title
        // and message.
        if (mAlertDialog == null) {
            mAlertDialog = AlertDialog.Builder(this)
                .setPositiveButton(convertToDisplayableText(this, getString(R.string.ok))) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .create()
        }
        mAlertDialog?.let { alertDialog ->
            alertDialog.setIcon(iconResId)
            alertDialog.setTitle(titleResId)
            alertDialog.setMessage(
                convertToDisplayableText(
                    alertDialog.context,
                    alertDialog.context.getString(messageResId)
                )
            )
            // A null onDismiss leaves the listener from an earlier call attached.
            if (onDismiss != null) alertDialog.setOnDismissListener(onDismiss)
            // If the dialog is already showing, its contents are updated in place.
            if (!alertDialog.isShowing) alertDialog.show()
        }
    }

    companion object {
        /**
         * Request code that navigateToCallSupport passes to callPhone.
         */
        const val REQUEST_CODE_CALL = 99
    }

}
